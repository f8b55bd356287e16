/*
 * Tests the member side of the app. It covers login through LoginPageActivity, the member and
 * guest menus, and each menu button's target screen. It also covers the account screen with its
 * borrowed items and their details, and both searches started from the menu. The static helpers
 * chain: loginPage opens the page, login fills and posts it and returns the Menu, account taps My
 * account, and items reaches the list fragment. The expected counts come from LibraryServer's
 * login.php, which computes the account from library.json.
 */
package com.example.myfirstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;

public class MemberTest extends Screens {

	static LoginPageActivity loginPage() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.loginTab).performClick();
		return open(LoginPageActivity.class, next(main, LoginPageActivity.class));
	}

	/** Logs in from MainActivity's login tab; returns the menu that opens. */
	static Menu login(String user, String password) throws Exception {
		LoginPageActivity page = loginPage();
		((EditText) page.findViewById(R.id.username)).setText(user);
		((EditText) page.findViewById(R.id.password)).setText(password);
		// The click starts the worker thread; next() idles the main looper until Menu is started.
		page.findViewById(R.id.Button01).performClick();
		return open(Menu.class, next(page, Menu.class));
	}

	static Myaccount account(String user, String password) throws Exception {
		Menu menu = login(user, password);
		tap(menu, "My account");
		return open(Myaccount.class, next(menu, Myaccount.class));
	}

	static MyAccountFragment items(Myaccount account) {
		return (MyAccountFragment) account.getFragmentManager().findFragmentById(R.id.fragment);
	}

	@Test
	public void memberLoginOpensTheMemberMenu() throws Exception {
		Menu menu = login("ayse", "kitap2026");
		assertTrue(shows(menu, "My account"));
		assertFalse(shows(menu, "Login"));
	}

	@Test
	public void wrongPasswordOpensTheGuestMenu() throws Exception {
		// A wrong password gets the no-user text from the server, and Menu turns that into the
		// guest layout.
		Menu menu = login("ayse", "kitap");
		assertTrue(shows(menu, "Login"));
		assertFalse(shows(menu, "My account"));
	}

	@Test
	public void menuButtonsOpenTheirScreens() throws Exception {
		Menu menu = login("ayse", "kitap2026");
		// Each label is paired with the screen its tap must start.
		Object[][] buttons = { { "Search all", SearchAll.class },
				{ "Detailed search", Search.class }, { "My account", Myaccount.class },
				{ "Payment", Payment.class }, { "PC Finder", PcfinderActivity.class },
				{ "Carrels", CarellsActivity.class }, { "Announcements", List_Announcement.class },
				{ "Recommendation", Recommadation.class }, { "Scan", Scan.class },
				{ "Back", MainActivity.class } };
		// next() consumes the started intent, so each check sees only its own tap.
		for (Object[] button : buttons) {
			tap(menu, (String) button[0]);
			next(menu, (Class<?>) button[1]);
		}
		// "nobody" matches no user, so only the guest menu has a Login button.
		Menu guest = login("nobody", "none");
		tap(guest, "Login");
		next(guest, LoginPageActivity.class);
	}

	@Test
	public void loginAndMenuFetchesThatFailCloseTheSpinnerAndSaySo() throws Exception {
		LoginPageActivity page = loginPage();
		// While the server is down every script answers 503, which BasicResponseHandler turns into
		// an exception.
		whileDown(() -> page.findViewById(R.id.Button01).performClick());
		// Logs in with the server up, so only the two taps below meet the 503.
		Menu menu = login("ayse", "kitap2026");
		whileDown(() -> tap(menu, "Carrels"));
		whileDown(() -> tap(menu, "Announcements"));
	}

	@Test
	public void myAccountShowsTheCountsAndTheBorrowedItems() throws Exception {
		Myaccount account = account("ayse", "kitap2026");
		assertEquals("Ayse Yilmaz", text(account, R.id.Name));
		assertEquals("2.50", text(account, R.id.Fine));
		// HoldCount and Fine are copied from the data. ChargedCount is the number of items (2),
		// and OverdueCount counts the items due before today (1).
		assertEquals("1", text(account, R.id.HoldCount));
		assertEquals("2", text(account, R.id.ChargedCount));
		assertEquals("1", text(account, R.id.OverdueCount));
		ListAdapter items = items(account).getListAdapter();
		assertEquals(2, items.getCount());
		// Items are listed in the data's order.
		assertEquals("Calculus", ((Material) items.getItem(0)).title);
		assertEquals("Hamlet", ((Material) items.getItem(1)).title);
	}

	@Test
	public void borrowedItemOpensItsDetailsWithItsShelfLine() throws Exception {
		Myaccount account = account("ayse", "kitap2026");
		items(account).getListView().performItemClick(null, 0, 0);
		MaterialActivity item = open(MaterialActivity.class, next(account, MaterialActivity.class));
		assertEquals("Calculus", text(item, R.id.title));
		assertEquals("0010001", text(item, R.id.barcode));
		assertEquals("QA303 .S64 2008", text(item, R.id.call_no));
		// The status view shows the item's due date.
		assertEquals("2020-01-10", text(item, R.id.status));
		// shelfLine waits for the background lookup of the "QA" class and checks it left the main
		// thread.
		assertEquals("QA books stand on the second floor, A block, shelves 11 to 14.",
				shelfLine(item));
		// The button is hidden on a borrowed item's details.
		assertEquals(View.GONE, item.findViewById(R.id.button).getVisibility());
	}

	@Test
	public void noMaterialRowOfAUserWithoutItemsOpensNothing() throws Exception {
		// For a user without items, the server sends a single "No Material" row in place of an
		// empty list.
		Myaccount account = account("mehmet", "okuma99");
		assertEquals("0", text(account, R.id.ChargedCount));
		MyAccountFragment items = items(account);
		assertEquals("No Material", ((Material) items.getListAdapter().getItem(0)).title);
		items.getListView().performItemClick(null, 0, 0);
		// Idles first, so any start the click made would be recorded before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(account).getNextStartedActivity());
	}

	@Test
	public void searchAllFromTheMenuListsTheBooks() throws Exception {
		Menu menu = login("ayse", "kitap2026");
		((EditText) menu.findViewById(R.id.searchThis)).setText("hamlet");
		tap(menu, "Search all");
		SearchAll search = open(SearchAll.class, next(menu, SearchAll.class));
		// SearchAll runs the fragment's search, so ListBookActivity is started from SearchAll and
		// not from Menu.
		assertEquals("Hamlet", SearchTest.titles(next(search, ListBookActivity.class)));
	}

	@Test
	public void detailedSearchFromTheMenuSearchesTheCatalogue() throws Exception {
		// A guest reaches the detailed search as well.
		Menu menu = login("nobody", "none");
		tap(menu, "Detailed search");
		Search search = open(Search.class, next(menu, Search.class));
		CatalogueSearchFragment catalogue = (CatalogueSearchFragment) search.getFragmentManager()
				.findFragmentById(R.id.fragment);
		assertNotNull(catalogue);
		catalogue.searchThis.setText("hamlet");
		catalogue.getView().findViewById(R.id.findCatalogue).performClick();
		assertEquals("Hamlet", SearchTest.titles(next(search, ListBookActivity.class)));
	}
}
