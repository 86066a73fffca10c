/*
 * Checks the personal info screen: the profile fields load from the server, and the three history
 * rows open SelectCaseActivity with codes 101 to 103 and the current text. The avatar flow runs
 * popup, chooser, crop and upload, and the uploaded image is fetched back to prove the cropped
 * file was the one sent. A second test shows that an unknown uId gets logged out.
 */
package com.selsanix.medicine_user.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

public class PersonalInfoTest extends AppTestBase {

	@Test
	public void showsDataOpensHistoriesAndChangesAvatar() throws Exception {
		login();
		PersonalInfoActivity info = start(PersonalInfoActivity.class);
		waitUntil(() -> text(info, R.id.tv_personalName).equals("姓名:张明"));
		assertEquals("积分:120", text(info, R.id.tv_personalIntegral));
		assertEquals("慢性病:高血压", text(info, R.id.tv_personalChronic));
		// Rows, codes and expected values line up by index, and the third row's value is expected
		// to be empty.
		int[] rows = { R.id.rl_personalChronic, R.id.rl_personalIrritability, R.id.rl_personalHereditary };
		String[] values = { "高血压", "青霉素过敏", "" };
		for (int i = 0; i < rows.length; i++) {
			click(info, rows[i]);
			Intent open = next(info);
			assertEquals(SelectCaseActivity.class.getName(), open.getComponent().getClassName());
			// Codes count up from 101: 101, 102 and 103 for the three rows in order.
			assertEquals(101 + i, open.getIntExtra("intentInteger", 0));
			assertEquals(values[i], open.getStringExtra("bundleString"));
		}

		// 头像: 弹出框 -> 图库 -> 裁剪 -> 上传
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(info, R.id.img_personalFace);
		// The popup is the shadow application's latest PopupWindow, and its confirm button starts
		// the gallery chooser.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_popupYes).performClick();
		IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		// The picked image is written only now, because the screen only needs its Uri once the
		// result comes back.
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		writeJpeg(picked, 600, Color.BLUE);
		// Returning the file Uri makes the screen start a crop of that same file.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(picked), crop.intent.getData());
		// The crop is told to write to this output Uri. No crop activity runs, so the test writes
		// a 400 px red JPEG there itself.
		Uri out = crop.intent.getParcelableExtra("output");
		writeJpeg(new File(out.getPath()), 400, Color.RED);
		// The crop result carries no data, so the screen must take the image from the output file.
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		// The value is polled until uImgUrl points under img/up on the server, which happens only
		// after the upload completes.
		waitUntil(() -> prefs().getString("uImgUrl", "").startsWith("http://127.0.0.1:18089/img/up"));
		try (InputStream in = new URL(prefs().getString("uImgUrl", "")).openStream()) {
			Bitmap served = BitmapFactory.decodeStream(in);
			// A width of 400 rather than 600, together with the red pixel below, shows the cropped
			// file was sent and not the picked blue one.
			assertEquals(400, served.getWidth());
			// 上传的是裁剪后的(红色)图片
			int pixel = served.getPixel(200, 200);
			assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
		}
	}

	@Test
	public void unknownUserIsLoggedOut() {
		// This uId is not known to the server, and the screen responds by clearing the login and
		// finishing.
		prefs().edit().putString("uId", "999").commit();
		PersonalInfoActivity info = start(PersonalInfoActivity.class);
		// The screen finishes on its own once the server's answer arrives, so the test polls for
		// it.
		waitUntil(info::isFinishing);
		assertEquals("", prefs().getString("uId", null));
	}

	/**
	 * Writes a square JPEG of one colour. Quality 90 keeps the colour close enough that the red
	 * and blue thresholds hold.
	 */
	private static void writeJpeg(File file, int size, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// The parent folders are created first, because the external storage directory may not
		// exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
		}
	}
}
