package com.selsanix.medicine_user.ui.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.PersonalJson;
import com.selsanix.medicine_user.json.data.PersonalData;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.QuitUserUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.utils.img.ImageFileCache;
import com.selsanix.medicine_user.utils.img.ImageHttpLoad;
import com.selsanix.medicine_user.utils.img.PhotoUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;
import com.selsanix.medicine_user.web.TextFromHttpPost;
import com.selsanix.medicine_user.web.bean.TwoParamEntity;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的信息
 */
public class PersonalInfoActivity extends BaseActivity implements OnClickListener {

	private LinearLayout headerFirst;
	private ImageView backImageView;
	private TextView headerTitle;
	private RelativeLayout rlMain;
	private ImageView imgFace;// 头像
	private TextView tvName;
	private TextView tvId;// 会员编号
	private TextView tvCard;// 身份证
	private TextView tvIntegral;// 积分
	private TextView tvChronic;// 慢性病
	private TextView tvIrritability;// 过敏史
	private TextView tvHereditary;// 遗传史
	private RelativeLayout rlChronic;
	private RelativeLayout rlIrritability;
	private RelativeLayout rlHereditary;
	private SharedPreferences sh;
	private String uId;
	private PersonalJson perJson;
	/** 当前的病史, 打开SelectCaseActivity时带过去 */
	private String chronic;
	private String irritability;
	private String hereditary;
	private PhotoUtils photoUtils;

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.personal_info_main, null);
	}

	@Override
	public void init() {
		initView();
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		uId = sh.getString("uId", "");
		photoUtils = new PhotoUtils(this);
		// 弹出框显示在根布局上
		photoUtils.relPopup = rlMain;
	}

	private void initView() {
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.personal_info));

		rlMain = (RelativeLayout) findViewById(R.id.rl_personalInfoMain);
		imgFace = (ImageView) findViewById(R.id.img_personalFace);
		imgFace.setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tv_personalName);
		tvId = (TextView) findViewById(R.id.tv_personalId);
		tvCard = (TextView) findViewById(R.id.tv_personalCard);
		tvIntegral = (TextView) findViewById(R.id.tv_personalIntegral);
		tvChronic = (TextView) findViewById(R.id.tv_personalChronic);
		tvIrritability = (TextView) findViewById(R.id.tv_personalIrritability);
		tvHereditary = (TextView) findViewById(R.id.tv_personalHereditary);
		rlChronic = (RelativeLayout) findViewById(R.id.rl_personalChronic);
		rlChronic.setOnClickListener(this);
		rlIrritability = (RelativeLayout) findViewById(R.id.rl_personalIrritability);
		rlIrritability.setOnClickListener(this);
		rlHereditary = (RelativeLayout) findViewById(R.id.rl_personalHereditary);
		rlHereditary.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_first:
			finish();
			break;
		// 更换头像
		case R.id.img_personalFace:
			photoUtils.photo();
			break;
		case R.id.rl_personalChronic:
			selectCase(SystemContent.CHRONIC, chronic);
			break;
		case R.id.rl_personalIrritability:
			selectCase(SystemContent.ALLERGIES, irritability);
			break;
		case R.id.rl_personalHereditary:
			selectCase(SystemContent.HEREDOPATHIA, hereditary);
			break;
		default:
			break;
		}
	}

	/** 打开病史选择, CHRONIC 慢性病 ALLERGIES 过敏史 HEREDOPATHIA 遗传史 */
	private void selectCase(int type, String content) {
		Bundle bundle = new Bundle();
		bundle.putInt("intentInteger", type);
		bundle.putString("bundleString", content);
		ActivityUtils.startActivityWithBean(this, SelectCaseActivity.class, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都重新获取, 病史修改后即可显示
		new personalThread().start();
	}

	private class personalThread extends Thread {

		@Override
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			String url = getResources().getString(R.string.tcp) + getResources().getString(R.string.userContent)
					+ "?userid=" + uId;
			String json = client.doGet(url);
			Message msg = Message.obtain();
			msg.what = SystemContent.PERSONAL_INFO;
			msg.obj = json;
			handler.sendMessage(msg);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String regJson = (String) msg.obj;
			String state = JudgeNetUtils.HanlderResponseData(regJson);
			if (!state.equals("请求成功")) {
				ToastUtils.showToast(PersonalInfoActivity.this, state);
				return;
			}
			Object objJson = JSONArray.parse(regJson);
			perJson = JSONArray.parseObject(objJson.toString(), PersonalJson.class);
			if (perJson.getResult() == 0) {
				showData(perJson.getData());
			} else if (perJson.getResult() == 110) {
				QuitUserUtils.quitContent();
				finish();
			} else {
				ToastUtils.showToast(PersonalInfoActivity.this, perJson.getMessage());
			}
		}
	};

	private void showData(PersonalData data) {
		ImageLoader.getInstance().displayImage(data.getFace(), imgFace, ImageHttpLoad.ImageCreateInit());
		tvName.setText("姓名:" + data.getUserName());
		tvId.setText("会员编号:" + data.getUserid());
		tvCard.setText("身份证:" + data.getIdentitycard());
		tvIntegral.setText("积分:" + data.getIntegral());
		chronic = data.getChronic();
		irritability = data.getIrritability();
		hereditary = data.getHereditary();
		// 病史为空时只显示标题
		tvChronic.setText(getResources().getString(R.string.chronic) + ":" + StringUtils.defaultString(chronic));
		tvIrritability.setText(getResources().getString(R.string.allergies) + ":" + StringUtils.defaultString(irritability));
		tvHereditary.setText(getResources().getString(R.string.heredopathia) + ":" + StringUtils.defaultString(hereditary));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 图库
		case 2:
			photoUtils.startActionCrop(data.getData());
			break;
		// 拍照
		case 1:
			photoUtils.startActionCrop(photoUtils.getCameraTempFile(data));
			break;
		// 裁剪完成: 压缩后上传
		case 0:
			photoUtils.uploadNewPhoto(photoUtils.protraitPath);
			uploadFace(photoUtils.protraitPath);
			break;
		default:
			break;
		}
	}

	/** 上传头像, face 为JPEG文件的Base64 */
	private void uploadFace(String path) {
		String face;
		try {
			face = Base64.encodeToString(ImageFileCache.readBytes(new FileInputStream(path)), Base64.NO_WRAP);
		} catch (IOException e) {
			ToastUtils.showToast(this, "头像读取失败");
			return;
		}
		TwoParamEntity entity = getTwoParamEntity();
		entity.firstParamName = "userid";
		entity.firstParamValue = uId;
		entity.secondParamName = "face";
		entity.secondParamValue = face;
		getTextFromHttpPost().twoParameterCallBack(
				getResources().getString(R.string.tcp) + getResources().getString(R.string.user_upface),
				entity, new TextFromHttpPost.TextPostCallBack() {
					@Override
					public void callBack(String result) {
						String state = JudgeNetUtils.HanlderResponseData(result);
						if (!state.equals("请求成功")) {
							ToastUtils.showToast(PersonalInfoActivity.this, state);
							return;
						}
						JSONObject obj = JSONObject.parseObject(result);
						if (obj.getIntValue("result") == 0) {
							// 新头像地址, 个人中心在onResume时读取
							String url = obj.getString("data");
							sh.edit().putString("uImgUrl", url).commit();
							ImageLoader.getInstance().displayImage(url, imgFace, ImageHttpLoad.ImageCreateInit());
						} else if (obj.getIntValue("result") == 110) {
							QuitUserUtils.quitContent();
							finish();
						} else {
							ToastUtils.showToast(PersonalInfoActivity.this, obj.getString("message"));
						}
					}
				});
	}
}
