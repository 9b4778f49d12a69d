package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): a file element. */
public class TIMFileElem extends TIMElem {

    private String fileName;

    public TIMFileElem() {
        super(TIMElemType.File);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return size;
    }
}
