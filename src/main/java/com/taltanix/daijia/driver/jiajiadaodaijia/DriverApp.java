/*
 * Driver-side Application that adds a widget refresh broadcast and an exit that finishes every
 * screen tracked by AppManager.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

/**
 * 司机端应用
 */
public class DriverApp extends App {

    public static DriverApp getInstance() {
        // Throws ClassCastException if the running App is not a DriverApp.
        return (DriverApp) me();
    }

    /**
     * 发送广播更新widget
     */
    public void sendAppWidgetBroadcast() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Setting the package limits the update broadcast to this app's own receivers.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 退出应用
     */
    public void exit() {
        AppManager.getAppManager().finishAllActivity();
    }
}
