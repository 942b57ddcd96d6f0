/*
 * Builds a message dialog with one button from ConfirmDialog's panel and button helpers, so it
 * looks like that dialog. The button spans the panel's width and closes the dialog unless a caller
 * gives it another listener through getBtnLeft.
 */
package com.nd.shihua.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Dialog showing a text (getTxtContent) above one button (getBtnLeft), which closes it by default. */
public class DlgTextView extends Dialog {

    private final TextView txtContent;
    private final TextView btnLeft;

    public DlgTextView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, the same padding ConfirmDialog uses for its buttons.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        txtContent = new TextView(context);
        LinearLayout panel = ConfirmDialog.panel(context, txtContent);

        btnLeft = ConfirmDialog.button(context, "确定", 0xFF4CAF50, pad);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // MATCH_PARENT makes the single button as wide as the panel, under the message.
        panel.addView(btnLeft, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(panel);
        // A transparent window background lets the rounded panel show without the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public TextView getTxtContent() {
        return txtContent;
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }
}
