// Stand-in for Sobot's chat SDK: what the chat is opened with.
package com.sobot.chat.api.model;

public class Information {
    private String app_key;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }
}
