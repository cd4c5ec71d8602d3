/*
 * Robolectric tests for app-wide behaviour driven by broadcasts: the activity stack, hiding
 * loading dialogs, finishing work screens, forced offline, an expired login and the push failure
 * dialog. Each test gets a fresh WorkActivity from a field initializer. The static helpers are
 * reused by the other test classes in this package. Broadcasts and button clicks only take effect
 * once the main looper is idled, so the helpers always idle it.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.*;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltanix.daijia.driver.jiajiadaodaijia.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/**
 * 界面栈和应用级广播
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    /**
     * Built for each test instance, so every test starts with a resumed WorkActivity that the
     * stack tests expect to be in AppManager.
     */
    private final WorkActivity work = start();

    static WorkActivity start() {
        return Robolectric.buildActivity(WorkActivity.class).setup().get();
    }

    static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Robolectric queues the broadcast on the main looper, and idling it runs the receivers
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks that the latest dialog shows the expected message and presses the button given as a
     * DialogInterface.BUTTON_* constant. It runs pending work and returns the dialog so callers
     * can check whether it closed.
     */
    static AlertDialog click(int messageId, int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(dialog.getContext().getString(messageId), message.getText().toString());
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    static String started(BaseActivity activity) {
        // Takes the next started intent; if nothing was started, this throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void finishAllActivityFinishesEveryScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppManager.getAppManager().finishAllActivity();
        // The login screen built above sits in the same stack as work, so one call finishes both.
        assertTrue(work.isFinishing() && login.isFinishing());
    }

    @Test
    public void loseWorkcarHidesWaiting() {
        work.showLoading(false);
        send(new Intent(BaseActivity.LOSE_WORKCAR));
        // The LOSE_WORKCAR broadcast alone must close the dialog that showLoading opened.
        assertFalse(work.progressHUD.isShowing());
    }

    @Test
    public void getWorkcarFinishesWorkScreenOnly() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        send(new Intent(BaseActivity.GET_WORKCAR));
        // Only the work screen finishes; the login screen stays, as finishWorkCarLineBookingWork
        // would leave it.
        assertTrue(work.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forceOfflineUpdatesWidgetAndExits() {
        // Every receiver the app registered must require BROADCAST_PERMISSION, so senders without
        // that permission cannot reach them.
        for (ShadowApplication.Wrapper receiver : shadowOf(work.getApplication()).getRegisteredReceivers()) {
            assertEquals(BaseActivity.BROADCAST_PERMISSION, receiver.broadcastPermission);
        }
        send(new Intent(BaseActivity.FORCE_OFFLINE));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The widget update must be the last broadcast sent, so only the final entry is checked.
        Intent widget = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, widget.getAction());
        assertEquals(work.getPackageName(), widget.getPackage());
        assertTrue(work.isFinishing());
    }

    @Test
    public void tokenOutDateGoesToLogin() {
        // The login flag is set first so the test can see the broadcast clear it.
        App.me().getSharedPreferences().edit().putBoolean("isLogin", true).apply();
        send(new Intent("com.taltanix.daijia.driver.jiajiadaodaijia.location.TOKEN_OUT_DATE"));
        assertEquals(work.getString(R.string.login_out_date), ShadowToast.getTextOfLatestToast());
        assertFalse(App.me().getSharedPreferences().getBoolean("isLogin", true));
        assertTrue(work.isFinishing());
        // After the toast and logout, the next started screen must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(work));
    }

    @Test
    public void pushFailureCancelClosesAndOkRestarts() {
        // First round: the negative button only closes the dialog and the screen stays open.
        send(new Intent(BaseActivity.RECONNECTED_GETUI));
        assertFalse(click(R.string.yi_chang, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(work.isFinishing());
        // A second broadcast brings the dialog back. Its positive button finishes the screen and
        // starts WorkActivity again.
        send(new Intent(BaseActivity.RECONNECTED_GETUI));
        click(R.string.yi_chang, DialogInterface.BUTTON_POSITIVE);
        assertTrue(work.isFinishing());
        assertEquals(WorkActivity.class.getName(), started(work));
    }
}
