package com.dorrobex.tencentmi.modules;

import java.io.Serializable;

/**
 * Fields are public with no setters and are assigned directly.
 */
public class Receipts implements Serializable {
    public String conversationId;
    public int conversationType;
    /**
     * Declared long so values past the int range fit; starts at 0.
     */
    public long timestamp;
}
