/*
 * Tests the settings tab screens in Robolectric by logging in through Login, opening Set_main from
 * home and following each row into its screen with next(). Changes go to the same server the app
 * uses, which keeps its data for the whole run. For that reason the password test sets the
 * password back, and the favourites test deletes every favourite it sees. toast() clears the
 * recorded toasts before each click it checks, and one step points ServerConfig.apiUrl at an
 * unreachable port and then restores it to drive a network failure.
 */
package com.xd.yq.wx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.Login;
import com.app.ui.LuntanNewsInfoDetail;
import com.app.ui.Negitive_main;
import com.app.ui.Set_main;
import com.wj.yq.activity.KeywordManager2;
import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.Main;
import com.xd.yq.wx.R;
import com.xd.yq.wx.database.DatabaseManager;
import com.xd.yq.wx.ui.common.ContactInfo;
import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.manager.AlertList;
import com.xd.yq.wx.ui.manager.faver.FavorContentList;
import com.xd.yq.wx.ui.manager.faver.FavorFolderList;
import com.xd.yq.wx.ui.manager.faver.FavorListEdit;
import com.xd.yq.wx.ui.option.About;
import com.xd.yq.wx.ui.option.ModifyPassword;
import com.xd.yq.wx.ui.option.MyInfoEdit;
import com.xd.yq.wx.util.ServerConfig;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 25-31: the settings menu, my info, password, about, log out, favourites and their editing. */
public class SettingsTest extends AppTestCase {

	private static Set_main settings(String account, String password) {
		// Each call logs in afresh and opens the settings tab through home's set_fl.
		Negitive_main home = home(account, password);
		home.findViewById(R.id.set_fl).performClick();
		return next(home, Set_main.class);
	}

	private static void text(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Clicks and checks that the screen shows the message (lists still loading may show theirs too). */
	private static void toast(String message, Runnable click) {
		// Clears the recorded toasts first, so one left from an earlier step cannot satisfy the
		// check.
		ShadowToast.reset();
		click.run();
		// showedToast matches any toast since the reset, not only the latest one. This matters
		// because lists that are still loading may show their own toasts; the latest text becomes
		// the failure message.
		waitFor(() -> ShadowToast.showedToast(message));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(message));
	}

