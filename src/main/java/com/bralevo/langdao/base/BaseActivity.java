/*
 * Common Activity base for the app's screens; it adds no behaviour of its own.
 */
package com.bralevo.langdao.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
