/*
 * Robolectric tests for the two category grid screens and for ResultsImageAdapter, run against the
 * test server that AppHost provides. Each grid test builds the grid activity, gathers every cell
 * of a table with items, and checks the counts and labels. It then clicks a cell and builds the
 * video list activity from the intent the grid started, paging it with the list helpers imported
 * from ListScreensTest. The second test clears AppInfo.ShowWinners only after one grid has been
 * created and then checks a second grid, so the order of those calls is part of what it tests.
 */
package com.lanrolor.ytso2011;

import static com.lanrolor.ytso2011.ListScreensTest.rows;
import static com.lanrolor.ytso2011.ListScreensTest.scrollToEnd;
import static com.lanrolor.ytso2011.ListScreensTest.tap;
import static com.lanrolor.ytso2011.ListScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.controller.infoobjects.ListResultsItem;
import com.lanrolor.host.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GridScreensTest extends AppHost {
	@Test
	public void finalistsShowEveryCategoryAndOpenItsFinalistVideos() {
		// setupActivity runs create, start and resume, so the tables are already filled when items
		// walks them.
		OrchestraInstrumentsActivity grid = Robolectric.setupActivity(OrchestraInstrumentsActivity.class);
		List<View> instruments = items(grid, R.id.orchestra_instrument_table_instrs);
		List<View> improv = items(grid, R.id.orchestra_instrument_table_improv);
		// The instrument table holds 22 cells across all its rows, and index 21 is the last one,
		// so this also checks the order in which the rows are filled.
		assertEquals(22, instruments.size());
		assertEquals("Harp", label(instruments.get(21)));
		assertEquals(Arrays.asList("Lyrical", "Rhythmic"), Arrays.asList(label(improv.get(0)), label(improv.get(1))));
		assertEquals("Orchestra Players", ((TextView) grid.findViewById(R.id.orchestra_instrument_section_label_instruments)).getText().toString());

		// A click only records the started intent in the shadow activity, so the next line builds
		// the video screen from that intent by hand to see what it receives.
		instruments.get(0).performClick();
		YtsoMusicianVideosActivity videos = Robolectric.buildActivity(YtsoMusicianVideosActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		// The list holds 12 rows at first and 13 after scrolling near the end. rows keeps idling
		// until the count is exactly that number, so a page that is missing or too large fails the
		// test.
		ListView lv = rows(videos, 12);
		scrollToEnd(lv);
		rows(videos, 13);
		assertEquals("Violin Winners", ((TextView) videos.findViewById(R.id.ytso_musician_instr_header_label)).getText().toString());
		assertEquals("Audition: Partita in D minor", text(lv, 2));
		Intent details = tap(videos, lv, 1);
		// Videos opened from this grid carry both the itemId and a true isFinalist extra, unlike
		// the master class videos at the end of the next test.
		assertEquals(725606, details.getIntExtra("itemId", 0));
		assertTrue(details.getBooleanExtra("isFinalist", false));
	}

	@Test
	public void withoutWinnersTheLabelsSayFinalists() {
		// A first grid is created before the flag is cleared, and only the second grid, created
		// afterwards, is checked for the non-winner wording.
		Robolectric.setupActivity(OrchestraInstrumentsActivity.class);
		AppInfo.ShowWinners = false;
		OrchestraInstrumentsActivity grid = Robolectric.setupActivity(OrchestraInstrumentsActivity.class);
		assertEquals("Orchestral Auditions", ((TextView) grid.findViewById(R.id.orchestra_instrument_section_label_instruments)).getText().toString());
		assertEquals("Solo Improvisations", ((TextView) grid.findViewById(R.id.orchestra_instrument_section_label_improv)).getText().toString());
		// Index 1 of the improv table is its second category, whose video header reads "Rhythmic
		// Finalists" once winners are hidden.
		items(grid, R.id.orchestra_instrument_table_improv).get(1).performClick();
		YtsoMusicianVideosActivity videos = Robolectric.buildActivity(YtsoMusicianVideosActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		assertEquals("Rhythmic Finalists", ((TextView) videos.findViewById(R.id.ytso_musician_instr_header_label)).getText().toString());
	}

	@Test
	public void masterClassesShowEveryCategoryAndOpenItsVideos() {
		YtsoMasterClassCategoriesActivity grid = Robolectric.setupActivity(YtsoMasterClassCategoriesActivity.class);
		List<View> orchestras = items(grid, R.id.masterclass_categories_table_orch);
		// The instrument table of this grid has 20 cells and the orchestra table has 3, each
		// counted across all rows.
		assertEquals(20, items(grid, R.id.masterclass_categories_table_instrs).size());
		assertEquals("Berlin Philharmoniker", label(orchestras.get(0)));
		assertEquals(3, orchestras.size());

		orchestras.get(0).performClick();
		YtsoMasterClassVideosActivity videos = Robolectric.buildActivity(YtsoMasterClassVideosActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		ListView lv = rows(videos, 12);
		scrollToEnd(lv);
		rows(videos, 13);
		// Row 0 of the master class list is the header itself, a bare TextView, so the view from
		// getView is cast directly instead of going through R.id.text.
		assertEquals("Master Classes - Berlin Philharmoniker", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
		Intent details = tap(videos, lv, 1);
		assertEquals(725620, details.getIntExtra("itemId", 0));
		// These videos are opened with no isFinalist extra at all, rather than with false.
		assertFalse(details.hasExtra("isFinalist"));
	}

	@Test
	public void imageRowsLoadTheirIconsFromTheServer() {
		VideoListActivity list = Robolectric.setupActivity(VideoListActivity.class);
		// The video list gives the adapter a context and a first row whose icon is loaded from the
		// server; it starts with 11 rows.
		ListView lv = rows(list, 11);
		ImageView rowIcon = lv.getAdapter().getView(0, null, lv).findViewById(R.id.icon);
		String base = server().url().replaceFirst("/developers.*", "");
		ArrayList<ListResultsItem> items = new ArrayList<ListResultsItem>();
		// Only the image URL, the fourth argument, is filled in; the other text fields are empty
		// strings.
		items.add(new ListResultsItem(1, 10, "", base + "/images/teal_l.png", "", "", "", "", ""));
		// The img_full layout's root is the ImageView itself, so the adapter's view is cast to
		// ImageView directly.
		ImageView full = (ImageView) new ResultsImageAdapter(list, R.layout.img_full, items).getView(0, null, lv);
		// Both images arrive asynchronously, so the test idles until both drawables are set
		// instead of asserting at once.
		idleUntil(() -> rowIcon.getDrawable() != null && full.getDrawable() != null);
	}

	/**
	 * Flattens a table into its cells in row order, treating each direct child as a row ViewGroup
	 * and each of that row's children as one cell. It asserts that each cell's icon has a
	 * drawable, so any cell without one fails the test while it is being collected.
	 */
	private static List<View> items(Activity activity, int table) {
		List<View> items = new ArrayList<View>();
		ViewGroup rows = (ViewGroup) activity.findViewById(table);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				View item = row.getChildAt(i);
				assertNotNull(((ImageView) item.findViewById(R.id.oii_icon)).getDrawable());
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Returns the caption shown in a cell's R.id.oii_label view.
	 */
	private static String label(View item) {
		return ((TextView) item.findViewById(R.id.oii_label)).getText().toString();
	}
}
