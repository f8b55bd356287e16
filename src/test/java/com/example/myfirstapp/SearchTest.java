/*
 * Tests both book searches: the MetuUniqueFragment box on MainActivity, and the
 * CatalogueSearchFragment tab with its search type. It also tests the book list and detail
 * screens, the shelf map chosen by call number, and the letter repair in convert. The search
 * helpers return MainActivity, so next() can catch the ListBookActivity it starts or alert() can
 * read the message. Expected results follow LibraryServer's SearchBooks.php, which matches without
 * regard to case and answers a miss with a not-found text.
 */
package com.example.myfirstapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class SearchTest extends Screens {
	/**
	 * The nine values BookActivity holds for the Hamlet record, in the order the app passes them.
	 * They are checked again as the "fields" extra when the map goes back.
	 */
	static final String[] HAMLET = { "Hamlet", "Shakespeare, William", "Book", "Main Library",
			"PR2807 .A2 2003", "0010003", "Available", "English drama", "9780521532525" };

	/** Types the text into the default search tab and taps Find. */
	static MainActivity searchAll(String text) {
		MainActivity main = main();
		MetuUniqueFragment search = (MetuUniqueFragment) main.getFragmentManager()
				.findFragmentById(R.id.fragment1);
		search.searchThis.setText(text);
		search.getView().findViewById(R.id.findUnique).performClick();
		return main;
	}

	/** Opens the catalogue tab, picks the search type, types the text and taps Find. */
	static MainActivity catalogue(String type, String text) {
		MainActivity main = main();
		main.findViewById(R.id.catalogueSearchButton).performClick();
		// Idles so that the tab swap finishes before fragment1 is looked up as the catalogue
		// fragment.
		shadowOf(Looper.getMainLooper()).idle();
		CatalogueSearchFragment search = (CatalogueSearchFragment) main.getFragmentManager()
				.findFragmentById(R.id.fragment1);
		// Selects by the label's index in R.array.search_type, the same labels that
		// LibraryServer.FIELDS maps to book fields.
		search.spinner.setSelection(
				Arrays.asList(main.getResources().getStringArray(R.array.search_type))
						.indexOf(type));
		search.searchThis.setText(text);
		search.getView().findViewById(R.id.findCatalogue).performClick();
		return main;
	}

	/**
	 * Joins the listed titles with ", ", giving "" for an empty list.
	 */
	static String titles(Intent result) {
		ListAdapter books = open(ListBookActivity.class, result).getListAdapter();
		String titles = "";
		for (int i = 0; i < books.getCount(); i++) {
			titles += (i > 0 ? ", " : "") + ((Book) books.getItem(i)).Title;
		}
		return titles;
	}

	static BookActivity hamlet() throws Exception {
		MainActivity main = searchAll("hamlet");
		ListBookActivity list = open(ListBookActivity.class, next(main, ListBookActivity.class));
		// Opens the first listed book.
		list.getListView().performItemClick(null, 0, 0);
		return open(BookActivity.class, next(list, BookActivity.class));
	}

	@Test
	public void uniqueSearchListsTheBooksWithTheirTurkishLettersRepaired() throws Exception {
		// The server sends UTF-8 bytes but declares windows-1254, so the app receives garbled
		// letters that convert must put back.
		assertEquals("Sayısal Çözümleme", titles(next(searchAll("çözüm"), ListBookActivity.class)));
	}

	@Test
	public void uniqueSearchThatMatchesNothingShowsTheAlert() throws Exception {
		// A search without a type that matches nothing gets the server's "Book not Found" reply.
		searchAll("no such words");
		assertEquals("Book not Found.", alert());
	}

	@Test
	public void catalogueSearchLooksInTheChosenField() throws Exception {
		// "kemal" matches only the author field.
		assertEquals("İnce Memed", titles(next(catalogue("Author", "kemal"), ListBookActivity.class)));
	}

	@Test
	public void authorSearchThatMatchesNoAuthorShowsItsAlert() throws Exception {
		// "calculus" is a title, not an author
		catalogue("Author", "calculus");
		assertEquals("Author not Found.", alert());
	}

	@Test
	public void callNumberSearchRepairsTurkishLettersToo() throws Exception {
		// The lower-case "qk41" still matches, because the server ignores case.
		assertEquals("Ağaçlar ve Dağlar",
				titles(next(catalogue("Call Number", "qk41"), ListBookActivity.class)));
	}

	@Test
	public void subjectSearchThatMatchesNothingShowsTheBookAlert() throws Exception {
		// The server answers a Subject miss with "No matches found", yet the book alert is
		// expected.
		catalogue("Subject", "astronomy");
		assertEquals("Book not Found.", alert());
	}

	@Test
	public void searchesThatFailCloseTheSpinnerAndSaySo() throws Exception {
		whileDown(() -> searchAll("hamlet"));
		whileDown(() -> catalogue("Title", "hamlet"));
	}

	@Test
	public void tappingABookOpensItsDetailsWithItsShelfLine() throws Exception {
		BookActivity book = hamlet();
		// The activity's array must hold the nine values in order.
		assertArrayEquals(HAMLET, book.value);
		assertEquals("Hamlet", text(book, R.id.title));
		assertEquals("Shakespeare, William", text(book, R.id.author));
		assertEquals("PR2807 .A2 2003", text(book, R.id.call_no));
		assertEquals("9780521532525", text(book, R.id.isbn));
		assertEquals("PR books stand on the second floor, C block, shelves 52 to 55.",
				shelfLine(book));
	}

	@Test
	public void shelfMapShowsTheMapOfTheBooksClassAndGoesBack() throws Exception {
		BookActivity book = hamlet();
		tap(book, "Shelf map");
		Location map = open(Location.class, next(book, Location.class));
		assertEquals("Hamlet", text(map, R.id.NameofBook));
		// A PR call number shows the c2a52 map image.
		assertEquals(View.VISIBLE, map.findViewById(R.id.c2a52).getVisibility());

		tap(map, "Back");
		assertArrayEquals(HAMLET, next(map, BookActivity.class).getStringArrayExtra("fields"));
	}

	@Test
	public void locationPicksTheMapByCallNumberClass() {
		// Each call number must show exactly one of the three images. PR and PL both start with P
		// yet get different maps.
		String[][] cases = { { "QA76.9 .D3", "w2a11" }, { "PR4034 .P7", "c2a52" },
				{ "PL248.K4", "c2ad1" } };
		for (String[] c : cases) {
			Intent intent = new Intent().putExtra(BookActivity.CALLNO, c[0])
					.putExtra("fields", new String[] { "A book" });
			Location map = open(Location.class, intent);
			for (String image : new String[] { "w2a11", "c2a52", "c2ad1" }) {
				assertEquals(c[0] + " " + image, image.equals(c[1]) ? View.VISIBLE : View.GONE,
						map.findViewById(id(map, image)).getVisibility());
			}
		}
	}

	@Test
	public void convertRepairsEachTurkishLetterReadAsWindows1254() {
		Charset windows1254 = Charset.forName("windows-1254");
		for (char letter : "üöÇçÖÜıİğĞşŞ".toCharArray()) {
			// Each letter is garbled as its UTF-8 bytes read in windows-1254; for example ç (bytes
			// C3 A7) becomes "Ã§". Both fragments must map it back.
			String garbled = "a" + new String(String.valueOf(letter).getBytes(
					StandardCharsets.UTF_8), windows1254) + "b";
			String repaired = "a" + letter + "b";
			assertEquals(repaired, new MetuUniqueFragment().convert(garbled));
			assertEquals(repaired, new CatalogueSearchFragment().convert(garbled));
		}
	}
}
