package com.quanoro.remover.fileutil;

import android.content.Context;
import android.widget.Toast;

import com.quanoro.remover.CleanerApplication;

/**
 * Short toasts, from the application context unless a context is given.
 */
public class ToastUtils {

    /**
     * These use the application context, which is null until CleanerApplication.onCreate has run.
     */
    public static void show(int resId) {
        show(CleanerApplication.getAppContext(), resId);
    }

    public static void show(String text) {
        show(CleanerApplication.getAppContext(), text);
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
