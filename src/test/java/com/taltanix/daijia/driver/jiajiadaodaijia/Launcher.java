/*
 * Robolectric test that looks up the launcher activity as a home screen would and starts it
 * through setup. It then prints the text of every visible, non-empty TextView in the window's view
 * tree, depth first. It asserts nothing, so it fails only if startup throws.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/**
 * 像桌面一样启动应用, 打印屏幕上的文字
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and the next line then throws
        // NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launch target is not an Activity.
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        print(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get().getWindow().getDecorView());
    }

    private void print(View view) {
        // isShown is true only if the view and all its ancestors are visible.
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // Non-group views skip the loop, and recursion depth follows the view nesting.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
