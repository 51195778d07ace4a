/*
 * Tests the launcher screen, SettingsTab, against the stub server, mostly with a VIP account. Most
 * tests launch the screen and wait until the account refresh reply is stored. They then check what
 * the reply drives: stored figures, banner pages and dots, tips and the scrolling bulletin, the
 * update dialog, the account popup, and the intents the buttons start.
 */
package com.bralevo.langdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.langdao.textview.MyText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import stubs.StubServer;

public class SettingsTabTest extends Hosted {
    /**
     * The stub server answers this number with the VIP account's figures: a 25.50 balance and 320
     * gold.
     */
    private static final String VIP = "13900000001";
    /**
     * URLs in the stub replies start with this address, and the expected page and download URLs
     * are built from it.
     */
    private static final String SERVER = "http://app.service.example:1688/";

    private static SettingsTab start(final String number) throws Exception {
        return (SettingsTab) launch(number).get();
    }

    private static String text(final View root, final int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ViewPager pager(final SettingsTab tab) {
        // The pager is the first child of the view_pager_content container; it has no id of its
        // own.
        return (ViewPager) ((ViewGroup) tab.findViewById(R.id.view_pager_content)).getChildAt(0);
    }

    private static Intent click(final SettingsTab tab, final int id) {
        tab.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next intent not yet checked.
        return shadowOf(tab).getNextStartedActivity();
    }

    private static PopupWindow openPopup(final SettingsTab tab) {
        tab.findViewById(R.id.inquiry).performClick();
        // The popup is not in the activity's view tree, so it is read from the application
        // shadow's latest popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void launcherShowsMainScreenAndMarksToday() throws Exception {
        final SettingsTab tab = start(VIP);
        assertTrue(tab.findViewById(R.id.settings_layout).isShown());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs().getString("days", ""));
    }

    @Test
    public void refreshStoresTheAccountsFiguresAndVipLabel() throws Exception {
        start(VIP);
        waitForReply();
        assertEquals("25.50", prefs().getString("balance", ""));
        assertEquals("320", prefs().getString("point", ""));
        assertEquals("2027-06-30", prefs().getString("expdate", ""));
        assertEquals("VIP", prefs().getString("vip", ""));
        // The raw reply kept under clientapp is what a later failed refresh falls back to.
        assertTrue(prefs().getString("clientapp", "").contains("\"25.50\""));
        // A second, non-VIP number must overwrite the stored figures. The wait is on balance
        // because clientapp already exists from the first refresh, so waitForReply would return at
        // once.
        start("13900000002");
        waitFor(() -> "3.00".equals(prefs().getString("balance", "")));
        assertEquals("普通用户", prefs().getString("vip", ""));
    }

