/*
 * Shows the category list and, for the tapped row, opens a second-level folder list, passing that
 * row's id, its title and level 2.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.adapter.CatalogCategoryAdapter;

public class Negitive_catalog extends BaseActivity 
		implements AdapterView.OnItemClickListener {

	private ListView categoryList;

	private CatalogCategoryAdapter adapter;
	
	/**
	 * A clicked row's position indexes both arrays directly: position 3, for example, opens id "5"
	 * with title "专题".
	 */
	String[] categoryIds = new String[] { "1","2", "3", "5", "4","6" };
	String[] categoryTitles = new String[] { "关注","分类", "领导", "专题", "负面","分地" };

	private void openCategory(int index) 
	{
		Intent twostageCat = new Intent(this, CatalogFolderList.class);
		Bundle bundle=new Bundle();
		bundle.putString("category_id", categoryIds[index]);
		bundle.putString("title", categoryTitles[index]);
		bundle.putInt("level", 2);
		twostageCat.putExtras(bundle);
		startActivity(twostageCat);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_neg_category_content);
		categoryList = ((PullToRefreshListView) findViewById(R.id.new_neg_category_grid)).getRefreshableView();
		// A cache colour hint of 0 keeps the list from painting a solid background while
		// scrolling, and the divider height of 0 removes dividers.
		categoryList.setCacheColorHint(0);
		categoryList.setDividerHeight(0);
		adapter=new CatalogCategoryAdapter(this);
		categoryList.setAdapter(adapter);
		categoryList.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		openCategory(position);
	}
}
