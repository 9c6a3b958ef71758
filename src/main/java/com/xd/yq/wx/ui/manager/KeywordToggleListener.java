/*
 * Flips the enabled flag of the tapped keyword in SelectAlertKeywodList and redraws the list, so
 * each tap toggles its selection.
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.NegitiveKey;

class KeywordToggleListener implements AdapterView.OnItemClickListener {
	final SelectAlertKeywodList activity;

	KeywordToggleListener(SelectAlertKeywodList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
		NegitiveKey item=(NegitiveKey) activity.keyList.getValueAt(position);
		item.setEnabled(!item.isEnabled());	
		// The redraw makes the row show its new state.
		activity.adapter.notifyDataSetChanged();
	
	}	
}
