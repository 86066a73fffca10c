/*
 * Builds Universal Image Loader display options for three uses: rounded thumbnails, pager pages
 * and gallery items. Each static builder creates fresh options, stores them in the one shared
 * static field and returns them. The field therefore holds whichever set was built last.
 */
package com.selsanix.medicine_user.utils.img;

import android.content.Context;
import android.graphics.Bitmap;

import com.selsanix.medicine_user.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载工具类
 **/
public class ImageHttpLoad {
	String[] imageUrls;
	private Context ctx;
	private static DisplayImageOptions options;

	public ImageHttpLoad(Context ctx) {
		this.ctx = ctx;
	}

	public ImageHttpLoad() {
	}

	/**
	 * 创建图片加载项
	 * 
	 * @return
	 */
	public static DisplayImageOptions ImageCreateInit() {
		// One placeholder serves for loading, for an empty URI and for failure; images are cached
		// in memory and on disk, with corners rounded at radius 10.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.item_account_bitmap)
				.showImageForEmptyUri(R.drawable.item_account_bitmap)
				.showImageOnFail(R.drawable.item_account_bitmap)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		return options;
	}

	/**
	 * 用于图片列表滑动中加载图片
	 * 
	 * @return
	 */
	public static DisplayImageOptions ImageViewPagerInit() {
		// With no memory cache and the view cleared before each load, a reused page never shows
		// the previous image; images are scaled exactly, stored as RGB_565 at two bytes per pixel
		// and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.item_account_bitmap)
				.showImageOnFail(R.drawable.item_account_bitmap)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		return options;
	}

	/**
	 * 用于图片列表滑动中加载图片
	 * 
	 * @return
	 */
	public static DisplayImageOptions ImageGalleryInit() {
		// Like the thumbnail options, but without rounding and with RGB_565, which halves bitmap
		// memory compared with ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.item_account_bitmap)
				.showImageForEmptyUri(R.drawable.item_account_bitmap)
				.showImageOnFail(R.drawable.item_account_bitmap)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
}
