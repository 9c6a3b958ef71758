/*
 * Holds the state of a filter panel and wires its rows to the listener classes, which write
 * straight back into its package-private fields. The three-argument constructor inflates the
 * layout and calls initViews, which looks up each row, attaches one listener per row and selects
 * the first time range and the first negative filter. Time-range and negative-filter rows are
 * single choice: a listener stores the mapped value and calls selectTimeRange or
 * selectNegativeFilter to move the check mark. Site rows toggle independently and are mirrored
 * into siteChecked, and the save handler later reads timeRange, negativeFilter and siteChecked.
 */
package com.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;

public class FilterView {
	RelativeLayout oneWeekLayout;
	RelativeLayout oneMonthLayout;
	RelativeLayout threeMonthLayout;
	RelativeLayout oneYearLayout;
	RelativeLayout allLayout;

	RelativeLayout allNegativeLayout;
	RelativeLayout negativeLayout;
	RelativeLayout suspectedNegativeLayout;

	ImageView websiteIcon;
	ImageView forumIcon;
	ImageView blogIcon;
	ImageView outboundIcon;
	RelativeLayout websiteLayout;
	RelativeLayout forumLayout;
	RelativeLayout blogLayout;
	RelativeLayout outboundLayout;

	ImageView halfMonthCheck;
	ImageView oneDayCheck;
	ImageView oneWeekCheck;
	ImageView oneMonthCheck;
	ImageView threeMonthCheck;
	ImageView oneYearCheck;

	ImageView allCheck;
	ImageView allNegativeCheck;
	ImageView negativeCheck;
	ImageView suspectedNegativeCheck;
	TextView halfMonthText;
	TextView oneDayText;

	TextView oneWeekText;
	TextView oneMonthText;
	TextView threeMonthText;
	TextView oneYearText;

	TextView allText;
	TextView allNegativeText;
	TextView negativeText;
	TextView suspectedNegativeText;
	RelativeLayout halfMonthLayout;
	RelativeLayout oneDayLayout;

	/**
	 * Value sent as the page type on save; it starts at timeRangeValues[0], and the listeners only
	 * ever assign entries of that array.
	 */
	int timeRange = 1;
	int negativeFilter = 1;
	/**
	 * Index of the checked time-range row, 0 to 5 in row order: one day, one week, half month, one
	 * month, three months, one year.
	 */
	int timeRangeIndex = 0;
	/**
	 * Maps row index to the timeRange value. The order is not ascending: half month (index 2)
	 * sends 6, while one month (index 3) sends 3.
	 */
	int[] timeRangeValues = new int[] { 1, 2, 6, 3, 4, 5 };
	/**
	 * Site ids in the same order as siteChecked (website, forum, blog, outbound), joined by the
	 * save handler for the checked entries.
	 */
	int[] siteIds = new int[] { 1, 2, 5, 6 };
	/**
	 * Maps negative-filter row index to the value sent; for example, row 1 sends 3 and row 2 sends
	 * 2.
	 */
	int[] negativeValues = new int[] { 1, 3, 2, 4 };

	boolean[] spareFlags = new boolean[1];
	/**
	 * One flag per site row, parallel to siteIds; it is set in initViews and then by the four
	 * toggle listeners.
	 */
	boolean[] siteChecked = new boolean[4];

	private Context context;
	private View contentView;
	/**
	 * Container whose menu the save handler opens or closes, and whose main view receives the
	 * chosen filter.
	 */
	MyMoveView moveView;
	/**
	 * Site toggles start on, so all four ids count as checked until the user clears one.
	 */
	boolean website = true;
	boolean forum = true;
	boolean blog = true;
	boolean outbound = true;

	/**
	 * Inflates nothing and leaves every view reference null; only the three-argument constructor
	 * builds the panel.
	 */
	public FilterView() {

	}

