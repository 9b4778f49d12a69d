package com.dorrobex.tencentmi.modules;

import com.tencent.imsdk.TIMElemType;

/**
 * One element of a message for JS: its type and what it carries. Fields are public and assigned
 * directly; those that the type does not carry stay unset.
 */
public class TIMElemJlim {
    public TIMElemType type;
    public String text;
    public int index;
    public String data;
    public String desc;
    public String path;
    public String fileName;
    public long fileSize;
    public long duration;
}
