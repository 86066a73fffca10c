/*
 * Chooses and applies a camera preview size. initFromCameraParameters reads the default display
 * size and stores the supported preview size closest to it. setDesiredCameraParameters must run
 * after that, because it writes the stored size back to the camera, together with auto focus when
 * allowed.
 */
package com.selsanix.medicine_user.custom.zbar;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 相机参数配置: picks the preview size nearest the screen and applies it.
 */
public final class CameraConfigurationManager {
	private final Context context;
	private Point screenResolution;
	/**
	 * Null until initFromCameraParameters has run; setDesiredCameraParameters reads it.
	 */
	private Point cameraResolution;

	public CameraConfigurationManager(Context context) {
		this.context = context;
	}

	/**
	 * 读取屏幕尺寸, 选出最接近的预览尺寸
	 */
	public void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point theScreenResolution = new Point();
		display.getSize(theScreenResolution);
		screenResolution = theScreenResolution;
		cameraResolution = findBestPreviewSize(parameters, screenResolution);
	}

	/**
	 * 设置预览尺寸, 非安全模式下打开自动对焦
	 */
	public void setDesiredCameraParameters(Camera camera, boolean safeMode) {
		Camera.Parameters parameters = camera.getParameters();
		if (!safeMode) {
			List<String> focusModes = parameters.getSupportedFocusModes();
			// Auto focus is set only if the camera lists it among its supported modes.
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
		}
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}

	private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
		// Preview sizes are given in landscape; a portrait screen is compared turned on its side.
		int screenX = Math.max(screen.x, screen.y);
		int screenY = Math.min(screen.x, screen.y);
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes == null || sizes.isEmpty()) {
			// When the camera reports no list, its current preview size is kept.
			Camera.Size current = parameters.getPreviewSize();
			return new Point(current.width, current.height);
		}
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			// Closeness is the sum of the width and height differences. On a 1920x1080 screen,
			// 1280x720 scores 1000 and 1920x1088 scores 8, so the latter wins. On a tie, the
			// earlier size in the list is kept.
			int diff = Math.abs(size.width - screenX) + Math.abs(size.height - screenY);
			if (diff < bestDiff) {
				bestDiff = diff;
				best = size;
			}
		}
		return new Point(best.width, best.height);
	}
}
