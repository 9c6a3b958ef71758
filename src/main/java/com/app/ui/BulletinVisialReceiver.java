/*
 * Redraws Bulletin_Visial's list whenever this broadcast arrives by telling the adapter its data
 * changed; the intent's contents are not read.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BulletinVisialReceiver extends BroadcastReceiver {
    final Bulletin_Visial bulletinVisial;

    BulletinVisialReceiver(Bulletin_Visial bulletinVisial) {
        this.bulletinVisial = bulletinVisial;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        bulletinVisial.adapter.notifyDataSetChanged();
    }
}
