/*
 * Checks the newest client version in the background and offers an update when it is newer than
 * the installed one. doInBackground sends a signed request and parses the reply. onPostExecute
 * runs on the main thread and shows a dialog whose confirm button opens the download URL. Any
 * failure along the way ends with no dialog.
 */
package com.bralevo.langdao.https;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.bralevo.langdao.autocallback.HttpHelper;
import com.bralevo.langdao.bean.ClientAppBean;
import com.bralevo.langdao.util.GsonTools;
import com.bralevo.langdao.util.MD5Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** 检查新版本: 比安装的版本新时提示更新 */
public class AsyncUpdateSoftWare extends AsyncTask<String, Void, ClientAppBean> {
    private final String url;
    private final Activity activity;

    public AsyncUpdateSoftWare(final String url, final Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    protected ClientAppBean doInBackground(final String... params) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "1000");
        map.put("timeline", String.valueOf(new Date().getTime() / 1000));
        // The sign is the lowercase MD5 of the sorted appid and timeline pairs, computed before
        // sign itself goes into the map, so it covers only those two.
        map.put("sign", MD5Util.MD5(HttpHelper.calculateSign(map)).toLowerCase());
        try {
            // A reply that is not a JSON object, "erro" included, makes Gson throw, and the task
            // returns null.
            return GsonTools.fromJson(HttpHelper.httpPost(url, map), ClientAppBean.class);
        } catch (final Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final ClientAppBean newest) {
        try {
            // Equal version codes give no dialog; only a strictly larger server versionCode, such
            // as 3 against an installed 2, goes on to the dialog.
            if (newest == null || newest.versionCode <= activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode) {
                return;
            }
        } catch (final Exception e) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(newest.note)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.url)));
                    }
                }).setNegativeButton("以后再说", null).show();
    }
}
