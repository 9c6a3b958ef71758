/*
 * Holds the four text views of a PushAdapter news row.
 */
package com.wj.yq.adapter;

import android.widget.TextView;

final class NewsHolder {
    public TextView titleView;
    public TextView sourceView;
    public TextView sameView;
    public TextView publishTimeView;
}
