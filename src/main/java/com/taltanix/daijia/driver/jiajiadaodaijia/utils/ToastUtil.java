/*
 * Shows toasts built and shown at once on the caller's thread, short unless a duration is given.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtil {

    /**
     * 短提示
     */
    public static void showMessage(Context context, String message) {
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 指定时长的提示
     */
    public static void showMessage(Context context, String message, int duration) {
        // duration is expected to be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, message, duration).show();
    }
}
