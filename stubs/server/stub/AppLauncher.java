/*
 * Stand-in for the Android host that launches the app: starts the stand-in server, does the host's
 * part (the app's data folder, granted permissions, the setting with the server's address), launches
 * com.xd.yq.wx.Main as the launcher does and prints the screen it reaches. The stand-in listens on one
 * fixed port (8080, or -Dyq.port=N), so that the address a login saved still answers at the next start.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.xd.yq.wx.Main;
import com.xd.yq.wx.database.DatabaseHelper;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	/** The setting that points the app at the stand-in: the service, the push server and the PDF reader's package. */
	public static void pointAt(String baseUrl) {
		System.setProperty("yq.server", baseUrl);
		System.setProperty("yq.push", baseUrl);
		System.setProperty("yq.reader.url", baseUrl + "/android/FoxitPDF.apk");
	}

	/**
	 * The host's part before the app runs: the app's data folder, the granted permissions, and the
	 * SDK-sandbox feature flags off (Robolectric has no SDK sandbox to ask when an ActivityGroup
	 * launches its embedded activities).
	 */
	public static void prepareHost() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SYSTEM_ALERT_WINDOW);
		new File(DatabaseHelper.dataPath).mkdirs();
		Field flags = Flags.class.getDeclaredField("FEATURE_FLAGS");
		flags.setAccessible(true);
		flags.set(null, new CustomFeatureFlags((name, flag) -> false));
	}

	@Test
	public void launch() throws Exception {
		StandInServer server = StandInServer.start(Integer.getInteger("yq.port", 8080));
		pointAt(server.baseUrl());
		prepareHost();
		System.out.println("stand-in server at " + server.baseUrl());
		Activity activity = Robolectric.buildActivity(Main.class).setup().get();
		print(activity);
		Intent next = null;
		// The wait for Main to start its next screen gives up after 500 rounds of 20 ms, about ten
		// seconds. A real device has no such limit. If no screen starts, only Main's screen is
		// printed.
		for (int i = 0; i < 500 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
			next = shadowOf(activity).getNextStartedActivity();
		}
		if (next != null) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			print(Robolectric.buildActivity(cls, next).setup().get());
		}
		server.stop();
	}

	static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("screen: " + activity.getClass().getName() + texts);
	}

	static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
