/*
 * Drives the home screen through Robolectric. The screen is Negitive_main, whose child activity is
 * the keyword list at first and the category catalog once the right title button swaps it in. The
 * tests also cover the bottom tabs, the back-key quit dialog and the update prompt. Every test
 * starts from home(account, password), then reaches further screens with next and waits on
 * conditions with waitFor. The counts they assert (8, 16 and 17 rows, 6 categories) come from what
 * the server returns for the demo, many and nokw accounts. Some tests change static state such as
 * ServerConfig.apiUrl or AppSettings.debugEnabled, and scrollToEnd is reused by NewsDetailTest.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.data.CommonUtils;
import com.wj.yq.activity.NegitiveCatalog;
import com.wj.yq.activity.PushHistoryListActivity;
import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.MyView.RefreshableListView;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.PrefsHelper;
import com.xd.yq.wx.util.ServerConfig;
import com.xd.yq.wx.util.UpdateChecker;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-9: the home keyword list, the classified view, the tab bar, quit and the update check. */
public class HomeTest extends AppTestCase {

	/**
	 * Returns the activity the home screen's LocalActivityManager shows now: the keyword list at
	 * first, and the catalog after the right button toggles it.
	 */
	static Activity child(Negitive_main home) {
		return home.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Casts the view found under id to TextView, so a row without that id throws
	 * NullPointerException and a different view type throws ClassCastException.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Scrolls the list to its top, drags it down far enough and lets go, as a finger does. */
	static void pull(RefreshableListView view) {
		// The drag is sent only once the first row is visible, the position from which a pull
		// starts.
		view.getListview().setSelection(0);
		waitFor(() -> view.getListview().getFirstVisiblePosition() == 0);
		// All four events share t as both down time and event time; only the action and y change
		// between them.
		long t = SystemClock.uptimeMillis();
		// Each pair is {action, y}: press at 0, a small move to 10, a long move to 400, release at
		// 400, so the drag covers 400 pixels down with x held at 0.
		int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
		for (int[] m : moves) {
			MotionEvent e = MotionEvent.obtain(t, t, m[0], 0, m[1], 0);
			view.dispatchTouchEvent(e);
			// Each event came from the pool through obtain, so it is returned after dispatch.
			e.recycle();
		}
	}

	/** Scrolls to the list's last row and lets it come to rest there. */
	static void scrollToEnd(ListView list) {
		// getCount includes header and footer views, so count - 1 is the list's last position,
		// footer included.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// Calls the registered scroll listener with SCROLL_STATE_IDLE directly, as the list does
		// when scrolling stops; callers then wait for the next page to arrive.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Waits for the news list that from opens and for its first load, which must end before the next task can run. */
	static ContentList news(Activity from) {
		ContentList news = next(from, ContentList.class);
		RefreshableListView list = (RefreshableListView) news.findViewById(R.id.refresh_root);
		waitFor(() -> !list.isRefreshing());
		return news;
	}

	static void back(Activity activity) {
		// Sends down and then up, the pair a real press of the back key delivers.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void homeListsKeywordsWithTodaysCountsUnderTheChartAndOpensOne() {
		Negitive_main home = home("demo", "123456");
		NegitiveList list = (NegitiveList) child(home);
		// The keywords load in the background, so the test waits for a non-empty adapter before it
		// counts.
		waitFor(() -> list.adapter.getCount() > 0);
		assertEquals(8, list.adapter.getCount());
		ListView rows = list.listView.getListview();
		// getView(0, null, rows) builds a fresh view for adapter row 0, so no layout pass is
		// needed to read its texts.
		View first = list.adapter.getView(0, null, rows);
		assertEquals("交通出行", text(first, R.id.new_neg_attention_citem2_name));
		assertEquals("+2", text(first, R.id.new_neg_attention_citem2_num));
		// the chart of today's counts heads the list
		List<View> headers = shadowOf(rows).getHeaderViews();
		assertEquals(1, headers.size());
		// Compares by identity: the header must hold the very WebView the screen keeps in webView.
		assertTrue(headers.get(0).findViewById(R.id.browser) == list.webView);
		String chart = shadowOf(list.webView).getLastLoadedUrl();
		// Checks only the prefix and the account parameter, so the other query parameters may
		// change order or value.
		assertTrue(chart, chart.startsWith(ServerConfig.apiUrl + "?c=2108&") && chart.contains("&account=demo&"));

		// Position 1 counts the chart header, so it opens adapter row 0, the keyword whose id the
		// news list receives as 7.
		rows.performItemClick(null, 1, 0);
		ContentList news = news(home);
		assertEquals("7", news.getIntent().getStringExtra("keyword_id"));
		assertEquals("交通出行", news.getIntent().getStringExtra("title"));
	}

	@Test
	public void stopIconDropsTheLoadAndAPullLoadsAgain() {
		Negitive_main home = home("demo", "123456");
		NegitiveList list = (NegitiveList) child(home);
		// Tapping the stop icon while the first load runs drops it, so the adapter stays empty
		// after refreshing ends.
		list.listView.findViewById(R.id.unrefresh_image).performClick();
		waitFor(() -> !list.listView.isRefreshing());
		assertEquals(0, list.adapter.getCount());
		pull(list.listView);
		// The pull starts a refresh at once, before any reply arrives.
		assertTrue(list.listView.isRefreshing());
		waitFor(() -> list.adapter.getCount() > 0);
		assertEquals(8, list.adapter.getCount());
	}

	@Test
	public void homePagesToTheLastPageAndKeepsItsRowsWhenTheServerIsGone() {
		Negitive_main home = home("many", "many123");
		NegitiveList list = (NegitiveList) child(home);
		waitFor(() -> list.adapter.getCount() > 0);
		// The first page of the many account holds 16 rows. Reaching its end loads one more row,
		// 17 in all, and a toast says no further page exists.
		assertEquals(16, list.adapter.getCount());
		scrollToEnd(list.listView.getListview());
		waitFor(() -> list.adapter.getCount() > 16);
		assertEquals(17, list.adapter.getCount());
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

		// Nothing listens on port 1 of the loopback address, so the next refresh fails, and the 17
		// rows already shown must stay.
		ServerConfig.apiUrl = "http://127.0.0.1:1/port.action";
		pull(list.listView);
		waitFor(() -> !list.listView.isRefreshing());
		assertEquals(17, list.adapter.getCount());
	}

	@Test
	public void anAccountWithoutKeywordsIsToldToAddOneAndEmptyCategoriesSaySo() {
		Negitive_main home = home("nokw", "nokw123");
		NegitiveList list = (NegitiveList) child(home);
		// An account with no keywords never fills the adapter, so the test waits for the refresh
		// to end instead.
		waitFor(() -> !list.listView.isRefreshing());
		assertEquals(0, list.adapter.getCount());
		assertEquals("您还没有设置关键词，请点击“新增”按钮添加！", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.right).performClick();
		Activity catalog = child(home);
		// The catalog list is a PullToRefreshListView; its inner ListView carries the adapter.
		ListView cats = ((PullToRefreshListView) catalog.findViewById(R.id.new_neg_category_grid)).getRefreshableView();
		// The adapter count also includes header and footer views, so the wait asks for more than
		// 2 rather than more than 0.
		waitFor(() -> cats.getAdapter() != null && cats.getAdapter().getCount() > 2);
		// Position 1 is the first category once the header is counted, the same row the classified
		// test reads as 关注.
		cats.performItemClick(null, 1, 0);
		CatalogFolderList folders = next(catalog, CatalogFolderList.class);
		waitFor(() -> !folders.listView.isRefreshing());
		assertEquals(0, folders.items.size());
		// An empty category shows its note view in place of rows.
		assertEquals(View.VISIBLE, folders.noteView.getVisibility());
	}

	@Test
	public void classifiedViewOpensACategorysKeywordsAndTheirNews() {
		Negitive_main home = home("demo", "123456");
		home.findViewById(R.id.right).performClick();
		// The right button toggles home between the keyword list and the catalog, and the title
		// follows; the second press further down switches back.
		assertEquals("分类舆情", home.titleView.getText().toString());
		Activity catalog = child(home);
		assertTrue(catalog instanceof NegitiveCatalog);
		ListView cats = ((PullToRefreshListView) catalog.findViewById(R.id.new_neg_category_grid)).getRefreshableView();
		waitFor(() -> cats.getAdapter() != null && cats.getAdapter().getCount() > 2);
		// Six categories remain once the wrapper's header and footer views are taken off the
		// count.
		assertEquals(6, cats.getAdapter().getCount() - cats.getHeaderViewsCount() - cats.getFooterViewsCount());
		assertEquals("关注", text(cats.getAdapter().getView(1, null, cats), R.id.new_neg_category_citem_name));

		cats.performItemClick(null, 1, 0);
		CatalogFolderList folders = next(catalog, CatalogFolderList.class);
		waitFor(() -> folders.items.size() > 0);
		assertEquals("关注", ((TextView) folders.findViewById(R.id.title)).getText().toString());
		assertEquals(2, folders.items.size());
		View row = folders.adapter.getView(0, null, folders.listView.getListview());
		assertEquals("交通出行", text(row, R.id.new_neg_attention_citem2_name));
		assertEquals("+2", text(row, R.id.new_neg_attention_citem2_num));

		// Click position 0 opens the same keyword as adapter row 0, so the news list gets id 7.
		folders.listView.getListview().performItemClick(null, 0, 0);
		ContentList news = news(folders);
		assertEquals("7", news.getIntent().getStringExtra("keyword_id"));

		home.findViewById(R.id.right).performClick();
		assertEquals("舆情", home.titleView.getText().toString());
		assertTrue(child(home) instanceof NegitiveList);
	}

	@Test
	public void eachTabOpensItsScreen() {
		Negitive_main home = home("demo", "123456");
		int[] tabs = {R.id.bulletin_fl, R.id.search_fl, R.id.push_fl, R.id.set_fl, R.id.catalog_fl};
		List<Class<? extends Activity>> screens = List.of(Bulletin_Main.class, Search.class, PushHistoryListActivity.class,
				Set_main.class, Negitive_main.class);
		Activity from = home;
		// Each tab is pressed on the screen the previous tab opened, and each press finishes that
		// screen. from thus walks Bulletin_Main, Search, the push history, Set_main and back to
		// Negitive_main.
		for (int i = 0; i < tabs.length; i++) {
			from.findViewById(tabs[i]).performClick();
			assertTrue(from.isFinishing());
			from = next(from, screens.get(i));
		}
		// The last tab opens a new home screen, whose keyword list must load again.
		NegitiveList list = (NegitiveList) child((Negitive_main) from);
		waitFor(() -> list.adapter.getCount() > 0);
	}

	@Test
	public void backKeyAsksAndConfirmingClosesEveryScreen() {
		Negitive_main home = home("demo", "123456");
		Activity list = child(home);
		home.findViewById(R.id.right).performClick();
		Activity catalog = child(home);
		ListView cats = ((PullToRefreshListView) catalog.findViewById(R.id.new_neg_category_grid)).getRefreshableView();
		waitFor(() -> cats.getAdapter() != null && cats.getAdapter().getCount() > 2);
		cats.performItemClick(null, 1, 0);
		CatalogFolderList folders = next(catalog, CatalogFolderList.class);
		waitFor(() -> folders.items.size() > 0);

		// The key goes to the host activity, which shows the quit dialog.
		back(home);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\n      确定退出软件吗?     \n", shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog and leaves the screen open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(home.isFinishing());

		back(home);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Closing is carried by the ExitApp broadcast, so folders, the last screen opened, may
		// finish only after the click returns.
		waitFor(() -> folders.isFinishing());
		assertTrue(home.isFinishing() && catalog.isFinishing() && folders.isFinishing());
		assertTrue(list.isFinishing());
		// get(0) requires ExitApp to be the first broadcast the application sent in this test.
		assertEquals("ExitApp", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void aClosedScreenNoLongerListensForTheQuit() {
		Negitive_main home = home("demo", "123456");
		home.findViewById(R.id.search_fl).performClick();
		// Builds Search directly so the test holds its controller and can drive its lifecycle to
		// destroy.
		ActivityController<Search> search = Robolectric.buildActivity(Search.class, started(home)).setup();
		Intent quit = new Intent("ExitApp");
		// Counts the receivers for ExitApp while Search is alive; destroying Search must remove
		// exactly one of them.
		int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(quit).size();
		search.pause().stop().destroy();
		assertEquals(listening - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(quit).size());
	}

	@Test
	public void updateCheckOffersTheNewVersionLaterOrDownloadAndInstall() throws Exception {
		// Both update tests set debugEnabled to false first, the setting under which the prompt is
		// expected.
		AppSettings.debugEnabled = false;
		Negitive_main home = home("demo", "123456");
		UpdateActivity update = next(home, UpdateActivity.class);
		assertEquals("发现新版本2.4.0：优化预警推送和报告下载，是否立即升级？", update.noteText.getText().toString());
		// By the time the prompt shows, push_url holds the server's port.action address.
		assertEquals(server.baseUrl() + "/iface/port.action", CommonUtils.getPreference(home, "push_url", ""));
		update.cancelButton.performClick();
		assertTrue(update.isFinishing());
		// Choosing later once sets updatetime to 1. laterThreeTimes starts from 3, where the check
		// opens nothing.
		assertEquals(1, PrefsHelper.getInstance(home).getInt("updatetime", 0));

		// the "update" broadcast checks again while "later" was chosen at most twice, for the screen now open
		new Instrumentation().callActivityOnDestroy(home);
		home = home("demo", "123456");
		home.sendBroadcast(new Intent("update"));
		UpdateActivity again = next(home, UpdateActivity.class);
		// Reads the checker's private singleton and its context by reflection, to show it now
		// holds the second home and not the destroyed one.
		Field context = UpdateChecker.class.getDeclaredField("context"), checker = UpdateChecker.class.getDeclaredField("instance");
		context.setAccessible(true);
		checker.setAccessible(true);
		assertTrue(context.get(checker.get(null)) == home);
		again.confirmButton.performClick();
		// Confirming hides the button row while the download runs, and the screen closes when it
		// ends.
		assertEquals(View.GONE, again.footLayout.getVisibility());
		waitFor(() -> again.isFinishing());
		Intent install = shadowOf(again).getNextStartedActivity();
		// Skips any other started intents until the ACTION_VIEW one. If none is found, install
		// ends null and the next line throws NullPointerException.
		while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
			install = shadowOf(again).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A missing file also gives length 0, so this checks both that the file exists and that it
		// has content.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void laterThreeTimesStopsTheCheck() {
		AppSettings.debugEnabled = false;
		// With updatetime at 3, the broadcast below must start no screen.
		PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("updatetime", 3);
		Negitive_main home = home("demo", "123456");
		home.sendBroadcast(new Intent("update"));
		// With no condition to wait on, the test lets 1500 pass through settle and then checks
		// that nothing was started.
		settle(1500);
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
