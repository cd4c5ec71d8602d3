/*
 * Builds a title-less dialog at runtime, with a spinner and a message side by side in a horizontal
 * LinearLayout. It shows the dialog at once and returns it so the caller can dismiss it later.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待提示框
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    /**
     * 显示等待框
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // Must come before setContentView, or Android throws AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        layout.addView(progressBar);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        // With cancelable false a back press leaves the dialog open. With true, back cancels it
        // and calls cancelListener, as BaseActivityTest checks through showLoading.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Needs a context with a live window, such as a running activity.
        dialog.show();
        return dialog;
    }
}
