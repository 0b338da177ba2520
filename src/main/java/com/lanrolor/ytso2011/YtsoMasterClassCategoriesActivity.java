/*
 * Builds two grids of category tiles, one for instruments and one for orchestras, from fixed
 * arrays of YtsoCategory values. Each tile takes its icon and label from YtsoHelpers and gets a
 * listener that starts YtsoMasterClassVideosActivity with the category's int value as an extra.
 * Tiles go three per TableRow, and a new row is added to the table whenever the running count
 * reaches a multiple of NUM_COLUMNS.
 */
package com.lanrolor.ytso2011;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanrolor.model.enums.YtsoCategory;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

public class YtsoMasterClassCategoriesActivity extends ExtendedActivity {

    /**
     * Tiles per table row for both grids; changing it reflows both.
     */
    private final static int NUM_COLUMNS = 3;
    /**
     * Array order is display order, left to right then top to bottom: these 20 entries give seven
     * rows, the last holding two tiles.
     */
    private YtsoCategory[] mMasterclassInstrs = {
            YtsoCategory.Violin,
            YtsoCategory.Viola,
            YtsoCategory.Cello,
            YtsoCategory.Bass,
            YtsoCategory.Flute,
            YtsoCategory.Piccolo,
            YtsoCategory.Oboe,
            YtsoCategory.EnglishHorn,
            YtsoCategory.Clarinet,
            YtsoCategory.Bassoon,
            YtsoCategory.Contrabassoon,
            YtsoCategory.Horn,
            YtsoCategory.Trumpet,
            YtsoCategory.Trombone,
            YtsoCategory.BassTrombone,
            YtsoCategory.Tuba,
            YtsoCategory.Timpani,
            YtsoCategory.Percussion,
            YtsoCategory.Piano,
            YtsoCategory.Harp,
    };

    private YtsoCategory[] mOrchestras = {
            YtsoCategory.BerlinPhil,
            YtsoCategory.LondonSymphony,
            YtsoCategory.SydneySymphony,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ytso_masterclass_categories);

        // Populate instruments table
        TableLayout tbl_instruments = (TableLayout) findViewById(R.id.masterclass_categories_table_instrs);
        // This first row is never added to a table; at cnt 0 the loop replaces it with a row that
        // is added, so the first tile lands in the table.
        int cnt = 0;
        TableRow tr = new TableRow(this);
        for (YtsoCategory orchInstr : mMasterclassInstrs) {
            View oii_item = getLayoutInflater().inflate(R.layout.orchestra_instruments_item, null);
            oii_item.setOnClickListener(new MasterClassCategoryClickListener(orchInstr));

            ImageView vwIcon = (ImageView) oii_item.findViewById(R.id.oii_icon);
            TextView vwLabel = (TextView) oii_item.findViewById(R.id.oii_label);

            vwIcon.setImageResource(YtsoHelpers.ytsoCategoryImage(orchInstr));
            vwLabel.setText(YtsoHelpers.ytsoCategoryDisplayString(orchInstr));

            // A new row starts at counts 0, 3, 6 and so on; for example the fourth tile, at cnt 3,
            // opens the second row.
            if ((cnt % NUM_COLUMNS) == 0) {
                tr = new TableRow(this);
                tbl_instruments.addView(tr);
            }

            tr.addView(oii_item);

            ++cnt;
        }


        // Populate orchs table
        TableLayout tbl_orchs = (TableLayout) findViewById(R.id.masterclass_categories_table_orch);
        // The counter is reset so the orchestra grid starts its own first row; its three entries
        // fill exactly one row.
        cnt = 0;
        TableRow tr1 = new TableRow(this);
        for (YtsoCategory orchInstr : mOrchestras) {
            View oii_item = getLayoutInflater().inflate(R.layout.orchestra_instruments_item, null);
            oii_item.setOnClickListener(new MasterClassCategoryClickListener(orchInstr));

            ImageView vwIcon = (ImageView) oii_item.findViewById(R.id.oii_icon);
            TextView vwLabel = (TextView) oii_item.findViewById(R.id.oii_label);

            vwIcon.setImageResource(YtsoHelpers.ytsoCategoryImage(orchInstr));
            vwLabel.setText(YtsoHelpers.ytsoCategoryDisplayString(orchInstr));

            if ((cnt % NUM_COLUMNS) == 0) {
                tr1 = new TableRow(this);
                tbl_orchs.addView(tr1);
            }

            tr1.addView(oii_item);

            ++cnt;
        }
    }

    /**
     * Keeps the category of one tile so each listener opens the videos screen for its own
     * category.
     */
    private class MasterClassCategoryClickListener implements View.OnClickListener {
        private YtsoCategory ytsoCategory;
        public MasterClassCategoryClickListener(YtsoCategory ytsoCategory) {
            this.ytsoCategory = ytsoCategory;
        }

        public void onClick(View v) {
            Context context = YtsoMasterClassCategoriesActivity.this;
            Intent intent = new Intent(YtsoMasterClassCategoriesActivity.this, YtsoMasterClassVideosActivity.class);
            // The category travels as its int Value(); YtsoMasterClassVideosActivity turns it back
            // with YtsoCategory.convert.
            intent.putExtra(YtsoHelpers.INTENT_EXTRA_YTSO_CATEGORY, ytsoCategory.Value());
            context.startActivity(intent);
        }
    };
}