    @Test
    public void failedRefreshUsesTheCachedReply() throws Exception {
        // Seeds clientapp as if an earlier refresh had stored it, with vip1 0, an empty app block
        // and no banners.
        prefs().edit().putString("clientapp", "{\"data\":{\"balance\":\"7.00\",\"vip1\":\"0\",\"app\":{},"
                + "\"banner\":[]}}").commit();
        // With the server down, the refresh fails and the screen must take its figures from
        // clientapp.
        StubServer.stop();
        start(VIP);
        waitFor(() -> "7.00".equals(prefs().getString("balance", "")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannersGetPagesAndDotsThatFollowThePageAndOpenTheirUrl() throws Exception {
        final ActivityController<?> controller = launch(VIP);
        final SettingsTab tab = (SettingsTab) controller.get();
        waitForReply();
        final ViewGroup dots = (ViewGroup) tab.findViewById(R.id.viewGroup);
        // The VIP reply carries two banners, which give two pages and two dots.
        assertEquals(2, pager(tab).getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // The pager turns pages by itself, so waiting for page 1 checks the automatic rotation.
        waitFor(() -> pager(tab).getCurrentItem() == 1);
        assertEquals(R.drawable.point_unfocused, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.point_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        final ImageView shop = (ImageView) tab.findViewById(R.id.shop_image);
        // Banner and shop images load in the background, so both drawables are awaited before the
        // click.
        waitFor(() -> ((ImageView) pager(tab).getChildAt(0)).getDrawable() != null && shop.getDrawable() != null);
        pager(tab).getChildAt(0).performClick();
        final Intent brand = shadowOf(tab).getNextStartedActivity();
        assertEquals(Brand.class.getName(), brand.getComponent().getClassName());
        assertEquals(SERVER + "userwap/news/1", brand.getStringExtra("url_key"));
        prefs().edit().putString("number", "13900000009").commit(); // a reply without data
        // Pausing and resuming refreshes again; with the reply that has no data, the pager must
        // still go through its two pages and wrap back to 0.
        controller.pause().resume();
        for (final int page : new int[] {0, 1, 0}) {
            waitFor(() -> pager(tab).getCurrentItem() == page);
        }
        // Finds the threads that are running code of SettingsTab's inner classes by looking in
        // their stack traces.
        final Thread[] rotations = Thread.getAllStackTraces().entrySet().stream().filter(
                thread -> Arrays.toString(thread.getValue()).contains("SettingsTab$")).map(Map.Entry::getKey)
                .toArray(Thread[]::new); // this screen's and those of earlier tests' screens, which live on
        controller.pause().stop().destroy();
        // Destroying the screen must end at least one of them; anyMatch is used because the
        // threads of earlier tests' screens keep running.
        waitFor(() -> Arrays.stream(rotations).anyMatch(thread -> !thread.isAlive()));
    }

    @Test
    public void tipsAndScrollingBulletinShowOnResume() throws Exception {
        final ActivityController<?> controller = launch(VIP);
        waitForReply();
        // The tips and the bulletin are read after a pause and resume, when the stored reply is
        // there to show.
        final SettingsTab tab = (SettingsTab) controller.pause().resume().get();
        assertEquals("客服热线", text(tab.getWindow().getDecorView(), R.id.text_hot_call));
        assertEquals("发现好礼", text(tab.getWindow().getDecorView(), R.id.find_tip));
        assertEquals("话费商城", text(tab.getWindow().getDecorView(), R.id.shop_tip));
        final MyText bulletin = (MyText) tab.findViewById(R.id.text_maquree);
        assertEquals("充值100元送20元话费, 活动到月底", bulletin.getText().toString());
        // computeScroll moves the Scroller on; calling it before and after one second of
        // main-looper time shows that the offset has grown.
        bulletin.computeScroll();
        final int before = bulletin.getScrollX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bulletin.computeScroll();
        assertTrue(bulletin.getScrollX() > before);
    }

    @Test
    public void newerVersionOffersAnUpdateThatOpensTheDownload() throws Exception {
        final SettingsTab tab = start(VIP);
        waitForReply();
        // The stub's version reply is newer than the installed version, so the dialog shows its
        // note.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本: 通话更清晰", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button sends its click through a handler, so the looper must run before the
        // intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent download = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(SERVER + "download/langdao.apk", download.getDataString());
    }

    @Test
    public void installedNewestVersionOffersNoUpdate() throws Exception {
        // Raising the installed versionCode to 2 means the server's version is no longer newer, so
        // no dialog is shown.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.bralevo.langdao").versionCode = 2;
        start(VIP);
        waitForReply();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void popupShowsTheAccountAndOpensRechargeAndGoldShop() throws Exception {
        final SettingsTab tab = start(VIP);
        waitForReply();
        // The password is stored only after the refresh, so the gold-shop intent has to read it
        // when the button is clicked.
        prefs().edit().putString("password", "secret").commit();
        final PopupWindow popup = openPopup(tab);
        final View view = popup.getContentView();
        assertEquals("账号:13900000001", text(view, R.id.pop_username));
        assertEquals("余额:25.50元", text(view, R.id.pop_balance));
        assertEquals("金币:320个", text(view, R.id.pop_gold));
        assertEquals("拥有特权:VIP", text(view, R.id.pop_tequan));
        assertEquals("过期时间:2027-06-30", text(view, R.id.pop_expdate));
        // The confirm button both dismisses the popup and opens the recharge screen.
        view.findViewById(R.id.pop_btsure).performClick();
        assertFalse(popup.isShowing());
        assertEquals(CardPaySetting.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        openPopup(tab).getContentView().findViewById(R.id.pop_goldduihuan).performClick();
        final Intent shop = shadowOf(tab).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(VIP, shop.getStringExtra("username"));
        assertEquals("secret", shop.getStringExtra("password"));
    }

    @Test
    public void shopAndApplyOpenTheReplysPages() throws Exception {
        final SettingsTab tab = start(VIP);
        waitForReply();
        // The shop button's intent is given to a real PayActivity to check that the reply's pay
        // URL reaches its WebView.
        final Intent pay = click(tab, R.id.shop);
        final PayActivity page = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals(SERVER + "userwap/pay", shadowOf((WebView) page.findViewById(R.id.pay_web)).getLastLoadedUrl());
        final Intent apply = click(tab, R.id.apply_store);
        assertEquals(Brand.class.getName(), apply.getComponent().getClassName());
        assertEquals("http://app.agent.example:1688/userwap/apply", apply.getStringExtra("url_key"));
    }

    @Test
    public void otherButtonsOpenTheirScreens() throws Exception {
        final SettingsTab tab = start(VIP);
        // Each button is checked by starting the screen that its intent names and reading that
        // screen's title.
        final int[] buttons = {R.id.button_lottery, R.id.set_earn_call, R.id.look, R.id.more};
        final String[] labels = {"抽奖", "赚话费", "找一找", "更多"};
        for (int i = 0; i < buttons.length; i++) {
            final Intent next = click(tab, buttons[i]);
            assertEquals(labels[i], Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().get().getTitle().toString());
        }
    }

    @Test
    public void hotlineDialsTheServersNumber() throws Exception {
        final SettingsTab tab = start(VIP);
        waitForReply();
        final Intent dial = click(tab, R.id.set_hot_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline number comes from the reply, so it can be checked only after the refresh.
        assertEquals("tel:4006001688", dial.getDataString());
    }

    @Test
    public void backKeyClosesThePopupAndGoesHome() throws Exception {
        final SettingsTab tab = start(VIP);
        final PopupWindow popup = openPopup(tab);
        // onKeyDown must consume back by returning true, dismiss the popup and start the home
        // screen.
        assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(popup.isShowing());
        assertTrue(shadowOf(tab).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void applicationNameIsTheLabel() throws Exception {
        assertEquals("Langdao", start(VIP).getApplicationName());
    }
}
