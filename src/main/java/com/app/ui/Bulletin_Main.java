/*
 * Hosts two bulletin lists in one container and switches between them with two segment buttons.
 * switchTab starts the chosen screen through the LocalActivityManager under a single id and puts
 * its window's decor view into the container. Tab 0 shows Bulletin_Visial and tab 1 shows
 * BulletinList; the screen opens on tab 0 and redraws the segments only when a different tab is
 * picked.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;

public class Bulletin_Main  extends BaseActivity implements View.OnClickListener {
	private LinearLayout container;
	TextView mediaTabView,publicTabView;
	/**
	 * Tab numbers compared with currentTab; any value other than publicTab makes switchTab open
	 * BulletinList.
	 */
	public static int mediaTab = 1;
	public static int publicTab = 0;
	int currentTab = 0;

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.media_bulletin_tv){
			// Tapping the tab that is already shown does nothing, so the child screen is not
			// restarted.
			if(currentTab!=mediaTab){
				mediaTabView.setBackgroundResource(R.drawable.contentlist_sort_right_select);
				publicTabView.setBackgroundResource(R.drawable.contentlist_sort_left);
				mediaTabView.setTextColor(getResources().getColor(R.color.white));
				publicTabView.setTextColor(getResources().getColor(R.color.jbtitle_unselect));
				currentTab = mediaTab;
				switchTab(currentTab);	
			}
		}else if(id==R.id.public_bulletin_tv){
			if(currentTab!=publicTab){
				publicTabView.setBackgroundResource(R.drawable.contentlist_sort_left_select);
				mediaTabView.setBackgroundResource(R.drawable.contentlist_sort_right);
				publicTabView.setTextColor(getResources().getColor(R.color.white));
				mediaTabView.setTextColor(getResources().getColor(R.color.jbtitle_unselect));
				currentTab = publicTab;
				switchTab(currentTab);
			}
		}
	}
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initTitleBar("简报", this,-1, R.layout.bulletin_main);  //初始化标题
        // setupTabs looks up the bottom tabs in the layout set by initTitleBar, so it must come
        // after it.
        setupTabs(Bulletin_Main.this);
		container = (LinearLayout) findViewById(R.id.container);
	    // switchTab does not use the segment TextViews, so it can run before they are looked up.
	    switchTab(publicTab);
	    mediaTabView=(TextView)findViewById(R.id.media_bulletin_tv);
	    mediaTabView.setOnClickListener(this);
	    publicTabView=(TextView)findViewById(R.id.public_bulletin_tv);
	    publicTabView.setOnClickListener(this);
    }
    
    private void switchTab(int i){
		currentTab = i;
		getLocalActivityManager().getCurrentId();
		Intent intent=null;
        if (i==publicTab){
        	intent = new Intent(Bulletin_Main.this, Bulletin_Visial.class);
        }else{
        	intent = new Intent(Bulletin_Main.this, BulletinList.class);
        }
        // The previous child's view is removed before the new one is added, so the container holds
        // only one child view.
        container.removeAllViews(); 
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Every child uses the same "subActivity" id, so only one child activity lives under it at
		// a time.
		Window window = getLocalActivityManager().startActivity("subActivity", intent);
		container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }
}
