/*
 * Edits one keyword entry passed in as a CatalogFolder under the catalogfolder extra. onCreate
 * fills the name box, the match text and the exclusion text from that folder, showing "无" when
 * there is no exclusion. The match and exclusion rows open MatchKey and DebarKey; their results
 * come back through onActivityResult into the fields and text views. Save copies the name, match
 * and exclusion into fields and then runs KeyUpdateRequestTask. Delete shows a confirmation dialog
 * whose confirm button uses ModifyKeyDialogListener.
 */
package com.xd.yq.wx.ui.manager;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.app.ui.DebarKey;
import com.app.ui.MatchKey;
import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.util.AppUtils;

/**
 * 编辑内容
 */
public class ModifyKey extends BaseActivity implements android.view.View.OnClickListener{


	ImageButton leftButton;
	ImageButton rightButton;
	LinearLayout matchLayout;
	LinearLayout debarLayout;
	TextView matchText;
	TextView debarText;
	TextView deleteButton;
	EditText nameEdit;
	String match;
	String debar;
	CatalogFolder folder;
	public static int requestMatch =5;
	public static int requestDebar=6;
	String name;
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:
			name = nameEdit.getText().toString();
			match = matchText.getText().toString();
			// Name and match must both be non-empty; otherwise only a toast is shown and no
			// request starts.
			if (AppUtils.isEmpty(name)||AppUtils.isEmpty(match)) {
				AppUtils.showToast(this, "标题/匹配关键词不可为空，请输入！");
			}else{
			// Turns the "无" placeholder back into an empty string, so an entry with no exclusion
			// is saved as "".
			debar= debarText.getText().toString().equals("无")?"":debarText.getText().toString();
			KeyUpdateRequestTask task = new KeyUpdateRequestTask(
					ModifyKey.this );
			task.execute();
			}
			break;
		case R.id.new_neg_category_attention_add_match_ll:
			Intent intentMatch = new Intent(ModifyKey.this, MatchKey.class);
			Bundle extrasMatch = new Bundle();
			extrasMatch.putString("matchkey", matchText.getText().toString());
			intentMatch.putExtras(extrasMatch);
			startActivityForResult(intentMatch, requestMatch);
			break;
		case R.id.new_neg_category_attention_add_debar_ll:
			Intent intentDebar = new Intent(ModifyKey.this, DebarKey.class);
			Bundle extrasDebar = new Bundle();
			String shownDebar=debarText.getText().toString();
			// DebarKey gets the empty string rather than the placeholder.
			extrasDebar.putString("debarkey",shownDebar.equals("无")?"":shownDebar);
			intentDebar.putExtras(extrasDebar);
			startActivityForResult(intentDebar, requestDebar);
			break;
		case R.id.delete:
			// Cancel uses EmptyDialogClickListener; only the confirm button is tied to
			// ModifyKeyDialogListener.
			AlertDialog.Builder builderDelete=new AlertDialog.Builder(this);
			builderDelete.setIcon(R.drawable.icon)
			.setMessage("确认要删除吗？")
			.setPositiveButton("确认", new ModifyKeyDialogListener(this))
			.setNegativeButton("取消", new EmptyDialogClickListener(this))
			.show();
			break;
		default:
			break;
		}
	}
	//添加匹配和禁止词
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK) {
			// A null data Intent throws here; the catch swallows it and the fields and views stay
			// as they were.
			Bundle bundle=data.getExtras();
			if(requestCode==requestMatch){
				match=bundle.getString("match");
				matchText.setText(match);
			}else if(requestCode==requestDebar){
				// The returned text is shown as it is, so an empty exclusion now appears blank
				// instead of "无".
				debar=bundle.getString("debar");
				debarText.setText(debar);
			}
			}
		} catch (Exception e) {
			
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("编辑关键词", ModifyKey.this, R.layout.common_lr_ibt_title, R.layout.modifykey);
		//获取传入的关键词
		Parcelable p=getIntent().getParcelableExtra("catalogfolder");

		// Any other or missing extra leaves folder null, and the first folder read below then
		// throws NullPointerException, so callers must pass a CatalogFolder.
		if(p instanceof CatalogFolder){
			folder=(CatalogFolder)p;
		}
		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setOnClickListener(this);
		rightButton.setImageResource(R.drawable.toolbar_save_button);

		matchText = (TextView) findViewById(R.id.new_neg_category_attention_add_match_tips);
		debarText = (TextView) findViewById(R.id.new_neg_category_attention_add_debar_text);
		nameEdit = (EditText) findViewById(R.id.name_edit);

		matchLayout = (LinearLayout) findViewById(R.id.new_neg_category_attention_add_match_ll);
		matchLayout.setOnClickListener(this);
		debarLayout = (LinearLayout) findViewById(R.id.new_neg_category_attention_add_debar_ll);
		debarLayout.setOnClickListener(this);
		
		deleteButton = (TextView) findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);
		//获取传进来关键词的必要的数据
		String storedDebar=folder.getCoverUrl();
		
		// An empty exclusion value is shown as "无"; the save and debar branches in onClick turn it
		// back into an empty string.
		String debarValue=AppUtils.isEmpty(storedDebar)? "无":storedDebar;
		// The match keywords come from getCreateTime, following the field mapping in
		// KeywordManagerList.loadKeywords; null is shown as empty.
		String storedMatch=folder.getCreateTime();
		String matchValue=storedMatch==null?"":storedMatch;
		
		// The entry name is kept in the folder's owner field.
		nameEdit.setText(folder.getOwner());
		matchText.setText(matchValue);
		debarText.setText(debarValue);

		//防止Activity启动的时候键盘弹出的方式
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
