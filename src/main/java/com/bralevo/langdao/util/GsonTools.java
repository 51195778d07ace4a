/*
 * Parses JSON into the given class with a new Gson on each call.
 */
package com.bralevo.langdao.util;

import com.google.gson.Gson;

public class GsonTools {
    public static <T> T fromJson(final String json, final Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
