/*
 * Holds the four text views of a PushListAdapter news row.
 */
package com.wj.yq.adapter;

import android.widget.TextView;

final class PushNewsHolder {
    public TextView titleView;
    public TextView sourceView;
    public TextView sameView;
    public TextView publishTimeView;
}
