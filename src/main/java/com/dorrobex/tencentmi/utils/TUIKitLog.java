/*
 * Static logging helpers that forward each call to the QLog method of the same level, with
 * "TUIKit-" prefixed to the tag so these entries can be picked out in the shared log.
 */
package com.dorrobex.tencentmi.utils;

import com.tencent.imsdk.log.QLog;

public class TUIKitLog extends QLog {

    private static final String PRE = "TUIKit-";

    /**
     * Example: tag "Chat" becomes "TUIKit-Chat".
     */
    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void v(String strTag, String strInfo) {
        QLog.v(mixTag(strTag), strInfo);
    }

    public static void d(String strTag, String strInfo) {
        QLog.d(mixTag(strTag), strInfo);
    }

    public static void i(String strTag, String strInfo) {
        QLog.i(mixTag(strTag), strInfo);
    }

    public static void w(String strTag, String strInfo) {
        QLog.w(mixTag(strTag), strInfo);
    }

    public static void w(String strTag, String strInfo, Throwable e) {
        // The throwable's message is joined straight onto strInfo with no separator, so "load
        // failed" plus "timeout" logs "load failedtimeout"; only the message text is logged.
        QLog.w(mixTag(strTag), strInfo + e.getMessage());
    }

    public static void e(String strTag, String strInfo) {
        QLog.e(mixTag(strTag), strInfo);
    }

}
