/*
 * Locale.US keeps the digits ASCII whatever the device language; the date follows the default time
 * zone.
 */
package com.bralevo.langdao.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** 今天, yyyy-MM-dd */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
