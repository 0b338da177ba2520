/*
 * Lists finalist or winner videos for one instrument category read from the intent, with a header
 * showing that category's image and a label, then passes a YtsoMusicianVideosInfo and the header
 * to the shared list setup.
 */
package com.lanrolor.ytso2011;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.controller.infoobjects.YtsoMusicianVideosInfo;
import com.lanrolor.model.enums.YtsoCategory;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

public class YtsoMusicianVideosActivity extends ExtendedListActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int ytsoInstrInt = getIntent().getIntExtra(YtsoHelpers.INTENT_EXTRA_YTSO_CATEGORY, -1);
        YtsoCategory ytsoInstr = YtsoCategory.convert(ytsoInstrInt);

        View vwHeader = getLayoutInflater().inflate(R.layout.ytso_musician_instr_header, null);

        ImageView ivInstrument = (ImageView) vwHeader.findViewById(R.id.ytso_musician_instr_header_icon);
        TextView tvHeader = (TextView) vwHeader.findViewById(R.id.ytso_musician_instr_header_label);

        ivInstrument.setImageResource(YtsoHelpers.ytsoCategoryImage(ytsoInstr));
        tvHeader.setText(generateHeaderText(ytsoInstr));

        super.initialize(new YtsoMusicianVideosInfo(ytsoInstr.Value()), vwHeader);
    }

    private CharSequence generateHeaderText(YtsoCategory ytsoInstr ) {
        String instrString = YtsoHelpers.ytsoCategoryDisplayString(ytsoInstr);
        // The suffix follows AppInfo.ShowWinners when the screen is created: a display string X
        // yields "X Winners" when it is on and "X Finalists" otherwise.
        return String.format("%s %s", instrString, (AppInfo.ShowWinners ? "Winners" : "Finalists"));
    }
}
