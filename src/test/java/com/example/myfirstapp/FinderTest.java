/*
 * Robolectric tests of the PC finder, the carrel finder and the announcements list and detail
 * screens. Each screen is opened from MainActivity's buttons against LibraryServer, or fed a
 * hand-built "result" extra. The expected icons and texts are computed from LibraryServer.data,
 * the parsed library.json.
 */
package com.example.myfirstapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class FinderTest extends Screens {

	@Test
	public void pcFinderShowsEachPcsIconAsTheServerSays() throws Exception {
		MainActivity main = main();
		tap(main, "PC Finder");
		PcfinderActivity pcs = open(PcfinderActivity.class, next(main, PcfinderActivity.class));
		JsonArray statuses = LibraryServer.data.getAsJsonArray("pcs");
		// Views are found by name (pc1 to pc33) through id(), so the data must hold at least 33
		// statuses.
		for (int i = 0; i < 33; i++) {
			String status = statuses.get(i).getAsString();
			// EMPTY gives the free icon and BUSY the taken one; every other status, such as OUT OF
			// ORDER, gives the broken icon.
			int expected = status.equals("EMPTY") ? R.drawable.pcon
					: status.equals("BUSY") ? R.drawable.pcoff : R.drawable.pcbroken;
			assertEquals("pc" + (i + 1), expected, icon(pcs, id(pcs, "pc" + (i + 1))));
		}
	}

	@Test
	public void carrelFinderShowsEachCarrelsIconAsTheServerSays() throws Exception {
		MainActivity main = main();
		tap(main, "Carrels");
		CarellsActivity carrels = open(CarellsActivity.class, next(main, CarellsActivity.class));
		JsonArray statuses = LibraryServer.data.getAsJsonArray("carrels");
		for (int i = 0; i < 24; i++) {
			String status = statuses.get(i).getAsString();
			// The DUE prefix is tested first, so a status such as "DUE 10:00" counts as taken
			// before AVAILABLE is looked at.
			int expected = status.startsWith("DUE") ? R.drawable.carelloff
					: status.equals("AVAILABLE") ? R.drawable.carellon : R.drawable.carellbroken;
			assertEquals("carell" + (i + 1), expected, icon(carrels, id(carrels, "carell" + (i + 1))));
		}
	}

	@Test
	public void carrelsAndAnnouncementsThatFailCloseTheSpinnerAndSaySo() throws Exception {
		// Each step gets a fresh MainActivity, so the second check doesn't see the first one's
		// alert.
		whileDown(() -> tap(main(), "Carrels"));
		whileDown(() -> tap(main(), "Announcements"));
	}

	@Test
	public void announcementsListTheNoticesAndOpenOne() throws Exception {
		MainActivity main = main();
		tap(main, "Announcements");
		List_Announcement list = open(List_Announcement.class, next(main, List_Announcement.class));
		// The data holds three announcements.
		assertEquals(3, list.getListAdapter().getCount());

		// Position 1 opens the second notice, which is then compared with element 1 of the data.
		list.getListView().performItemClick(null, 1, 1);
		AnnouncementActivity notice = open(AnnouncementActivity.class,
				next(list, AnnouncementActivity.class));
		JsonObject second = LibraryServer.data.getAsJsonArray("announcements").get(1)
				.getAsJsonObject();
		assertEquals(second.get("Title").getAsString(), text(notice, R.id.title));
		assertEquals(second.get("Link").getAsString(), text(notice, R.id.link));
		assertEquals(second.get("PubDate").getAsString(), text(notice, R.id.pubDate));
		assertEquals(second.get("Description").getAsString(), text(notice, R.id.description));
	}

	@Test
	public void statusToIconRulesOfBothFinders() {
		String pcs = "[";
		for (int i = 0; i < 33; i++) {
			// Statuses cycle with i % 4, so pc1 is BUSY, pc2 EMPTY, pc3 OUT OF ORDER and pc4 "BUSY
			// EMPTY". Icons follow list order, since pc1 takes the entry whose PcNumber is 0.
			pcs += "{\"PcNumber\":\"" + i + "\",\"status\":\""
					+ new String[] { "BUSY", "EMPTY", "OUT OF ORDER", "BUSY EMPTY" }[i % 4] + "\"},";
		}
		PcfinderActivity pc = open(PcfinderActivity.class, new Intent().putExtra("result", pcs + "]"));
		assertEquals(R.drawable.pcoff, icon(pc, R.id.pc1));
		assertEquals(R.drawable.pcon, icon(pc, R.id.pc2));
		assertEquals(R.drawable.pcbroken, icon(pc, R.id.pc3));
		// "BUSY EMPTY" must show the taken icon, so BUSY wins when both words appear.
		assertEquals(R.drawable.pcoff, icon(pc, R.id.pc4));

		String carrels = "[";
		for (int i = 0; i < 24; i++) {
			carrels += "{\"CarrelNo\":\"" + i + "\",\"status\":\""
					+ new String[] { "DUE 10:00", "AVAILABLE", "CLOSED", "AVAILABLE DUE 9:00" }[i % 4]
					+ "\"},";
		}
		CarellsActivity carrel = open(CarellsActivity.class,
				new Intent().putExtra("result", carrels + "]"));
		assertEquals(R.drawable.carelloff, icon(carrel, R.id.carell1));
		assertEquals(R.drawable.carellon, icon(carrel, R.id.carell2));
		assertEquals(R.drawable.carellbroken, icon(carrel, R.id.carell3));
		// "AVAILABLE DUE 9:00" shows the taken icon, so DUE wins over AVAILABLE anywhere in the
		// status.
		assertEquals(R.drawable.carelloff, icon(carrel, R.id.carell4));
	}
}
