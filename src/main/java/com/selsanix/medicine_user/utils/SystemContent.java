/*
 * Collects the app's shared constants in one class with no behaviour: integer codes that label
 * request kinds, screens, options and adapters; string keys for stored user fields, intent extras
 * and bundle extras; and the string values that pick an order-list filter. The integer codes fall
 * into ranges. The low numbers are request and screen kinds, the 100s are option codes, and the
 * 200s are adapter and broadcast codes.
 */
package com.selsanix.medicine_user.utils;

/**
 * 系统参数
 */
public class SystemContent {
	// 网络请求
	public static final int INDEX_IMG = 2; // 首页广播照片

	/**
	 * Fixed result texts for a successful or failed request; any comparison against them must use
	 * exactly these strings.
	 */
	public static final String RESPONSE_SUCCESS = "请求成功";
	public static final String RESPONSE_FAILURE = "请求失败";
	public static final String ERROR = "";
	/**
	 * Integer sentinel for a failed or missing number; -1 lies outside every integer code defined
	 * here, all of which are zero or more.
	 */
	public static final int INT_ERROR = -1;

	/**
	 * Flags run opposite to boolean order: 0 means yes and 1 means no, so a raw 0 is a positive
	 * answer.
	 */
	public static final int YES = 0;
	public static final int NO = 1;

	public static final int WOMAN = 0;
	public static final int MAN = 1;

	/**
	 * Codes naming goods, news and user screens or requests; they carry no data, only a number to
	 * compare.
	 */
	public static final int GOODSTYPE = 9;
	public static final int GOODSLIST = 10;
	public static final int GOODSCONTENTHTML = 13;
	public static final int PERSONAL_INFO = 11;
	public static final int FORKLIFT_CONTENT = 12;
	public static final int NEWS_SKILL = 14;
	public static final int NEWS_DAY = 4;// （消息接口）
	public static final int NEWS_PARTS = 15;
	public static final int USER_CONTENT = 15;
	public static final int USER_USEREDIT = 14;// 用户信息

	/**
	 * Text forms of the same convention as YES and NO, 0 for yes and 1 for no, for values kept as
	 * strings.
	 */
	public static final String IS_TRUE = "0";// session
	public static final String IS_FALSE = "1";// session

	/**
	 * Account and address requests; each number's comment names the action, from registration
	 * codes to default-address changes.
	 */
	public static final int REG_VERIFICATION = 3;// 获取注册验证码
	public static final int REGISTER = 4; // 注册
	public static final int BACK_VERIFICATION = 5;// 获取忘记密码验证码
	public static final int BACK_PASSWORD = 6;
	public static final int LOGIN = 7;// 用户登录
	public static final int RECEIPT_ADDRESS_LIST = 8;// 收货地址列表
	public static final int ADD_ADDRESS = 16;// 增加收货地址
	public static final int DEL_ADDRESS = 17;// 删除收货地址
	public static final int NEXTORDER = 18;
	public static final int TRANSACTION = 19;

	public static final int SELECT_ADDRESS = 20;// 获取默认地址
	public static final int UPDATE_ADDRESS = 21;// 修改默认地址
	public static final int COLLECT_ADD = 22;// 添加收藏
	public static final int COLLECT_LIST = 23;// 获取收藏列表
	public static final int COLLECT_DEL = 24;// 删除收藏

	public static final int USER_ICON = 25;// 上传头像
	public static final int NEWS_LIST = 26;// 消息列表
	public static final int SETTLEMENT = 27;
	public static final int SET_PAY = 28;// 调用支付窗口
	public static final int SET_PAY_TN = 29;// 返回订单号

	/**
	 * Order screens by status take 30 to 35, followed by case record, profile edit and member
	 * codes.
	 */
	public static final int ORDER_ALL = 30;// 全部订单
	public static final int ORDER_LIST = 31;// 订单列表
	public static final int ORDER_PAYMENT = 32;// 待付款
	public static final int ORDER_COMFIRM = 33;// 待确认
	public static final int ORDER_GETGOODS = 34;// 待收货
	public static final int ORDER_DEL = 35;// 订单取消
	public static final int SELECT_CASE = 36;// 查询病例内容
	public static final int UPDATE_CASE = 37;// 修改病例信息
	public static final int IMG_SHOW = 38;// 查看大图
	public static final int USER_UP_SEX = 39;// 修改性别
	public static final int USER_UP_NAME = 40;// 修改昵称
	public static final int USER_UP_IPCARD = 41;// 修改身份证信息
	public static final int OTC_VIP_HOME = 42;// OTC会员信息

