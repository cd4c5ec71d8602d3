/*
 * Robolectric tests for BaseActivity behaviour seen through WorkActivity: show, hide and cancel
 * rules for the loading dialog, the translucent status bar, GPS and WiFi checks at start, the back
 * action and the location-failure broadcast. They reuse AppCoreTest's helpers. Shadow state for
 * location, WiFi and package features is set before the activity is built, because the checks run
 * in onCreate.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.view;

import static com.taltanix.daijia.driver.jiajiadaodaijia.view.AppCoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.*;
import android.widget.Toast;

import com.taltanix.daijia.driver.jiajiadaodaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/**
 * 基类的等待框、状态栏、GPS检查、返回和定位失败
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Kept as a field so the shadow can switch GPS off before start and back on partway through a
     * test.
     */
    private final LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Test
    public void loadingShowsHidesAndCancels() {
        ActivityController<WorkActivity> controller = Robolectric.buildActivity(WorkActivity.class).setup();
        WorkActivity work = controller.get();
        work.showLoading(false);
        // After showLoading(false) a back press is ignored and the dialog stays.
        work.progressHUD.onBackPressed();
        assertTrue(work.progressHUD.isShowing());
        work.hideLoading();
        assertFalse(work.progressHUD.isShowing());
        work.showLoading(true);
        // After showLoading(true) a back press cancels it.
        work.progressHUD.onBackPressed();
        assertFalse(work.progressHUD.isShowing());
        work.showLoading(false);
        // Stopping the activity must also close a dialog that is still showing.
        controller.pause().stop();
        assertFalse(work.progressHUD.isShowing());
    }

    @Test
    public void stateBarIsTranslucent() {
        WorkActivity work = start();
        // Masks the window flags; a nonzero result means the translucent status flag is set.
        assertTrue((work.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // The content root must fit system windows, so the layout is not drawn under the
        // translucent status bar.
        assertTrue(((ViewGroup) work.findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0).getFitsSystemWindows());
    }

    @Test
    public void gpsOffAsksToOpenIt() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Set before start because onCreate runs the GPS and WiFi checks.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WorkActivity work = start();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_gps)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.closed_wifi)));
        // The last toast shown must be the long kind.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The negative button on the open-GPS dialog must start the location settings screen.
        click(R.string.please_open_gps, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(work).getNextStartedActivity().getAction());

        // GPS is still off, so checkGps returns false and shows the dialog again.
        assertFalse(work.checkGps());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS now on, the same button only closes the dialog and starts nothing.
        assertFalse(click(R.string.please_open_gps, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(work).getNextStartedActivity());
    }

    @Test
    public void allOnShowsNothing() {
        // GPS hardware is declared and everything else keeps Robolectric defaults, so start must
        // show neither a toast nor a dialog.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        assertTrue(start().checkGps());
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backActionFinishes() {
        WorkActivity work = start();
        // A null view is enough; finishing does not need the clicked view.
        work.backAction(null);
        assertTrue(work.isFinishing());
    }

    @Test
    public void locFailedToasts() {
        start();
        // A running screen must answer LOC_FAILED with the lc_failed toast.
        send(new Intent(BaseActivity.LOC_FAILED));
        assertEquals(app.getString(R.string.lc_failed), ShadowToast.getTextOfLatestToast());
    }
}
