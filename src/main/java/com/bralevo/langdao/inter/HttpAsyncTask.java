/*
 * Only the first parameter map is sent; the reply reaches the callback in onPostExecute, on the
 * main thread.
 */
package com.bralevo.langdao.inter;

import android.os.AsyncTask;

import com.bralevo.langdao.autocallback.HttpHelper;

import java.util.Map;

/** 在后台 POST 参数, 回复交给 AsyncDoback; 请求失败时交 "" */
public class HttpAsyncTask extends AsyncTask<Map<String, String>, Void, String> {
    private final AsyncDoback doback;
    private final String url;

    public HttpAsyncTask(final AsyncDoback doback, final String url) {
        this.doback = doback;
        this.url = url;
    }

    @Override
    protected String doInBackground(final Map<String, String>... params) {
        final String result = HttpHelper.httpPost(url, params[0]);
        // Maps HttpHelper's "erro" to "", the failure value that AsyncDoback documents.
        return "erro".equals(result) ? "" : result;
    }

    @Override
    protected void onPostExecute(final String result) {
        doback.gethttpstring(result);
    }
}
