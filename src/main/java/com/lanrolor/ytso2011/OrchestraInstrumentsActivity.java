/*
 * Builds a screen of tappable tiles in two tables, one for orchestral instrument categories and
 * one for improvisation categories, each tile showing an icon and label looked up through
 * YtsoHelpers. The section headings switch between two string pairs depending on
 * AppInfo.ShowWinners. All layout happens once in onCreate; each tile gets its own listener
 * holding its category, which opens YtsoMusicianVideosActivity for that category.
 */
package com.lanrolor.ytso2011;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.model.enums.YtsoCategory;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

public class OrchestraInstrumentsActivity extends ExtendedActivity {

	/**
	 * Tiles per table row; the 22 instruments fill 7 full rows plus an eighth row holding only
	 * Harp.
	 */
	private static final int NUM_COLUMNS = 3;

	/**
	 * Array order is tile order: tiles fill each row left to right, then move to the next row.
	 */
	private YtsoCategory[] mOrchestraInstrs = {
			YtsoCategory.Violin,
			YtsoCategory.Viola,
			YtsoCategory.Cello,
			YtsoCategory.Bass,
			YtsoCategory.Flute,
			YtsoCategory.Piccolo,
			YtsoCategory.Oboe,
			YtsoCategory.EnglishHorn,
			YtsoCategory.Clarinet,
			YtsoCategory.EbClarinet,
			YtsoCategory.BassClarinet,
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
			YtsoCategory.Harp
	};
	
	/**
	 * Only two entries, so this table gets a single row with two tiles.
	 */
	private YtsoCategory[] mImprovs = {
			YtsoCategory.Lyrical,
			YtsoCategory.Rhythmic
	};
	
    /** Called when the activity is first created. */
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orchestra_instruments);
        
        TableLayout oi_tbl_instruments = (TableLayout) findViewById(R.id.orchestra_instrument_table_instrs);

        TextView vwSectionLblInstruments = (TextView) findViewById(R.id.orchestra_instrument_section_label_instruments);
        TextView vwSectionLblImprov = (TextView) findViewById(R.id.orchestra_instrument_section_label_improv);
        
        // The same two labels are set in both branches; only the string resources differ.
        if (AppInfo.ShowWinners) {
        	vwSectionLblInstruments.setText(
        		getResources().getString(R.string.ytso_section_label_orchestra_players));
        	
        	vwSectionLblImprov.setText(
            	getResources().getString(R.string.ytso_section_label_soloists));

        } else {
        	vwSectionLblInstruments.setText(
        		getResources().getString(R.string.ytso_section_label_orchestral_auditions));
        	
        	vwSectionLblImprov.setText(
            	getResources().getString(R.string.ytso_section_label_solo_improvisations));

        }
        
        int cnt = 0;
    	// This first row is never added to the table: cnt starts at 0, so the first pass replaces
    	// it with a row that is added.
    	TableRow tr = new TableRow(this);
        for (YtsoCategory orchInstr: mOrchestraInstrs) {

	        // Inflated with no parent; the tile is attached only when added to the current row
	        // below.
	        View oii_item = getLayoutInflater().inflate(R.layout.orchestra_instruments_item, null);
	        oii_item.setOnClickListener(new OrchestraItemClickListener(orchInstr));
	        
	        ImageView vwIcon = (ImageView) oii_item.findViewById(R.id.oii_icon);
	        TextView vwLabel = (TextView) oii_item.findViewById(R.id.oii_label);
	        
	        vwIcon.setImageResource(YtsoHelpers.ytsoCategoryImage(orchInstr));
	        vwLabel.setText(YtsoHelpers.ytsoCategoryDisplayString(orchInstr));
        	
        	// handle the row
            if (cnt % NUM_COLUMNS == 0) {
            	// A new row starts whenever cnt is 0, 3, 6 and so on; for example Flute at cnt 4
            	// lands in the second row.
            	tr = new TableRow(this);
            	oi_tbl_instruments.addView(tr);
            }
           
            tr.addView(oii_item);
            cnt++;
        }
        
        
        
        TableLayout oi_tbl_improv = (TableLayout) findViewById(R.id.orchestra_instrument_table_improv);
        // The count is reset so the improvisation tiles start their own row layout in the second
        // table.
        cnt = 0;
    	TableRow tr1 = new TableRow(this);
        for (YtsoCategory orchInstr: mImprovs) {

	        View oii_item = getLayoutInflater().inflate(R.layout.orchestra_instruments_item, null);
	        oii_item.setOnClickListener(new OrchestraItemClickListener(orchInstr));
	        
	        ImageView vwIcon = (ImageView) oii_item.findViewById(R.id.oii_icon);
	        TextView vwLabel = (TextView) oii_item.findViewById(R.id.oii_label);
	        
	        vwIcon.setImageResource(YtsoHelpers.ytsoCategoryImage(orchInstr));
	        vwLabel.setText(YtsoHelpers.ytsoCategoryDisplayString(orchInstr));
        	
        	// handle the row
            if (cnt % NUM_COLUMNS == 0) {
            	tr1 = new TableRow(this);
            	oi_tbl_improv.addView(tr1);
            }
           
            tr1.addView(oii_item);
            cnt++;
        }
    }

    
    /**
     * One instance per tile, so each click knows which category it belongs to without looking at
     * the view.
     */
    private class OrchestraItemClickListener implements View.OnClickListener {

    	public OrchestraItemClickListener(YtsoCategory orchItem) {
    		this.orchItem = orchItem;
    	}
		
    	/**
    	 * The category is passed as its Value() under the shared YtsoHelpers extra key, not as the
    	 * enum itself.
    	 */
    	public void onClick(View v) {
			// pass along the YtsoCategory to the Musician Videos screen
			OrchestraInstrumentsActivity.this.startActivity(
					new Intent(OrchestraInstrumentsActivity.this, YtsoMusicianVideosActivity.class)
						.putExtra(YtsoHelpers.INTENT_EXTRA_YTSO_CATEGORY, this.orchItem.Value())
	        );
		}
		
    	private YtsoCategory orchItem;
    }
}
