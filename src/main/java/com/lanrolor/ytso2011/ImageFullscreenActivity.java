/*
 * Shows a single image full screen, taken from an "imageUrl" extra if there is one and otherwise
 * from a drawable resource id extra.
 */
package com.lanrolor.ytso2011;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.lanrolor.ytso2011.helpers.YtsoHelpers;

/**
 * Displays an image full screen, either from a URL or from a drawable resource.
 */
public class ImageFullscreenActivity extends ExtendedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.img_full);
	    
	    ImageView vImage = (ImageView)findViewById(R.id.img_full_imageview);
	    
	    Intent intent = getIntent();
	    String imageUrl = intent.getStringExtra("imageUrl");
	    if (imageUrl!=null) {
			ZImageLoader.setImageAsync(vImage, imageUrl);
	    } else {
			int imageResource = intent.getIntExtra(YtsoHelpers.INTENT_EXTRA_IMAGE_RESOURCE, -1);
			// A missing extra gives -1, and an id that is not positive sets no image.
			if (imageResource>0) {
				vImage.setImageResource(imageResource);
			}
	    }
	}
}
