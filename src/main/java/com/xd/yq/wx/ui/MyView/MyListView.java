/*
 * ListView that measures itself tall enough for all its rows instead of scrolling within a bounded
 * height.
 */
package com.xd.yq.wx.ui.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView
{
    public MyListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public MyListView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // AT_MOST with Integer.MAX_VALUE >> 2, a bound no real content reaches, makes ListView sum
        // every row's height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0x1fffffff, View.MeasureSpec.AT_MOST));
    }
}
