// 替身: 这里没有极光推送 Android SDK, 只记录页面统计
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    /**
     * Only logs here, unlike JPush's page statistics reporting.
     */
    public static void onResume(Context context) {
        Log.i("JPush", "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i("JPush", "onPause " + context);
    }
}
