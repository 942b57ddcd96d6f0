/*
 * Builds a dialog without a title in code: a white rounded panel with a message above two buttons
 * of equal width, both of which close the dialog by default. panel and button are static helpers
 * that DlgTextView also uses, so a style change here changes both dialogs. create sets the message
 * and replaces the confirm button's listener, so it closes the dialog and then passes anchor, not
 * the button, to the caller's listener.
 */
package com.nd.shihua.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message with a cancel and a confirm button. Cancel closes the dialog; confirm closes it too
 * unless the caller puts its own listener on getConfirmButton().
 */
public class ConfirmDialog extends Dialog {

    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels: at density 2 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        messageView = new TextView(context);
        LinearLayout panel = panel(context, messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = button(context, "取消", 0xFF888888, pad);
        confirmButton = button(context, "确定", 0xFF4CAF50, pad);
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);

        // One listener is shared by both buttons; create later replaces the one on confirm.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        cancelButton.setOnClickListener(close);
        confirmButton.setOnClickListener(close);

        setContentView(panel);
        // A transparent window background lets the panel's rounded corners show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** A white rounded panel with the message view, styled, at its top. */
    static LinearLayout panel(Context context, TextView message) {
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        panel.setBackground(bg);

        message.setTextColor(0xFF333333);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        // Vertical padding is one and a half times pad in integer math: with pad 32 it is 48 above
        // and below, and 32 at the sides.
        message.setPadding(pad, pad * 3 / 2, pad, pad * 3 / 2);
        // At least 260 dp wide, so short messages do not shrink the dialog.
        message.setMinWidth((int) (260 * dp));
        panel.addView(message);
        return panel;
    }

    static TextView button(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        // Vertical padding is three quarters of pad: 24 px when pad is 32.
        button.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        return button;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    /**
     * A dialog asking the message about anchor, the view that was clicked. Confirming closes it and
     * hands anchor to the listener; cancelling only closes it.
     */
    public static ConfirmDialog create(Context context, final View anchor, String message, final View.OnClickListener listener) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.messageView.setText(message);
        // Replaces the close-only listener set in the constructor; the dialog is dismissed before
        // the caller's listener runs.
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener gets anchor, so one listener can serve several views and tell them
                // apart.
                listener.onClick(anchor);
            }
        });
        return dialog;
    }
}
