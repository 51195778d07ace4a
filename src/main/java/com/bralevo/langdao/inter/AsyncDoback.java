/*
 * Callback that HttpAsyncTask calls on the main thread with the reply text.
 */
package com.bralevo.langdao.inter;

public interface AsyncDoback {
    /** 收到服务器的回复; 请求失败时为 "" */
    void gethttpstring(String result);
}
