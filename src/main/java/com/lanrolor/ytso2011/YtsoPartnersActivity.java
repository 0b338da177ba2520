/*
 * Partners page: each partner view from the layout gets an icon, a label, a sub-label and a click
 * listener. Nine entries open a fixed URL through OpenWebViewEvent via the URL overload of
 * setupPartnerItem, while the first gets its own listener that starts
 * YtsoExclusiveSponsorActivity. Both overloads end in the listener-taking method, which does all
 * the view work.
 */
package com.lanrolor.ytso2011;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.ytso2011.eventlisteners.OpenWebViewEvent;

public class YtsoPartnersActivity extends ExtendedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the lookups below, since every partner view and its child
        // ids come from it.
        setContentView(R.layout.ytso_partners);

        View vHyundai = findViewById(R.id.ytso_partners_hyundai);
        View vMtt = findViewById(R.id.ytso_partners_mtt);
        View vMb = findViewById(R.id.ytso_partners_mb);

        View vBerlinP = findViewById(R.id.ytso_partners_berlinP);
        View vLondonS = findViewById(R.id.ytso_partners_londonS);
        View vSydneyS = findViewById(R.id.ytso_partners_sydneyS);
        View vSydneyOH = findViewById(R.id.ytso_partners_sydneyOH);
        View vTourism = findViewById(R.id.ytso_partners_tourism);
        View vQuantas = findViewById(R.id.ytso_partners_quantas);
        View vTelstra = findViewById(R.id.ytso_partners_telstra);

        // The exclusive sponsor opens an activity instead of a web page, so it goes through the
        // listener overload directly.
        View.OnClickListener onClickHyundai = new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent().setClass(YtsoPartnersActivity.this, YtsoExclusiveSponsorActivity.class);
                YtsoPartnersActivity.this.startActivity(intent);
            }
        };

        // Its sub-label comes from a string resource, while the other entries pass literal
        // strings.
        setupPartnerItem(vHyundai, onClickHyundai,
                R.drawable.ytso_p_hyundai, "Hyundai", getString(R.string.ytso_section_label_partners_sponsor_exclusive));
        setupPartnerItem(vMtt, "http://m.youtube.com/MichaelTilsonThomas", R.drawable.ytso_p_mtt, "Michael Tilson Thomas", "youtube.com/MichaelTilsonThomas");
        setupPartnerItem(vMb, "http://masonbates.com", R.drawable.ytso_p_masonbates, "Mason Bates", "masonbates.com");

        setupPartnerItem(vBerlinP, "http://m.youtube.com/BerlinPhil", R.drawable.ytso_p_berlinerphil, "Berliner Philharmoniker", "youtube.com/BerlinPhil");
        setupPartnerItem(vLondonS, "http://m.youtube.com/LSO", R.drawable.ytso_p_lso, "London Symphony Orchestra", "youtube.com/LSO");
        setupPartnerItem(vSydneyS, "http://m.youtube.com/SydneySymphony", R.drawable.ytso_p_sydneysymphony, "Sydney Symphony", "youtube.com/SydneySymphony");
        setupPartnerItem(vSydneyOH, "http://m.youtube.com/SydneyOperaHouse", R.drawable.ytso_p_sydneyopera, "Sydney Opera House", "youtube.com/SydneyOperaHouse");
        setupPartnerItem(vTourism,  "http://m.youtube.com/Australia", R.drawable.ytso_p_tourismaustralia, "Tourism Australia", "youtube.com/Australia");
        setupPartnerItem(vQuantas,  "http://m.youtube.com/Qantas", R.drawable.ytso_p_qantas, "Qantas", "youtube.com/Qantas");
        setupPartnerItem(vTelstra,  "http://m.youtube.com/TelstraCorp", R.drawable.ytso_p_telstra, "Telstra", "youtube.com/TelstraCorp");
    }

    /**
     * Wraps the URL in an OpenWebViewEvent bound to this activity and delegates to the listener
     * overload.
     */
    private void setupPartnerItem(View vPartnerItem, String webViewUrl, int imgResId, String lbl, String lblSub) {
        View.OnClickListener onClick = new OpenWebViewEvent(this, webViewUrl);
        setupPartnerItem(vPartnerItem, onClick, imgResId, lbl, lblSub);
    }

    /**
     * Each partner view must contain the icon, label and sub-label ids looked up here; the lookups
     * are scoped to that view, so the same ids can repeat across partners.
     */
    private void setupPartnerItem(View vPartnerItem, View.OnClickListener onClick, int imgResId, String lbl, String lblSub) {
        vPartnerItem.setOnClickListener(onClick);

        ImageView ivIcon = (ImageView) vPartnerItem.findViewById(R.id.ytso_partner_item_icon);
        ivIcon.setImageResource(imgResId);

        TextView tvLabel = (TextView) vPartnerItem.findViewById(R.id.ytso_partner_item_label);
        tvLabel.setText(lbl);

        TextView tvLabelSub = (TextView) vPartnerItem.findViewById(R.id.ytso_partner_item_label_sub);
        tvLabelSub.setText(lblSub);
    }
}
