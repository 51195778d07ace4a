/*
 * Mirrors the login reply's JSON for Gson. The top-level object holds data, which carries the
 * account figures as strings, an app block of page URLs, tips and icons, and a list of banners,
 * each with an image and a link.
 */
package com.bralevo.langdao.bean;

import java.util.List;

/** /api/userloginVer1 的回复 */
public class UserLoginBean {
    public Data data;

    public static class Data {
        public String balance;
        public String expdate;
        public String point;
        public String rewardBalance;
        public String offerwall_tip;
        public String shownum_mode;
        public String callback_tones;
        public String siphost;
        public String sipport;
        public String service_num;
        public String vip1NeedMoney;
        public String vip1;
        public App app;
        /**
         * Gson leaves a field null when its key is missing from the JSON, so a reply without data
         * gives null here.
         */
        public List<Banner> banner;
    }

    public static class App {
        public String callimg;
        public String header_ico;
        public String hotcall;
        public String hotcall_tip;
        public String shop_url;
        public String bulletin;
        public String client_pay_ico;
        public String client_pay_url;
        public String client_shop_url;
        public String client_find_tip;
        public String client_shop_tip;
    }

    public static class Banner {
        public String ico;
        public String url;
    }
}
