package com.nd.shihua.activity.view;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static loading dialog: one per context (activity), opened with show, closed with
 * dismiss(context). setCancelable applies to the dialog shown last.
 */
public final class LoadingDialog2 {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private static final Map<Context, LoadingDialog> DIALOGS = new WeakHashMap<Context, LoadingDialog>();
    private static LoadingDialog last;

    private LoadingDialog2() {
    }

    public static void show(Context context) {
        show(context, DEFAULT_MESSAGE);
    }

    /** Shows this context's dialog with the message; an open one is reused and only its text changes. */
    public static void show(Context context, String message) {
        LoadingDialog dialog = DIALOGS.get(context);
        if (dialog == null) {
            dialog = new LoadingDialog(context, message);
            DIALOGS.put(context, dialog);
        }
        dialog.setCancelable(true);
        dialog.show(message);
        last = dialog;
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void setCancelable(boolean cancelable) {
        if (last != null) {
            last.setCancelable(cancelable);
        }
    }

    /** Closes the dialog tied to this context, if one is open. */
    public static void dismiss(Context context) {
        LoadingDialog dialog = DIALOGS.remove(context);
        if (dialog != null) {
            dialog.dismiss();
            if (dialog == last) {
                last = null;
            }
        }
    }
}
