/*
 * Produces 32 uppercase hex digits, two for each digest byte.
 */
package com.bralevo.langdao.util;

import java.security.MessageDigest;

public class MD5Util {
    /** 字符串 UTF-8 字节的 MD5, 十六进制 */
    public static String MD5(final String s) {
        try {
            final StringBuilder sb = new StringBuilder();
            for (final byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed FF, and
                // %02X pads 10 to 0A.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
