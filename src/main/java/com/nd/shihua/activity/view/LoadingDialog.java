package com.nd.shihua.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Small progress dialog: a spinner beside a message. Used as an instance (show(String), show(),
 * dismiss()) or through the static show(Context)/dismiss(Context), one dialog per context.
 */
public class LoadingDialog extends Dialog {

    private static final Map<Context, LoadingDialog> SHOWN = new WeakHashMap<Context, LoadingDialog>();

    private final TextView messageView;

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        panel.setBackground(bg);

        panel.addView(new ProgressBar(context), new LinearLayout.LayoutParams((int) (32 * dp), (int) (32 * dp)));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(15);
        messageView.setPadding(pad / 2, 0, 0, 0);
        messageView.setText(message);
        panel.addView(messageView);

        setContentView(panel);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTextView() {
        return messageView;
    }

    /** Sets the message and shows the dialog; when it is already showing only the text changes. */
    public void show(String message) {
        messageView.setText(message);
        show();
    }

    /** Shows the loading dialog of this context, creating it the first time. */
    public static void show(Context context) {
        LoadingDialog dialog = SHOWN.get(context);
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            SHOWN.put(context, dialog);
        }
        dialog.show();
    }

    /** Closes the dialog that show(Context) opened for this context, if any. */
    public static void dismiss(Context context) {
        LoadingDialog dialog = SHOWN.remove(context);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
