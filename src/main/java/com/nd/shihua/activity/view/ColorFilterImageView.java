/*
 * ImageView that registers itself as its own touch listener. It darkens the image while pressed
 * and restores it on release or cancel. Every branch returns false, so the event is not consumed
 * and the view's normal touch and click handling still runs.
 */
package com.nd.shihua.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ColorFilterImageView extends ImageView implements
        View.OnTouchListener {
    public ColorFilterImageView(Context context) {
        this(context, null, 0);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOnTouchListener(this);
        setBackgroundColor(0x80888888);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN drops out of the switch to apply the press tint.
        switch (event.getAction()) {
            // Moves and other actions leave the current filter as it is, so the tint stays on
            // until up or cancel.
            default:
                return false;
            // setColorFilter(int) uses SRC_ATOP, and a fully transparent colour leaves the pixels
            // unchanged, which removes the press tint.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setColorFilter(Color.TRANSPARENT);
                return false;
            case MotionEvent.ACTION_DOWN:
        }
        // darken the image while it is pressed
        setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        // The MULTIPLY filter above scales each channel by 0x88/0xFF. For example, a white channel
        // of 255 becomes 136.
        return false;
    }
}
