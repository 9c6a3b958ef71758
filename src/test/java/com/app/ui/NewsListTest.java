/*
 * Drives the keyword news list screen under Robolectric, starting every test from news(), which
 * logs in, opens the home screen's first keyword and returns the ContentListController found
 * inside the opened ContentList. The filter() and reloaded() helpers follow the order the screen
 * needs: open the sliding menu, wait for the slide to finish, tap the choices, save, then wait for
 * a refresh to start and end before reading contentMap. Tests then read the title, row views,
 * toasts, controller fields and started intents to check counts, paging, sort orders, filter
 * results and the chart request URLs.
 */
package com.app.ui;

import static com.app.ui.HomeTest.child;
import static com.app.ui.HomeTest.pull;
import static com.app.ui.HomeTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.util.ServerConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10-13: the news list of a keyword, its sort, its filter and the keyword's statistics charts. */
public class NewsListTest extends AppTestCase {

	/** Logs in, taps the home list's first keyword and returns the news list's controller once loaded. */
	static ContentListController news(String account, String password) {
		Negitive_main home = home(account, password);
		NegitiveList keys = (NegitiveList) child(home);
		// The keyword list fills asynchronously, so the tap waits until the adapter has rows.
		waitFor(() -> keys.adapter.getCount() > 0);
		// Position 1 picks the first keyword because position 0 belongs to the list's header.
		keys.listView.getListview().performItemClick(null, 1, 0);
		ContentList list = HomeTest.news(home);
		// The activity's content frame holds a MyMoveView as its first child, and that view's main
		// view is the controller.
		return ((MyMoveView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getMain_show_view();
	}

	/**
	 * Collects each entry's getAuthor() value in map index order, which the sort tests read as row
	 * order. These are the values compared with news ids such as 1001.
	 */
	private static List<String> ids(ContentListController c) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < c.contentMap.size(); i++) ids.add(((Content) c.contentMap.getValueAt(i)).getAuthor());
		return ids;
	}

	private static void reloaded(ContentListController c) {
		// Requires that a refresh is already running, so a caller whose action starts no reload
		// fails at once instead of reading stale rows.
		assertTrue(c.listView.isRefreshing());
		waitFor(() -> !c.listView.isRefreshing());
	}

	/** Slides the filter in, taps the given choices, saves, and waits for the menu to close and the list to reload. */
	static void filter(ContentListController c, int... choices) {
		c.rightButton.performClick();
		// State 1 means the menu is fully open; its views are tapped only after the slide ends.
		waitFor(() -> c.moveView.getNowState() == 1);
		View menu = ((ViewGroup) c.moveView).getChildAt(0);
		for (int id : choices) menu.findViewById(id).performClick();
		menu.findViewById(R.id.filter_savebt).performClick();
		// Saving must both close the menu (state 0) and start a refresh; waiting for only one of
		// these could read the list before it reloads.
		waitFor(() -> c.moveView.getNowState() == 0 && c.listView.isRefreshing());
		reloaded(c);
	}

