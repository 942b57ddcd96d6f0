// Stand-in for the widget library com.cy.widgetlibrary: a GridView as tall as all its rows, for use inside scrolling lists.
package com.cy.widgetlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoRollingGridView extends GridView {

    public NoRollingGridView(Context context) {
        super(context);
    }

    public NoRollingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoRollingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
