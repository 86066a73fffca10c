/*
 * Shows up to five pharmacy slots for the logged-in user, reloads them from the server each time
 * the screen resumes, and lets the user add or delete a slot. Network calls run on background
 * threads: vipThread fetches the list and delThread deletes one entry. Each thread posts the raw
 * JSON reply to the handler, which parses it on the main thread and updates the views. State is
 * shared across these paths: uid, read by initData, goes into the list URL; otcList is set by the
 * list reply and searched by delThread; delSelect is set by onLongClick and read by both delThread
 * and the delete reply.
 */
package com.selsanix.medicine_user.ui.vip;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selsanix.medicine_user.BaseActivity;
import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.OTCJson;
import com.selsanix.medicine_user.json.PublicJson;
import com.selsanix.medicine_user.json.data.OTCData;
import com.selsanix.medicine_user.utils.ActivityUtils;
import com.selsanix.medicine_user.utils.DialogUtils;
import com.selsanix.medicine_user.utils.JudgeNetUtils;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.ToastUtils;
import com.selsanix.medicine_user.utils.popupWindowUtils;
import com.selsanix.medicine_user.web.HttpClientUtil;

import java.util.List;

public class VIPOTCActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

	private LinearLayout headerFirst;     //返回
	private ImageView backImageView;
	private TextView headerTitle;
	
	private TextView oneTitle,twoTitle,threeTitle,fourTitle,fiveTitle;           //名称
	private TextView oneAddress,twoAddress,threeAddress,fourAddress,fiveAddress;       //地址
	private TextView onePhone,twoPhone,threePhone,fourPhone,fivePhone;           //电话
	private TextView tvOneView,tvTwoView,tvThreeView,tvFourView,tvFiveView;      //添加
	private TextView popupOneSelect;
	private TextView vipMarks;       //积分
	
	private RelativeLayout rlOneMenu,rlTwoMenu,rlThreeMenu,rlFourMenu,rlFiveMenu;     //长按弹出删除的一行 
	private RelativeLayout rlOneNear, rlTwoNear,rlThreeNear,rlFourNear,rlFiveNear;   //最近药店
	/**
	 * Looks up the same id as relPopup in initView, so both fields name one view; onClick and
	 * onLongClick toggle it through relPopup.
	 */
	private RelativeLayout vipPopupMain;
	
	/**
	 * relPopup is the overlay shown while the bottom popup is open. rlTop, rlBottom and rlCannel
	 * are rows inside the popup layout, which initPopupWin finds again on each long press.
	 */
	private RelativeLayout relPopup,rlTop,rlBottom,rlCannel;
	
	// 弹出popupWindowUtils
	private popupWindowUtils popupUtils;
	/**
	 * The popup layout, inflated anew on every long press; initPopupWin searches this view rather
	 * than the activity.
	 */
	private View view;
	
	/**
	 * Slot constant of the last long-pressed row. A long press from an unlisted view leaves the
	 * previous value in place.
	 */
	private int delSelect;
	/**
	 * Stays null until the first list reply with result 0; while it is null, delThread sends no
	 * request.
	 */
	private List<OTCData> otcList;
	/**
	 * Written on the delThread background thread and read only there.
	 */
	private OTCData otcEntity;
	private OTCJson json;
	private PublicJson pubJson;
	private SharedPreferences sh;
	private String uid;
	
	/**
	 * Points from preferences, -1 when the key is absent. The list reply shows it as, for example,
	 * 120 → "120分", or "-1分" when missing.
	 */
	private int typeMarks;
	
	@Override
	public View getContentView() {

		// Inflated with no parent; BaseActivity decides where it goes.
		return View.inflate(this, R.layout.vip_otc_main, null);
	}
	
	@Override
	public void init() {
		
		initView();

		initData();
		
		
	}

	private void initView() {
		headerFirst = (LinearLayout) findViewById(R.id.header_first);
		// The back area is made visible here, and onClick finishes the activity when it is tapped.
		headerFirst.setVisibility(View.VISIBLE);
		headerFirst.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.back_image_view);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.return_img);
		
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(this.getResources().getString(R.string.vip_otc));
		
		// Each add button reaches onClick, which maps it to its slot constant.
		tvOneView = (TextView) findViewById(R.id.tv_vipOneHomeBtn);
		tvTwoView = (TextView) findViewById(R.id.tv_vipTwoHomeBtn);
		tvThreeView = (TextView) findViewById(R.id.tv_vipThreeHomeBtn);
		tvFourView = (TextView) findViewById(R.id.tv_vipFourHomeBtn);
		tvFiveView = (TextView) findViewById(R.id.tv_vipFiveHomeBtn);
		tvOneView.setOnClickListener(this);
		tvTwoView.setOnClickListener(this);
		tvThreeView.setOnClickListener(this);
		tvFourView.setOnClickListener(this);
		tvFiveView.setOnClickListener(this);
		
		// Long-pressing a slot row opens the delete popup and records which slot was pressed.
		rlOneMenu = (RelativeLayout) findViewById(R.id.rl_oneHomeMenu);
		rlTwoMenu = (RelativeLayout) findViewById(R.id.rl_twoHomeMenu);
		rlThreeMenu = (RelativeLayout) findViewById(R.id.rl_ThreeHomeMenu);
		rlFourMenu = (RelativeLayout) findViewById(R.id.rl_fourHomemenu);
		rlFiveMenu = (RelativeLayout) findViewById(R.id.rl_fiveHomeMenu);
		rlOneMenu.setOnLongClickListener(this);
		rlTwoMenu.setOnLongClickListener(this);
		rlThreeMenu.setOnLongClickListener(this);
		rlFourMenu.setOnLongClickListener(this);
		rlFiveMenu.setOnLongClickListener(this);
		
		// The "nearest pharmacy" layouts are hidden while a slot holds a pharmacy and shown again
		// after a delete or a non-zero list result.
		rlOneNear = (RelativeLayout) findViewById(R.id.rl_vipOneHomeNear);
		rlTwoNear = (RelativeLayout) findViewById(R.id.rl_vipTwoHomeNear);
		rlThreeNear = (RelativeLayout) findViewById(R.id.tv_vipThreeHomeNear);
		rlFourNear = (RelativeLayout) findViewById(R.id.tv_vipFourHomeNear);
		rlFiveNear = (RelativeLayout) findViewById(R.id.tv_vipFiveHomeNear);
		
		vipPopupMain = (RelativeLayout) findViewById(R.id.rl_vipPopupMain);
		
		oneTitle = (TextView) findViewById(R.id.tv_vipOneHomeTitle);
		oneAddress = (TextView) findViewById(R.id.tv_vipOneHomeAddress);
		onePhone = (TextView) findViewById(R.id.tv_vipOneHomePhone);
		
		twoTitle = (TextView) findViewById(R.id.tv_vipTwoHomeTitle);
		twoAddress = (TextView) findViewById(R.id.tv_vipTwoHomeAddress);
		twoPhone = (TextView) findViewById(R.id.tv_vipTwoHomePhone);
		
		threeTitle = (TextView) findViewById(R.id.tv_vipThreeHomeTitle);
		threeAddress = (TextView) findViewById(R.id.tv_vipThreeHomeAdd);
		threePhone = (TextView) findViewById(R.id.tv_vipThreeHomePhone);
		
		fourTitle = (TextView) findViewById(R.id.tv_vipFourHomeTitle);
		fourAddress = (TextView) findViewById(R.id.tv_vipFourHomeAdd);
		fourPhone = (TextView) findViewById(R.id.tv_vipFourHomePhone);
		
		fiveTitle = (TextView) findViewById(R.id.tv_vipFiveHomeTitle);
		fiveAddress = (TextView) findViewById(R.id.tv_vipFiveHomeAdd);
		fivePhone = (TextView) findViewById(R.id.tv_vipFiveHomePhone);
		
		vipMarks = (TextView) findViewById(R.id.tv_vipMarks);
		relPopup = (RelativeLayout) findViewById(R.id.rl_vipPopupMain);
	}
	
	private void initData() {

		// uid becomes "" and typeMarks becomes -1 when these keys were never saved.
		sh = getSharedPreferences("SH", MODE_PRIVATE);
		uid = sh.getString("uId", "");
		typeMarks = sh.getInt("integral",-1);
		
	}
	
	@Override
	public void onClick(View v) {
		// Handles both the activity's buttons and the popup rows, because initPopupWin registers
		// this activity as the popup's click listener.
		switch (v.getId()) {
		// 删除      popupWindow
		case R.id.rl_popupYes:
			// The request runs in the background, and its reply comes back to the handler as
			// what=OTC_VIP_DEL. The popup closes without waiting for it.
			new delThread().start();
			// popupUtils exists only after a long press, and these popup cases can only come from
			// that popup.
			relPopup.setVisibility(View.GONE);
			popupUtils.shared_popupWindow.dismiss();
			break;
		// 取消      popupWindow
		case R.id.rl_popupCannel:
			relPopup.setVisibility(View.GONE);
			popupUtils.shared_popupWindow.dismiss();
			break;
			
		case R.id.header_first:
			this.finish();
			break;
		case R.id.tv_vipOneHomeBtn:        //添加
			// Passes the slot constant so the next screen knows which of the five slots to fill;
			// onResume reloads the list after returning.
			ActivityUtils.startActivityWithInteger(this, VIPSelectActivity.class, SystemContent.VIP_OTC_ONE);
			break;
		case R.id.tv_vipTwoHomeBtn:
			ActivityUtils.startActivityWithInteger(this, VIPSelectActivity.class, SystemContent.VIP_OTC_TWO);
			break;
		case R.id.tv_vipThreeHomeBtn:
			ActivityUtils.startActivityWithInteger(this, VIPSelectActivity.class, SystemContent.VIP_OTC_THREE);
			break;
		case R.id.tv_vipFourHomeBtn:
			ActivityUtils.startActivityWithInteger(this, VIPSelectActivity.class, SystemContent.VIP_OTC_FOUR);
			break;
		case R.id.tv_vipFiveHomeBtn:
			ActivityUtils.startActivityWithInteger(this, VIPSelectActivity.class, SystemContent.VIP_OTC_FIVE);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {

		// A new popup layout and a new popupWindowUtils are created on every long press, replacing
		// the ones that onClick later dismisses.
		relPopup.setVisibility(View.VISIBLE);
		view = getLayoutInflater()
				.inflate(R.layout.popup_bottom_main, null);
		popupUtils = new popupWindowUtils(this, view, relPopup);
		popupUtils.sharedWindowBottom();
		initPopupWin();
		
		// Set after the popup opens; this is safe because a tap on the popup can only be handled
		// after this method returns on the main thread.
		switch (v.getId()) {
		case R.id.rl_oneHomeMenu:
			delSelect = SystemContent.VIP_OTC_ONE;
			break;
		case R.id.rl_twoHomeMenu:
			delSelect = SystemContent.VIP_OTC_TWO;
			break;
		case R.id.rl_ThreeHomeMenu:
			delSelect = SystemContent.VIP_OTC_THREE;
			break;
		case R.id.rl_fourHomemenu:
			delSelect = SystemContent.VIP_OTC_FOUR;
			break;
		case R.id.rl_fiveHomeMenu:
			delSelect = SystemContent.VIP_OTC_FIVE;
			break;

		default:
			break;
		}
		
		
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
	
	// 弹出popupWindow
		private void initPopupWin() {
			rlTop = (RelativeLayout) view.findViewById(R.id.rl_popupYes);
			rlBottom = (RelativeLayout) view.findViewById(R.id.rl_popupNo);
			rlCannel = (RelativeLayout) view
					.findViewById(R.id.rl_popupCannel);
			
			popupOneSelect = (TextView) view.findViewById(R.id.tv_popupOneSelect);
			
			rlTop.setOnClickListener(this);
			// The second row is hidden, so only the delete row and cancel remain.
			rlBottom.setVisibility(View.GONE);
			rlCannel.setOnClickListener(this);
			popupOneSelect.setText("删除");
		}
		
		// 接口请求
		public class delThread extends Thread {
			/**
			 * Picks the entry whose state equals delSelect; if several match, the last one wins.
			 * For example, with entries in slots ONE and THREE and delSelect = THREE, the request
			 * becomes tcp + otc_del + "?id=" + that entry's id.
			 */
			public void run() {
				if (otcList != null) {
					// Cleared first, so a slot without an entry sends nothing.
					otcEntity = null;
					for (OTCData itElement : otcList) {
						if (itElement.getState()==delSelect) {
							otcEntity = itElement;
						}
					}
					HttpClientUtil client = new HttpClientUtil();
					if (otcEntity != null) {
						String url = getResources().getString(R.string.tcp)
								+ getResources().getString(R.string.otc_del)
								+ "?id=" + otcEntity.getId();
						// A blocking call, which is why it runs on this thread and not the main
						// one.
						String json = client.doGet(url);
						Message msg = Message.obtain();
						msg.what = SystemContent.OTC_VIP_DEL;
						msg.obj = json;
						handler.sendMessage(msg);
					}
				}
			}
		}
		
		@Override
		protected void onResume() {
			// Starting the thread on every resume refreshes the slots after returning from
			// VIPSelectActivity.
			new vipThread().start();
			super.onResume();
		}
		
		// 接口请求
		public class vipThread extends Thread {
			public void run() {
				HttpClientUtil client = new HttpClientUtil();
				// For example, with uid "" the query ends in "?userid=" with no value.
				String url = getResources().getString(R.string.tcp)
						+ getResources().getString(R.string.pharmacy)
						+ "?userid=" + uid;
				String json = client.doGet(url);
				Message msg = Message.obtain();
				msg.what = SystemContent.OTC_VIP_HOME;
				msg.obj = json;
				handler.sendMessage(msg);
			}
		}

		/**
		 * The handler is built with the activity on the main thread, so view updates here are
		 * allowed. what=OTC_VIP_HOME is the list reply and what=OTC_VIP_DEL is the delete reply.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Both message types carry the JSON string as obj.
				String regJson = (String) msg.obj;
				
				// Unless the helper returns the success text, the message is dropped with no view
				// change.
				if (JudgeNetUtils.HanlderResponseData(regJson).equals("请求成功")) {
					switch (msg.what) {
					// 请求接口返回数据
					case SystemContent.OTC_VIP_HOME:
						// The parsed value is turned back into text and then bound to OTCJson.
						Object strJson = JSONArray.parse(regJson);
						
						json = JSONArray.parseObject(strJson.toString(), OTCJson.class);
						if (json.getResult() == 0) {
							otcList = json.getData();
							// Each entry fills the slot matching its state, and states outside the
							// five constants are skipped. Slots with no entry keep whatever text
							// and visibility they already had.
							for (OTCData otcData : otcList) {
								switch (otcData.getState()) {
								case SystemContent.VIP_OTC_ONE:
									rlOneNear.setVisibility(View.GONE);
									oneTitle.setText(otcData.getPharmacyname());
									oneAddress.setText("add: "+ otcData.getPharmacyaddress());
									onePhone.setText("Tel: "+ otcData.getPharmacyphone());
									break;
								case SystemContent.VIP_OTC_TWO:
									rlTwoNear.setVisibility(View.GONE);
									twoTitle.setText(otcData.getPharmacyname());
									twoAddress.setText("add: "+ otcData.getPharmacyaddress());
									twoPhone.setText("Tel: "+ otcData.getPharmacyphone());
									break;
								case SystemContent.VIP_OTC_THREE:
									rlThreeNear.setVisibility(View.GONE);
									threeTitle.setText(otcData.getPharmacyname());
									threeAddress.setText("add: "+ otcData.getPharmacyaddress());
									threePhone.setText("Tel: "+ otcData.getPharmacyphone());
									break;
								case SystemContent.VIP_OTC_FOUR:
									rlFourNear.setVisibility(View.GONE);
									fourTitle.setText(otcData.getPharmacyname());
									fourAddress.setText("add: "+ otcData.getPharmacyaddress());
									fourPhone.setText("Tel: "+ otcData.getPharmacyphone());
									break;
								case SystemContent.VIP_OTC_FIVE:
									rlFiveNear.setVisibility(View.GONE);
									fiveTitle.setText(otcData.getPharmacyname());
									fiveAddress.setText("add: "+ otcData.getPharmacyaddress());
									fivePhone.setText("Tel: "+ otcData.getPharmacyphone());
									break;
								}
								
							}
							
							vipMarks.setText(typeMarks+"分");
							
						//非法请求，弹出第三方登录dialog
						}else if(json.getResult() == 110){
							new DialogUtils(VIPOTCActivity.this).ThirdLogin();
						}else{
							// Any other non-zero result shows every slot's nearest-pharmacy
							// layout.
							rlOneNear.setVisibility(View.VISIBLE);
							rlTwoNear.setVisibility(View.VISIBLE);
							rlThreeNear.setVisibility(View.VISIBLE);
							rlFourNear.setVisibility(View.VISIBLE);
							rlFiveNear.setVisibility(View.VISIBLE);
						}
						
						break;
					// 请求接口返回数据
					case SystemContent.OTC_VIP_DEL:
						Object objJson = JSONArray.parse(regJson);
						
						pubJson = JSONArray.parseObject(objJson.toString(), PublicJson.class);
						if (pubJson.getResult() == 0) {
							ToastUtils.showToast(VIPOTCActivity.this, "删除成功");
							// Only the deleted slot's layout is shown again. otcList is replaced
							// on the next onResume reload.
							switch (delSelect) {
							case SystemContent.VIP_OTC_ONE:
									rlOneNear.setVisibility(View.VISIBLE);
								break;
							case SystemContent.VIP_OTC_TWO:
								rlTwoNear.setVisibility(View.VISIBLE);
								break;
							case SystemContent.VIP_OTC_THREE:
							    rlThreeNear.setVisibility(View.VISIBLE);
								break;
							case SystemContent.VIP_OTC_FOUR:
							    rlFourNear.setVisibility(View.VISIBLE);
								break;
							case SystemContent.VIP_OTC_FIVE:
							    rlFiveNear.setVisibility(View.VISIBLE);
								break;
							}
						// 非法请求时不提示
						}else if(pubJson.getResult() != 110){
							ToastUtils.showToast(VIPOTCActivity.this,pubJson.getMessage());
						}
						break;
					default:
						break;
					}
				}
				
			}
		};
		
}
