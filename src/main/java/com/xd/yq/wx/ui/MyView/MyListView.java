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
    public void onMeasure(int i, int j)
    {
        // An AT_MOST spec with the largest size a measure spec can hold makes the list measure
        // every row. This lets it sit fully expanded inside a scrolling parent.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(0x1fffffff, 0x80000000));
    }
}
