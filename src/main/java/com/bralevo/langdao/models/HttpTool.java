/*
 * Passes the parameter map to HttpHelper.calculateSign and returns its sorted key=value string
 * unchanged.
 */
package com.bralevo.langdao.models;

import com.bralevo.langdao.autocallback.HttpHelper;

import java.util.Map;

public class HttpTool {
    public static String calculateSign(final Map<String, String> params) {
        return HttpHelper.calculateSign(params);
    }
}
