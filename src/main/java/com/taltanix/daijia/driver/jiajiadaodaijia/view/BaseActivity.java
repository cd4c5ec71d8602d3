/*
 * Base screen that ties every activity into app-wide broadcasts and shared UI helpers. onCreate
 * records the activity with AppManager, so its bulk finish calls can reach it. onStart creates and
 * registers eight receivers for push failure, network loss or recovery, token expiry, new notices,
 * forced offline, losing or getting a work car, and location failure. onStop unregisters the same
 * instances, so only started screens react. The show flag is shared between NetBroadcastReceiver
 * and its dialog's button. Helpers cover the loading HUD, a translucent status bar, a GPS check
 * and back navigation.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.jiajiadaodaijia.App;
import com.taltanix.daijia.driver.jiajiadaodaijia.AppManager;
import com.taltanix.daijia.driver.jiajiadaodaijia.DriverApp;
import com.taltanix.daijia.driver.jiajiadaodaijia.R;
import com.taltanix.daijia.driver.jiajiadaodaijia.utils.PhoneFunc;
import com.taltanix.daijia.driver.jiajiadaodaijia.utils.StringUtils;
import com.taltanix.daijia.driver.jiajiadaodaijia.utils.ToastUtil;
import com.taltanix.daijia.driver.jiajiadaodaijia.utils.Utils;
import com.taltanix.daijia.driver.jiajiadaodaijia.widget.ProgressHUD;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each receiver field is replaced by a new instance on every onStart, and onStop unregisters
     * that exact instance; the two methods must stay in step.
     */
    protected GetuiBroadcastReceiver getuiBroadcastReceiver;

    protected NetBroadcastReceiver netBroadcastReceiver;

    // 通过token过期
    protected TokenOutDateReceiver tokenOutDateReceiver;

    protected NewNoticeReceiver noticeReceiver;

    protected ProgressHUD progressHUD;

    protected ForceOfflineReceiver offlineReceiver;

    // 丢失工作车辆
    protected LoseWorkcarReceiver loseWorkcarReceiver;

    // 获得工作车辆
    protected GetWorkReceiver getWorkReceiver;

    // 定位失败广播接收
    protected LocFailReceiver locFailReceiver;

    /**
     * True while the no-network dialog from NetBroadcastReceiver is open, so repeated loss
     * broadcasts do not stack dialogs; only that dialog's OK button resets it.
     */
    private boolean show = false;

    /**
     * Action strings matched by the IntentFilters in onStart; a sender must use these exact values
     * to reach the receivers.
     */
    public static final String NEW_NOTICE = "com.taltanix.daijia.driver.jiajiadaodaijia.view.NEW_NOTICE";
    public static final String FORCE_OFFLINE = "com.taltanix.daijia.driver.jiajiadaodaijia.view.FORCE_OFFLINE";
    public static final String LOSE_WORKCAR = "com.taltanix.daijia.driver.jiajiadaodaijia.view.LOSE_WORKCAR";
    public static final String GET_WORKCAR = "com.taltanix.daijia.driver.jiajiadaodaijia.view.GET_WORKCAR";
    public static final String HAVE_ORDER_PAY = "com.taltanix.daijia.driver.jiajiadaodaijia.view.HAVE_ORDER_PAY";
    public static final String LOC_FAILED = "com.taltanix.daijia.driver.jiajiadaodaijia.view.LOC_FAILED";
    public static final String RECONNECTED_GETUI = "com.taltanix.daijia.driver.jiajiadaodaijia.view.RECONNECTED_GETUI";
    public static final String RECONNECTED_NET = "com.taltanix.daijia.driver.jiajiadaodaijia.view.RECONNECTED_NET";
    /**
     * Passed to registerReceiver as the required sender permission, so broadcasts from senders
     * that lack it are not delivered to these receivers.
     */
    public static final String BROADCAST_PERMISSION = "com.taltanix.daijia.driver.jiajiadaodaijia.permission.BROADCAST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking here lets AppManager's finishAllActivity, finishWaiting and similar calls close
        // this screen later.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 推送异常的广播接收者
        getuiBroadcastReceiver = new GetuiBroadcastReceiver();
        // Registration happens in onStart, not onCreate, so the receivers are live only between
        // onStart and onStop.
        IntentFilter getuiFilter = new IntentFilter(RECONNECTED_GETUI);
        registerReceiver(getuiBroadcastReceiver, getuiFilter, BROADCAST_PERMISSION, null);

        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter netFilter = new IntentFilter(RECONNECTED_NET);
        registerReceiver(netBroadcastReceiver, netFilter, BROADCAST_PERMISSION, null);

        // token 过期的广播接收者
        tokenOutDateReceiver = new TokenOutDateReceiver();
        // Unlike the other actions, this one is a literal under the location package rather than a
        // constant of this class.
        IntentFilter tokenFilter = new IntentFilter("com.taltanix.daijia.driver.jiajiadaodaijia.location.TOKEN_OUT_DATE");
        registerReceiver(tokenOutDateReceiver, tokenFilter, BROADCAST_PERMISSION, null);

        //接受公告的广播
        noticeReceiver = new NewNoticeReceiver();
        IntentFilter noticeFilter = new IntentFilter(NEW_NOTICE);
        registerReceiver(noticeReceiver, noticeFilter, BROADCAST_PERMISSION, null);

        offlineReceiver = new ForceOfflineReceiver();
        IntentFilter offlineFilter = new IntentFilter(FORCE_OFFLINE);
        registerReceiver(offlineReceiver, offlineFilter, BROADCAST_PERMISSION, null);

        // 丢失工作车辆
        loseWorkcarReceiver = new LoseWorkcarReceiver();
        IntentFilter loseWorkFilter = new IntentFilter(LOSE_WORKCAR);
        registerReceiver(loseWorkcarReceiver, loseWorkFilter, BROADCAST_PERMISSION, null);
        // 获得工作车辆
        getWorkReceiver = new GetWorkReceiver();
        IntentFilter getWorkFilter = new IntentFilter(GET_WORKCAR);
        registerReceiver(getWorkReceiver, getWorkFilter, BROADCAST_PERMISSION, null);

        // 定位失败
        locFailReceiver = new LocFailReceiver();
        IntentFilter locFailedFilter = new IntentFilter(LOC_FAILED);
        registerReceiver(locFailReceiver, locFailedFilter, BROADCAST_PERMISSION, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told about resume and pause on every screen, keeping its calls paired with the
        // activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        // Every receiver registered in onStart is unregistered exactly once here, which balances
        // each registration; one left registered or unregistered twice would break the pairing.
        unregisterReceiver(getuiBroadcastReceiver);
        unregisterReceiver(netBroadcastReceiver);
        unregisterReceiver(tokenOutDateReceiver);
        unregisterReceiver(noticeReceiver);
        unregisterReceiver(offlineReceiver);

        // 丢失工作车辆
        unregisterReceiver(loseWorkcarReceiver);
        // 获得工作车辆
        unregisterReceiver(getWorkReceiver);
        unregisterReceiver(locFailReceiver);
        super.onStop();
        // Dismisses any loading HUD still open once the screen is no longer visible.
        hideLoading();
    }

    /**
     * 等待提示框
     */
    public void showLoading(boolean cancelable) {
        // The HUD has no title text beyond the wait string, and cancelable controls whether back
        // dismisses it. Each call overwrites progressHUD, so hideLoading only reaches the most
        // recent HUD.
        progressHUD = ProgressHUD.show(BaseActivity.this, StringUtils.getString(BaseActivity.this, R.string.wait), false, cancelable, null);
    }

    /**
     * 隐藏等待框
     */
    public void hideLoading() {
        // progressHUD is null until showLoading first runs; the isShowing check skips a HUD that
        // is already dismissed.
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    /**
     * 沉浸式状态栏
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        // Below Lollipop nothing happens. Otherwise the status bar goes translucent and the
        // layout's root child gets fitsSystemWindows, so it is padded clear of the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            // Before setContentView there is no child, and only the window flag is applied.
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    /**
     * 检查手机的gps服务
     */
    protected boolean checkGps() {
        // The result depends only on whether GPS is enabled; missing GPS hardware or Wi-Fi off
        // only shows a long toast.
        boolean isOpen = true;
        if (!PhoneFunc.hasGps(BaseActivity.this)) {
            ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.no_gps), Toast.LENGTH_LONG);
        }
        if (!PhoneFunc.checkWifi(BaseActivity.this)) {
            ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.closed_wifi), Toast.LENGTH_LONG);
        }
        if (!PhoneFunc.isGPSEnable(BaseActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(getResources().getString(R.string.hint));
            builder.setMessage(getResources().getString(R.string.please_open_gps));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The OK button re-checks GPS. If GPS is now on, the dialog is closed;
                    // otherwise the user is sent toward settings again.
                    if (!PhoneFunc.isGPSEnable(BaseActivity.this)) {
                        try {
                            // For one manufacturer only a toast is shown instead of opening the
                            // location settings screen. Any exception from starting settings also
                            // falls back to the toast.
                            if ("ZTE".equalsIgnoreCase(Build.MANUFACTURER)) {
                                ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                            } else {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage(BaseActivity.this, getResources().getString(R.string.please_open_gps));
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
            // The dialog is asynchronous, so the caller gets false at once even if the user
            // enables GPS afterwards.
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * 点返回箭头事件
     */
    public void backAction(View v) {
        // Has the public void (View) signature that android:onClick layout attributes need.
        finish();
    }

    class LocFailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows a toast through the receiver's context, on whichever started screen receives
            // it.
            ToastUtil.showMessage(context, context.getString(R.string.lc_failed));
        }
    }

    /**
     * 丢失工作车辆
     */
    class LoseWorkcarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closing the affected screens is left to AppManager.
            AppManager.getAppManager().finishWaiting();
        }
    }

    /**
     * 获得工作车辆
     */
    class GetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Again handled entirely by AppManager.
            AppManager.getAppManager().finishWorkCarLineBookingWork();
        }
    }

    /**
     * 强制离线
     */
    class ForceOfflineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 发送广播更新widget
            DriverApp.getInstance().sendAppWidgetBroadcast();
            // The widget broadcast is sent first, before exit() runs, so the widget update is not
            // skipped.
            DriverApp.getInstance().exit();
        }
    }

    /**
     * 新公告
     */
    class NewNoticeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WorkActivity reacts to a new notice; other screens ignore it.
            if (BaseActivity.this instanceof WorkActivity) {
                ((WorkActivity) BaseActivity.this).refreshNotice();
            }
        }
    }

    /**
     * TokenOutDateReceiver
     * 返回 token 过期
     */
    class TokenOutDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A toast reports the expired login first.
            ToastUtil.showMessage(context, BaseActivity.this.getResources().getString(R.string.login_out_date));

            SharedPreferences.Editor mEditor = App.me().getSharedPreferences().edit();
            mEditor.putBoolean("isLogin", false);
            // The login flag is cleared with apply(), which writes asynchronously. Every tracked
            // activity is then finished before LoginActivity is started.
            mEditor.apply();

            AppManager.getAppManager().finishAllActivity();
            Intent toLogin = new Intent();
            toLogin.setClass(BaseActivity.this, LoginActivity.class);
            startActivity(toLogin);
        }
    }

    /**
     * 网络状态改变的广播接收者
     */
    class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0 and counts as network loss. For example, flag 1 skips
            // the dialog and only calls showInternetReconnected on WorkActivity.
            int flag = intent.getIntExtra("flag", 0);// 0 网络异常 1网络恢复
            // The dialog opens only when none is already showing and the flag reports loss.
            if (!show) {
                if (flag == 0) {
                    show = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
                    builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.no_net));
                    builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            show = false;
                        }
                    }).show();
                }
            }
            // WorkActivity's indicator is updated on every broadcast, whether or not a dialog was
            // suppressed by show.
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity activity = (WorkActivity) BaseActivity.this;
                if (flag == 0) {
                    activity.showNoInternet();
                } else {
                    activity.showInternetReconnected();
                }
            }
        }
    }

    /**
     * 推送出现异常的广播接收者
     */
    class GetuiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the network dialog, no flag guards this one, so each broadcast opens another
            // dialog. OK restarts the application through Utils; Cancel has a null listener and
            // only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(StringUtils.getString(BaseActivity.this, R.string.hint));
            builder.setMessage(StringUtils.getString(BaseActivity.this, R.string.yi_chang));
            builder.setPositiveButton(StringUtils.getString(BaseActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utils.restartApplication(BaseActivity.this);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(StringUtils.getString(BaseActivity.this, R.string.cancel), null);
            builder.show();
        }
    }

}
