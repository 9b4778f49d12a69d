package com.dorrobex.tencentmi.modules;

/**
 * A pushed change of the user's login state.
 */
public class UserState {
    public boolean status;
    public String userStatus;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
