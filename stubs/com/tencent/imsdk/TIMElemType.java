package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK, which is not served (see TIMManager): the kinds of message element. */
public enum TIMElemType {
    Text, Face, Custom, Image, Sound, File
}