	private static void confirm() {
		// Must follow the click that opens the dialog, because it presses the positive button of
		// the newest alert dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The favourites of the account's first folder, from the settings tab. */
	private static FavorContentList favourites(Set_main set) {
		set.findViewById(R.id.myfavor).performClick();
		FavorFolderList folders = next(set, FavorFolderList.class);
		ListView rows = (ListView) folders.findViewById(R.id.def_list);
		// Waits both for the folder load and for a laid-out child, because the first child view is
		// read and clicked next.
		waitFor(() -> folders.folders.size() > 0 && rows.getChildCount() > 0);
		assertEquals("默认收藏夹", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
		// Clicking through the ListView with the child view runs the screen's item listener as a
		// tap would.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		FavorContentList contents = next(folders, FavorContentList.class);
		// sharedContents is a static field, so tests read it directly instead of through a screen.
		waitFor(() -> FavorContentList.sharedContents.size() > 0);
		return contents;
	}

	@Test
	public void settingsRowsOpenTheirScreens() {
		Set_main set = settings("demo", "123456");
		// Each pair is a row id and the screen that row must start. started() consumes each
		// intent, so every click is checked against its own.
		Object[][] rows = {{R.id.card, MyInfoEdit.class}, {R.id.modifypw, ModifyPassword.class},
				{R.id.keymanager, KeywordManager2.class}, {R.id.myfavor, FavorFolderList.class},
				{R.id.alertset, AlertList.class}, {R.id.about, About.class}};
		for (Object[] row : rows) {
			set.findViewById((Integer) row[0]).performClick();
			Intent intent = started(set);
			assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
			// The favourites row also passes category_id 14.
			if (row[1] == FavorFolderList.class) assertEquals("14", intent.getStringExtra("category_id"));
		}
		set.findViewById(R.id.reset_rl).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("确认要注销登陆吗"));
		// Cancelling the log-out dialog must leave settings open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(!set.isFinishing());
	}

	@Test
	public void myInfoIsSentAndKept() {
		Set_main set = settings("test", "test123");
		set.findViewById(R.id.card).performClick();
		MyInfoEdit info = next(set, MyInfoEdit.class);
		assertEquals("10002", ((TextView) info.findViewById(R.id.uid)).getText().toString());
		// Saving checks for an empty email, then an empty mobile, then the mobile's format; each
		// check is reached only when the earlier fields are valid.
		text(info, R.id.email, "");
		toast("请输入邮箱", () -> info.findViewById(R.id.save_rl).performClick());
		text(info, R.id.email, "t2@example.com");
		text(info, R.id.editmobile, "");
		toast("请输入手机", () -> info.findViewById(R.id.save_rl).performClick());
		text(info, R.id.editmobile, "12345");
		toast("手机号码格式不正确", () -> info.findViewById(R.id.save_rl).performClick());

		text(info, R.id.editmobile, "13911112222");
		info.findViewById(R.id.save_rl).performClick();
		waitFor(info::isFinishing);
		assertEquals("13911112222", ServerConfig.Account.getMobile());
		// Logging in again reloads the account from the server, which proves the email and mobile
		// were saved there and not only in ServerConfig.Account.
		home("test", "test123");
		assertEquals("t2@example.com", ServerConfig.Account.getEmail());
		assertEquals("13911112222", ServerConfig.Account.getMobile());
	}

	@Test
	public void changedPasswordIsTheOneTheNextLoginNeeds() {
		Set_main set = settings("test", "test123");
		set.findViewById(R.id.modifypw).performClick();
		ModifyPassword pw = next(set, ModifyPassword.class);
		// An empty old password is caught on the screen, while a wrong one is refused with 原密码错误.
		toast("请输入旧密码\n", () -> pw.findViewById(R.id.save_rl).performClick());
		text(pw, R.id.oldpw, "wrong");
		text(pw, R.id.newpw, "new456");
		toast("原密码错误", () -> pw.findViewById(R.id.save_rl).performClick());
		text(pw, R.id.oldpw, "test123");
		toast("密码修改成功", () -> pw.findViewById(R.id.save_rl).performClick());

		Login login = Robolectric.buildActivity(Login.class).setup().get();
		text(login, R.id.login_account, "test");
		text(login, R.id.login_password, "test123");
		// The old password no longer logs in, and no screen is started.
		toast("密码错误", () -> login.findViewById(R.id.login_button).performClick());
		assertNull(shadowOf(login).peekNextStartedActivity());
		// the new password logs in; change it back for the other tests
		Set_main again = settings("test", "new456");
		again.findViewById(R.id.modifypw).performClick();
		ModifyPassword back = next(again, ModifyPassword.class);
		text(back, R.id.oldpw, "new456");
		text(back, R.id.newpw, "test123");
		toast("密码修改成功", () -> back.findViewById(R.id.save_rl).performClick());
	}

	@Test
	public void aboutShowsTheVersionAndALongPressCopiesTheSerialId() {
		Set_main set = settings("demo", "123456");
		set.findViewById(R.id.about).performClick();
		About about = next(set, About.class);
		assertEquals("版本号:V" + about.getString(R.string.version), ((TextView) about.findViewById(R.id.version)).getText().toString());
		// A long press on full copies the account's serial id. The length check stops an empty id
		// from passing the equality check.
		about.findViewById(R.id.full).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(ServerConfig.Account.getSerialId(), clipboard.getText().toString());
		assertTrue(clipboard.getText().length() > 0);
	}

	@Test
	public void logOutClearsTheSavedUserAndStartsAgainAtLogin() {
		Set_main set = settings("demo", "123456");
		set.findViewById(R.id.reset_rl).performClick();
		// Log out needs confirming; it then starts Main and finishes settings.
		confirm();
		Main main = next(set, Main.class);
		assertTrue(set.isFinishing());
		assertNull(ServerConfig.Account.getAccount());
		// The stored user keeps the account name but loses its password, so Login opens with the
		// account filled in and the password empty.
		ContactInfo saved = DatabaseManager.load(set);
		assertEquals("demo", saved.getName());
		assertNull(saved.getPassword());
		Login login = next(main, Login.class);
		assertEquals("demo", ((TextView) login.findViewById(R.id.login_account)).getText().toString());
		assertEquals("", ((TextView) login.findViewById(R.id.login_password)).getText().toString());
	}

	@Test
	public void favouritesShowFoldersThenContentsThenANewsItem() {
		FavorContentList contents = favourites(settings("demo", "123456"));
		ListView rows = (ListView) contents.findViewById(R.id.def_list);
		waitFor(() -> rows.getChildCount() > 0);
		assertEquals("雾霾天气持续 市民关注空气质量", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		LuntanNewsInfoDetail detail = next(contents, LuntanNewsInfoDetail.class);
		// The first favourite opens the news detail for id 1003.
		assertEquals("1003", detail.getIntent().getStringExtra("id"));
	}

	@Test
	public void favouritesAddedInTheNewsDetailAreDeletedTickedThenAll() {
		home("test", "test123");
		for (String id : new String[] {"1001", "1004", "1007"}) {
			Intent intent = new Intent().putExtra("id", id).putExtra("title", id);
			LuntanNewsInfoDetail detail = Robolectric.buildActivity(LuntanNewsInfoDetail.class, intent).setup().get();
			// A condition that never holds makes waitFor run all 500 rounds, which gives the
			// detail screen's loads time to end.
			waitFor(() -> false);
			// The right button shows a popup window; its add_fav entry is clicked through the
			// application's latest popup.
			detail.findViewById(R.id.right).performClick();
			toast("已加入收藏夹，在“管理-我的收藏中查看”！", () -> shadowOf(RuntimeEnvironment.getApplication())
					.getLatestPopupWindow().getContentView().findViewById(R.id.add_fav).performClick());
		}
		Set_main set = settings("test", "test123");
		FavorContentList contents = favourites(set);
		int before = FavorContentList.sharedContents.size();
		// At least the three added above must be present.
		assertTrue(before >= 3);
		contents.findViewById(R.id.right).performClick();
		FavorListEdit edit = next(contents, FavorListEdit.class);
		// Deleting with nothing ticked is refused with a toast.
		toast("您还没有选择要删除的内容！", () -> edit.findViewById(R.id.delete).performClick());
		ListView rows = (ListView) edit.findViewById(R.id.def_list);
		shadowOf(rows).populateItems();
		// Tapping a row's name ticks it, and the delete button shows the count of ticked rows,
		// here 删除(1).
		rows.getChildAt(0).findViewById(R.id.name).performClick();
		assertEquals("删除(1)", ((TextView) edit.findViewById(R.id.delete)).getText().toString());
		// with the server gone nothing is deleted and the failure shows
		ServerConfig.apiUrl = "http://127.0.0.1:1/port.action";
		toast(ServerConfig.networkErrorMsg, () -> { edit.findViewById(R.id.delete).performClick(); confirm(); });
		assertEquals(before, FavorContentList.sharedContents.size());
		ServerConfig.apiUrl = server.baseUrl() + "/port.action";
		edit.findViewById(R.id.delete).performClick();
		confirm();
		// With the real address back, the ticked item is removed: the count drops by one and the
		// button resets to 删除(0).
		waitFor(() -> FavorContentList.sharedContents.size() == before - 1);
		assertEquals("删除(0)", ((TextView) edit.findViewById(R.id.delete)).getText().toString());
		assertEquals(before - 1, rows.getAdapter().getCount());

		// one that the server no longer holds is refused and stays
		shadowOf(rows).populateItems();
		rows.getChildAt(0).findViewById(R.id.name).performClick();
		// Sends c=2012 with the first item's category as newsid, after which the delete is refused
		// with 记录不存在 and the item stays.
		AlertTest.api("test", "c=2012&newsid=" + ((Content) FavorContentList.sharedContents.getValueAt(0)).getCategory());
		toast("记录不存在", () -> { edit.findViewById(R.id.delete).performClick(); confirm(); });
		assertEquals(before - 1, FavorContentList.sharedContents.size());

		// The right button deletes every favourite once confirmed, which empties sharedContents.
		edit.findViewById(R.id.right).performClick();
		confirm();
		waitFor(() -> FavorContentList.sharedContents.size() == 0);
		// the server holds none now: the list loaded again is empty
		FavorContentList reloaded = Robolectric.buildActivity(FavorContentList.class, contents.getIntent()).setup().get();
		waitFor(() -> reloaded.findViewById(R.id.note).getVisibility() == 0);
		assertEquals(0, FavorContentList.sharedContents.size());
	}
}