	@Test
	public void keywordNewsListShowsTheCountAndRowsAndOpensOne() {
		ContentListController c = news("demo", "123456");
		assertEquals("交通出行(2条)", c.titleView.getText().toString());
		assertEquals(2, c.contentMap.size());
		// The row is looked up by id, so the check does not depend on the order of the two rows.
		int first = ids(c).indexOf("1001");
		View row = c.adapter.getView(first, null, c.listView.getListview());
		assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().startsWith("[要闻]早高峰地铁2号线信号故障"));
		assertEquals("[新华网]", ((TextView) row.findViewById(R.id.from)).getText().toString());
		// Only the shape of the time is checked, yyyy-MM-dd HH:mm, because its value comes from
		// the data.
		assertTrue(((TextView) row.findViewById(R.id.publish_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("[1条相似]", ((TextView) row.findViewById(R.id.samenum)).getText().toString());

		c.listView.getListview().performItemClick(row, first, 0);
		Intent detail = next((ContentList) c.context, LuntanNewsInfoDetail.class).getIntent();
		assertEquals("1001", detail.getStringExtra("id"));
		// The detail intent carries the news id and a similar-news URL that requests command 2109.
		assertTrue(detail.getStringExtra("sameurl").startsWith(ServerConfig.apiUrl + "?c=2109&"));
	}

	@Test
	public void aPullHandedOnByTheScreenMovesTheHeaderByTheFingersDistance() {
		ContentListController c = news("demo", "123456");
		// Events go to the decor view rather than the list, so they pass through the whole
		// dispatch chain as a finger's would.
		View screen = ((ContentList) c.context).getWindow().getDecorView();
		int[] at = new int[2];
		c.listView.getLocationInWindow(at);
		// The list must sit below the window's top, so that the y values built from at[1] land on
		// it.
		assertTrue(at[1] > 0);
		LinearLayout.LayoutParams header = (LinearLayout.LayoutParams) c.listView.getChildAt(0).getLayoutParams();
		int hidden = header.topMargin;
		long t = SystemClock.uptimeMillis();
		int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 30}, {MotionEvent.ACTION_MOVE, 50}};
		for (int[] m : moves) {
			// All three events share one time and x = 10. Only y changes: 10, 30 and then 50 px
			// below the list's top.
			MotionEvent e = MotionEvent.obtain(t, t, m[0], 10, at[1] + m[1], 0);
			screen.dispatchTouchEvent(e);
			e.recycle();
		}
		// the list takes the second move; the third pulls the header down 0.3 of the finger's 20 px
		assertEquals(hidden + 6, header.topMargin);
	}

	@Test
	public void listPagesToTheLastPageAndPullOrSortStartsAgainAtTheFirst() {
		// The many account has more news than one page holds.
		ContentListController c = news("many", "many123");
		filter(c, R.id.one_year_rl);
		assertEquals(16, c.contentMap.size());
		int total = c.total;
		// Pages hold 16 rows and the total fits in two pages, so one more load reaches the end;
		// for example, a total of 20 gives 16 rows and then 20.
		assertTrue(total > 16 && total <= 32);
		assertEquals("全市动态(" + total + "条)", c.titleView.getText().toString());
		scrollToEnd(c.listView.getListview());
		reloaded(c);
		assertEquals(total, c.contentMap.size());
		assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());

