// Stand-in for droid-fu's com.github.droidfu.imageloader.ImageLoader (asynchronous image loading with
// a cache): hands the work on to Universal Image Loader 1.9.5.
package com.github.droidfu.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader {

	/** Sets up UIL once, caching images in memory and on disk. */
	public static void initialize(Context context) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
			loader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build());
		}
	}

	public static void clearCache() {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		loader.clearMemoryCache();
		loader.clearDiskCache();
	}

	/** Loads the image at url in the background and shows it in imageView. */
	public static void start(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}
}
