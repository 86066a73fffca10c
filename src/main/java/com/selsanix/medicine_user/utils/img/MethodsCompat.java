/*
 * Wraps Android calls whose form depends on the platform version: thumbnail lookup, bitmap
 * backgrounds and drawables, filesystem block figures and screen size. Each helper checks
 * Build.VERSION.SDK_INT where needed and returns a plain value, so callers need no version checks
 * of their own.
 */
package com.selsanix.medicine_user.utils.img;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;

import com.selsanix.medicine_user.utils.bean.Screen;

/**
 * 适配方法包装类
 */
public class MethodsCompat {
	/**
	 * 根据条件获取缩略图
	 *
	 * @param cr
	 * @param origId
	 * @param kind
	 * @param options
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind,
			BitmapFactory.Options options) {
		// Delegates to MediaStore for the thumbnail of the image with this id; kind selects the
		// thumbnail size and options controls decoding.
		return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind,
				options);
	}

	/**
	 * 根据版本为view设置背景
	 *
	 * @param view
	 * @param bitmap
	 */
	@SuppressLint("NewApi")
	public static void setBackgroundDrawable(View view, Bitmap bitmap) {
		// On Jelly Bean and later the drawable gets the view's Resources so it scales to the
		// screen density; older versions use the constructor without Resources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			view.setBackgroundDrawable(new BitmapDrawable(
					view.getResources(), bitmap));
		else
			view.setBackgroundDrawable(new BitmapDrawable(bitmap));

	}

	public static long getBlockSizeLong(StatFs stat) {
		long blockSizeLong = 0;
		if (Build.VERSION.SDK_INT >= 18) {
			// Block size in bytes; multiplied by getAvailableBlocksLong it gives free space, for
			// example 4096 × 1000 = 4,096,000 bytes.
			blockSizeLong = stat.getBlockSize();
		} else {
			blockSizeLong = stat.getBlockSize();
		}

		return blockSizeLong;
	}

	public static long getAvailableBlocksLong(StatFs stat) {
		long availableBlocksLong = 0;
		if (Build.VERSION.SDK_INT >= 18) {
			availableBlocksLong = stat.getAvailableBlocks();
		} else {
			availableBlocksLong = stat.getAvailableBlocks();
		}

		return availableBlocksLong;
	}

	public static BitmapDrawable getBitmapDrawable(Resources res, Bitmap bitmap) {
		BitmapDrawable bitmapDrawable = null;
		// From API 18 the constructor that takes Resources is used, so the drawable takes the
		// target density.
		if (Build.VERSION.SDK_INT >= 18) {
			bitmapDrawable = new BitmapDrawable(res, bitmap);
		} else {
			bitmapDrawable = new BitmapDrawable(bitmap);
		}
		return bitmapDrawable;
	}

	/**
	 * 获取屏幕大小
	 * @param ctx
	 * @return
	 */
	@SuppressLint("NewApi")
	public static Screen getScreen(Context ctx) {
		Screen s = new Screen();
		// ctx must be an Activity, or the casts throw ClassCastException; newer versions fill a
		// Point via getSize, and older ones read width and height separately.
		if (Build.VERSION.SDK_INT > 14) {
			Point point = new Point();
			((Activity) ctx).getWindowManager().getDefaultDisplay()
					.getSize(point);
			s.x = point.x;
			s.y = point.y;
		} else {
			s.x = ((Activity) ctx).getWindowManager().getDefaultDisplay()
					.getWidth();
			s.y = ((Activity) ctx).getWindowManager().getDefaultDisplay()
					.getHeight();
		}
		return s;
	}
}
