package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): an element of the app's own data. */
public class TIMCustomElem extends TIMElem {

    private byte[] data;
    private String desc;

    public TIMCustomElem() {
        super(TIMElemType.Custom);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
