package com.selsanix.medicine_user.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.service.GuardService;
import com.selsanix.medicine_user.ui.login.LoginActivity;

/**
 * 控制Dialog如何显示
 */

public class DialogUtils implements View.OnClickListener {
	/**
	 * Shared by every instance, so repeated checks on one Activity show one dialog. It is made anew
	 * when the Activity passed in is not the one it was made for.
	 */
	private static Dialog dialog;
	private Context ctx;

	public DialogUtils(Activity ctx) {
		Log.e("--------dialog--------", ctx + "");
		if (dialog == null || dialog.getOwnerActivity() != ctx) {
			dialog = new Dialog(ctx, R.style.customDialog);
			dialog.setOwnerActivity(ctx);
		}
		this.ctx = ctx;
	}

	public void ThirdLogin() {
		initDialog();
	}

	public void initDialog() {
		View dialogView = View.inflate(ctx, R.layout.help_dialog_mian, null);
		dialog.setContentView(dialogView);
		// Not cancelable, so only the confirm button closes it.
		dialog.setCancelable(false);
		RelativeLayout rlConfirm = (RelativeLayout) dialogView
				.findViewById(R.id.rl_dConfirm);
		rlConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order: clear the stored account, stop GuardService, open LoginActivity, then
				// dismiss.
				QuitUserUtils.quitContent();

				Intent intent = new Intent(ctx, GuardService.class);
				ctx.stopService(intent);

				Intent intent2 = new Intent(ctx, LoginActivity.class);
				ctx.startActivity(intent2);

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
