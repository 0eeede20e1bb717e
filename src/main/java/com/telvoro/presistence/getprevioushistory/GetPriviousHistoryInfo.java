/*
 * Plain holder for one illness entry in previous-history data: its name, its ID and a list of item
 * entries. It has only getters and setters, so nothing is checked or copied, and list stays null
 * until setList is called.
 */
package com.telvoro.presistence.getprevioushistory;

import java.util.List;

public class GetPriviousHistoryInfo {

    String Illness;
    
    String IllnessID;
    
    List<GetPriviousHistoryItemInfo> list;

    public String getIllness() {
        return Illness;
    }

    public void setIllness(String illness) {
        Illness = illness;
    }

    public List<GetPriviousHistoryItemInfo> getList() {
        return list;
    }

    public void setList(List<GetPriviousHistoryItemInfo> list) {
        this.list = list;
    }

    public String getIllnessID() {
        return IllnessID;
    }

    public void setIllnessID(String illnessID) {
        IllnessID = illnessID;
    }

    
}
