package com.dorrobex.tencentmi.modules;

/**
 * One conversation entry; fields are public, so the setters are optional.
 */
public class Conversations {
    public String peer;
    /**
     * Starts at 0 when never set.
     */
    public int type;

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public void setType(int type) {
        this.type = type;
    }
}