	public static final int OTC_VIP_ADD = 43;// OTC会员增加
	public static final int OTC_VIP_DEL = 44;// OTC删除和编辑
	public static final int OTC_VIP_SELECT = 45;// OTC查询
	public static final int PURCHASE_RECORDS = 46;// 消费记录

	public static final int IMGCAROUSEL = 47;// 图片轮播
	public static final int IMAGECODE = 48;// 验证码

	/*----------------------------------------------接口--------------------------------------------------*/
	public static final int VIPOTC_CHECKBOX = 100;// 全选内容
	/**
	 * Option codes start at 100, well above the request codes, which end at 48.
	 */
	public static final int CHRONIC = 101;
	public static final int ALLERGIES = 102;
	public static final int HEREDOPATHIA = 103;
	public static final int POSITIONID = 104;// 定位
	public static final int PRICE = 105;
	public static final int SALES = 106;
	public static final int DISCOUNTID = 107;

	/**
	 * Adapter codes start at 200; REPEAT, the repeated-login broadcast code, continues this range
	 * at 202.
	 */
	public static final int SETTLEMENT_ADAPTER = 200;// 购物车适配器
	public static final int FORKLIFT_ADAPTER = 201;

	/*------------------------------------------------------------------------------------------------*/

	public static final String USER_ID = "uId";// 用户信息
	/**
	 * Storage keys for the user's name, avatar URL, points and sex, alongside USER_ID; these are
	 * the keys, not the values.
	 */
	public static final String USER_NAME = "uName";// 用户信息
	public static final String USER_IMGURL = "uImgUrl";// 用户信息
	public static final String USER_INTEGRAL = "integral";// 用户信息
	public static final String USER_SEX = "uSex";// 用户信息

	/*---------------------------------广播----------------------------*/
	public static final int REPEAT = 202;// 判断登录是否以重复

	/*---------------------------------------------------------------------*/
	// 订单列表
	public static final String ORDER_LIST_ALL = "";// 全部订单
	/**
	 * Status filters for the order list: unpaid, paid, finished, awaiting confirmation and
	 * awaiting receipt, with ORDER_LIST_ALL for the full list.
	 */
	public static final String ORDER_LIST_PAYMENT = "payment";// 未支付订单列表
	public static final String ORDER_LIST_POSTGOODS = "postgoods";// 已付款订单列表
	public static final String ORDER_LIST_DONE = "overorder";// 已完成订单列表
	public static final String ORDER_LIST_CONFIRM = "confirm";// 待确认订单列表
	public static final String ORDER_LIST_GETGOODS = "getgoods";// 待收货订单列表

	/*------------------------------intent-urlt------------------------------*/
	public static final String INTENT_URL = "intentUrl";// 跳转带有url
	/**
	 * Intent extra keys for an integer parameter and for the case category's id, name and sort
	 * key; the case keys are generic strings such as "name".
	 */
	public static final String INTENT_INTEGER = "intentInteger";
	public static final String URL = "url";// 截取链接headView用
	public static final String CASE_ID = "sort_id";// 病历分类ID
	public static final String CASE_NAME = "name";// 病历分类名字
	public static final String CASE_SORT_KEY = "sort_key";// 病历分类序列

	public static final String SH = "SH";

	/**
	 * Bundle keys for a passed object, a string, an image URL array and a list; ImagePagerActivity
	 * reads its URL array under BUNDLE_IMAGES.
	 */
	public static final String BUNDLE_BEAN = "bundleBean";
	public static final String BUNDLE_STRING = "bundleString";
	public static final String BUNDLE_IMAGES = "bundleImage";
	public static final String BUNDLE_LIST = "bundleList";
	public final static String SET_LIST = "setList";//结算目录
	public static final String pak = "com.hswykj.forklift.";
	/****************************VipOTC*****************************************/
	public static final int VIP_OTC_ONE = 1;
	/**
	 * Member option values run from 1 to 5 in order.
	 */
	public static final int VIP_OTC_TWO = 2;
	public static final int VIP_OTC_THREE = 3;
	public static final int VIP_OTC_FOUR = 4;
	public static final int VIP_OTC_FIVE = 5;

	public static final String WARN_REPEAT = "warn_repeat";// 判断登录是否以重复
}
