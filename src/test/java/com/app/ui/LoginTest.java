/*
 * Covers the steps before the home screen. Main opens Login with the saved user, the province
 * picker sets the API address, and login is tried with good and bad input. The forgotten-password
 * request and the zip helper are covered too. The login helper only fills the two fields; tests
 * press the button or link themselves and wait for the toast or dialog the reply brings. The last
 * test points ServerConfig at a closed port and restores apiUrlWithVersion in its finally block.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.Main;
import com.xd.yq.wx.R;
import com.xd.yq.wx.database.DatabaseManager;
import com.xd.yq.wx.ui.common.ListItem;
import com.xd.yq.wx.util.ServerConfig;
import com.xd.yq.wx.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4: the start, the province list, login and the forgotten password. */
public class LoginTest extends AppTestCase {

	private Login login(String account, String password) {
		// setup runs the screen through create, start and resume, so its views exist before the
		// fields are filled.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.accountEdit.setText(account);
		login.passwordEdit.setText(password);
		return login;
	}

	@Test
	public void startLoadsTheSavedUserAndOpensLogin() {
		// Saves a user row with the current API address; Main reads it and fills Login from it.
		DatabaseManager.execSql("insert into user(user_id,password,url)values(?,?,?)", RuntimeEnvironment.getApplication(),
				false, "demo", "123456", ServerConfig.apiUrl);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Login login = next(main, Login.class);
		assertEquals("demo", login.accountEdit.getText().toString());
		assertEquals("123456", login.passwordEdit.getText().toString());
	}

	@Test
	public void anArchiveWithAFolderAndChineseNamesUnpacksInPlace() throws IOException {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "数据库");
		File zip = new File(dir.getParentFile(), "folders.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The directory entry, ending in /, comes before the file under it, so unzip must make
			// the folder before writing into it.
			out.putNextEntry(new ZipEntry("数据/"));
			out.closeEntry();
			out.putNextEntry(new ZipEntry("数据/用户.db"));
			out.write(new byte[] {1, 2, 3});
			out.closeEntry();
		}
		ZipUtil.unzip(zip, dir.getPath() + "/", true);
		// The three bytes must land under 数据/ inside dir, and the archive itself must be gone.
		assertEquals(3, new File(dir, "数据/用户.db").length());
		assertFalse(zip.exists());
	}

	@Test
	public void provinceListFiltersAndSetsTheApiAddress() {
		Login login = login("", "");
		login.findViewById(R.id.login_province).performClick();
		CityList cities = next(login, CityList.class);
		waitFor(() -> cities.provinceItems.size() > 0);
		int all = cities.provinceItems.size();
		cities.searchEdit.setText("bj");
		// Typing filters in the background. The wait ends once fewer provinces than before are
		// listed, and at least one must remain.
		waitFor(() -> cities.provinceItems.size() < all);
		assertTrue(cities.provinceItems.size() > 0);
		ListItem item = (ListItem) cities.provinceItems.get(0);
		ListView list = (ListView) cities.findViewById(R.id.brandlist);
		// Picking a province sets ServerConfig.apiUrl to the value the item keeps as its icon,
		// then opens a new Login showing the item's title.
		list.performItemClick(null, 0, 0);
		assertEquals(item.getIcon(), ServerConfig.apiUrl);
		Login again = next(cities, Login.class);
		assertEquals(item.getTitle(), ((TextView) again.findViewById(R.id.login_province)).getText().toString());
	}

	@Test
	public void loginOpensHomeAndKeepsTheUser() {
		Negitive_main home = home("demo", "123456");
		assertEquals("demo", DatabaseManager.load(home).getName());
		assertEquals("demo", ServerConfig.Account.getAccount());
	}

	@Test
	public void wrongPasswordUnknownAccountAndEmptyFieldsGiveMessages() {
		Login login = login("demo", "wrong");
		login.loginButton.performClick();
		// The wait needs the button enabled again as well as a toast, so it ends only after the
		// request has finished.
		waitFor(() -> login.loginButton.isEnabled() && ShadowToast.getTextOfLatestToast() != null);
		String wrong = ShadowToast.getTextOfLatestToast();
		assertTrue(wrong, wrong.length() > 0);
		// peek leaves the queue as it is; null means no screen was started.
		assertEquals(null, shadowOf(login).peekNextStartedActivity());

		login.accountEdit.setText("nobody");
		login.loginButton.performClick();
		// An unknown account must give a message other than the wrong-password one.
		waitFor(() -> !wrong.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!wrong.equals(ShadowToast.getTextOfLatestToast()));

		login.passwordEdit.setText("");
		login.loginButton.performClick();
		// The empty password is checked without waiting, so the toast is set by the time
		// performClick returns.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// An empty reply parses to an empty string.
		assertEquals("", login.parseLoginResponse(""));
	}

	@Test
	public void forgottenPasswordSaysTheTemporaryPasswordWasSent() {
		Login login = login("demo", "");
		login.findViewById(R.id.login_forget).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已将临时密码发送至您注册时的手机和邮箱中。", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void withTheServerGoneProvincesAndForgottenPasswordSaySo() {
		String provinces = ServerConfig.apiUrlWithVersion;
		ServerConfig.apiUrlWithVersion = "http://127.0.0.1:1/port.action?version=1.0.0";
		ServerConfig.apiUrl = "http://127.0.0.1:1/port.action";
		try {
			Login login = login("demo", "");
			login.findViewById(R.id.login_province).performClick();
			CityList cities = next(login, CityList.class);
			waitFor(() -> ServerConfig.networkErrorMsg.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, cities.letterList.size());
			// the letter bar, touched with no provinces, jumps nowhere
			for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
				cities.letterLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 100, 0));
			// Runs the posted main-thread work, so any jump the touches queued has happened before
			// groupIndex is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(null, cities.groupIndex);

			// Resets so the next toast is the forgotten-password reply.
			ShadowToast.reset();
			login.findViewById(R.id.login_forget).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(ServerConfig.networkErrorMsg, ShadowToast.getTextOfLatestToast());
		} finally {
			ServerConfig.apiUrlWithVersion = provinces;
		}
	}
}
