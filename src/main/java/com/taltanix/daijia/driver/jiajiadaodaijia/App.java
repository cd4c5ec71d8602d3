/*
 * Holds the running Application in a static field and exposes one private preferences file named
 * after the package, from which WorkActivity reads its notice.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * 应用基类
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 正在运行的应用
     */
    public static App me() {
        // Null until onCreate has run.
        return instance;
    }

    /**
     * 应用私有的配置
     */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }
}
