/*
 * Robolectric tests for WorkActivity. On NEW_NOTICE it must refresh its notice from preferences,
 * and on RECONNECTED_NET it must show or hide the no-network bar and dialog. They use
 * AppCoreTest's helpers.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.view;

import static com.taltanix.daijia.driver.jiajiadaodaijia.view.AppCoreTest.*;
import static org.junit.Assert.assertEquals;

import android.content.*;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.jiajiadaodaijia.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 工作界面的公告和网络提示
 */
@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

    private final WorkActivity work = start();

    @Test
    public void newNoticeShowsStoredNotice() {
        TextView notice = work.findViewById(R.id.notice);
        // Stored before the broadcast because the screen reads the notice from preferences, not
        // from the intent.
        App.me().getSharedPreferences().edit().putString("notice", "明天限行").apply();
        send(new Intent(BaseActivity.NEW_NOTICE));
        assertEquals("明天限行", notice.getText().toString());
    }

    @Test
    public void netLostShowsDialogOnceAndBar() {
        View bar = work.findViewById(R.id.no_net_bar);
        // The "flag" extra is 0 for a lost connection and 1 for reconnected, as the asserts below
        // show.
        Intent lost = new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", 0);
        send(lost);
        send(lost);
        // Two losses in a row give only one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(R.string.no_net, DialogInterface.BUTTON_POSITIVE);
        send(new Intent(BaseActivity.RECONNECTED_NET).putExtra("flag", 1));
        assertEquals(View.GONE, bar.getVisibility());
        // After the dialog is dismissed and the network reconnects, a new loss shows a second
        // dialog.
        send(lost);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
