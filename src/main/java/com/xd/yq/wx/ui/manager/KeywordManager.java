/*
 * Shows a fixed list of keyword categories and opens KeywordManagerList for the tapped row. The
 * parallel arrays Logos and Titles give, by list position, the category_id and title extras; level
 * is always 2.
 */
package com.xd.yq.wx.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.adapter.NewCatalogCategoryAdapter;

/**
 * 关键词管理
 */

public class KeywordManager extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	private ListView categoryGrid;
	private NewCatalogCategoryAdapter adapter;
	ImageButton mLeftImageButton;
	ImageButton mRightImageButton;
	// 类别
	String[] Logos = { "1", "2", "3", "5", "4", "6" };
	String[] Titles = {"关注","分类", "领导", "专题","负面","分地"};

	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.left) {
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("关键词管理", KeywordManager.this, R.layout.common_lr_ibt_title,
				R.layout.keyword_manager);

		mLeftImageButton = (ImageButton) this.findViewById(R.id.left);
		mLeftImageButton.setOnClickListener(this);
		mRightImageButton = (ImageButton) this.findViewById(R.id.right);
		mRightImageButton.setVisibility(View.GONE);

		// The list is the ListView held inside the PullToRefreshListView.
		categoryGrid = ((PullToRefreshListView) findViewById(R.id.new_neg_category_grid)).getRefreshableView();
		adapter = new NewCatalogCategoryAdapter(KeywordManager.this);
		categoryGrid.setAdapter(adapter);
		categoryGrid.setOnItemClickListener(this);
		categoryGrid.setCacheColorHint(0);
		categoryGrid.setDividerHeight(0);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		openCategory(position);
	}

	/**
	 * 跳转至关键词管理的类别列表
	 * 
	 * @param position
	 */
	private void openCategory(int position) {
		
		// The extra keys category_id, title and level must match those read in
		// KeywordManagerList.onCreate.
		Intent intent = new Intent(KeywordManager.this,
				KeywordManagerList.class);
		
		Bundle extras = new Bundle();
		extras.putString("category_id", Logos[position]);
		extras.putString("title", Titles[position]);
		extras.putInt("level", 2);
		intent.putExtras(extras);
		this.startActivity(intent);
	}
}
