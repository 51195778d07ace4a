/*
 * Gson fills these fields by name; versionCode is compared with the installed version's.
 */
package com.bralevo.langdao.bean;

/** /api/ClientVersion 的回复: 最新版本 */
public class ClientAppBean {
    public int versionCode;
    public String url;
    public String note;
}
