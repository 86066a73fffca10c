/*
 * Lets the user pick an avatar image from the gallery or take one with the camera through a bottom
 * popup, then crops, compresses and stores it on external storage. photo() shows the popup, and
 * its two rows call startImagePick or startActionCamera. Those start activities with request codes
 * 2 and 1, and startActionCrop uses code 0, so their results reach the hosting Activity's
 * onActivityResult under those codes. The camera writes to a fixed imgCache/img.jpg file that
 * getCameraTempFile later reads. The public fields uri, cropFileName, protraitPath, protraitFile
 * and absolutePath are overwritten by these methods and hold the latest file.
 */
package com.selsanix.medicine_user.utils.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.utils.popupWindowUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PhotoUtils {

    /**
     * Read only when photo() builds popupWindowUtils, so assigning it after that call does not
     * affect the popup already shown.
     */
    public RelativeLayout relPopup;
	private popupWindowUtils popupUtils;

	private RelativeLayout rlTop;
	private RelativeLayout rlBottom;
	private RelativeLayout rlCannel;
	private TextView tvOne;
	private TextView tvTwo;
	private TextView tvCannel;
	protected static final int UP_SUCCESS = 0;

	public View view;

	private Activity activity;
	/**
	 * Labels for the two popup rows: index 0 goes on the gallery row and index 1 on the camera
	 * row.
	 */
	private String[] items = new String[] { "选择本地图片", "拍照" };

	/**
	 * Null until startActionCamera stores the camera output file here; startImagePick also passes
	 * it as the gallery intent's data.
	 */
	public Uri uri;
	/* 头像名称 */
	public String cropFileName;
	public String protraitPath;
	public File protraitFile;
	/* 头像文件保存目录 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/didao/Portrait/";

	/**
	 * Set by getUploadTempFile to the crop output file's absolute path; stays empty until then.
	 */
	public String absolutePath = "";
	private Uri cropUri;

	public PhotoUtils(Activity act) {
		this.activity = act;
	}

	/**
	 * Each call inflates a new view and builds a new popupWindowUtils, so listeners always dismiss
	 * the popup that is currently shown.
	 */
	public void photo() {
		view = activity.getLayoutInflater().inflate(
				R.layout.popup_bottom_main, null);
		popupUtils = new popupWindowUtils(activity, view, relPopup);
		// Needs view and popupUtils from the lines above, because the click listeners dismiss
		// through popupUtils.shared_popupWindow.
		initPopupWin();
		popupUtils.sharedWindowBottom();

	}

	/**
	 * 底部弹出的布局
	 * 
	 */
	private void initPopupWin() {
		rlTop = (RelativeLayout) view.findViewById(R.id.rl_popupYes);
		rlBottom = (RelativeLayout) view.findViewById(R.id.rl_popupNo);
		rlCannel = (RelativeLayout) view.findViewById(R.id.rl_popupCannel);
		tvOne = (TextView) view.findViewById(R.id.tv_popupOneSelect);
		tvTwo = (TextView) view.findViewById(R.id.tv_popupTwoSelect);
		tvCannel = (TextView) view.findViewById(R.id.tv_popupCannel);
		tvOne.setText(items[0]);
		tvTwo.setText(items[1]);
		rlTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startImagePick();
				popupUtils.shared_popupWindow.dismiss();
			}
		});

		rlBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActionCamera();
				popupUtils.shared_popupWindow.dismiss();
			}
		});

		rlCannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupUtils.shared_popupWindow.dismiss();
			}
		});
	}

	/** 从图库中选取图片 **/
	public void startImagePick() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(uri, "image/*");
		// Request code 2 marks a gallery result for the caller's onActivityResult.
		activity.startActivityForResult(
				Intent.createChooser(intent, "选择图片"), 2);
	}

	/**
	 * 调用相机拍照，照片保存到 imgCache/img.jpg
	 */
	public void startActionCamera() {
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// mkdirs creates the whole imgCache path if it is missing; the fixed name img.jpg means
		// each capture replaces the previous one.
		File file = new File(Environment.getExternalStorageDirectory() + "/imgCache");
		if(!file.exists()){
			file.mkdirs();
		}
		File uriFile = new File(file + "/img.jpg");
		
		uri = Uri.fromFile(uriFile);

		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
		// Request code 1 marks a camera result; the picture goes to the file given by
		// EXTRA_OUTPUT, which getCameraTempFile reads back.
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * 获取保存图像的地址用于上传
	 * 
	 * @param data
	 *            相机返回的data
	 * @return 保存图像的地址，出错时为NULL。
	 */
	public Uri getCameraTempFile(Intent data) {
		// This local shadows the field and stays null when storage is not mounted, which is the
		// error return.
		Uri uri = null;
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			// Fourteen digits from year down to second, so two calls in the same second produce
			// the same file name and the later file replaces the earlier one.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			cropFileName = "NFD" + timeStamp + ".jpg";
			protraitPath = FILE_SAVEPATH + cropFileName;
			protraitFile = new File(protraitPath);

			ImageFileCache fileCache = new ImageFileCache();
            Bitmap bitmapAlbum = fileCache.getImage(Environment.getExternalStorageDirectory() + "/imgCache/img.jpg");
            
            CompressBitmap comp = new CompressBitmap();
            Bitmap bitmap = comp.comp(bitmapAlbum);
            
            // Writes the compressed bitmap to protraitPath before recycling it; after recycle its
            // pixels are released, so only the file and the returned Uri stay usable.
            fileCache.saveBitmap(null, bitmap, protraitPath);
			if (bitmap != null) {
				bitmap.recycle();
			}
			
			uri = Uri.fromFile(protraitFile.getAbsoluteFile());

		} else {
			ToastUtils.showToast(activity,"无法保存上传的头像，请检查SD卡是否挂载");
		}
		return uri;
	}

	/**
	 * 裁剪原始的图片
	 * 
	 * @param data
	 */
	public void startActionCrop(Uri data) {
		// Opens the system crop activity on the given image, writing to a new DD-timestamp file
		// from getUploadTempFile, with request code 0.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("output", this.getUploadTempFile(data));
		intent.putExtra("crop", "true");

		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 400);
		// A 1:1 aspect with a 400 by 400 output gives a square image; scale and scaleUpIfNeeded
		// let smaller selections be enlarged to that size.
		intent.putExtra("outputY", 400);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// With return-data false the crop result is written to the output Uri instead of coming
		// back as a bitmap in the intent.
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * 获取保存裁剪的图片的地址
	 * 
	 * @param uri
	 *            最初的data
	 * @return 保存图像的地址，出错时为NULL。
	 */
	@SuppressLint("SimpleDateFormat")
	public Uri getUploadTempFile(Uri uri) {
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			ToastUtils.showToast(activity,"无法保存上传的头像，请检查SD卡是否挂载");
			// With storage unmounted the toast is shown and null is returned, so startActionCrop
			// then passes a null output.
			return null;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		// 原始图片的路径
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {

			ImageUtils.getAbsoluteImagePath(activity, uri);
		}
		// 裁剪头像的绝对路径
		cropFileName = "DD" + timeStamp + ".jpg";
		// Updates the shared path fields, including absolutePath, so they name the crop output
		// once startActionCrop has run.
		protraitPath = FILE_SAVEPATH + cropFileName;
		protraitFile = new File(protraitPath);
		absolutePath = protraitFile.getAbsolutePath();
		cropUri = Uri.fromFile(protraitFile);
		return cropUri;
	}

	/** 压缩newPhoto **/
	public Bitmap uploadNewPhoto(String uploadImgPath) {

		// Loads the image at uploadImgPath, compresses it and overwrites the same file; the
		// compressed bitmap is returned without being recycled, so the caller owns it.
		ImageFileCache imageFileCache = new ImageFileCache();
		Bitmap bitmapAlbum = ImageUtils.getBitmapByPath(uploadImgPath);
		imageFileCache.convertUrlToFileName(uploadImgPath);
		CompressBitmap compressUtil = new CompressBitmap();
		Bitmap bitmap = compressUtil.comp(bitmapAlbum);
		imageFileCache.saveBitmap(null, bitmap, uploadImgPath);
		return bitmap;
	}
}
