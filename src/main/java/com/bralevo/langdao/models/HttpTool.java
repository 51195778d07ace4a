package com.bralevo.langdao.models;

import com.bralevo.langdao.autocallback.HttpHelper;

import java.util.Map;

public class HttpTool {
    public static String caculateSign(final Map<String, String> params) {
        return HttpHelper.caculateSign(params);
    }
}
