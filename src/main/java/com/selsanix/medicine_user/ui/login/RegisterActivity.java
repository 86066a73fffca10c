/*
 * Registration screen built on BaseActivity. getContentView supplies the layout, and init wires up
 * the header, the agreement link and the register button. Pressing register posts the username and
 * password through the shared HTTP helper. The reply text is screened by JudgeNetUtils and parsed
 * into PublicJson, and then either the login screen opens or the server's message is shown.
 */
package com.selsanix.medicine_user.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.PublicJson;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.TextFromHttpPost;
import com.selsanix.medicine_user.web.bean.TwoParamEntity;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	// 头部
	private ImageView backImageView;
	private LinearLayout headerFirst;
	private TextView headerTitle;
	private RelativeLayout rlRegister;// 注册
	private TextView tvProtocol;// 用户协议
	private EditText etName;// 用户名
	private EditText etPass;// 密码
	/**
	 * The last parsed reply; only registerResult reads it.
	 */
	private PublicJson json;

	@Override
	public View getContentView() {
		View view = View.inflate(this, R.layout.register_main, null);
		return view;
	}

	@Override
	public void init() {
		initView();
	}

	private void initView() {
		// 头部
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		headerFirst.setVisibility(View.VISIBLE);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		// The whole header block handles the back click, not just the arrow image.
		headerFirst.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.register));
		tvProtocol = (TextView) findViewById(R.id.tv_registerProtocol);
		tvProtocol.setOnClickListener(this);
		rlRegister = (RelativeLayout) findViewById(R.id.rl_btnRegister);
		rlRegister.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.et_registerName);
		etPass = (EditText) findViewById(R.id.et_registerPass);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 用户协议
		case R.id.tv_registerProtocol:
			ActivityUtils.startActivity(RegisterActivity.this,
					RegisterProtocolActivity.class);
			break;
		// 注册
		case R.id.rl_btnRegister:
			String name = etName.getText().toString().trim();
			String pass = etPass.getText().toString().trim();
			// Both fields are trimmed first, so input made only of spaces counts as empty and
			// nothing is posted.
			if (!name.isEmpty() && !pass.isEmpty()) {
				// The parameter entity comes from an inherited helper, and all four of its fields
				// are overwritten here before each post.
				TwoParamEntity entity = getTwoParamEntity();
				entity.firstParamName = "username";
				entity.firstParamValue = name;
				entity.secondParamName = "password";
				entity.secondParamValue = pass;
				// The address is the R.string.tcp base plus the user_register path.
				getTextFromHttpPost().twoParameterCallBack(
						getResources().getString(R.string.tcp)
								+ getResources().getString(R.string.user_register),
						entity, new TextFromHttpPost.TextPostCallBack() {
							@Override
							public void callBack(String result) {
								registerResult(result);
							}
						});
			} else {
				ToastUtils.showToast(RegisterActivity.this, "内容不能为空");
			}
			break;
		// 返回上一页
		case R.id.header_first:
			finish();
			break;

		default:
			break;
		}
	}

	/** 处理注册返回的数据 */
	private void registerResult(String result) {
		String state = JudgeNetUtils.HanlderResponseData(result);
		// Only the exact "请求成功" status counts as a usable reply; any other status text is shown as
		// is.
		if (state.equals("请求成功")) {
			// The reply is parsed to a JSON value and serialized again before it is bound to
			// PublicJson.
			Object strJson = JSONArray.parse(result);
			json = JSONArray.parseObject(strJson.toString(), PublicJson.class);
			// Result 0 means success; any other code shows the server's message.
			if (json.getResult() == 0) {
				ToastUtils.showToast(RegisterActivity.this, "注册成功");
				ActivityUtils.startActivityAndFinish(RegisterActivity.this,
						LoginActivity.class);
			} else {
				ToastUtils.showToast(RegisterActivity.this, json.getMessage());
			}
		} else {
			ToastUtils.showToast(RegisterActivity.this, state);
		}
	}

}
