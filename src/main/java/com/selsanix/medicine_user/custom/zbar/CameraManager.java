/*
 * Wraps one android.hardware.Camera. openDriver opens the default camera if none is held and lets
 * the configuration manager read its parameters once. It then applies the desired parameters, and
 * if the camera rejects them it restores the saved original parameters and retries in safe mode.
 * closeDriver releases and clears the camera, so a later openDriver opens a new one. openDriver,
 * isOpen and closeDriver are synchronized on the instance.
 */
package com.selsanix.medicine_user.custom.zbar;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

/**
 * This object wraps the Camera service object.
 */
public final class CameraManager {
	private static final String TAG = CameraManager.class.getSimpleName();
	private final CameraConfigurationManager configManager;
	private Camera camera;
	/**
	 * Stays true after closeDriver, so initFromCameraParameters runs only for the first camera
	 * opened.
	 */
	private boolean initialized;
	public Camera getCamera() {
		return camera;
	}

	public CameraManager(Context context) {
		configManager = new CameraConfigurationManager(context);
	}
	public synchronized void openDriver() throws IOException {
		try {
			Camera theCamera = camera;
			if (theCamera == null) {
				theCamera = Camera.open();
				if (theCamera == null) {
					// Camera.open gives null when there is no back-facing camera. The outer catch
					// absorbs this IOException, so callers see the failure only through isOpen
					// returning false.
					throw new IOException();
				}
				camera = theCamera;
			}
			if (!initialized) {
				initialized = true;
				configManager.initFromCameraParameters(theCamera);
			}
			Camera.Parameters parameters = theCamera.getParameters();
			// This flattened snapshot lets the original parameters be restored if applying the
			// desired ones throws.
			String parametersFlattened = parameters == null ? null : parameters
					.flatten(); // Save these, temporarily
			try {
				configManager.setDesiredCameraParameters(theCamera, false);
			} catch (RuntimeException re) {
				Log.w(TAG,"Camera rejected parameters. Setting only minimal safe-mode parameters");
				Log.i(TAG, "Resetting to saved camera params: "+ parametersFlattened);
				// Reset:
				if (parametersFlattened != null) {
					parameters = theCamera.getParameters();
					parameters.unflatten(parametersFlattened);
					try {
						theCamera.setParameters(parameters);
						// Second attempt, with the safe-mode flag true, made after the snapshot is
						// restored.
						configManager.setDesiredCameraParameters(theCamera,
								true);
					} catch (RuntimeException re2) {
						Log.w(TAG,
								"Camera rejected even safe-mode parameters! No configuration");
					}
				}
			}
		} catch (Exception e) {
		}

	}
	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}

	}

	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

}
