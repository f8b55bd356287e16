/*
 * The start: runs the app as its users do, with Robolectric as its host. It starts the
 * stand-in LibraryServer on loopback, points the "server" setting at it, creates MainActivity
 * (the launcher) and prints what the first screen shows. Run: mvn -B test -Dtest=Start
 */
package com.example.myfirstapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		System.out.println("Library server stand-in at " + LibraryServer.start());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("First screen: " + main.getTitle());
		print(main.getWindow().getDecorView());
	}

	static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			System.out.println("  [" + text.getClass().getSimpleName() + "] "
					+ (text.length() > 0 ? text.getText() : text.getHint()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