		// A pull starts again at page one, which drops the list back to 16 rows.
		pull(c.listView);
		reloaded(c);
		assertEquals(16, c.contentMap.size());
		// Page two is loaded again so that the sort change below has paging to reset.
		scrollToEnd(c.listView.getListview());
		reloaded(c);
		c.hotLayout.performClick();
		reloaded(c);
		assertEquals(1, c.listView.getPage().getCurrentPage());
		assertEquals(16, c.contentMap.size());
	}

	@Test
	public void sortByMatchTimeOrHot() {
		ContentListController c = news("demo", "123456");
		// The one-week range leaves four rows, enough to tell the three orders apart.
		filter(c, R.id.one_week_rl);
		assertEquals(4, c.contentMap.size());
		c.hotLayout.performClick();
		reloaded(c);
		assertEquals(List.of("1001", "1013", "1002", "1012"), ids(c));
		c.matchLayout.performClick();
		reloaded(c);
		// Match order and time order differ only in the last two rows, so only that slice is
		// compared: 1013 comes before 1012 here, and the reverse in time order.
		assertEquals(List.of("1013", "1012"), ids(c).subList(2, 4));
		c.timeLayout.performClick();
		reloaded(c);
		assertEquals(List.of("1012", "1013"), ids(c).subList(2, 4));
	}

	@Test
	public void filterSlidesInAndItsChoicesReachTheRequest() {
		ContentListController c = news("demo", "123456");
		c.rightButton.performClick();
		waitFor(() -> c.moveView.getNowState() == 1);
		// While the menu is open, the main view is shifted left by three quarters of the menu
		// width; a menuWidth of 400 gives a left of -300.
		assertEquals(-c.moveView.menuWidth * 3 / 4, c.getView().getLeft());
		c.rightButton.performClick();
		waitFor(() -> c.moveView.getNowState() == 0);
		assertEquals(0, c.getView().getLeft());

		filter(c, R.id.one_week_rl, R.id.website_ll, R.id.blog_ll, R.id.outbound_ll, R.id.suspected_negative_rl);
		assertEquals(0, c.getView().getLeft());
		assertEquals(2, c.pageType);
		// The saved choices end up in these controller fields, and together they leave only row
		// 1002.
		assertEquals("2", c.plateIds);
		assertEquals(4, c.negativeFilter);
		assertEquals(List.of("1002"), ids(c));
	}

	@Test
	public void eachTimeRangeSiteTypeAndNegativeChoiceChangesTheRows() {
		ContentListController c = news("demo", "123456");
		filter(c, R.id.halfmonth_rl);
		assertEquals(5, c.contentMap.size());
		filter(c, R.id.one_week_rl, R.id.all_negative_rl);
		assertEquals(List.of("1002", "1012"), ids(c));
		filter(c, R.id.negative_rl);
		assertEquals(List.of("1012"), ids(c));
		filter(c, R.id.all_rl, R.id.forum_ll, R.id.blog_ll, R.id.outbound_ll);
		assertEquals(List.of("1001", "1013"), ids(c));

		filter(c, R.id.website_ll, R.id.outbound_ll);
		// An empty result still updates the title to 0 rows and shows a toast.
		assertEquals(0, c.contentMap.size());
		assertEquals("交通出行(0条)", c.titleView.getText().toString());
		assertEquals("无数据！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void statisticsOpenEachChartForTheKeywordAndRange() {
		ContentListController c = news("demo", "123456");
		c.countText.performClick();
		DatastaticList charts = next((ContentList) c.context, DatastaticList.class);
		assertEquals("统计分析", ((TextView) charts.findViewById(R.id.title)).getText().toString());
		// The four chart rows request commands 2104 to 2107 in order, so row i expects c=2104+i;
		// the pie chart, at i = 2, uses 2106.
		int[] rows = {R.id.lineargraph_rl, R.id.histogram_rl, R.id.piechart_rl, R.id.radarmap_rl};
		for (int i = 0; i < rows.length; i++) {
			charts.findViewById(rows[i]).performClick();
			DataGraph graph = next(charts, DataGraph.class);
			String url = shadowOf(graph.webView).getLastLoadedUrl();
			assertTrue(url, url.startsWith(ServerConfig.apiUrl + "?c=" + (2104 + i) + "&") && url.contains("&keyword_id=7&"));
			// Only the fourth chart hides the top bar and sends no date range.
			assertEquals(i == 3 ? View.GONE : View.VISIBLE, graph.findViewById(R.id.top).getVisibility());
			assertEquals(i < 3, url.contains("&start_time="));
			// the first request already ends today
			assertEquals(i < 3, url.contains("&end_time=" + graph.currentDate + "&") && !graph.currentDate.isEmpty());
		}
		charts.findViewById(R.id.lineargraph_rl).performClick();
		DataGraph graph = next(charts, DataGraph.class);
		// The start date is computed before the tap. Calendar.MONTH counts from 0, hence the +1,
		// and neither month nor day is zero-padded in the expected text.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -15);
		graph.days15View.performClick();
		String url = shadowOf(graph.webView).getLastLoadedUrl();
		assertTrue(url, url.contains("&start_time=" + from.get(Calendar.YEAR) + "-" + (from.get(Calendar.MONTH) + 1) + "-"
				+ from.get(Calendar.DAY_OF_MONTH) + "&end_time=" + graph.currentDate + "&"));
		// The title is checked once the web view reports full progress.
		shadowOf(graph.webView).getWebChromeClient().onProgressChanged(graph.webView, 100);
		assertEquals("关注度走势图", graph.titleView.getText().toString());
	}
}
