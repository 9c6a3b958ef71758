/*
 * Edits the favourites held in FavorContentList.sharedContents, where each Content's favored flag
 * acts as the selection mark for its row. The delete text joins the marked items' ids into a
 * comma-separated list for ConfirmDeleteListener. The right button asks before clearing
 * everything, and leaving through the back button resets every mark.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.adapter.FavorEditAdapter;
import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.util.AppUtils;

public class FavorListEdit extends BaseActivity implements View.OnClickListener{
	private final byte typeContent = 2;
	TextView deleteView;
	FavorEditAdapter adapter;
	ListView listView;
	public final byte errorCode =12;
	Handler handler = new EditHandler(this);
	private final byte refreshCode = 0;
	//控件.
	ImageButton leftButton;
	ImageButton rightButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("编辑收藏",this,R.layout.common_lr_ibt_title,R.layout.favorlist_edit);
		 
		//初始列表头.
		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
	
		
		rightButton = (ImageButton) findViewById(R.id.right);// 右面按钮 
		rightButton.setOnClickListener(this);
		
		rightButton.setImageResource(R.drawable.toolbar_delete_button);
		deleteView = (TextView) findViewById(R.id.delete);
		deleteView.setOnClickListener(this);
		
		listView =(ListView) findViewById(R.id.def_list); 
		adapter = new FavorEditAdapter(this,FavorContentList.sharedContents,deleteView);
		listView.setAdapter(adapter);
		
	}

	@Override
	public void onClick(View v) {
		int id =v.getId();
		if(id==R.id.right){
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setMessage("清空收藏？")
			.setPositiveButton( "确认",new DeleteAllConfirmListener(this))
			.setNegativeButton( "取消",new CancelClickListener(this))
			.show();
		}else if(id == R.id.left){
			// Every selection mark is cleared before leaving, so the next edit session starts with
			// nothing chosen.
			for(int index=0;index<FavorContentList.sharedContents.size();index++)
			{
				Content content = FavorContentList.sharedContents.getValueAt(index);
				if(content.isFavored()){
					content.setFavored(false);
				}
			}
			this.finish();
		}else if(id == R.id.delete){
			StringBuffer build = new StringBuffer();
			for(int index=0;index<FavorContentList.sharedContents.size();index++)
			{
				Content content = FavorContentList.sharedContents.getValueAt(index);
				if(content.isFavored()){
					// Collects category, which holds each article's news_id; for example, marked
					// items 101 and 205 give "101,205" once the trailing comma is removed.
					build.append(content.getCategory());
					build.append(',');
				}
			}
			if(build.length()>0){
				build.deleteCharAt(build.length()-1);
			}
			// With no marked items the buffer stays empty, so the user gets a toast and no dialog
			// opens.
			if(build.length()==0){
				AppUtils.showToast(this, "您还没有选择要删除的内容！");
				return;
			}
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setMessage("确定删除所选项收藏？")
			.setPositiveButton( "确认",new ConfirmDeleteListener(this,build))
			.setNegativeButton( "取消",new DismissClickListener(this))
			.show();
			
		}
	}
}
