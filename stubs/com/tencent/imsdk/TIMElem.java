package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): one element of a message. */
public abstract class TIMElem {

    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }

    /** The file that an image, sound or file element sends, checked by sendMessage, and its size. */
    String path;
    long size;
}
