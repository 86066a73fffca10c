/*
 * Password reset screen built on BaseActivity. The confirm button posts the username and new
 * password to the user_repass path through the shared HTTP helper. The reply is screened by
 * JudgeNetUtils and parsed into PublicJson. On result 0 the screen shows a toast and closes;
 * otherwise the server's message or the status text is shown.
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
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.web.TextFromHttpPost;
import com.selsanix.medicine_user.web.bean.TwoParamEntity;

/**
 * 忘记密码
 * 
 */
public class ReturnPassActivity extends BaseActivity implements
		View.OnClickListener {
	// 头部
	private ImageView backImageView;
	private LinearLayout headerFirst;
	private TextView headerTitle;
	private RelativeLayout rlReturnPass;// 确定
	private EditText etName;// 用户名
	private EditText etPass;// 新密码
	/**
	 * The last parsed reply; only returnPassResult reads it.
	 */
	private PublicJson json;

	@Override
	public View getContentView() {
		View view = View.inflate(this, R.layout.return_pass_main, null);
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
		// The whole header block takes the back click.
		headerFirst.setOnClickListener(this);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(getResources().getString(R.string.return_pass));
		rlReturnPass = (RelativeLayout) findViewById(R.id.rl_btnReturnPass);
		rlReturnPass.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.et_returnPassName);
		etPass = (EditText) findViewById(R.id.et_returnPassNew);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改密码
		case R.id.rl_btnReturnPass:
			String name = etName.getText().toString().trim();
			String pass = etPass.getText().toString().trim();
			// The values are trimmed, so whitespace-only input counts as empty and nothing is
			// posted.
			if (!name.isEmpty() && !pass.isEmpty()) {
				TwoParamEntity entity = getTwoParamEntity();
				// Uses the same parameter names as registration; here the second value is the new
				// password.
				entity.firstParamName = "username";
				entity.firstParamValue = name;
				entity.secondParamName = "password";
				entity.secondParamValue = pass;
				// The address is the R.string.tcp base plus the user_repass path.
				getTextFromHttpPost().twoParameterCallBack(
						getResources().getString(R.string.tcp)
								+ getResources().getString(R.string.user_repass),
						entity, new TextFromHttpPost.TextPostCallBack() {
							@Override
							public void callBack(String result) {
								returnPassResult(result);
							}
						});
			} else {
				ToastUtils.showToast(ReturnPassActivity.this, "内容不能为空");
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

	/** 处理修改密码返回的数据 */
	private void returnPassResult(String result) {
		String state = JudgeNetUtils.HanlderResponseData(result);
		// Anything other than the exact "请求成功" status is shown as a toast without parsing.
		if (state.equals("请求成功")) {
			Object strJson = JSONArray.parse(result);
			// The reply goes through a parsed JSON value before it is bound to PublicJson.
			json = JSONArray.parseObject(strJson.toString(), PublicJson.class);
			if (json.getResult() == 0) {
				ToastUtils.showToast(ReturnPassActivity.this, "修改成功");
				// On success the screen just closes, returning to whatever opened it.
				finish();
			} else {
				ToastUtils.showToast(ReturnPassActivity.this, json.getMessage());
			}
		} else {
			ToastUtils.showToast(ReturnPassActivity.this, state);
		}
	}

}
