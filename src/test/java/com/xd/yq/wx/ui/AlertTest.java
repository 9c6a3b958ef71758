/*
 * Drives the alert screens in Robolectric. Each test logs in, goes from home through the settings
 * tab to the alert list, and opens each child screen with next(); result() then hands the finished
 * child's result back to its parent. api() sends requests over plain HTTP to the same server the
 * app uses, both to add fixture alerts and to read back what the screens saved. That server is
 * held in a static field and keeps its data between tests. The test that adds an alert for the
 * many account removes it again, so that account's only alert in deleteAnAlertAfterConfirming is
 * the one that test adds.
 */
package com.xd.yq.wx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.ui.Negitive_main;
import com.app.ui.Set_main;
import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.manager.AddAlertContact;
import com.xd.yq.wx.ui.manager.AddNewAlert;
import com.xd.yq.wx.ui.manager.AlertDetailModify;
import com.xd.yq.wx.ui.manager.AlertList;
import com.xd.yq.wx.ui.manager.PushAlertset;
import com.xd.yq.wx.ui.manager.SmsAlertset;
import com.xd.yq.wx.ui.manager.SelectAlertKeywodList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 32-34: the alert list, adding an alert, editing and deleting one. */
public class AlertTest extends AppTestCase {

	/** Home → settings tab → alerts row → the alert list, loaded. */
	private AlertList alerts(String account, String password) {
		Negitive_main home = home(account, password);
		home.findViewById(R.id.set_fl).performClick();
		Set_main set = next(home, Set_main.class);
		set.findViewById(R.id.alertset).performClick();
		AlertList list = next(set, AlertList.class);
		// Waits until the background load has put at least one alert in alerts. waitFor gives up
		// after 500 rounds without failing, so an account with no alerts returns an empty list
		// instead of an error.
		waitFor(() -> list.alerts.size() > 0);
		return list;
	}

