/*
 * Opens the edit screen for a tapped alert. The row position indexes the owner's ordered alert
 * map, and the chosen Alert travels as the "alert" extra, so the result comes back under
 * AlertList.requestEditAlert.
 */
package com.xd.yq.wx.ui.manager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xd.yq.wx.ui.common.Alert;

class AlertItemClickListener implements AdapterView.OnItemClickListener{
	final AlertList owner;
	AlertItemClickListener(AlertList al)
	{
		this.owner = al;
	}
	@Override
	public void onItemClick(AdapterView parent, View convertView, int position,
			long rowId) {
		final Alert alert = (Alert)owner.alerts.getValueAt(position);
		final Intent intent = new Intent(owner,AlertDetailModify.class);
		intent.putExtra("alert", alert);
		owner.startActivityForResult(intent,AlertList.requestEditAlert);
	}

}