	/**
	 * Inflates filter_content with no parent view and wires it; the String argument is never read.
	 */
	public FilterView(Context context, String unused, MyMoveView view) {
		this.context = context;
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.filter_content, null);
		this.moveView = view;
		initViews();
	}

	/**
	 * Every lookup below goes through contentView, so this must run after the layout is inflated.
	 */
	private void initViews() {
		((TextView) this.contentView.findViewById(R.id.filter_savebt))
				.setOnClickListener(new FilterSaveClickListener(this));

		// time range options
		this.oneDayText = ((TextView) this.contentView.findViewById(R.id.one_day));
		this.oneWeekText = ((TextView) this.contentView.findViewById(R.id.one_week));
		this.halfMonthText = ((TextView) this.contentView.findViewById(R.id.halfmonth));
		this.oneMonthText = ((TextView) this.contentView.findViewById(R.id.one_month));
		this.threeMonthText = ((TextView) this.contentView.findViewById(R.id.three_month));
		this.oneYearText = ((TextView) this.contentView.findViewById(R.id.one_year));

		this.oneDayCheck = ((ImageView) this.contentView.findViewById(R.id.one_day_check));
		this.oneDayLayout = ((RelativeLayout) this.contentView.findViewById(R.id.one_day_rl));
		this.oneDayLayout.setOnClickListener(new OneDayClickListener(this));

		this.oneWeekCheck = ((ImageView) this.contentView.findViewById(R.id.one_week_check));
		this.oneWeekLayout = ((RelativeLayout) this.contentView.findViewById(R.id.one_week_rl));
		this.oneWeekLayout.setOnClickListener(new OneWeekClickListener(this));

		this.halfMonthCheck = ((ImageView) this.contentView.findViewById(R.id.halfmonth_check));
		this.halfMonthLayout = ((RelativeLayout) this.contentView.findViewById(R.id.halfmonth_rl));
		this.halfMonthLayout.setOnClickListener(new HalfMonthClickListener(this));

		this.oneMonthCheck = ((ImageView) this.contentView.findViewById(R.id.one_month_check));
		this.oneMonthLayout = ((RelativeLayout) this.contentView.findViewById(R.id.one_month_rl));
		this.oneMonthLayout.setOnClickListener(new OneMonthClickListener(this));

		this.threeMonthCheck = ((ImageView) this.contentView.findViewById(R.id.three_month_check));
		this.threeMonthLayout = ((RelativeLayout) this.contentView.findViewById(R.id.three_month_rl));
		this.threeMonthLayout.setOnClickListener(new ThreeMonthClickListener(this));

		this.oneYearCheck = ((ImageView) this.contentView.findViewById(R.id.one_year_check));
		this.oneYearLayout = ((RelativeLayout) this.contentView.findViewById(R.id.one_year_rl));
		this.oneYearLayout.setOnClickListener(new OneYearClickListener(this));

		// All six check images are looked up above, so selectTimeRange can set each of them
		// without hitting a null reference.
		this.timeRange = this.timeRangeValues[0];
		selectTimeRange(0);

		// site type toggles
		this.websiteIcon = ((ImageView) this.contentView.findViewById(R.id.website_iv));
		this.websiteLayout = ((RelativeLayout) this.contentView.findViewById(R.id.website_ll));
		this.websiteLayout.setOnClickListener(new WebsiteToggleListener(this));
		// The array mirrors the boolean defaults, so a save with no toggling sends all four sites.
		this.siteChecked[0] = this.website;

		this.forumIcon = ((ImageView) this.contentView.findViewById(R.id.forum_iv));
		this.forumLayout = ((RelativeLayout) this.contentView.findViewById(R.id.forum_ll));
		this.forumLayout.setOnClickListener(new ForumToggleListener(this));
		this.siteChecked[1] = this.forum;

		this.blogIcon = ((ImageView) this.contentView.findViewById(R.id.blog_iv));
		this.blogLayout = ((RelativeLayout) this.contentView.findViewById(R.id.blog_ll));
		this.blogLayout.setOnClickListener(new BlogToggleListener(this));
		this.siteChecked[2] = this.blog;

		this.outboundIcon = ((ImageView) this.contentView.findViewById(R.id.outbound_iv));
		this.outboundLayout = ((RelativeLayout) this.contentView.findViewById(R.id.outbound_ll));
		this.outboundLayout.setOnClickListener(new OutboundToggleListener(this));
		this.siteChecked[3] = this.outbound;

		// negative filter options
		this.allText = ((TextView) this.contentView.findViewById(R.id.all));
		this.allNegativeText = ((TextView) this.contentView.findViewById(R.id.all_negative));
		this.negativeText = ((TextView) this.contentView.findViewById(R.id.negative));
		this.suspectedNegativeText = ((TextView) this.contentView.findViewById(R.id.suspected_negative));

		this.allCheck = ((ImageView) this.contentView.findViewById(R.id.all_check));
		this.allLayout = ((RelativeLayout) this.contentView.findViewById(R.id.all_rl));
		this.allLayout.setOnClickListener(new AllClickListener(this));

		this.allNegativeCheck = ((ImageView) this.contentView.findViewById(R.id.all_negative_check));
		this.allNegativeLayout = ((RelativeLayout) this.contentView.findViewById(R.id.all_negative_rl));
		this.allNegativeLayout.setOnClickListener(new AllNegativeClickListener(this));

		this.negativeCheck = ((ImageView) this.contentView.findViewById(R.id.negative_check));
		this.negativeLayout = ((RelativeLayout) this.contentView.findViewById(R.id.negative_rl));
		this.negativeLayout.setOnClickListener(new NegativeClickListener(this));

		this.suspectedNegativeCheck = ((ImageView) this.contentView.findViewById(R.id.suspected_negative_check));
		this.suspectedNegativeLayout = ((RelativeLayout) this.contentView.findViewById(R.id.suspected_negative_rl));
		this.suspectedNegativeLayout.setOnClickListener(new SuspectedNegativeClickListener(this));

		// As with time ranges, all four check images are found before this initial selection
		// touches them.
		this.negativeFilter = this.negativeValues[0];
		selectNegativeFilter(0);
	}

	/**
	 * Stores the index and shows only that row's check (0 is VISIBLE, 4 is INVISIBLE). An index
	 * outside 0 to 5 is still stored but leaves the marks unchanged.
	 */
	final void selectTimeRange(int index) {
		this.timeRangeIndex = index;
		if (this.timeRangeIndex == 0) {
			this.oneDayCheck.setVisibility(0);
			this.oneWeekCheck.setVisibility(4);
			this.halfMonthCheck.setVisibility(4);
			this.oneMonthCheck.setVisibility(4);
			this.threeMonthCheck.setVisibility(4);
			this.oneYearCheck.setVisibility(4);
		} else if (this.timeRangeIndex == 1) {
			this.oneDayCheck.setVisibility(4);
			this.oneWeekCheck.setVisibility(0);
			this.halfMonthCheck.setVisibility(4);
			this.oneMonthCheck.setVisibility(4);
			this.threeMonthCheck.setVisibility(4);
			this.oneYearCheck.setVisibility(4);
		} else if (this.timeRangeIndex == 2) {
			this.oneDayCheck.setVisibility(4);
			this.oneWeekCheck.setVisibility(4);
			this.halfMonthCheck.setVisibility(0);
			this.oneMonthCheck.setVisibility(4);
			this.threeMonthCheck.setVisibility(4);
			this.oneYearCheck.setVisibility(4);
		} else if (this.timeRangeIndex == 3) {
			this.oneDayCheck.setVisibility(4);
			this.oneWeekCheck.setVisibility(4);
			this.halfMonthCheck.setVisibility(4);
			this.oneMonthCheck.setVisibility(0);
			this.threeMonthCheck.setVisibility(4);
			this.oneYearCheck.setVisibility(4);
		} else if (this.timeRangeIndex == 4) {
			this.oneDayCheck.setVisibility(4);
			this.oneWeekCheck.setVisibility(4);
			this.halfMonthCheck.setVisibility(4);
			this.oneMonthCheck.setVisibility(4);
			this.threeMonthCheck.setVisibility(0);
			this.oneYearCheck.setVisibility(4);
		} else if (this.timeRangeIndex == 5) {
			this.oneDayCheck.setVisibility(4);
			this.oneWeekCheck.setVisibility(4);
			this.halfMonthCheck.setVisibility(4);
			this.oneMonthCheck.setVisibility(4);
			this.threeMonthCheck.setVisibility(4);
			this.oneYearCheck.setVisibility(0);
		}
	}

	/**
	 * Hides all four marks first, then shows the one at index, so an out-of-range index leaves
	 * none visible. It does not store the filter value; callers set negativeFilter themselves.
	 */
	final void selectNegativeFilter(int index) {
		this.allCheck.setVisibility(4);
		this.allNegativeCheck.setVisibility(4);
		this.negativeCheck.setVisibility(4);
		this.suspectedNegativeCheck.setVisibility(4);

		if (index == 0)
			this.allCheck.setVisibility(0);
		else if (index == 1)
			this.allNegativeCheck.setVisibility(0);
		else if (index == 2)
			this.negativeCheck.setVisibility(0);
		else if (index == 3)
			this.suspectedNegativeCheck.setVisibility(0);
	}

	/**
	 * Returns the inflated panel for the caller to place; it is null after the no-argument
	 * constructor.
	 */
	public View getView() {
		return this.contentView;
	}

	/**
	 * Sets the pixel width of the getwidetv image by rewriting its existing layout params and
	 * reapplying them, so the view picks up the change.
	 */
	public void setIconWidth(int width){
		ImageView v = (ImageView) this.contentView.findViewById(R.id.getwidetv);
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		layoutParams.width = width;
		v.setLayoutParams(layoutParams);
	}
}
