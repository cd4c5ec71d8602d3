/*
 * Static checks on the phone: whether it has GPS hardware, whether the GPS provider is switched
 * on, and whether WiFi is enabled.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

/**
 * 手机功能检查
 */
public class PhoneFunc {

    /**
     * 手机是否有GPS
     */
    public static boolean hasGps(Context context) {
        // Reports the hardware feature only, not whether GPS is turned on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * WiFi是否打开
     */
    public static boolean checkWifi(Context context) {
        // Fetched from the application context, because a WifiManager taken from an activity
        // context can leak that activity on older Android versions.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * GPS是否开启
     */
    public static boolean isGPSEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // False while the user has GPS location turned off in settings.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
