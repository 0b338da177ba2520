/*
 * Lists master-class videos for one category: the category int from the intent is converted back
 * to a YtsoCategory, which feeds both a text header and a YtsoMasterClassVideosInfo, and the two
 * go to the shared list setup.
 */
package com.lanrolor.ytso2011;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrolor.controller.infoobjects.YtsoMasterClassVideosInfo;
import com.lanrolor.model.enums.YtsoCategory;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

public class YtsoMasterClassVideosActivity extends ExtendedListActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is used when the extra is missing; what convert makes of it is up to YtsoCategory.
        int ytsoInstrInt = getIntent().getIntExtra(YtsoHelpers.INTENT_EXTRA_YTSO_CATEGORY, -1);
        YtsoCategory ytsoInstr = YtsoCategory.convert(ytsoInstrInt);

        View vwHeader = getLayoutInflater().inflate(R.layout.textview_section_label, null);
        TextView tvHeader = (TextView) vwHeader;
        tvHeader.setText(generateHeaderText(ytsoInstr));

        super.initialize(new YtsoMasterClassVideosInfo(ytsoInstr.Value()), vwHeader);
    }

    private CharSequence generateHeaderText(YtsoCategory ytsoInstr ) {
        String instrString = YtsoHelpers.ytsoCategoryDisplayString(ytsoInstr);
        String descriptorString = "Master Classes";
        // A display string X yields "Master Classes - X".
        return String.format("%s - %s", descriptorString, instrString);
    }
}
