/*
 * Covers the push screens and two background services: the push history and a keyword's news, the
 * push dialog and its detail screen, PushService polling and notifications, and MiduService notice
 * polling started by an SMS broadcast. The helpers unwrap PullToRefreshListView into its ListView,
 * build data rows straight from the adapter, and create the service the app last started through
 * Robolectric's service controller. Several tests change shared state that later steps read, such
 * as the pushTime and PushState preferences, the process list, and ServerConfig.apiUrl, which one
 * test swaps and restores.
 */
package com.wj.yq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.LuntanNewsInfoDetail;
import com.app.ui.MiduService;
import com.app.ui.Negitive_main;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.data.CommonUtils;
import com.wj.data.JsonParser;
import com.wj.yq.activity.PushActivity;
import com.wj.yq.activity.PushHistoryListActivity;
import com.wj.yq.activity.PushListActivity;
import com.wj.yq.push.PushService;
import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.manager.AlertList;
import com.xd.yq.wx.util.ServerConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 35-38: the push history, a push's detail, push polling and notice polling. */
public class PushTest extends AppTestCase {

	private static ListView list(android.app.Activity activity, int id) {
		// The pull-to-refresh widget wraps the ListView that holds the adapter and the headers.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The list's own rows (without the pull header, list headers and footer), as views. */
	private static List<View> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<View> views = new ArrayList<>();
		// Unwrapping the header adapter makes the indexes count data rows only.
		if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		// Each row is built fresh with no convert view, so every row exists whether or not it is
		// laid out. A null adapter gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) views.add(adapter.getView(i, null, list));
		return views;
	}

