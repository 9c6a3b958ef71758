/*
 * Shows one of four server-drawn charts for a keyword in a JavaScript-enabled WebView, with a 7,
 * 15 or 31 day range bar. onCreate reads keyword, keyword_id, title and graphtype from the extras,
 * fixes currentDate to today and loads the first chart. Each range tap sets the start-date fields
 * through calcStartDate, reloads via buildGraphUrl and restyles the three tabs. buildGraphUrl
 * reads startDate and currentDate from fields, so they must be set before it runs.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

import java.util.Calendar;

public class DataGraph extends BaseActivity implements View.OnClickListener{

	ImageButton closeButton;
	WebView webView;
	TextView titleView;
	ProgressBar progressBar;
	String keyword;
	String keywordId;
	String title;
	TextView days7View;
	TextView days15View;
	TextView days31View;
	/**
	 * Both dates are year, month and day joined by '-' without zero padding, so month 3 day 5 ends
	 * in "-3-5".
	 */
	String startDate = "";
	String currentDate = "";
	int startYear;
	int startMonth;
	int startDay;
	int currentYear;
	int currentMonth;
	int currentDay;

	/**
	 * 1 is the line chart, 2 the histogram, 3 the pie chart and 4 the radar map. It picks the URL
	 * builder in buildGraphUrl.
	 */
	int graphType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar(title, this, R.layout.luntan_browser_title, R.layout.lineargraph);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		keyword = extras.getString("keyword");
		keywordId = extras.getString("keyword_id");
		title = extras.getString("title");
		graphType = extras.getInt("graphtype");
		//媒体关注度比对图没有日期选项
		if(graphType==4){
			LinearLayout toplayout = (LinearLayout)findViewById(R.id.top);
			toplayout.setVisibility(View.GONE);
		}
		titleView = (TextView) findViewById(R.id.title);
		closeButton = (ImageButton) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		webView = (WebView) findViewById(R.id.browser);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new DataGraphChromeClient(this));
		webView.setWebViewClient(new DataGraphWebViewClient(this));
		Calendar now = Calendar.getInstance();   
		currentYear = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1. currentDate is computed once here, while
		// calcStartDate reads the clock on every tap.
		currentMonth = now.get(Calendar.MONTH)+1;
		currentDay = now.get(Calendar.DAY_OF_MONTH);
		currentDate = currentYear+"-"+currentMonth+"-"+currentDay;
		// On first load startDate is "" so the chart request carries no start date until a range
		// is picked; the end date is already today.
		webView.loadUrl(buildGraphUrl());
		
		days7View = (TextView)findViewById(R.id.days7);
		days7View.setOnClickListener(this);
		days15View = (TextView)findViewById(R.id.days15);
		days15View.setOnClickListener(this);
		days31View = (TextView)findViewById(R.id.days31);
		days31View.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.close) {
			finish();
		} else if (vid == R.id.submit) {
			webView.loadUrl(buildGraphUrl());
		}else if (vid == R.id.days7) {
			// calcStartDate must run first, because buildGraphUrl reads the startDate field it
			// writes.
			calcStartDate(1);
			webView.loadUrl(buildGraphUrl());
			// The tapped tab gets the _s background and white text. The other two revert to plain
			// backgrounds and the unselected colour.
			days7View.setBackgroundResource(R.drawable.left_s);
			days15View.setBackgroundResource(R.drawable.middle);
			days31View.setBackgroundResource(R.drawable.right);
			days7View.setTextColor(getResources().getColor(R.color.white));
			days15View.setTextColor(getResources().getColor(R.color.jbtitle_unselect));
			days31View.setTextColor(getResources().getColor(R.color.jbtitle_unselect));
		}else if (vid == R.id.days15) {
			calcStartDate(2);
			webView.loadUrl(buildGraphUrl());
			
			days7View.setBackgroundResource(R.drawable.left);
			days15View.setBackgroundResource(R.drawable.middle_s);
			days31View.setBackgroundResource(R.drawable.right);
			days7View.setTextColor(getResources().getColor(R.color.jbtitle_unselect));
			days15View.setTextColor(getResources().getColor(R.color.white));
			days31View.setTextColor(getResources().getColor(R.color.jbtitle_unselect));
		}else if (vid == R.id.days31) {
			calcStartDate(3);
			webView.loadUrl(buildGraphUrl());
			days7View.setBackgroundResource(R.drawable.left);
			days15View.setBackgroundResource(R.drawable.middle);
			days31View.setBackgroundResource(R.drawable.right_s);
			days7View.setTextColor(getResources().getColor(R.color.jbtitle_unselect));
			days15View.setTextColor(getResources().getColor(R.color.jbtitle_unselect));
			days31View.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	/**
	 * 定义时间范围：1：一周，2，半个月，3一个月；
	 * @param freq
	 * @return  加-号了
	 */
	private String calcStartDate(int freq){
		//-，时间往前了
		Calendar now = Calendar.getInstance();   
		// Calendar.add rolls over month and year boundaries. One week back is seven days, and a
		// month back clamps the day to the shorter month's end. Any freq other than 1 to 3 leaves
		// the start date at today.
		if(freq==1)
		now.add(Calendar.WEEK_OF_MONTH,-1);  
		else if(freq==2)
			now.add(Calendar.DAY_OF_MONTH,-15);  
		else if(freq==3)
			now.add(Calendar.MONTH,-1);  	

		// The results go to the fields that buildGraphUrl reads; onClick ignores the returned
		// string.
		startYear = now.get(Calendar.YEAR);
		startMonth = now.get(Calendar.MONTH)+1;
		startDay = now.get(Calendar.DAY_OF_MONTH);
		startDate = startYear+"-"+startMonth+"-"+startDay;
		return startDate;
	}

	/**
	 * 按图表类型生成图表地址
	 */
	private String buildGraphUrl() {
		String url = null;
		switch (graphType) {
		case 1:
			// Each chart is sized to the screen width and the screen height less 300, both passed
			// through dipToPx.
			url = UrlBuilder.lineGraphUrl(keyword,keywordId,startDate,currentDate,AppUtils.dipToPx(this,AppSettings.maxWidth),AppUtils.dipToPx(this,AppSettings.maxHeight-300));
			break;
		case 2:
			url = UrlBuilder.histogramUrl(keyword,keywordId,startDate,currentDate, AppUtils.dipToPx(this,AppSettings.maxWidth),AppUtils.dipToPx(this,AppSettings.maxHeight-300));
			break;
		case 3:
			url = UrlBuilder.pieChartUrl(keyword,keywordId,startDate,currentDate, AppUtils.dipToPx(this,AppSettings.maxWidth),AppUtils.dipToPx(this,AppSettings.maxHeight-300));
			break;
		case 4:
			url = UrlBuilder.radarMapUrl(keyword,keywordId,AppUtils.dipToPx(this,AppSettings.maxWidth),AppUtils.dipToPx(this,AppSettings.maxHeight-300));
			break;

		// Any other graphType leaves url null.
		default:
			break;
		}
		return url;
	}
}
