/*
 * Exercises the search, report and bulletin screens with Robolectric's activity checking on.
 * otherApps() registers fake installer and SMS apps before each test, and installApp() adds a PDF
 * viewer or a mail app inside the tests that need one. search() and bulletins() log in and open
 * their screen from the home view, and reports() waits until the reports tab has rows and
 * thumbnails. Tests check the history stored under search_history, the PDF and APK files handed to
 * other apps, the bulletin pages and the share intents.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.R;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.util.ImageDownloader;
import com.xd.yq.wx.util.PrefsHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20-24: search with its history, opinion reports with their PDFs, media bulletins and sharing. */
public class SearchBulletinTest extends AppTestCase {

	@Before
	public void otherApps() {
		// startActivity fails as on a device when no installed app takes the intent
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// An app that takes APK files lets the reader download hand its package on.
		installApp("installer", "application/vnd.android.package-archive", null);
		// An app that takes smsto links receives the SMS share.
		installApp("sms", null, "smsto");
	}

	/** Registers another app's activity that takes ACTION_VIEW / SENDTO for a MIME type or a scheme. */
	private static void installApp(String name, String type, String scheme) {
		// Each fake app gets its own package and activity name, both built from name.
		ComponentName app = new ComponentName("org.example." + name, "org.example." + name + ".Main");
		// A MIME type makes a viewer for ACTION_VIEW; without a type, the filter matches
		// ACTION_SENDTO by scheme.
		IntentFilter filter = new IntentFilter(type != null ? Intent.ACTION_VIEW : Intent.ACTION_SENDTO);
		// An implicit startActivity only matches filters that include the DEFAULT category.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			if (type != null) filter.addDataType(type);
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// The checked exception is rethrown unchecked, so callers need no throws clause.
			throw new IllegalArgumentException(e);
		}
		if (scheme != null) filter.addDataScheme(scheme);
		// The activity must exist before a filter can be attached to it, and it is added only once
		// even if the same name is installed again.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	private static Search search() {
		Negitive_main home = home("demo", "123456");
		home.findViewById(R.id.search_fl).performClick();
		return next(home, Search.class);
	}

	private static Bulletin_Main bulletins() {
		Negitive_main home = home("demo", "123456");
		home.findViewById(R.id.bulletin_fl).performClick();
		return next(home, Bulletin_Main.class);
	}

	/** The reports tab's list, once its first page and the rows' thumbnails are in. */
	private static ListView reports(Bulletin_Main main) {
		// Bulletin_Main hosts its tabs as child activities, and the current one is the reports tab
		// when the screen opens.
		Bulletin_Visial reports = (Bulletin_Visial) main.getLocalActivityManager().getCurrentActivity();
		ListView rows = (ListView) reports.findViewById(R.id.def_list);
		// A BitmapDrawable background on the first row's pic view shows that its thumbnail has
		// downloaded and been set.
		waitFor(() -> reports.items.size() > 0 && rows.getChildCount() > 0
				&& rows.getChildAt(0).findViewById(R.id.pic).getBackground() instanceof BitmapDrawable);
		return rows;
	}

	private static void search(Search search, String text) {
		((EditText) search.findViewById(R.id.search_ev)).setText(text);
		// Submits whatever the box holds, including empty text.
		search.findViewById(R.id.submit).performClick();
	}

	@Test
	public void searchOpensTheNewsOfTheText() {
		Search search = search();
		search(search, "雾霾");
		ContentList list = next(search, ContentList.class);
		// The result title appears only after the list loads, so it is polled.
		waitFor(() -> ((TextView) list.findViewById(R.id.title)).getText().toString().equals("雾霾(1条)"));
		assertEquals("雾霾(1条)", ((TextView) list.findViewById(R.id.title)).getText().toString());
		assertEquals("雾霾", search.history.get(0));
	}

	@Test
	public void historySearchesAgainKeepsTenAndIsCleared() {
		Search search = search();
		// Eleven searches are one more than the history keeps.
		for (int i = 1; i <= 11; i++) search(search, "词" + i);
		String[] saved = PrefsHelper.getInstance(search).getStringArray("search_history");
		assertEquals(10, saved.length);
		assertEquals("词11", saved[0]);
		// The newest entry comes first, from 词11 at index 0 down to 词2 at index 9, so the oldest
		// entry, 词1, was dropped.
		assertEquals("词2", saved[9]);
		search(search, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		ListView rows = (ListView) search.findViewById(R.id.history_list);
		// populateItems lays out the rows so that getChildAt returns views.
		shadowOf(rows).populateItems();
		// Row 3 holds 词8, since the history runs 词11, 词10, 词9, 词8.
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		Intent again = started(search);
		assertEquals("词8", again.getStringExtra("title"));
		// Searching again from the history moves that term back to the front.
		assertEquals("词8", PrefsHelper.getInstance(search).getStringArray("search_history")[0]);

		search.findViewById(R.id.clear_histroy_ll).performClick();
		assertEquals(0, rows.getAdapter().getCount());
		assertNull(PrefsHelper.getInstance(search).getStringArray("search_history"));
		// 8 is View.GONE: the clear button hides once the history is empty.
		assertEquals(8, search.findViewById(R.id.clear_histroy_ll).getVisibility());
	}

	@Test
	public void reportsShowWithThumbnailsAndAReportOpensItsPdf() throws Exception {
		// With a PDF viewer installed, opening a report succeeds.
		installApp("pdf", "application/pdf", null);
		Bulletin_Main main = bulletins();
		ListView rows = reports(main);
		assertEquals("雾霾天气持续", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("[舆情速递]", ((TextView) rows.getChildAt(0).findViewById(R.id.type)).getText().toString());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent open = started(main);
		assertEquals("application/pdf", open.getType());
		File pdf = new File(open.getData().getPath());
		assertEquals("report22.pdf", pdf.getName());
		// Reading the file as ISO-8859-1 maps each byte to one char, so the %PDF header can be
		// compared as text.
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

		// a thumbnail that is not there is asked for a few times, not on and on
		AtomicInteger asked = new AtomicInteger();
		// The path is served with status 404 and an empty body, and asked counts the requests for
		// it.
		String missing = serve("/pic/missing.png", 404, new byte[0], asked);
		ImageDownloader.getInstance().enqueue(missing, new File(main.getCacheDir(), "missing.png").getPath(), main, "1", "missing");
		settle(1000);
		// Within a second, the missing image is requested at least once and at most four times.
		assertTrue(asked + " requests", asked.get() >= 1 && asked.get() <= 4);
	}

	@Test
	public void withoutPdfViewerTheReaderDownloadOffersItsPackage() {
		Bulletin_Main main = bulletins();
		// No PDF viewer is installed in this test, so tapping a report opens the in-app reader
		// screen.
		reports(main).performItemClick(null, 1, 1);
		BulletinVisialDetail_browser reader = next(main, BulletinVisialDetail_browser.class);

		// A package path that does not exist on the test server makes the first download fail.
		reader.apkUrl = server.baseUrl() + "/android/missing.apk";
		// Clearing the toasts ensures the failure toast found below comes from this tap.
		ShadowToast.reset();
		reader.findViewById(R.id.downbt).performClick();
		waitFor(() -> ShadowToast.showedToast("下载失败!请检查网络设置或稍后再试"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("下载失败!请检查网络设置或稍后再试"));

		// The real package URL comes from the yq.reader.url system property; with it the download
		// completes and the reader finishes.
		reader.apkUrl = System.getProperty("yq.reader.url");
		reader.findViewById(R.id.downbt).performClick();
		waitFor(() -> reader.isFinishing());
		Intent install = started(reader);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("FoxitPDF.apk", new File(install.getData().getPath()).getName());
		// The handed-over package file must not be empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void mediaBulletinOpensItsPage() {
		Bulletin_Main main = bulletins();
		main.findViewById(R.id.media_bulletin_tv).performClick();
		// Tapping the media tab makes BulletinList the current child activity.
		BulletinList list = (BulletinList) main.getLocalActivityManager().getCurrentActivity();
		ListView rows = (ListView) list.findViewById(R.id.def_list);
		waitFor(() -> list.bulletins.size() > 0 && rows.getChildCount() > 0);
		TextView first = (TextView) rows.getChildAt(0).findViewById(R.id.new_neg_attention_citem2_name);
		assertEquals("媒体简报 第45期", first.getText().toString());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		BulletinDetail_browser page = next(main, BulletinDetail_browser.class);
		String url = shadowOf(page.webView).getLastLoadedUrl();
		assertEquals(server.baseUrl() + "/bulletin/11.html", url);
		// The page's HTML, fetched from the test server, holds the same title as the row.
		assertTrue(HttpClient2.fetchHtml(url, "utf-8").contains("媒体简报 第45期"));
	}

	@Test
	public void bulletinIsSharedBySmsOrMail() {
		Bulletin_Main main = bulletins();
		main.findViewById(R.id.media_bulletin_tv).performClick();
		BulletinList list = (BulletinList) main.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> list.bulletins.size() > 0);
		list.listView.getListview().performItemClick(null, 0, 0);
		BulletinDetail_browser page = next(main, BulletinDetail_browser.class);

		// The bright button opens the more menu popup whose items share the page.
		page.findViewById(R.id.bright).performClick();
		page.moreMenu.getContentView().findViewById(R.id.sms_ll).performClick();
		Intent sms = started(page);
		// smsto carries no number, and the body holds both the title and the page link.
		assertEquals("smsto:", sms.getDataString());
		String text = sms.getStringExtra("sms_body");
		assertTrue(text, text.contains("媒体简报 第45期") && text.contains(server.baseUrl() + "/bulletin/11.html"));

		// no mail app set up yet: the screen says so
		page.moreMenu.getContentView().findViewById(R.id.email_ll).performClick();
		assertEquals("请先设置您的邮件帐号！", ShadowToast.getTextOfLatestToast());
		// Once an app takes mailto, the same tap starts a mail intent with the page URL as its
		// text.
		installApp("mail", null, "mailto");
		page.moreMenu.getContentView().findViewById(R.id.email_ll).performClick();
		Intent mail = started(page);
		assertEquals("mailto:", mail.getDataString());
		assertEquals(server.baseUrl() + "/bulletin/11.html", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
