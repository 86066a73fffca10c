package com.selsanix.medicine_user.utils.img;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片路径工具类
 */
public class ImageUtils {

	/** "file://" 开头的uri返回其路径，否则返回null */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri.toString().startsWith("file://")) {
			return uri.getPath();
		}
		return null;
	}

	/** 通过媒体库查询图片的绝对路径，查不到时返回uri的路径 */
	public static String getAbsoluteImagePath(Activity activity, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					if (path != null) {
						return path;
					}
				}
			} finally {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	/** 按路径读取图片 */
	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
