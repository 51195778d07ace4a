/*
 * Shows a web page for the URL in the intent extra client_pay_url, and keeps each link the page
 * follows inside the same WebView.
 */
package com.bralevo.langdao;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevo.langdao.base.BaseActivity;

/** 商城: 显示 client_pay_url 的网页 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_layout);
        final WebView web = (WebView) findViewById(R.id.pay_web);
        web.getSettings().setJavaScriptEnabled(true);
        // Returning true after loading the URL here keeps links inside this WebView rather than
        // passing them to another app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web.loadUrl(getIntent().getStringExtra("client_pay_url"));
    }
}
