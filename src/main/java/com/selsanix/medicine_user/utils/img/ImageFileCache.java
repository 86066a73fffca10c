package com.selsanix.medicine_user.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片文件读写
 */
public class ImageFileCache {

	/** 读取网络图片的字节 */
	public static byte[] getUrlImage(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			return readBytes(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/** 读完输入流的全部字节并关闭它 */
	public static byte[] readBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** 读取本地图片，文件不存在时返回null */
	public Bitmap getImage(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 把图片以JPEG保存到path
	 * @param url 图片来源地址(只作说明，可为null)
	 */
	public void saveBitmap(String url, Bitmap bitmap, String path) {
		if (bitmap == null) {
			return;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 取地址最后一段作为文件名 */
	public String convertUrlToFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
