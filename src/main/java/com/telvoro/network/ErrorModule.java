/*
 * Failed-task result carrying only its message; parseData has no reply to read.
 */
package com.telvoro.network;

/**
 * 异常处理module
 *
 */
public class ErrorModule extends AbsModule {
    public String errorMessage;
    public ErrorModule(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    @Override
    public void parseData() {
    }

}
