package com.alnedex.malacca.util;

import com.alnedex.constellation.util.Md5Util;

public class HashUtil {

    /**
     * MD5 as 32 lower-case hex chars (the app's one digest).
     */
    public static String hash(String text) {
        return Md5Util.md5(text);
    }
}
