/*
 * Holds the title and publish-time views of a HistoryAdapter news row.
 */
package com.wj.yq.adapter;

import android.widget.TextView;

final class HistoryNewsHolder {
    public TextView titleView;
    public TextView publishTimeView;
}
