/*
 * Keeps a Content's favored flag and the adapter's checked count in step with the row's checkbox,
 * then relabels the adapter's delete button with the new count.
 */
package com.xd.yq.wx.ui.adapter;

import android.widget.CompoundButton;

import com.xd.yq.wx.ui.common.Content;

class FavorCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Content content;
    final FavorEditAdapter adapter;

    FavorCheckChangeListener(FavorEditAdapter adapter, Content content) {
        this.adapter = adapter;
        this.content = content;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Continues only when isChecked differs from the stored flag. As a result, the
        // setChecked(content.isFavored()) call in getView never changes the count, and unchecking
        // an unfavored item, e.g. flag false and isChecked false, returns at once.
        if (content.isFavored() != !isChecked)
            return;
        content.setFavored(isChecked);
        if (isChecked) {
            adapter.checkedCount++;
        } else {
            adapter.checkedCount--;
        }
        adapter.deleteButton.setText("删除(" + adapter.checkedCount + ")");
    }
}
