/*
 * Starts droid-fu's ImageLoader to fill an ImageView from an image URL.
 */
package com.lanrolor.ytso2011;

import android.widget.ImageView;

import com.github.droidfu.imageloader.ImageLoader;

public class ZImageLoader {

	public static void setImageAsync(ImageView imageView, String imageUrl) {
		ImageLoader.start(imageUrl, imageView);
	}
}