	/** Shows the list's row without a similar count in the view of a row with one, as a scrolled list reuses rows. */
	private static View recycled(ListView list) {
		// Binds a row that has no similar count into the view of a row that has one. A view that
		// keeps the old count text then fails the callers' empty check.
		List<View> views = rows(list);
		int with = -1, without = -1;
		for (int i = 0; i < views.size(); i++) {
			// Rows without a same view, such as a keyword row, are skipped.
			if (views.get(i).findViewById(R.id.same) == null) continue;
			if (text(views.get(i), R.id.same).isEmpty()) without = i;
			else with = i;
		}
		// Both kinds of row must be present, or the reuse check would prove nothing.
		assertTrue(with + "," + without, with >= 0 && without >= 0);
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The filled row's view is passed as convertView when the empty row is bound.
		return adapter.getView(without, adapter.getView(with, null, list), list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The row position (counting the list's headers) of the first row whose title is the text. */
	private static int position(ListView list, String title) {
		List<View> views = rows(list);
		for (int i = 0; i < views.size(); i++)
			if (title.equals(text(views.get(i), R.id.title))) return i + list.getHeaderViewsCount();
		return -1;
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Builds and creates the service that the app last started, as Android would. */
	private static <T extends Service> T started(Class<T> cls) {
		// Robolectric hands out each started-service intent once, so every call sees the next
		// start in order.
		Intent intent = shadowOf(app()).getNextStartedService();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Calls create and then one startCommand with flags 0 and start id 1, the order Android
		// uses.
		return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
	}

	private static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushHistoryListsTodaysKeywordsAndOpensTheirNews() {
		Negitive_main home = home("demo", "123456");
		home.findViewById(R.id.push_fl).performClick();
		PushHistoryListActivity history = next(home, PushHistoryListActivity.class);
		ListView rows = list(history, R.id.push_history_list);
		// The history loads asynchronously, so the wait ends when one known title is present.
		waitFor(() -> position(rows, "食品安全") >= 0);
		List<String> titles = new ArrayList<>();
		for (View row : rows(rows)) titles.add(text(row, R.id.title));
		assertTrue(titles.toString(), titles.contains("交通出行") && titles.contains("空气质量") && titles.contains("食品安全"));
		// Each keyword appears once, since its first and last index are equal.
		assertEquals(titles.toString(), titles.indexOf("交通出行"), titles.lastIndexOf("交通出行"));
		int food = position(rows, "食品安全");
		// food counts the headers and rows() does not, so food - 1 assumes exactly one header
		// view.
		String when = text(rows(rows).get(food - 1), R.id.publish_time);
		assertTrue(when, when.matches("(今天|昨天) .+"));
		// This is the title colour before the keyword is opened; after opening it and resuming the
		// history, it must become 0xff999999.
		assertEquals(0xff222222, ((TextView) rows(rows).get(food - 1).findViewById(R.id.title)).getCurrentTextColor());

		shadowOf(rows).performItemClick(food);
		PushListActivity pushed = next(history, PushListActivity.class);
		ListView news = list(pushed, R.id.push_list_list);
		waitFor(() -> rows(news).size() > 0);
		assertEquals("食品安全", ((TextView) pushed.findViewById(R.id.push_list_list).findViewById(R.id.title)).getText().toString());
		String first = text(rows(news).get(0), R.id.title);
		// A reused row view must clear the similar count it showed before.
		assertEquals("", text(recycled(news), R.id.same));
		shadowOf(news).performItemClick(news.getHeaderViewsCount());
		LuntanNewsInfoDetail detail = next(pushed, LuntanNewsInfoDetail.class);
		// A news title is shown as a bracketed prefix followed by the title that the detail screen
		// receives as its title extra.
		assertTrue(first, first.startsWith("[") && first.endsWith("]" + detail.getIntent().getStringExtra("title")));

		// Back on the history, as Android pauses and resumes it around the screens it opened.
		new Instrumentation().callActivityOnPause(history);
		new Instrumentation().callActivityOnResume(history);
		assertEquals(0xff999999, ((TextView) rows(rows).get(food - 1).findViewById(R.id.title)).getCurrentTextColor());
		history.findViewById(R.id.right).performClick();
		assertEquals(AlertList.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aHistoryReplyWhoseListIsNoArrayGivesNoRows() throws IOException {
		// The reply's list is an empty string instead of an array.
		String reply = serve("/iface/port.action", 200, "{\"status\":\"1\",\"list\":\"\"}".getBytes(StandardCharsets.UTF_8), new AtomicInteger());
		List<?> results = JsonParser.getInstance().load(reply, null, new String[] {"params"}, new String[] {"list"}, List.of("status"));
		// Two result lists come back: the first holds a map carrying status, and the second holds
		// the list rows, which must be empty rather than an error.
		assertEquals(2, results.size());
		assertEquals("1", ((Map<?, ?>) ((List<?>) results.get(0)).get(0)).get("status"));
		assertEquals(0, ((List<?>) results.get(1)).size());
	}

	@Test
	public void aPushDialogOpensThePushDetail() {
		Negitive_main home = home("demo", "123456");
		started(PushService.class);
		// The service polls and shows its dialog asynchronously.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("收到一条舆情预警消息", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("【食品安全预警】食品安全新增"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the button, so the PushActivity start is
		// queued.
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(app()).getNextStartedActivity();
		assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());
		// The activity is built from the very intent the dialog sent, extras included.
		PushActivity push = Robolectric.buildActivity(PushActivity.class, open).setup().get();
		ListView rows = list(push, R.id.push_list);
		// More than one row means the keyword row plus at least one news row.
		waitFor(() -> rows(rows).size() > 1);
		View keyword = rows(rows).get(0);
		assertEquals("食品安全", text(keyword, R.id.title));
		// The keyword row's count equals the number of news rows after it; with 4 rows it reads
		// 新增3条.
		assertEquals("新增" + (rows(rows).size() - 1) + "条", text(keyword, R.id.num));
		assertEquals("", text(recycled(rows), R.id.same));

		// With one list header, position 1 is the keyword row, which opens its news list, and
		// position 2 is the first news row.
		shadowOf(rows).performItemClick(1);
		Intent list = shadowOf(push).getNextStartedActivity();
		assertEquals(PushListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("9", list.getStringExtra("keywordId"));
		assertEquals("P1002", list.getStringExtra("code"));
		String title = text(rows(rows).get(1), R.id.title);
		shadowOf(rows).performItemClick(2);
		assertEquals(title, next(push, LuntanNewsInfoDetail.class).getIntent().getStringExtra("title"));
		push.findViewById(R.id.left).performClick();
		assertEquals(Negitive_main.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pollingFromTheStartNotifiesAndATapOpensTheHistory() {
		Negitive_main home = home("test", "test123");
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		// Clearing the process list the service can see makes this poll end in a notification.
		shadowOf(am).setProcesses(new ArrayList<>());
		started(PushService.class);
		waitFor(() -> notifications().size() > 0);
		assertEquals(1, notifications().size());
		Notification note = notifications().get(0);
		assertTrue(note.extras.getString(Notification.EXTRA_TEXT).startsWith("【医疗预警】医疗服务新增"));

		// The notification's tap intent is replayed into a new Negitive_main, which must go on to
		// open the history.
		Intent tap = shadowOf(note.contentIntent).getSavedIntent();
		Negitive_main again = Robolectric.buildActivity(Negitive_main.class, tap).setup().get();
		PushHistoryListActivity history = next(again, PushHistoryListActivity.class);
		ListView rows = list(history, R.id.push_history_list);
		waitFor(() -> position(rows, "医疗服务") >= 0);
		assertTrue(position(rows, "医疗服务") >= 0);
	}

	@Test
	public void aPollWithNothingNewShowsNothingAndAStoppedServiceRestarts() {
		home("test", "test123");
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(new ArrayList<>());
		// Only create is run, and no start command is sent, yet a first poll still notifies.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class, shadowOf(app()).getNextStartedService()).create();
		waitFor(() -> notifications().size() > 0);
		// The last request was longer ago than the poll's minimum gap (the looper clock moves, System.currentTimeMillis does not).
		String first = String.valueOf(System.currentTimeMillis() - 6 * 60_000L);
		CommonUtils.savePreference(app(), "pushTime", first);
		// Advancing the looper clock 30 s lets the next scheduled poll run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// The poll writes its own time to pushTime, so a changed value proves that the poll ran.
		waitFor(() -> !first.equals(CommonUtils.getPreference(app(), "pushTime", "0")));
		assertTrue(!first.equals(CommonUtils.getPreference(app(), "pushTime", "0")));
		// There is still only one notification, because the poll found nothing new.
		assertEquals(1, notifications().size());

		// Destroyed while push is on, it is started again (by onDestroy and by PushReceiver).
		while (shadowOf(app()).getNextStartedService() != null) ;
		service.destroy();
		// Idling runs the work and broadcasts queued during destroy before the restart is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void pushSwitchedOffStopsTheServiceForGood() {
		// Setting PushState to 0 turns push off before login.
		CommonUtils.savePreference(app(), "PushState", "0");
		home("test", "test123");
		assertEquals(null, shadowOf(app()).getNextStartedService());
		// Login starts no PushService and stops the running one.
		assertEquals(PushService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		// Even a destroyed instance must not start itself again while push is off.
		Robolectric.buildService(PushService.class).create().destroy();
		long end = System.currentTimeMillis() + 500;
		// Waits half a second of real time, giving any delayed restart a chance to appear.
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(null, shadowOf(app()).getNextStartedService());
	}

	@Test
	public void anSmsStartsNoticePollingWhichNotifiesAndGoesOnAfterAFailedPoll() {
		home("demo", "123456");
		// Takes the PushService start made at login off the queue, so that started() sees the
		// MiduService start.
		shadowOf(app()).getNextStartedService();
		String api = ServerConfig.apiUrl;
		// Port 1 on the local host refuses connections, so the first notice poll fails.
		ServerConfig.apiUrl = "http://127.0.0.1:1/port.action";
		// A simulated incoming SMS broadcast is what starts MiduService.
		app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		shadowOf(Looper.getMainLooper()).idle();
		MiduService midu = started(MiduService.class);
		settle(1000);
		assertEquals(0, notifications().size());
		// the next poll, a minute on, reaches the server again
		ServerConfig.apiUrl = api;
		// 61 s of looper time passes the one-minute gap to the next poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		waitFor(() -> notifications().size() >= 2);
		List<String> texts = new ArrayList<>();
		for (Notification n : notifications()) texts.add(n.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(texts.toString(), texts.contains("您订阅的《一周舆情观察》第45期已发布。"));
		// Stopping the service keeps its polling from running past the end of the test.
		midu.onDestroy();
	}
}
