/*
 * Home tab activity that requests the user's login data when it is created and each time it
 * resumes. The reply arrives in gethttpstring, which copies each field into the default
 * SharedPreferences and then rebuilds the banner carousel. Those cached values feed the tab
 * labels, the marquee, the account popup and the URLs passed to the screens each tile opens. The
 * carousel is a ViewPager built from the reply's banner list. A single background thread, started
 * on the first build, advances a shared AtomicInteger every two seconds and posts it to
 * viewHandler, while AdPageChangeListener writes manual swipes back into the same counter.
 */
package com.bralevo.langdao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.langdao.application.LanceApp;
import com.bralevo.langdao.bean.ClientAppBean;
import com.bralevo.langdao.bean.UserLoginBean;
import com.bralevo.langdao.https.AsyncUpdateSoftWare;
import com.bralevo.langdao.inter.AsyncDoback;
import com.bralevo.langdao.inter.HttpAsyncTask;
import com.bralevo.langdao.models.HttpTool;
import com.bralevo.langdao.textview.MyText;
import com.bralevo.langdao.util.DateUtil;
import com.bralevo.langdao.util.GsonTools;
import com.bralevo.langdao.util.ImageLoaderManager;
import com.bralevo.langdao.util.MD5Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Suppresses the lint warning for the anonymous Handler subclass in viewHandler, which keeps an
 * implicit reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class SettingsTab extends Activity implements View.OnClickListener, AsyncDoback {
    private static final String TAG = SettingsTab.class.getCanonicalName();
    /**
     * Static reference assigned in onCreate; nothing in this class resets it.
     */
    public static Activity instance = null;
    RadioGroup dotGroupButton;
    SharedPreferences mPref;
    Thread mythread;
    /**
     * Replaced on every initViewPager call, so viewHandler always drives the most recently built
     * pager.
     */
    private ViewPager adViewPager;// 广告界面
    private LinearLayout apply;
    private LinearLayout bt_more;
    private LinearLayout btn_lottery;
    // 当前创建的小圆点
    private ImageView imageView;
    private LinearLayout inquiry;
    private RelativeLayout layout;
    private LinearLayout look;
    // 广告的界面集合
    private List<View> pageViews;
    // 包裹滑动图片LayoutView
    private LinearLayout pagerLayout;
    private TextView pop_balance;
    private Button pop_btsure;
    private TextView pop_expdate;
    private TextView pop_gold;
    private Button pop_goldduihuan;
    private TextView pop_tequan;
    private TextView pop_username;
    private PopupWindow popupWindow;
    private LinearLayout set_earn_call;
    private LinearLayout set_hotcall;
    private LinearLayout shop;
    private MyText t_paoma;
    private TextView text_earn_call;
    private TextView text_hotcall;
    private TextView shop_tip, find_tip;
    private ImageView shop_image;
    /**
     * One dot per banner page; its length is also the wrap-around bound for atomicInteger in
     * nextPage.
     */
    private ImageView[] imageViews;
    private AdPageAdapter adapter;
    /**
     * Created while the activity is constructed on the UI thread, so messages are handled there;
     * msg.what carries the page index chosen by the carousel thread.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Moving the pager fires onPageSelected, which writes the same index back into
            // atomicInteger.
            adViewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
    private Vibrator mVibrator = null;// 震动效果
    private String account = "";
    ClientAppBean silent = new ClientAppBean();
    /**
     * Index of the next banner page, shared between the carousel thread, which advances it, and
     * onPageSelected, which resets it to the page just shown.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);
    /**
     * Checked by the carousel thread before each post; initViewPager sets it to true.
     */
    private boolean isContinue = true;
    /**
     * Makes sure only one carousel thread is started, even though initViewPager runs after every
     * login reply.
     */
    boolean threadStarted = false;
    /**
     * Last parsed login reply; null until gethttpstring parses one, and read by initPageAdapter
     * and by banner clicks.
     */
    private UserLoginBean userLoginBean = null;
    private String day = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_tab_settings);
        mPref = PreferenceManager.getDefaultSharedPreferences(SettingsTab.this);
        CookieSyncManager.createInstance(SettingsTab.this);
        // Today's date string from DateUtil; it is written under "days" only when it differs from
        // the stored value, so the write happens at most once per day.
        day = DateUtil.getTodayDate();
        if (!day.equals(mPref.getString("days", ""))) {
            saveToday();
        }
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The vibrator service is also handed to the application object through its mVibrator
        // field.
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        ((LanceApp) getApplication()).mVibrator = mVibrator;
        account = mPref.getString("number", null);
        instance = this;
        shop_tip = (TextView) findViewById(R.id.shop_tip);
        find_tip = (TextView) findViewById(R.id.find_tip);
        shop_image = (ImageView) findViewById(R.id.shop_image);
        text_earn_call = (TextView) findViewById(R.id.text_earn_calls);
        layout = (RelativeLayout) findViewById(R.id.relayout);
        inquiry = (LinearLayout) findViewById(R.id.inquiry);
        text_hotcall = (TextView) findViewById(R.id.text_hot_call);
        look = (LinearLayout) findViewById(R.id.look);
        pagerLayout = (LinearLayout) findViewById(R.id.view_pager_content);
        set_hotcall = (LinearLayout) findViewById(R.id.set_hot_call);
        set_earn_call = (LinearLayout) findViewById(R.id.set_earn_call);
        btn_lottery = (LinearLayout) findViewById(R.id.button_lottery);
        shop = (LinearLayout) findViewById(R.id.shop);
        inquiry.setOnClickListener(this);
        look.setOnClickListener(this);
        set_hotcall.setOnClickListener(this);
        set_earn_call.setOnClickListener(this);
        btn_lottery.setOnClickListener(this);
        shop.setOnClickListener(this);
        apply = (LinearLayout) findViewById(R.id.apply_store);
        apply.setOnClickListener(this);
        bt_more = (LinearLayout) findViewById(R.id.more);
        bt_more.setOnClickListener(this);
        t_paoma = (MyText) findViewById(R.id.text_maquree);
        // Starts the client version check in the background, with this activity as its context.
        final AsyncUpdateSoftWare task = new AsyncUpdateSoftWare(
                "http://app.service.example:1688/api/ClientVersion", SettingsTab.this);
        task.execute("");
        // Sizes the banner container to the full screen width with a 320:198 ratio; e.g. 1080 px
        // wide gives 1080*198/320 = 668 px tall after integer division.
        layout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 198 / 320));
        // The reply is delivered asynchronously to gethttpstring, which caches the fields and
        // builds the carousel.
        updateCredits();
    }

    private void saveToday() {
        // commit writes synchronously; its success flag is not checked.
        mPref.edit().putString("days", day).commit();
    }

    @Override
    protected void onResume() {
        try {
            updateCredits();
            text_hotcall.setText(mPref.getString("hotcall_tip", "服务热线"));
            find_tip.setText(mPref.getString("client_find_tip", "找一找"));
            shop_tip.setText(mPref.getString("client_shop_tip", "商城"));
            // The marquee starts only when a bulletin has been cached under "title"; init receives
            // the window manager before startScroll is called.
            String pub = mPref.getString("title", "");
            if (pub != null && !"".equals(pub)) {
                t_paoma.setText(pub);
                t_paoma.init(getWindowManager());
                t_paoma.startScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Onresume", "Onresume");
        super.onResume();
    }

    /**
     * 初始化ViewPager界面控件
     *
     * @return void
     */
    private void initViewPager() {
        // Throws away the previous pager and builds a new one, so each login reply replaces the
        // banners. The adapter and the dots are built before setAdapter because the change
        // listener indexes imageViews.
        isContinue = true;
        pagerLayout.removeAllViews();
        adViewPager = new ViewPager(SettingsTab.this);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        adViewPager.setLayoutParams(
                new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 198 / 320));
        pagerLayout.addView(adViewPager);
        initPageAdapter();
        initCirclePoint();
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener());
        // Only the first call starts the thread; later calls leave it running, and because it
        // reads imageViews and atomicInteger through the activity, it follows the rebuilt pager.
        if (!threadStarted) {
            threadStarted = true;
            final Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    // Runs until the activity is destroyed; each pass posts the current index,
                    // then advances it and sleeps for two seconds.
                    while (!isDestroyed()) {
                        if (isContinue) {
                            // A new Message is created on each pass because a sent Message belongs
                            // to the queue until it is handled.
                            final Message message = new Message();
                            message.what = atomicInteger.get();
                            viewHandler.sendMessage(message);
                            nextPage();
                        }
                    }
                }

                private void nextPage() {
                    atomicInteger.incrementAndGet();
                    // Wraps past the last page by subtracting the page count; e.g. with 3 banners,
                    // index 2 becomes 3 and is then reduced to 0.
                    if (atomicInteger.get() > (imageViews.length - 1)) {
                        atomicInteger.getAndAdd(-imageViews.length);
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (final InterruptedException e) {
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * 初始化圆点
     *
     * @return void
     */
    private void initCirclePoint() {
        // Clears the old dots first so that repeated rebuilds do not pile them up, then adds one
        // dot per page view, with the first one focused to match page 0.
        final ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        group.removeAllViews();
        imageViews = new ImageView[pageViews.size()];
        // 广告的小圆点图片
        for (int i = 0; i < pageViews.size(); i++) {

            imageView = new ImageView(SettingsTab.this);
            // The dot size of 10x10 is in raw pixels and is not scaled for screen density.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.point_focused); // 默认选中第一张图片
            } else {
                imageViews[i].setBackgroundResource(R.drawable.point_unfocused); // 其他图片都设置未选中状态
            }
            group.addView(imageViews[i]);
        }
    }

    /**
     * 填充ViewPager页面的适配器
     *
     * @return void
     */
    private void initPageAdapter() {
        pageViews = new ArrayList<View>();

        // Builds one ImageView per banner entry and loads its ico through ImageLoaderManager; this
        // is reached only from gethttpstring after parsing, so userLoginBean is set, and an empty
        // banner list yields no pages.
        for (int i = 0; i < userLoginBean.data.banner.size(); i++) {
            final ImageView img = new ImageView(SettingsTab.this);
            final ImageLoaderManager imageLoaderManager = new ImageLoaderManager(this);
            imageLoaderManager.setViewImage(img, userLoginBean.data.banner.get(i).ico);

            pageViews.add(img);
        }

        adapter = new AdPageAdapter(pageViews);
    }

    /**
     * 请求用户登录信息，刷新余额等数据
     *
     * @return void
     */
    private void updateCredits() {
        // This activity is passed as the callback, so the reply reaches gethttpstring.
        final HttpAsyncTask task = new HttpAsyncTask(SettingsTab.this,
                "http://app.service.example:1688/api/userloginVer1");
        task.execute(getLoginParams());
    }

    /**
     * Builds the signed login form. Every other entry must be in the map before
     * HttpTool.calculateSign runs, and sign is the lowercase MD5 of its output, so sign is added
     * last. Any exception drops the map and returns null.
     */
    private Map<String, String> getLoginParams() {

        Map<String, String> map = null;
        try {
            // Unix time in whole seconds; e.g. 12,345 ms gives "12".
            final String time = String.valueOf(new Date().getTime() / 1000);
            map = new HashMap<String, String>();
            map.put("appid", "1000");
            map.put("username", mPref.getString("number", ""));
            map.put("password", "1");
            map.put("packageid", getResources().getString(R.string.packageid));
            map.put("timeline", time);
            final String sign = HttpTool.calculateSign(map);
            final String md5 = MD5Util.MD5(sign).toLowerCase();
            map.put("sign", md5);
        } catch (final Exception e) {
            map = null;
        }
        return map;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(final View v) {
        // Handles every click registered with this activity, including the popup's two buttons;
        // popup actions close the popup after starting the next screen.
        switch (v.getId()) {
            case R.id.pop_btsure:
                // 去充值
                final Intent intent2pay = new Intent(SettingsTab.this, CardPaySetting.class);
                startActivity(intent2pay);
                popupDismiss();
                break;

            case R.id.pop_goldduihuan:
                // 积分商城
                final Intent intent1 = new Intent();
                intent1.putExtra("username", mPref.getString("number", ""));
                intent1.putExtra("password", mPref.getString("password", ""));
                intent1.setClass(SettingsTab.this, ShopActivity.class);
                startActivity(intent1);
                popupDismiss();
                break;
            case R.id.button_lottery:
                startAimActivity(LotteryActivity.class);
                break;
            case R.id.shop:

                final Intent intent3 = new Intent(SettingsTab.this, PayActivity.class);
                intent3.putExtra("client_pay_url",
                        mPref.getString("client_pay_url", "http://www.baidu.com/"));
                startActivity(intent3);

                break;

            case R.id.button_shopurl:
                // getPopupWindow leaves popupWindow non-null, so showAtLocation can center it over
                // the settings layout.
                getPopupWindow();
                popupWindow.showAtLocation((View) findViewById(R.id.settings_layout), Gravity.CENTER, 0, 0);
                break;
            case R.id.set_earn_call:
                startAimActivity(GameZoneActivity.class);
                break;
            case R.id.inquiry:
                // Same as button_shopurl: an existing popup is dismissed and shown again,
                // otherwise a new one is built first.
                getPopupWindow();
                popupWindow.showAtLocation((View) findViewById(R.id.settings_layout), Gravity.CENTER, 0, 0);
                break;
            case R.id.apply_store:
                // 申请分店
                final Intent intent01 = new Intent(SettingsTab.this, Brand.class);
                intent01.putExtra("url_key", mPref.getString("client_shop_url", ""));
                startActivity(intent01);
                break;
            case R.id.look:
                startAimActivity(FindActivity.class);
                break;
            case R.id.set_hot_call:
                // 拨打服务热线
                final String mobile = mPref.getString("hotcall", "13800138000");
                final Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mobile));
                startActivity(intent);
                break;

            case R.id.more:
                startAimActivity(MoreActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Makes sure popupWindow is set before callers show it. An existing window is dismissed and
     * reused with the text it was built with; a missing one is built from the current cached
     * values.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    // 创建PopupWindow
    protected void initPopupWindow() {
        // 获取自定义布局文件information.xml的视图
        final View popupWindow_view = getLayoutInflater().inflate(R.layout.information, null,
                false);
        // 创建PopupWindow实例,
        popupWindow = new PopupWindow(popupWindow_view,
                getWindowManager().getDefaultDisplay().getWidth() / 100 * 88,
                getWindowManager().getDefaultDisplay().getHeight() / 3, true);
        // The window is width/100*88 wide and a third of the screen tall, and it is focusable;
        // e.g. a 1080 px wide screen gives 1080/100 = 10, times 88 = 880 px.
        pop_username = (TextView) popupWindow_view.findViewById(R.id.pop_username);
        pop_balance = (TextView) popupWindow_view.findViewById(R.id.pop_balance);
        pop_gold = (TextView) popupWindow_view.findViewById(R.id.pop_gold);
        pop_expdate = (TextView) popupWindow_view.findViewById(R.id.pop_expdate);
        pop_tequan = (TextView) popupWindow_view.findViewById(R.id.pop_tequan);
        pop_btsure = (Button) popupWindow_view.findViewById(R.id.pop_btsure);
        pop_goldduihuan = (Button) popupWindow_view.findViewById(R.id.pop_goldduihuan);
        pop_goldduihuan.setOnClickListener(this);
        pop_btsure.setOnClickListener(this);
        pop_goldduihuan.setOnClickListener(this);
        // Labels are filled once from cached preferences when the popup is built.
        pop_username.setText("账号:" + mPref.getString("number", ""));
        pop_balance.setText("余额:" + mPref.getString("balance", "") + "元");
        pop_gold.setText("金币:" + mPref.getString("point", "") + "个");
        pop_tequan.setText("拥有特权:" + mPref.getString("vip", ""));
        pop_expdate.setText("过期时间:" + mPref.getString("expdate", ""));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 触摸弹窗内容时关闭弹窗
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Touching the content closes the popup and clears the field, so the next open
                // rebuilds it with fresh values; returning false leaves the event to the view's
                // normal handling.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.update();
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

    }

    /**
     * Same teardown as the touch listener; does nothing unless a popup is showing.
     */
    private void popupDismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.update();
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void setLocationOption() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("Ondestroy", "Ondestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Thread.interrupted only clears the UI thread's own interrupt status; the carousel thread
        // ends through its isDestroyed check.
        Thread.interrupted();
        Log.e("onPause", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart", "Ondestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 打开相应class名称的activity
     *
     * @param activityClass 需要打开activity的class名称
     */
    protected <T> void startAimActivity(final Class<T> activityClass) {
        final Intent intent = new Intent();
        intent.setClass(this, activityClass);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back does not finish this activity: it closes any open popup and brings up the home
        // screen, leaving this task in the background. Other keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            final Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns the label the package manager reports for this app's own package.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Callback from HttpAsyncTask. Each field of the reply is copied into preferences and the raw
     * reply is cached, then the shop icon and the carousel are rebuilt. An exception before
     * commit, such as a missing field, leaves preferences unchanged and is silently ignored.
     */
    @Override
    public void gethttpstring(String result) {
        // 请求结果为空时使用上次缓存的数据
        if (result == null || result.equals("")) {
            // Falls back to the last raw reply cached under "clientapp", so the screen still fills
            // when the request returns nothing.
            result = mPref.getString("clientapp", "");
        }
        try {
            userLoginBean = GsonTools.fromJson(result, UserLoginBean.class);
            final SharedPreferences.Editor editor = mPref.edit();
            editor.putString("balance", userLoginBean.data.balance);
            editor.putString("expdate", userLoginBean.data.expdate);
            editor.putString("point", userLoginBean.data.point);
            editor.putString("rewardBalance", userLoginBean.data.rewardBalance);
            editor.putString("offerwall_tip", userLoginBean.data.offerwall_tip);
            editor.putString("callimg", userLoginBean.data.app.callimg);
            editor.putString("header_ico", userLoginBean.data.app.header_ico);
            editor.putString("hotcall", userLoginBean.data.app.hotcall);
            editor.putString("hotcall_tip", userLoginBean.data.app.hotcall_tip);
            editor.putString("shop_url", userLoginBean.data.app.shop_url);
            editor.putString("title", userLoginBean.data.app.bulletin);
            editor.putString("shownum_mode", userLoginBean.data.shownum_mode);
            editor.putString("callback_tones", userLoginBean.data.callback_tones);
            editor.putString("siphost", userLoginBean.data.siphost);
            editor.putString("sipport", userLoginBean.data.sipport);
            editor.putString("service_num", userLoginBean.data.service_num);
            editor.putString("vip1NeedMoney", userLoginBean.data.vip1NeedMoney);
            editor.putString("client_pay_ico", userLoginBean.data.app.client_pay_ico);
            editor.putString("client_pay_url", userLoginBean.data.app.client_pay_url);
            editor.putString("client_shop_url", userLoginBean.data.app.client_shop_url);
            editor.putString("client_find_tip", userLoginBean.data.app.client_find_tip);
            editor.putString("client_shop_tip", userLoginBean.data.app.client_shop_tip);
            // The raw reply is stored so a later empty reply can be replayed through this same
            // method.
            editor.putString("clientapp", result);
            // A vip1 value of "1" maps to VIP with vip_id "1"; any other value maps to a regular
            // user with vip_id "0".
            if (userLoginBean.data.vip1.equals("1")) {
                editor.putString("vip", "VIP");
                editor.putString("vip_id", "1");
            } else {
                editor.putString("vip", "普通用户");
                editor.putString("vip_id", "0");
            }
            editor.commit();
            final ImageLoaderManager imageLoaderManager = new ImageLoaderManager(this);
            imageLoaderManager.setViewImage(shop_image, userLoginBean.data.app.client_pay_ico);
            initViewPager();
        } catch (final Exception e) {
        }

    }

    /**
     * 指引页面的适配器
     *
     */
    private final class AdPageAdapter extends PagerAdapter {

        /**
         * Page views built by initPageAdapter; their positions match the indices in
         * userLoginBean.data.banner, which the click handler relies on.
         */
        private List<View> views = null;

        public AdPageAdapter(final List<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Tapping a page opens Brand with that banner's url; the listener is attached again
            // each time the page is instantiated.
            final View view = views.get(position);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    Log.e("Viewpager的postion", position + "");

                    final Intent intent = new Intent(SettingsTab.this, Brand.class);
                    intent.putExtra("url_key", userLoginBean.data.banner.get(position).url);
                    startActivity(intent);
                }
            });
            container.addView(view);
            return views.get(position);
        }

        /**
         * PagerAdapter's ViewGroup-typed destroyItem delegates to this View-typed overload, so
         * pages are removed here.
         */
        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // Each page is its own key, because instantiateItem returns the view itself.
            return view == object;
        }
    }

    /**
     * 指引页面更改事件监听器
     *
     *
     */
    public final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // Points the shared counter at the selected page so auto-advance continues from there,
            // then focuses only that dot; e.g. position 2 of 3 leaves dots 0 and 1 unfocused and
            // dot 2 focused.
            atomicInteger.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
            }
        }
    }
}
