package com.nd.shihua.activity.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ColorFilterImageView extends ImageView implements
        View.OnTouchListener {
    public ColorFilterImageView(Context paramContext) {
        this(paramContext, null, 0);
    }

    public ColorFilterImageView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public ColorFilterImageView(Context paramContext, AttributeSet paramAttributeSet,
                                int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView();
    }

    private void initView() {
        setOnTouchListener(this);
        // Alpha 0x80 is 128 of 255, so the grey backing is about half transparent.
        setBackgroundColor(0x80888888);
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Case 0 drops out of
        // the switch to apply the press tint.
        switch (paramMotionEvent.getAction()) {
            default:
                return false;
            case 1:
            case 3:
                // A transparent filter leaves the image as drawn once the press ends.
                setColorFilter(0);
                // Every branch returns false, so the touch is not consumed and click listeners
                // still fire.
                return false;
            case 0:
        }
        // darken the image while it is pressed
        setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        return false;
    }
}
