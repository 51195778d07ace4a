/*
 * Application subclass whose only member is a public Vibrator field.
 */
package com.bralevo.langdao.application;

import android.app.Application;
import android.os.Vibrator;

public class LanceApp extends Application {
    public Vibrator mVibrator;
}
