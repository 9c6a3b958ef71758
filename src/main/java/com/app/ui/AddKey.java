/*
 * Collects the fields of a new keyword entry and submits them. The title is typed in place; the
 * match text, exclusion text and catalog come from three child screens started for result, and
 * onActivityResult uses the request code to decide which field and label to fill. Save checks that
 * title, match and catalog id are set, then starts AddKeyTask with this activity. A catalog id
 * passed in the launch intent skips the catalog picker: its row is hidden and the id already
 * counts as chosen.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.util.AppUtils;

public class AddKey  extends BaseActivity implements View.OnClickListener {
	ImageButton leftButton;
	ImageButton saveButton;
	EditText nameEdit;
	TextView matchText,debarText,catalogText;
	RelativeLayout matchRow,debarRow,catalogRow;
	LinearLayout titleRow;
	String title,match,debar,catalogId;
	/**
	 * The three request codes tell onActivityResult which child screen is reporting back, so they
	 * must stay distinct from each other.
	 */
	public static int catalogRequest=4;
	public static int matchRequest=5;
	public static int debarRequest=6;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			// Only RESULT_OK results are applied; a cancelled child screen leaves the earlier
			// values and labels as they were.
			if (resultCode == RESULT_OK) {
				Bundle b=data.getExtras();
				if(requestCode==catalogRequest){
					CatalogFolder catalog=(CatalogFolder) b.getParcelable("catalog");
					// The label shows the catalog's owner value while catalogId stores its name,
					// and only catalogId is checked when saving.
					catalogText.setText(catalog.getOwner());
					catalogId=catalog.getName();
				}else if(requestCode==matchRequest){
					match=b.getString("match");
					matchText.setText(match);
				}else if(requestCode==debarRequest){
					debar=b.getString("debar");
					debarText.setText(debar);
				}
			}
		}catch (Exception e) {
		}
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
    	if(id==R.id.left){
    		finish();
    	}else if(id==R.id.right){
    		// Title and match are read again from the widgets at save time, so match is whatever
    		// the match label currently shows.
    		title=nameEdit.getText().toString();
    		match=matchText.getText().toString();
    		if(AppUtils.isEmpty(title) || AppUtils.isEmpty(match)){
    			AppUtils.showToast(AddKey.this, "标题/匹配关键词不可为空，请输入！");
    		}else if(AppUtils.isEmpty(catalogId)){
    			AppUtils.showToast(AddKey.this, "请选择关键词分类");
    		}else{
    			// The exclusion text is optional and is read only once validation has passed, just
    			// before the task starts.
    			debar=debarText.getText().toString();
    			new AddKeyTask(AddKey.this).execute(new Void[0]);
    		}
    	}else if(id==R.id.new_neg_category_attention_add_title_ll){
    		nameEdit.setFocusable(true);
    	}else if(id==R.id.new_neg_category_attention_add_match_ll){
    		Intent matchIntent = new Intent(AddKey.this, MatchKey.class);
    		startActivityForResult(matchIntent,matchRequest);
    	}else if(id==R.id.new_neg_category_attention_add_debar_ll){
    		Intent debarIntent = new Intent(AddKey.this, DebarKey.class);
    		startActivityForResult(debarIntent,debarRequest);
    	}else if(id==R.id.new_neg_catalog_getcatalog_rl){
    		Intent catalogIntent = new Intent(AddKey.this, CatalogList.class);
    		startActivityForResult(catalogIntent,catalogRequest);
    	}
	}
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		initTitleBar("新增关键词", this,R.layout.common_lr_ibt_title, R.layout.addkey);
		Bundle bundleRetrieve = getIntent().getExtras();
		// When the launching intent carries "catalogid", that value is used and the picker row is
		// hidden below, so the user cannot change it.
		if (bundleRetrieve!=null) catalogId=bundleRetrieve.getString("catalogid");
		leftButton=(ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		saveButton=(ImageButton) findViewById(R.id.right);
		saveButton.setOnClickListener(this);
		saveButton.setImageResource(R.drawable.toolbar_save_button);
		nameEdit = (EditText) findViewById(R.id.new_neg_category_attention_add_name_edit);
		matchText = (TextView) findViewById(R.id.new_neg_category_attention_add_match_tips);
		debarText = (TextView) findViewById(R.id.new_neg_category_attention_add_debar_text);
		catalogText = (TextView) findViewById(R.id.new_neg_catalog_getcatalog);
		titleRow=(LinearLayout)findViewById(R.id.new_neg_category_attention_add_title_ll);
		titleRow.setOnClickListener(this);
		matchRow=(RelativeLayout)findViewById(R.id.new_neg_category_attention_add_match_ll);
		matchRow.setOnClickListener(this);
		debarRow=(RelativeLayout)findViewById(R.id.new_neg_category_attention_add_debar_ll);
		debarRow.setOnClickListener(this);
		catalogRow=(RelativeLayout)findViewById(R.id.new_neg_catalog_getcatalog_rl);
		catalogRow.setOnClickListener(this);
		if(!AppUtils.isEmpty(catalogId)) catalogRow.setVisibility(View.GONE);
		// The keyboard stays hidden when the screen opens, and the window resizes instead of being
		// covered when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
    }
}
