package com.example.myfirstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: the stand-in server, and the user's steps through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	/** The thread that last looked up a shelf line; URLConnection asks the cache first. */
	static volatile Thread lookup;

	static {
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				lookup = Thread.currentThread();
				return null;
			}

			public CacheRequest put(URI uri, URLConnection connection) {
				return null;
			}
		});
	}

	@BeforeClass
	public static void server() throws Exception {
		LibraryServer.start();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Waits for the worker thread until the app starts a screen; checks which one. */
	static Intent next(Activity activity, Class<?> screen) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				assertEquals(screen.getName(), intent.getComponent().getClassName());
				return intent;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no screen opened");
	}

	/** Waits for the worker thread until an alert shows; returns its message. */
	static String alert() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			if (alert != null && !(alert instanceof ProgressDialog)) {
				return shadowOf(alert).getMessage().toString();
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no alert shown");
	}

	/** Runs the step while the server is down: its spinner must close and an alert say so. */
	static void whileDown(Runnable step) throws InterruptedException {
		LibraryServer.down = true;
		try {
			step.run();
			Dialog spinner = ShadowDialog.getLatestDialog();
			assertEquals("Connection problem Try again", alert());
			assertFalse(spinner.isShowing());
		} finally {
			LibraryServer.down = false;
			ShadowAlertDialog.reset();
		}
	}

	/** Waits for the details screen's shelf line, which must not hold up the main thread. */
	static String shelfLine(Activity details) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String line = text(details, R.id.textView1);
			if (!line.isEmpty()) {
				assertNotSame(Thread.currentThread(), lookup);
				return line;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no shelf line");
	}

	/** Taps the button that shows this text. */
	static void tap(Activity activity, String text) {
		View button = find(activity.getWindow().getDecorView(), text);
		if (button == null) {
			throw new AssertionError("no button " + text);
		}
		button.performClick();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean shows(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text) != null;
	}

	static int id(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int icon(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
