/*
 * Checks the two web screens on their own, without the stub server. Brand loads its url_key and
 * loads each link itself until a goback link closes it. ShopActivity builds the gold-shop URL from
 * the account extras and closes on its back button.
 */
package com.bralevo.langdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void brandLoadsItsUrlAndClosesOnGoback() {
        final Brand brand = Robolectric.buildActivity(Brand.class,
                new Intent().putExtra("url_key", "http://app.agent.example:1688/userwap/apply")).setup().get();
        final WebView web = (WebView) brand.findViewById(R.id.brand_layout);
        assertEquals("http://app.agent.example:1688/userwap/apply", shadowOf(web).getLastLoadedUrl());
        // Calling the client's shouldOverrideUrlLoading directly is how the test follows a link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.agent.example:1688/userwap/form");
        assertEquals("http://app.agent.example:1688/userwap/form", shadowOf(web).getLastLoadedUrl());
        // A comma elsewhere in the path loads like any other link; only the goback link closes the
        // screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.agent.example:1688/a,b/form");
        assertEquals("http://app.agent.example:1688/a,b/form", shadowOf(web).getLastLoadedUrl());
        assertFalse(brand.isFinishing());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.agent.example:1688/app/goback,1");
        assertTrue(brand.isFinishing());
    }

    @Test
    public void goldShopLoadsTheAccountsShopAndBackCloses() {
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class,
                new Intent().putExtra("username", "13900000001").putExtra("password", "s&c+t#")).setup().get();
        assertEquals("金币商城", ((TextView) shop.findViewById(R.id.termsofuse)).getText().toString());
        // The password's &, + and # are percent-encoded as %26, %2B and %23, so they cannot split
        // or end the query.
        assertEquals("http://app.service.example:1688/userwap/shop/index?u=13900000001&p=s%26c%2Bt%23",
                shadowOf((WebView) shop.findViewById(R.id.termsofuse_hetml)).getLastLoadedUrl());
        shop.findViewById(R.id.free_backfinsh).performClick();
        assertTrue(shop.isFinishing());
    }
}
