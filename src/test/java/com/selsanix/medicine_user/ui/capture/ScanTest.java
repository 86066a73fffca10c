/*
 * Drives a barcode scan end to end: the home screen's scan button starts ScanCaptureAct for a
 * result. A preview frame holding an EAN-13 code is fed to the camera's preview callback, and the
 * returned SCAN_RESULT is handed back to the home screen. The home screen must then start
 * SelectOTCActivity searching that code, which finds one drug.
 */
package com.selsanix.medicine_user.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.selsanix.medicine_user.AppTestBase;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.zbar.CameraManager;
import com.selsanix.medicine_user.ui.indexActivity;
import com.selsanix.medicine_user.ui.select.SelectOTCActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class ScanTest extends AppTestBase {
	/**
	 * This is a valid EAN-13 whose final digit is the correct check digit (6), since
	 * MultiFormatWriter rejects a mismatched one.
	 */
	private static final String CODE = "6901234000016";

	@Test
	public void scannedBarcodeComesBackAndSearchesThatDrug() throws Exception {
		login();
		indexActivity home = start(indexActivity.class);
		click(home, R.id.img_selectBtnStart);
		// The scan is started for a result, so it appears in the for-result queue rather than
		// through next().
		ShadowActivity.IntentForResult scanFor = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ScanCaptureAct.class.getName(), scanFor.intent.getComponent().getClassName());

		ScanCaptureAct scan = start(ScanCaptureAct.class, scanFor.intent);
		// The activity keeps its CameraManager in a private field, which is read by reflection to
		// reach the opened Camera.
		Camera camera = ((CameraManager) ReflectionHelpers.getField(scan, "cameraManager")).getCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame uses the preview size the camera reports, since the callback's data is read as
		// a width×height NV21 image.
		shadowOf(camera).invokePreviewCallback(frame(size.width, size.height));
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		Intent result = shadowOf(scan).getResultIntent();
		assertEquals(CODE, result.getStringExtra("SCAN_RESULT"));

		// This returns the scan result to the home screen as if ScanCaptureAct had finished
		// normally.
		shadowOf(home).receiveResult(scanFor.intent, Activity.RESULT_OK, result);
		Intent search = next(home);
		assertEquals(SelectOTCActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(CODE, search.getSerializableExtra("bundleBean"));
		SelectOTCActivity found = start(SelectOTCActivity.class, search);
		ListView list = (ListView) found.findViewById(R.id.list_selectInfo);
		// The list holds one header row plus one search hit.
		waitUntil(() -> list.getCount() == 1 + 1);
		assertEquals("阿莫西林胶囊", text(found, R.id.tv_selectOTCName));
	}

	/** NV21 预览帧: 白底上的 EAN-13 条码(Y 平面), 色度取中性 */
	private static byte[] frame(int w, int h) throws Exception {
		// The barcode is requested at three quarters of the width and half the height, leaving a
		// white margin around it. For example, a 640×480 preview asks for a 480×240 matrix.
		BitMatrix code = new MultiFormatWriter().encode(CODE, BarcodeFormat.EAN_13, w * 3 / 4, h / 2);
		// NV21 is a full Y plane of w×h bytes followed by interleaved chroma of w×h/2 bytes, so
		// 640×480 gives 460800 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		// Luma 255 everywhere gives a white background.
		Arrays.fill(nv21, (byte) 255);
		// Chroma 128 is neutral, so only the Y plane carries the image.
		Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
		// These offsets centre the code. For example, (640-480)/2 = 80 and (480-240)/2 = 120.
		int left = (w - code.getWidth()) / 2, top = (h - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Only the Y plane is written: each set module becomes black luma at row
					// top+y, column left+x.
					nv21[(top + y) * w + left + x] = 0;
				}
			}
		}
		return nv21;
	}
}
