// Stand-in for the widget library com.cy.widgetlibrary: title bar with a back arrow, a centred title and one right-hand view.
package com.cy.widgetlibrary.view.content;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomTitleView extends RelativeLayout {

    private final TextView titleText;
    /** The right-hand view: shows text, a background image, or both; hidden until made visible. */
    private final TextView rightText;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * dp);
        setMinimumHeight((int) (48 * dp));

        ImageView backView = new ImageView(context);
        backView.setImageDrawable(backArrow((int) (24 * dp)));
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = padding;
        addView(rightText, rightParams);
    }

    /** A left-pointing chevron of the given size, drawn in a 24x24 box with a stroke of 2.5. */
    private static ShapeDrawable backArrow(int size) {
        Path path = new Path();
        path.moveTo(15, 4);
        path.lineTo(7, 12);
        path.lineTo(15, 20);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.setIntrinsicWidth(size);
        arrow.setIntrinsicHeight(size);
        Paint paint = arrow.getPaint();
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f);
        paint.setAntiAlias(true);
        return arrow;
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public View getRightView() {
        return rightText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public TextView getRightButton() {
        return rightText;
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
