/*
 * Hosts a full-screen MyMoveView sized to the display and fed the intent extras, and refreshes
 * that view's list adapter on every resume.
 */
package com.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;

public class ContentList extends Activity {
	private MyMoveView moveView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		    // Must come before setContentView, or Android rejects the feature request.
		    requestWindowFeature(Window.FEATURE_NO_TITLE); 	
			Display display = this.getWindowManager().getDefaultDisplay();
			int screenWidht = display.getWidth();
			int screenHeight = display.getHeight();
			moveView = new MyMoveView(this,getIntent().getExtras());
			moveView.setScreenSize(screenWidht,screenHeight);
			setContentView(moveView) ;			
	  }
	@Override
	protected void onResume() {
		super.onResume();
		moveView.getMain_show_view().adapter.notifyDataSetChanged();
	}
}
