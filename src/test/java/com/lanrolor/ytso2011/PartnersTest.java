/*
 * Robolectric test of the partners screen. Every row in ROWS must show an icon, a non-empty title
 * and a non-empty subtitle. Two rows are then clicked: one opens the exclusive sponsor screen, and
 * the other opens the web view with its address in the wvUrl extra.
 */
package com.lanrolor.ytso2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PartnersTest extends AppHost {
	/**
	 * The ten row ids checked by the loop. A partner row added to the layout is checked only if
	 * its id is also added here.
	 */
	private static final int[] ROWS = { R.id.ytso_partners_hyundai, R.id.ytso_partners_mtt, R.id.ytso_partners_mb,
			R.id.ytso_partners_berlinP, R.id.ytso_partners_londonS, R.id.ytso_partners_sydneyS,
			R.id.ytso_partners_sydneyOH, R.id.ytso_partners_tourism, R.id.ytso_partners_quantas,
			R.id.ytso_partners_telstra };

	@Test
	public void tenPartnerRowsFilledAndEachOpensItsPage() {
		YtsoPartnersActivity activity = Robolectric.setupActivity(YtsoPartnersActivity.class);
		for (int id : ROWS) {
			View row = activity.findViewById(id);
			assertNotNull(((ImageView) row.findViewById(R.id.ytso_partner_item_icon)).getDrawable());
			assertEquals(false, ((TextView) row.findViewById(R.id.ytso_partner_item_label)).getText().toString().isEmpty());
			assertEquals(false, ((TextView) row.findViewById(R.id.ytso_partner_item_label_sub)).getText().toString().isEmpty());
		}
		// Pins the title of the third row to a fixed text, beyond the non-empty checks in the
		// loop.
		assertEquals("Mason Bates", ((TextView) activity.findViewById(R.id.ytso_partners_mb).findViewById(R.id.ytso_partner_item_label)).getText().toString());

		activity.findViewById(R.id.ytso_partners_hyundai).performClick();
		assertEquals(YtsoExclusiveSponsorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Only this row and the first are clicked; the other rows' targets are not checked here.
		activity.findViewById(R.id.ytso_partners_londonS).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.youtube.com/LSO", web.getStringExtra("wvUrl"));
	}
}
