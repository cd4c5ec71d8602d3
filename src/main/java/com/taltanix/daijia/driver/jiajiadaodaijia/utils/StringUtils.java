/*
 * Reads a string resource by id through the context's resources; an unknown id throws
 * Resources.NotFoundException.
 */
package com.taltanix.daijia.driver.jiajiadaodaijia.utils;

import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 取字符串资源
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
