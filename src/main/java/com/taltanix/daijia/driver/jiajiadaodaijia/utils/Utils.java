/*
 * Restarts the app: finishes every tracked screen, then starts the package's launcher activity in
 * a fresh task.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.utils;

import android.content.Context;
import android.content.Intent;

import com.taltanix.daijia.driver.jiajiadaodaijia.AppManager;

/**
 * 工具类
 */
public class Utils {

    /**
     * 重启应用
     */
    public static void restartApplication(Context context) {
        AppManager.getAppManager().finishAllActivity();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes older
        // screens so only the launcher screen remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
