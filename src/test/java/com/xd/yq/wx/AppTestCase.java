package com.xd.yq.wx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.ui.Login;
import com.app.ui.Negitive_main;

import com.xd.yq.wx.database.DatabaseHelper;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.ServerConfig;
import com.xd.yq.wx.util.UpdateChecker;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.AppLauncher;
import stub.StandInServer;

/** Runs the app's screens in Robolectric against the stand-in server, started once for all tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Port 0 lets the system pick a free port; baseUrl reports the one chosen.
	 */
	protected static final StandInServer server = StandInServer.start(0);

	static {
		// Runs before any test, so the app's URLs point at this server from the start.
		AppLauncher.pointAt(server.baseUrl());
	}

	@Before
	public void hostSetUp() throws Exception {
		AppLauncher.prepareHost();
		// Each test starts with no database file.
		new File(DatabaseHelper.dataPath, "popinion.db").delete();
		ServerConfig.apiUrl = server.baseUrl() + "/port.action";
		ServerConfig.savedUser = new com.xd.yq.wx.ui.common.ContactInfo();
		// Home checks for an update once a process (job 9): here it counts as done unless a test
		// clears the flag, and no checker is left over from an earlier test.
		AppSettings.debugEnabled = true;
		// The private singleton is cleared through reflection.
		Field checker = UpdateChecker.class.getDeclaredField("instance");
		checker.setAccessible(true);
		checker.set(null, null);
	}

	/** Lets the loads still running end, so that the next test's tasks do not queue behind them. */
	@After
	public void letLoadsEnd() {
		settle(1000);
	}

	/** Lets the main looper and the background tasks run for the given time. */
	protected static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Lets the main looper (its clock going on as time passes) and the background tasks run until the condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		// 500 rounds of 20 ms is the 10 s limit; on timeout it returns quietly, so callers assert
		// after waiting.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			// Advances the looper clock too, so delayed posts fire as time passes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				// A screen's onPause may interrupt the calling thread (BaseActivity2 shuts its queue).
				Thread.interrupted();
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Runs what the last round posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts an HTTP server of the test's own that answers each request for path with the status and
	 * body, sent without a Content-Length (chunked), counts the requests and returns the address.
	 */
	protected static String serve(String path, int status, byte[] body, AtomicInteger requests) throws IOException {
		// Bound to loopback only; port 0 picks a free one.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext(path, exchange -> {
			requests.incrementAndGet();
			// A length of 0 makes HttpServer send the body chunked, even when it is empty.
			exchange.sendResponseHeaders(status, 0);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort() + path;
	}

	/** Logs in through the Login screen as the given account and returns the home screen it opens. */
	protected static Negitive_main home(String account, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return next(login, Negitive_main.class);
	}

	/** Waits for the next intent that from starts. */
	protected static Intent started(Activity from) {
		// Peeking leaves the intent in place so the caller takes it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Waits for the activity that from starts, checks its class and creates it as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = started(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
