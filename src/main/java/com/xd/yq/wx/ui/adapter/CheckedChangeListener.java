/*
 * Ties a checkbox to one NegitiveKey, writing each check-state change to that key's enabled flag.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.CompoundButton;

import com.xd.yq.wx.ui.common.NegitiveKey;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final NegitiveKey key;

    CheckedChangeListener(NegitiveKey key) {
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.key.setEnabled(isChecked);
    }
}
