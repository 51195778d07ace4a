/*
 * Shows the points shop in a WebView. The username and password extras from the calling intent are
 * URL-encoded into the shop page's query, links keep loading inside the same WebView, and the
 * current page is reloaded on each resume.
 */
package com.bralevo.langdao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralevo.langdao.base.BaseActivity;

public class ShopActivity extends BaseActivity {
    ImageButton gold_backfinsh;
    private TextView termsofuse;
    private String name;
    private String pass;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xiyi);
        gold_backfinsh = (ImageButton) findViewById(R.id.free_backfinsh);
        gold_backfinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        final Intent intent = getIntent();
        name = intent.getStringExtra("username");
        pass = intent.getStringExtra("password");
        termsofuse = (TextView) findViewById(R.id.termsofuse);
        termsofuse.setText("金币商城");
        web = (WebView) findViewById(R.id.termsofuse_hetml);
        // JavaScript is enabled, and returning true after loadUrl keeps every link inside this
        // WebView rather than an external browser.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Uri.encode escapes characters such as '&' or spaces, so the credentials cannot break the
        // query string.
        web.loadUrl("http://app.service.example:1688/userwap/shop/index?u=" + Uri.encode(name) + "&p=" + Uri.encode(pass));
    }

    private WebView web;
    private Button btn_left;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page each time the activity comes back to the foreground.
        web.reload();
    }
}
