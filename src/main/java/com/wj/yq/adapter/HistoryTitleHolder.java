/*
 * Holds the single title view of a HistoryAdapter title row.
 */
package com.wj.yq.adapter;

import android.widget.TextView;

final class HistoryTitleHolder {
    public TextView titleView;
}
