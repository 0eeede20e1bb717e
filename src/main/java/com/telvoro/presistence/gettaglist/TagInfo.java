/*
 * Plain holder for one tag's ID, title and group. Each value is kept as a string exactly as set,
 * and each field stays null until its setter is called.
 */
package com.telvoro.presistence.gettaglist;

public class TagInfo {
    String TAID;
    String TATitle;
    String TAGroup;

    public String getTAID() {
        return TAID;
    }

    public void setTAID(String tAID) {
        TAID = tAID;
    }

    public String getTATitle() {
        return TATitle;
    }

    public void setTATitle(String tATitle) {
        TATitle = tATitle;
    }

    public String getTAGroup() {
        return TAGroup;
    }

    public void setTAGroup(String tAGroup) {
        TAGroup = tAGroup;
    }
    
    
}
