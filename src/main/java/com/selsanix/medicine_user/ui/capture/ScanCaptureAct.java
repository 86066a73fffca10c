/*
 * Ties the camera to the activity lifecycle and the preview to the surface. onResume opens the
 * camera and starts the preview if the surface exists; surfaceCreated starts it if the surface
 * arrives later; onPause closes the camera. Frames arrive one at a time through a one-shot
 * callback: a failed decode re-arms it, while a decoded code or a camera failure ends the activity
 * with a result.
 */
package com.selsanix.medicine_user.ui.capture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.custom.zbar.CameraManager;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描条码: shows the camera preview and decodes preview frames until one holds a code, which goes
 * back to the caller as "SCAN_RESULT".
 */
public class ScanCaptureAct extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private CameraManager cameraManager;
	private SurfaceView surfaceView;
	/**
	 * Needed because onResume and surfaceCreated can come in either order, and the preview needs
	 * both the camera and the surface.
	 */
	private boolean hasSurface;
	/**
	 * A single reader reused for every frame; decode resets it after each attempt.
	 */
	private MultiFormatReader multiFormatReader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_capture);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceView.getHolder().addCallback(this);
		cameraManager = new CameraManager(getApplication());
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER makes the reader spend more time on each frame looking for a code.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// An open failure is swallowed here; the isOpen check below decides whether to
			// continue.
			cameraManager.openDriver();
		} catch (IOException e) {
		}
		// 没有可用的相机
		if (!cameraManager.isOpen()) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// 竖屏显示预览
		cameraManager.getCamera().setDisplayOrientation(90);
		// Asks for one frame per arming, so decoding never queues up behind the preview.
		cameraManager.getCamera().setOneShotPreviewCallback(this);
		if (hasSurface) {
			startPreview(surfaceView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		cameraManager.closeDriver();
		super.onPause();
	}

	private void startPreview(SurfaceHolder holder) {
		Camera camera = cameraManager.getCamera();
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 收到一帧 NV21 预览图: 解码成功返回结果, 否则再要下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frame dimensions come from the camera's current preview size, which the decoder needs in
		// order to read the buffer.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			Intent intent = new Intent();
			intent.putExtra("SCAN_RESULT", text);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			camera.setOneShotPreviewCallback(this);
		}
	}

	private String decode(byte[] data, int width, int height) {
		// The Y plane of an NV21 frame is the luminance ZXing reads.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				0, 0, width, height, false);
		// The binarizer works on the whole frame: the source is cropped at (0,0) with full width
		// and height and is not mirrored.
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			Result result = multiFormatReader.decodeWithState(bitmap);
			return result.getText();
		} catch (ReaderException re) {
			return null;
		} finally {
			// Reset after every attempt, success or failure, so no state from one frame carries
			// into the next.
			multiFormatReader.reset();
		}
	}
}
