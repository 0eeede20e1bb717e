package com.telvoro.chat;

import java.util.Date;

/**
 * One chat line. from is "IN" for a message from the doctor, anything else for the user's own.
 * Public fields so the history survives a fastjson round trip.
 */
public class Msg {
    public String userid;
    public String msg;
    public Date date;
    public String from;

    public Msg() {
    }

    public Msg(String userid, String msg, Date date, String from) {
        this.userid = userid;
        this.msg = msg;
        this.date = date;
        this.from = from;
    }
}
