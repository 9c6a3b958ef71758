/*
 * Makes a tap on a row's title toggle its checkbox. It sets the checkbox to the opposite of the
 * Content's stored favored flag, and the checkbox's change listener then updates that flag and the
 * adapter's count.
 */
package com.xd.yq.wx.ui.adapter;

import android.view.View;

import com.xd.yq.wx.ui.common.Content;

class FavorTitleClickListener implements View.OnClickListener {
    private final Content content;
    private final FavorEditHolder holder;
    final FavorEditAdapter adapter;

    FavorTitleClickListener(FavorEditAdapter adapter, Content content, FavorEditHolder holder) {
        this.adapter = adapter;
        this.content = content;
        this.holder = holder;
    }

    public void onClick(View view) {
        // Reading the flag gives the same result as reading the checkbox while the two agree,
        // since FavorCheckChangeListener writes the flag on every real change.
        boolean favored = !content.isFavored();
        holder.checkBox.setChecked(favored);
    }
}
