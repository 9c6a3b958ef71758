/*
 * Tests the news detail screen and the screens it leads to: similar news and the in-app browser.
 * open walks home, the keyword row and the news row to a loaded detail. mark drives the menu
 * buttons and returns the reply's toast, and reopen builds a new screen from the same intent so
 * the server's stored state is read again. row and tap find list rows by the text any of their
 * TextViews contains, and KeywordTest uses them too.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wj.data.CommonUtils;
import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.ArticleCard;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14-17: reading a news item, its marks, similar news and the original page. */
public class NewsDetailTest extends AppTestCase {

	/** The position of the first row of list that shows a text containing text, or -1. */
	static int row(ListView list, String text) {
		// The null check sits in the loop condition, so a list with no adapter yet gives -1 and
		// callers keep waiting.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (shows(list.getAdapter().getView(i, null, list), text)) return i;
		return -1;
	}

	/**
	 * Searches depth first through nested groups; contains rather than equals lets part of a title
	 * find its row.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}

	/** Waits for list to show a row with text and taps it. */
	static void tap(ListView list, String text) {
		waitFor(() -> row(list, text) >= 0);
		// row is called again after the wait because the lambda's result is not kept.
		list.performItemClick(null, row(list, text), 0);
	}

	/** Logs in, taps the home list's keyword name, then the news row showing title; returns the detail, loaded. */
	private static LuntanNewsInfoDetail open(String account, String password, String name, String title) {
		Negitive_main home = home(account, password);
		// R.id.def_list inside the home child is the keyword list.
		tap((ListView) home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.def_list), name);
		ContentList news = next(home, ContentList.class);
		tap((ListView) news.findViewById(R.id.def_list), title);
		return loaded(next(news, LuntanNewsInfoDetail.class));
	}

	private static LuntanNewsInfoDetail loaded(LuntanNewsInfoDetail detail) {
		// The end of the load is taken as the moment loadingDialog stops showing.
		waitFor(() -> !detail.loadingDialog.isShowing());
		return detail;
	}

	/** Opens the detail's menu, taps one of its marks and waits for the reply's toast. */
	private static String mark(LuntanNewsInfoDetail detail, TextView button) {
		ShadowToast.reset();
		detail.findViewById(R.id.right).performClick();
		// The menu must be open before its buttons are pressed.
		assertTrue(detail.moreMenu.isShowing());
		button.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The same item opened afresh, as the server now holds it. */
	private static LuntanNewsInfoDetail reopen(LuntanNewsInfoDetail detail) {
		// Built from detail's intent, so it asks for the same item.
		return loaded(Robolectric.buildActivity(LuntanNewsInfoDetail.class, detail.getIntent()).setup().get());
	}

	@Test
	public void newsRowOpensTheItemWithItsPicturesAndMarksItRead() throws IOException {
		LuntanNewsInfoDetail detail = open("demo", "123456", "交通出行", "早高峰地铁2号线");
		assertEquals("早高峰地铁2号线信号故障 多站延误拥堵", detail.infoTitleView.getText().toString());
		assertEquals("[新华网]", detail.fromView.getText().toString());
		assertTrue(detail.occurTimeView.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("12评论", detail.commentsView.getText().toString());
		assertTrue(detail.contentView.getText().toString().startsWith("今天早高峰，地铁2号线因信号故障出现延误"));
		waitFor(() -> detail.picsLayout.getChildCount() == 1);
		assertEquals(1, detail.picsLayout.getChildCount());
		// Opening the item stores 1 under the preference 1001_read.
		assertEquals("1", CommonUtils.getPreference(detail, "1001_read", "0"));

		// a picture sent without a Content-Length shows too
		byte[] png;
		// Reads the picture's bytes from the server so the second route serves identical data.
		try (InputStream in = new URL(server.baseUrl() + "/pic/n1001a.png").openStream()) {
			png = in.readAllBytes();
		}
		ArticleCard card = new ArticleCard();
		// setNote takes the address serve returns, and setUrl a file path in the cache directory.
		card.setNote(serve("/chunked.png", 200, png, new AtomicInteger()));
		card.setUrl(new File(detail.getCacheDir(), "chunked/n1001a.png").getPath());
		new ImageDownloadTask(detail).execute(new ArticleCard[] {card});
		// A second picture view joins the one the item loaded on opening.
		waitFor(() -> detail.picsLayout.getChildCount() == 2);
		assertEquals(2, detail.picsLayout.getChildCount());
	}

	@Test
	public void marksAreAddedAndRemovedOnTheServer() {
		LuntanNewsInfoDetail detail = open("test", "test123", "医疗服务", "市医院推出医保移动支付");
		assertEquals("已加入简报！", mark(detail, detail.addToBriefView));
		assertEquals("已加入收藏夹，在“管理-我的收藏中查看”！", mark(detail, detail.addFavView));
		assertEquals("已标记为负面！", mark(detail, detail.markNegView));
		assertEquals("取消收藏", detail.addFavView.getText().toString());
		LuntanNewsInfoDetail again = reopen(detail);
		// The reopened screen must hold the same three states as the screen that set them.
		assertEquals(detail.briefState + "," + detail.favState + "," + detail.negState,
				again.briefState + "," + again.favState + "," + again.negState);
		// The product is 0 if any state is 0, so all three must be set.
		assertNotEquals(0, again.briefState * again.favState * again.negState);

		assertEquals("已成功取消加入简报成功！", mark(again, again.addToBriefView));
		assertEquals("已成功取消收藏！", mark(again, again.addFavView));
		assertEquals("已成功取消标记负面！", mark(again, again.markNegView));
		assertEquals("加入收藏", again.addFavView.getText().toString());
		LuntanNewsInfoDetail last = reopen(again);
		// After removal, all three states read 0 on a fresh screen.
		assertEquals("0,0,0", last.briefState + "," + last.favState + "," + last.negState);
		// The first screen still shows the favourite the server no longer holds: removing it is refused.
		assertEquals("记录不存在", mark(detail, detail.addFavView));
		assertEquals("取消收藏", detail.addFavView.getText().toString());
	}

	@Test
	public void missingItemShowsTheServersErrorAndCannotBeMarked() {
		NegitiveList keywords = (NegitiveList) home("demo", "123456").getLocalActivityManager().getCurrentActivity();
		// Lets the home list's load end, and resets the toast, so the next toast comes from the
		// detail.
		waitFor(() -> !keywords.listView.isRefreshing());
		ShadowToast.reset();
		// 999999 is an id for which the server has no item.
		Intent intent = new Intent().putExtra("id", "999999").putExtra("title", "x").putExtra("high_light", "");
		LuntanNewsInfoDetail detail = loaded(Robolectric.buildActivity(LuntanNewsInfoDetail.class, intent).setup().get());
		assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", detail.infoTitleView.getText().toString());
		// With no item, the similar-news link stays hidden and the mark is refused, leaving
		// briefState at 0.
		assertEquals(View.GONE, detail.findViewById(R.id.same_news).getVisibility());
		assertEquals("文章不存在", mark(detail, detail.addToBriefView));
		assertEquals(0, detail.briefState);
	}

	@Test
	public void similarNewsListsTheSameStoryAndOpensOne() {
		LuntanNewsInfoDetail detail = open("demo", "123456", "交通出行", "早高峰地铁2号线");
		detail.findViewById(R.id.same_news).performClick();
		SameNewsList same = next(detail, SameNewsList.class);
		tap((ListView) same.findViewById(R.id.def_list), "网友吐槽");
		LuntanNewsInfoDetail other = loaded(next(same, LuntanNewsInfoDetail.class));
		// The title adds the count of similar items in brackets, 2, matching newsItems.
		assertEquals("早高峰地铁2号线信号故障 多站延误拥堵(2条)", same.titleView.getText().toString());
		assertEquals(2, same.newsItems.size());
		assertEquals("网友吐槽：地铁2号线又延误，站台拥堵严重", other.infoTitleView.getText().toString());
		assertEquals(View.GONE, other.findViewById(R.id.same_news).getVisibility());

		// Opened from a news list's second page, the similar list still starts at its own first page.
		ContentListController c = NewsListTest.news("many", "many123");
		NewsListTest.filter(c, R.id.one_year_rl);
		HomeTest.scrollToEnd(c.listView.getListview());
		// Waits past 16 rows, so position 16 lies beyond the first 16.
		waitFor(() -> c.contentMap.size() > 16);
		c.listView.getListview().performItemClick(null, 16, 0);
		// c.context is the ContentList screen the controller belongs to.
		LuntanNewsInfoDetail second = loaded(next((ContentList) c.context, LuntanNewsInfoDetail.class));
		second.findViewById(R.id.same_news).performClick();
		SameNewsList fromPage2 = next(second, SameNewsList.class);
		// The similar list must fill even though it was reached from a later page.
		waitFor(() -> fromPage2.newsItems.size() > 0);
		assertTrue(fromPage2.newsItems.size() > 0);
	}

	@Test
	public void originalPageOpensInTheBrowserWithProgressAndTitle() {
		LuntanNewsInfoDetail detail = open("demo", "123456", "交通出行", "网友吐槽");
		detail.findViewById(R.id.original_page).performClick();
		Luntan_browser browser = next(detail, Luntan_browser.class);
		WebView web = (WebView) browser.findViewById(R.id.browser);
		assertEquals(server.baseUrl() + "/news/1002.html", shadowOf(web).getLastLoadedUrl());
		// The WebView engine reports progress to the screen's clients, as the host's would.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("加载中...", browser.titleView.getText().toString());
		assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
		// At 100 the title becomes the page's own and the bar hides.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("网友吐槽：地铁2号线又延误，站台拥堵严重", browser.titleView.getText().toString());
		assertEquals(View.GONE, browser.progressBar.getVisibility());
		// A link followed inside the page loads in the same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/news/1001.html");
		assertEquals(server.baseUrl() + "/news/1001.html", shadowOf(web).getLastLoadedUrl());
		// The close button finishes the browser.
		browser.findViewById(R.id.close).performClick();
		assertTrue(browser.isFinishing());
	}
}
