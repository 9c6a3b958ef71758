/*
 * Shows one news item passed through intent extras and starts a background load as soon as the
 * views are built. The three state fields hold a mark record id, with 0 meaning unmarked, and the
 * drop-down menu labels are refreshed from them each time it opens. A menu choice stores the
 * action type and its direction in fields, then starts a task that receives this activity. Two
 * links open a related-news list and the source page in the in-app browser.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppUtils;

/**
 * 新闻详情：extras id、title、high_light、sameurl；右上按钮弹出简报/收藏/负面标记
 */
public class LuntanNewsInfoDetail extends BaseActivity implements View.OnClickListener {
	String newsId, title, highLight, sameUrl;
	String publishedTime;//发布时间
	String newsTitle;//标题
	String newsContent;//正文
	String siteName;//网站名称
	String commentCount;//评论数
	String newsUrl;//原文地址
	int negState, briefState, favState;//标记记录id，0未标记
	int actionType;//1简报，2收藏，3负面
	boolean toggled;//true加入，false取消
	int markId;//标记记录id
	TextView occurTimeView, fromView, contentView, infoTitleView, commentsView;
	TextView addToBriefView, addFavView, markNegView;
	LinearLayout picsLayout;
	PopupWindow moreMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("新闻详情", this, R.layout.common_lr_ibt_title, R.layout.news_detail);
		Intent intent = getIntent();
		newsId = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		// high_light and sameurl fall back to an empty string when absent; id and title may stay
		// null.
		highLight = AppUtils.asString(intent.getStringExtra("high_light"));
		sameUrl = AppUtils.asString(intent.getStringExtra("sameurl"));

		ImageButton leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setImageResource(R.drawable.toolbar_expand);
		rightButton.setOnClickListener(this);

		occurTimeView = (TextView) findViewById(R.id.occur_time);
		fromView = (TextView) findViewById(R.id.from);
		infoTitleView = (TextView) findViewById(R.id.info_title);
		contentView = (TextView) findViewById(R.id.news_content);
		commentsView = (TextView) findViewById(R.id.comments);
		picsLayout = (LinearLayout) findViewById(R.id.pics);
		TextView sameNewsView = (TextView) findViewById(R.id.same_news);
		sameNewsView.setOnClickListener(this);
		sameNewsView.setOnTouchListener(new TouchHighlightListener(this));
		// The related-news link is hidden when no sameurl was passed in.
		sameNewsView.setVisibility(AppUtils.isEmpty(sameUrl) ? View.GONE : View.VISIBLE);
		TextView originalView = (TextView) findViewById(R.id.original_page);
		originalView.setOnClickListener(this);
		originalView.setOnTouchListener(new TouchHighlightListener(this));

		View menuView = LayoutInflater.from(this).inflate(R.layout.news_detail_menu, null);
		addToBriefView = (TextView) menuView.findViewById(R.id.add_brief);
		addFavView = (TextView) menuView.findViewById(R.id.add_fav);
		markNegView = (TextView) menuView.findViewById(R.id.mark_neg);
		addToBriefView.setOnClickListener(this);
		addFavView.setOnClickListener(this);
		markNegView.setOnClickListener(this);
		// The popup is 160 dp wide, as tall as its content and focusable; with a background
		// drawable set and outside touches enabled, a tap outside dismisses it.
		moreMenu = new PopupWindow(menuView, AppUtils.dipToPx(this, 160), LinearLayout.LayoutParams.WRAP_CONTENT, true);
		moreMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.popbg));
		moreMenu.setOutsideTouchable(true);
		moreMenu.setOnDismissListener(new PopupDismissListener(this));

		new NewsDetailLoadTask(this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left) {
			finish();
		} else if (id == R.id.right) {
			// Labels are set just before showing, so they match the state fields at the moment the
			// menu opens.
			addToBriefView.setText(briefState == 0 ? "加入简报" : "取消加入简报");
			addFavView.setText(favState == 0 ? "加入收藏" : "取消收藏");
			markNegView.setText(negState == 0 ? "标记为负面" : "取消标记负面");
			moreMenu.showAsDropDown(v, 0, 0);
		} else if (id == R.id.add_brief) {
			runAction(1, briefState);
		} else if (id == R.id.add_fav) {
			runAction(2, favState);
		} else if (id == R.id.mark_neg) {
			runAction(3, negState);
		} else if (id == R.id.same_news) {
			Intent intent = new Intent(this, SameNewsList.class);
			intent.putExtra("sameurl", sameUrl);
			intent.putExtra("title", title);
			startActivity(intent);
		} else if (id == R.id.original_page) {
			// While no source address is known, a toast appears instead of the browser opening.
			if (AppUtils.isEmpty(newsUrl)) {
				AppUtils.showToast(this, "没有原文地址");
				return;
			}
			Intent intent = new Intent(this, Luntan_browser.class);
			intent.putExtra("url", newsUrl);
			intent.putExtra("title", newsTitle);
			startActivity(intent);
		}
	}

	/**
	 * Closes the menu, then records the action and whether it adds (state 0) or cancels (any
	 * record id); for example, favourite with favState 0 sets actionType 2 and toggled true. These
	 * fields are set before the task is created, so they are in place when it runs.
	 */
	private void runAction(int type, int state) {
		moreMenu.dismiss();
		actionType = type;
		toggled = state == 0;
		new NewsActionTask(this).execute(new Void[0]);
	}
}
