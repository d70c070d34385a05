package com.lanvenix.wxapi.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionInfo {

    /**
     * The exception's stack trace as text.
     */
    public static String toStr(Exception e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
