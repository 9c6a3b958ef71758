/*
 * Holds a PushAdapter keyword row's title and new-item count views.
 */
package com.wj.yq.adapter;

import android.widget.TextView;

final class KeywordHolder {
    public TextView titleView;
    public TextView countView;
}
