/*
 * Tests three member menu screens: the recommendation mail intent, the payment text and the
 * barcode scan round trip. fromMenu logs in with MemberTest.login, taps the named button and opens
 * the screen that was started.
 */
package com.example.myfirstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ServicesTest extends Screens {

	static <T extends Activity> T fromMenu(String button, Class<T> screen) throws Exception {
		Menu menu = MemberTest.login("ayse", "kitap2026");
		tap(menu, button);
		return open(screen, next(menu, screen));
	}

	@Test
	public void recommendationHandsTheMailAppTheTypedText() throws Exception {
		Recommadation recommendation = fromMenu("Recommendation", Recommadation.class);
		((EditText) recommendation.findViewById(R.id.editText1)).setText("Please buy more atlases.");
		tap(recommendation, "Send");
		// The send intent is started directly, with no chooser around it.
		Intent mail = shadowOf(recommendation).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The address and subject are fixed in Recommadation; only the body comes from the text
		// box.
		assertEquals("mailto:suggestions@mail.example", mail.getDataString());
		assertEquals("Library Recommendation from Mobile Application User",
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Please buy more atlases.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void paymentTellsWhereFinesArePaid() throws Exception {
		Payment payment = fromMenu("Payment", Payment.class);
		assertTrue(shows(payment,
				"Fines are paid on the library's online payment page."));
	}

	@Test
	public void scanShowsTheCodeThatTheScannerReturnsAndKeepsItWhenCancelled() throws Exception {
		Scan scan = fromMenu("Scan", Scan.class);
		scan.findViewById(R.id.scan_button).performClick();
		IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
		// receiveResult calls onActivityResult with RESULT_OK and the scanned code under
		// SCAN_RESULT.
		shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "9780521532525"));
		assertEquals("9780521532525", text(scan, R.id.scan_content));

		scan.findViewById(R.id.scan_button).performClick();
		request = shadowOf(scan).getNextStartedActivityForResult();
		// A cancel with null data must leave the previous code, since only RESULT_OK reads the
		// intent.
		shadowOf(scan).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("9780521532525", text(scan, R.id.scan_content));
	}
}
