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

/** Dialog showing a text (getTxtContent) above one button (getBtnLeft), which closes it by default. */
public class DlgTextView extends Dialog {

    private final TextView txtContent;
    private final TextView btnLeft;

    public DlgTextView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        panel.setBackground(bg);

        txtContent = new TextView(context);
        txtContent.setTextColor(0xFF333333);
        txtContent.setTextSize(16);
        txtContent.setGravity(Gravity.CENTER);
        txtContent.setPadding(pad, pad * 3 / 2, pad, pad * 3 / 2);
        txtContent.setMinWidth((int) (260 * dp));
        panel.addView(txtContent);

        btnLeft = new TextView(context);
        btnLeft.setText("确定");
        btnLeft.setTextColor(0xFF4CAF50);
        btnLeft.setTextSize(16);
        btnLeft.setGravity(Gravity.CENTER);
        btnLeft.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.addView(btnLeft, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(panel);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public TextView getTxtContent() {
        return txtContent;
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }
}
