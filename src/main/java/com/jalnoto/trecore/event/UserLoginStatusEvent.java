package com.jalnoto.trecore.event;

/** Posted on the default EventBus when the user logs in or out. */
public class UserLoginStatusEvent {

    private final boolean login;

    public UserLoginStatusEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