	/** Sends a request to the stand-in as the given account (test fixtures and checks) and returns its reply. */
	static String api(String account, String query) {
		// The query is joined by plain concatenation, so callers must escape names with Uri.encode
		// first. The whole reply is read and decoded as UTF-8.
		try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/port.action?account=" + account + "&" + query).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			// Rethrown unchecked so that api can be called inside waitFor lambdas, which cannot
			// throw IOException.
			throw new RuntimeException(e);
		}
	}

	/** Adds an alert for account "test" on keyword 20 with push on, and returns its id. */
	private static String fixture(String name) {
		String reply = api("test", "c=2016&keywordIds=20&valid=0&push_switch=1&name=" + android.net.Uri.encode(name));
		// (?s) lets the dot cross line breaks, and the greedy leading .* makes the last <id>
		// element win. For example, <r><id>7</id></r> becomes 7, while a reply with no <id> comes
		// back unchanged.
		return reply.replaceAll("(?s).*<id>(\\d+)</id>.*", "$1");
	}

	/** Opens the list row with that name as a tap does; its extras go through a parcel, as between Android processes. */
	private static AlertDetailModify open(AlertList list, String name) {
		ListView rows = (ListView) list.findViewById(R.id.def_list);
		waitFor(() -> position(rows, name) >= 0);
		shadowOf(rows).performItemClick(position(rows, name));
		// The started intent is taken without waiting, so the tap must start the detail screen
		// synchronously; otherwise sent is null.
		Intent sent = shadowOf(list).getNextStartedActivity();
		// Writing the intent to a parcel and reading it back from position 0 copies its extras the
		// way a process boundary does. An extra that cannot be parcelled therefore fails here.
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// Bundle extras are unmarshalled when first read, and this loader lets app classes stored
		// in them be found then.
		intent.setExtrasClassLoader(AlertDetailModify.class.getClassLoader());
		AlertDetailModify detail = Robolectric.buildActivity(AlertDetailModify.class, intent).setup().get();
		// The detail screen loads the alert behind loadingDialog, and its fields are only read
		// once that dialog has closed.
		waitFor(() -> !detail.loadingDialog.isShowing());
		return detail;
	}

	private static int position(ListView list, String name) {
		// Returns the first row whose name matches, or -1 when none does, including when there is
		// no adapter yet.
		for (int i = 0; i < rows(list); i++)
			if (rowText(list, i, R.id.name).equals(name)) return i;
		return -1;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows of a list, without its header and footer views. */
	private static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Once a header or footer is added, the ListView wraps its adapter in a
		// HeaderViewListAdapter whose count includes them. The wrapped adapter's count leaves them
		// out.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount()
				: adapter == null ? 0 : adapter.getCount();
	}

	private static String rowText(ListView list, int position, int id) {
		// getView with a null convertView builds a fresh row for the position, so the text can be
		// read even for a row that is off screen.
		shadowOf(list).populateItems();
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Hands the finished child's result back to the screen that started it, as Android does. */
	private static void result(Activity child, Activity parent) {
		// The child must already have finished; until then its result code and intent are not
		// final.
		assertTrue(child.isFinishing());
		// The child's own intent is passed as the request that started it, together with the
		// result code and data the child set.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	@Test
	public void alertListShowsNamesAndStates() {
		AlertList list = alerts("demo", "123456");
		ListView rows = (ListView) list.findViewById(R.id.def_list);
		assertEquals("交通空气预警", rowText(rows, 0, R.id.name));
		assertEquals("已激活", rowText(rows, 0, R.id.status));
		assertEquals("食品安全预警", rowText(rows, 1, R.id.name));
		assertEquals(2, rows(rows));
	}

	@Test
	public void addAnAlertWithKeywordsAndContacts() {
		AlertList list = alerts("test", "test123");
		// Counted first, so that the later wait can tell when the reload after saving has added
		// one alert.
		int before = list.alerts.size();
		list.findViewById(R.id.right).performClick();
		AddNewAlert add = next(list, AddNewAlert.class);
		((TextView) add.findViewById(R.id.alertname)).setText("教育预警");

		add.findViewById(R.id.alertkeyword_ll).performClick();
		SelectAlertKeywodList keys = next(add, SelectAlertKeywodList.class);
		ListView keyRows = (ListView) keys.findViewById(R.id.def_list);
		waitFor(() -> rows(keyRows) > 0);
		shadowOf(keyRows).performItemClick(0);
		// Runs the posted work the tap queued, so that the row's check box shows the tick.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) keyRows.getChildAt(0).findViewById(R.id.alert_cb)).isChecked());
		// Going back from the picker returns the chosen keywords; the first row is 教育改革.
		keys.onBackPressed();
		result(keys, add);
		assertEquals("教育改革", text(add, R.id.alertkey));

		add.findViewById(R.id.alertmobile_ll).performClick();
		AddAlertContact contacts = next(add, AddAlertContact.class);
		((EditText) contacts.findViewById(R.id.name)).setText("王五");
		((EditText) contacts.findViewById(R.id.mobile)).setText("13700000000");
		contacts.onBackPressed();
		result(contacts, add);
		add.findViewById(R.id.smsalert_rl).performClick();

		add.findViewById(R.id.right).performClick();
		// waitFor lets the save request and the finish run before result() checks isFinishing.
		waitFor(add::isFinishing);
		result(add, list);
		waitFor(() -> list.alerts.size() > before);
		ListView rows = (ListView) list.findViewById(R.id.def_list);
		assertEquals("教育预警", rowText(rows, 0, R.id.name));
		assertEquals("已激活", rowText(rows, 0, R.id.status));
	}

	@Test
	public void editAnAlertSwitchesSchedulesAndSaves() {
		// The fixture uses keyword 20, which the detail screen shows as 教育改革.
		String id = fixture("待编辑预警");
		AlertList list = alerts("test", "test123");
		AlertDetailModify detail = open(list, "待编辑预警");
		assertEquals("教育改革", text(detail, R.id.alertkeyword));

		detail.findViewById(R.id.smsalert_rl).performClick();
		// The switch row writes to the server straight away, without the save button. Because
		// waitFor never fails on its own, the assert below is what checks that sms_switch became
		// 1.
		waitFor(() -> api("test", "c=2011&id=" + id).contains("<sms_switch>1</sms_switch>"));
		assertTrue(api("test", "c=2011&id=" + id).contains("<sms_switch>1</sms_switch>"));

		detail.findViewById(R.id.smsset_ll).performClick();
		SmsAlertset sms = next(detail, SmsAlertset.class);
		sms.findViewById(R.id.content_type3).performClick();
		sms.findViewById(R.id.starttime_ll).performClick();
		// The start-time row opens a TimePickerDialog. Setting 9:30 and pressing OK shows the time
		// zero-padded as 09:30.
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("09:30", text(sms, R.id.starttime));
		sms.onBackPressed();
		result(sms, detail);

		detail.findViewById(R.id.pushset_ll).performClick();
		PushAlertset push = next(detail, PushAlertset.class);
		((Spinner) push.findViewById(R.id.spinner1)).setSelection(2);
		// Spinner selection callbacks are posted, so idling runs them before the right button
		// saves. Position 2 is later stored as push_interval_time 60.
		shadowOf(Looper.getMainLooper()).idle();
		push.findViewById(R.id.right).performClick();
		result(push, detail);

		detail.findViewById(R.id.alertto_ll).performClick();
		AddAlertContact contacts = next(detail, AddAlertContact.class);
		((EditText) contacts.findViewById(R.id.name)).setText("赵六");
		((EditText) contacts.findViewById(R.id.mobile)).setText("13600000000");
		// newadd_rl adds the typed contact to the screen's list; going back then returns that
		// list.
		contacts.findViewById(R.id.newadd_rl).performClick();
		contacts.onBackPressed();
		result(contacts, detail);
		assertEquals("赵六", text(detail, R.id.alertto));

		((EditText) detail.findViewById(R.id.alertname)).setText("已编辑预警");
		detail.findViewById(R.id.right).performClick();
		waitFor(detail::isFinishing);
		result(detail, list);
		ListView rows = (ListView) list.findViewById(R.id.def_list);
		waitFor(() -> position(rows, "已编辑预警") >= 0);
		assertTrue(position(rows, "已编辑预警") >= 0);
		// The server's reply for the id must hold the values chosen above. For example,
		// content_type3 is stored as warning_content_type 2.
		String saved = api("test", "c=2011&id=" + id);
		assertTrue(saved, saved.contains("<start_time>09:30</start_time>") && saved.contains("<push_interval_time>60</push_interval_time>")
				&& saved.contains("<warning_content_type>2</warning_content_type>"));
		// The contact added on the detail screen must appear in the server's reply when searching
		// by the alert's new name.
		assertTrue(api("test", "c=2010&keyword=" + android.net.Uri.encode("已编辑预警")).contains("<contact_mobile>13600000000</contact_mobile>"));
	}

	@Test
	public void keywordsOfPagesThePickerHasNotLoadedStayChosen() {
		// Adds an alert on keywords 50 and 66 for the many account; the id is cut from the reply
		// as fixture does.
		String reply = api("many", "c=2016&keywordIds=50,66&valid=0&push_switch=1&name=" + android.net.Uri.encode("两页关键词预警"));
		String id = reply.replaceAll("(?s).*<id>(\\d+)</id>.*", "$1");
		try {
			AlertDetailModify detail = open(alerts("many", "many123"), "两页关键词预警");
			detail.findViewById(R.id.alertkeyword_ll).performClick();
			SelectAlertKeywodList keys = next(detail, SelectAlertKeywodList.class);
			ListView keyRows = (ListView) keys.findViewById(R.id.def_list);
			// Backs out without tapping once the picker shows 16 rows. Both keywords must stay
			// chosen, even if their rows were not loaded.
			waitFor(() -> rows(keyRows) == 16);
			keys.onBackPressed();
			result(keys, detail);
			String chosen = text(detail, R.id.alertkeyword);
			// 全市动态 and 论坛 are how the detail screen names keywords 50 and 66.
			assertTrue(chosen, chosen.contains("全市动态") && chosen.contains("论坛"));
		} finally {
			// Deletes the alert even when an assert fails, so the many account is left without it
			// for deleteAnAlertAfterConfirming.
			api("many", "c=2026&id=" + id);
		}
	}

	@Test
	public void deleteAnAlertAfterConfirming() {
		// The account's only alert: once it is deleted the list is empty.
		api("many", "c=2016&keywordIds=50&valid=0&push_switch=1&name=" + android.net.Uri.encode("待删除预警"));
		AlertList list = alerts("many", "many123");
		AlertDetailModify detail = open(list, "待删除预警");
		detail.findViewById(R.id.deletealert).performClick();
		// The delete button only asks first; pressing this dialog's positive button sends the
		// delete and finishes the screen.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除该预警？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(detail::isFinishing);
		result(detail, list);
		ListView rows = (ListView) list.findViewById(R.id.def_list);
		waitFor(() -> position(rows, "待删除预警") < 0);
		assertEquals(-1, position(rows, "待删除预警"));
		// No rows remain, and a server search by the name lists no <item>, which shows the delete
		// reached the server.
		assertEquals(0, rows(rows));
		assertTrue(!api("many", "c=2010&keyword=" + android.net.Uri.encode("待删除预警")).contains("<item>"));
	}

	@Test
	public void refusedSwitchGoesBackAndUnsavedChangesAsk() {
		String id = fixture("被拒开关预警");
		AlertList list = alerts("test", "test123");
		AlertDetailModify detail = open(list, "被拒开关预警");
		ImageView push = (ImageView) detail.findViewById(R.id.pushalert_cb);
		// The fixture set push_switch=1, so the push icon starts on.
		assertEquals(R.drawable.icheckbox_on, shadowOf(push.getDrawable()).getCreatedFromResId());
		// Removes the alert on the server behind the open screen, so the next switch request is
		// refused.
		api("test", "c=2026&id=" + id);
		detail.findViewById(R.id.pushalert_rl).performClick();
		// The icon flips to off at once, before the server answers.
		assertEquals(R.drawable.icheckbox_off, shadowOf(push.getDrawable()).getCreatedFromResId());
		waitFor(() -> "预警不存在".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal toast 预警不存在, the icon is set back to on.
		assertEquals(R.drawable.icheckbox_on, shadowOf(push.getDrawable()).getCreatedFromResId());

		((EditText) detail.findViewById(R.id.alertname)).setText("改了没存");
		// Because the name was changed and not saved, back asks first instead of finishing.
		detail.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("尚未保存，确定离开当前页面？", shadowOf(ask).getMessage().toString());
		assertTrue(!detail.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the positive button posted before checking that the screen is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void newAlertAndContactsCheckTheirFields() {
		AlertList list = alerts("demo", "123456");
		list.findViewById(R.id.right).performClick();
		AddNewAlert add = next(list, AddNewAlert.class);
		// Saving with an empty name, and then with no keyword, each stops at a toast, in that
		// order.
		add.findViewById(R.id.right).performClick();
		assertEquals("请输入预警名称！", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.alertname)).setText("无关键词");
		add.findViewById(R.id.right).performClick();
		assertEquals("请选择预警关键词！", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.alertmobile_ll).performClick();
		AddAlertContact contacts = next(add, AddAlertContact.class);
		EditText name = (EditText) contacts.findViewById(R.id.name), mobile = (EditText) contacts.findViewById(R.id.mobile);
		// On add, the contact screen checks the name first and then the mobile; both toasts end
		// with a newline.
		contacts.findViewById(R.id.newadd_rl).performClick();
		assertEquals("请输入姓名\n", ShadowToast.getTextOfLatestToast());
		name.setText("李四");
		contacts.findViewById(R.id.newadd_rl).performClick();
		assertEquals("请输入手机号\n", ShadowToast.getTextOfLatestToast());
		mobile.setText("12345");
		// Going back with a malformed mobile shows a format error, keeps the screen open and adds
		// no contact.
		contacts.onBackPressed();
		assertEquals("手机号码格式不对\n", ShadowToast.getTextOfLatestToast());
		assertTrue(!contacts.isFinishing());
		assertEquals(0, ((ListView) contacts.findViewById(R.id.def_list)).getAdapter().getCount());
	}
}
