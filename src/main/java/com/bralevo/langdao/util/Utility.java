/*
 * Dialog helpers. showAlertDialog shows a message with one confirm button that only dismisses it.
 * CreateProgressDialog builds a progress dialog but does not show it.
 */
package com.bralevo.langdao.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class Utility {
    public static void showAlertDialog(final Context context, final String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    public static ProgressDialog CreateProgressDialog(final Context context, final String message) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }
}
