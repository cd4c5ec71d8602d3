/*
 * Lazily created singleton that keeps every added BaseActivity in one stack. Callers can finish
 * them all at once, finish only WorkActivity screens, or hide every screen's loading dialog.
 * Nothing here removes a single entry, so only finishAllActivity empties the stack, and the other
 * loops also visit screens that have already finished.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia;

import java.util.Stack;

import com.taltanix.daijia.driver.jiajiadaodaijia.view.BaseActivity;
import com.taltanix.daijia.driver.jiajiadaodaijia.view.WorkActivity;

/**
 * 界面栈管理
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<BaseActivity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 界面入栈
     */
    public void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束所有界面
     */
    public void finishAllActivity() {
        for (BaseActivity activity : activityStack) {
            activity.finish();
        }
        // Cleared after the loop, because changing the stack inside the for-each would throw
        // ConcurrentModificationException.
        activityStack.clear();
    }

    /**
     * 隐藏所有界面的等待框
     */
    public void finishWaiting() {
        for (BaseActivity activity : activityStack) {
            activity.hideLoading();
        }
    }

    /**
     * 结束工作车辆、线路预约和工作界面
     */
    public void finishWorkCarLineBookingWork() {
        for (BaseActivity activity : activityStack) {
            // Only WorkActivity instances are finished, and they stay in the stack afterwards.
            if (activity instanceof WorkActivity) {
                activity.finish();
            }
        }
    }
}
