/*
 * Shows a menu of four statistics screens and opens DataGraph for the one tapped. Each branch
 * writes a title and a graphtype from 1 to 4 into the bundle this activity was launched with, then
 * passes that bundle on. Any other entries the launcher supplied therefore reach DataGraph
 * unchanged.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xd.yq.wx.R;

public class DatastaticList extends BaseActivity implements
		View.OnClickListener {
	ImageButton backButton;
	ImageButton rightButton;
	/**
	 * The same bundle is reused by every tap, so one tap's title and graphtype are overwritten by
	 * the next.
	 */
	Bundle extras;

	RelativeLayout lineargraphLayout;
	RelativeLayout histogramLayout;
	RelativeLayout piechartLayout;
	RelativeLayout radarmapLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("统计分析", this, R.layout.common_lr_ibt_title,
				R.layout.datastaticslist);
		Intent intent = getIntent();
		extras = intent.getExtras();

		lineargraphLayout = (RelativeLayout) findViewById(R.id.lineargraph_rl);
		lineargraphLayout.setOnClickListener(this);
		histogramLayout = (RelativeLayout) findViewById(R.id.histogram_rl);
		histogramLayout.setOnClickListener(this);
		piechartLayout = (RelativeLayout) findViewById(R.id.piechart_rl);
		piechartLayout.setOnClickListener(this);
		radarmapLayout = (RelativeLayout) findViewById(R.id.radarmap_rl);
		radarmapLayout.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right);
		// The right title-bar button is hidden; only back is active.
		rightButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		// 执行返回
		if (vid == R.id.left) {
			finish();
		} else if (vid == R.id.lineargraph_rl) {
			Intent intent = new Intent(this, DataGraph.class);
			//表示走的时间轴
			extras.putString("title", "关注度走势图");
			// graphtype 1 selects the line chart URL in DataGraph, and 4 hides its date bar there.
			extras.putInt("graphtype", 1);
			intent.putExtras(extras);
			this.startActivity(intent);
		} else if (vid == R.id.histogram_rl) {
			Intent intent = new Intent(this, DataGraph.class);
			extras.putString("title", "媒体关注度统计");
			extras.putInt("graphtype", 2);
			intent.putExtras(extras);
			this.startActivity(intent);
		} else if (vid == R.id.piechart_rl) {
			Intent intent = new Intent(this, DataGraph.class);
			extras.putString("title", "来源类型统计");
			extras.putInt("graphtype", 3);
			intent.putExtras(extras);
			this.startActivity(intent);
		} else if (vid == R.id.radarmap_rl) {
			Intent intent = new Intent(this, DataGraph.class);
			extras.putString("title", "媒体关注度比对");
			extras.putInt("graphtype", 4);
			intent.putExtras(extras);
			this.startActivity(intent);
		} 
	}
}
