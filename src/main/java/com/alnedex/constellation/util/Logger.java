package com.alnedex.constellation.util;

/**
 * Every print call, including the request parameter dump in HttpHelper, is discarded here.
 */
public class Logger {

    // Intentionally does nothing.
    public static void print(String tag, String msg) {
    }
}
