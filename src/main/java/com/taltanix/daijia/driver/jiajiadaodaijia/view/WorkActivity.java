/*
 * Driver's work screen. After setting its layout it binds the notice text and the no-network bar,
 * runs the base class's status bar setup and GPS check, then shows the stored notice. The public
 * methods refresh the notice and toggle the bar; the tests reach the same effects through the
 * NEW_NOTICE and RECONNECTED_NET broadcasts.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.jiajiadaodaijia.App;
import com.taltanix.daijia.driver.jiajiadaodaijia.R;

/**
 * 司机工作界面
 */
public class WorkActivity extends BaseActivity {

    private TextView noticeText;

    // 无网络提示条
    private View noNetBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        // Must follow setContentView, or findViewById returns null.
        noticeText = findViewById(R.id.notice);
        noNetBar = findViewById(R.id.no_net_bar);
        setStateBar();
        checkGps();
        refreshNotice();
    }

    /**
     * 显示最新公告
     */
    public void refreshNotice() {
        // Shows empty text when nothing is stored under "notice".
        noticeText.setText(App.me().getSharedPreferences().getString("notice", ""));
    }

    /**
     * 显示无网络提示
     */
    public void showNoInternet() {
        noNetBar.setVisibility(View.VISIBLE);
    }

    /**
     * 网络恢复, 隐藏提示
     */
    public void showInternetReconnected() {
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        noNetBar.setVisibility(View.GONE);
    }
}
