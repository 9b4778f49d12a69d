package com.dorrobex.tencentmi.modules;

/**
 * Plain result pair; fields have no setters and are assigned directly.
 */
public class UnreadCount {
    public boolean status;

    /**
     * A long, so counts beyond the int range fit; starts at 0.
     */
    public long count;
}
