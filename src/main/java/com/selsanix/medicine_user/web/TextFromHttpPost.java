/*
 * Sends one to four text form parameters to a URL through HttpClientUtil.doPost and hands back the
 * response string. Each parameter count has a blocking variant that returns the string to the
 * caller and a callback variant that posts from a new SendThread. The callback variant builds a
 * Handler on the calling thread, and SendThread delivers the response to it as a message whose
 * handleMessage passes it to TextPostCallBack. The sendThread field keeps only the most recently
 * started thread, which getThread returns.
 */
package com.selsanix.medicine_user.web;

import android.os.Handler;
import android.os.Message;

import com.selsanix.medicine_user.web.bean.FourParamEntity;
import com.selsanix.medicine_user.web.bean.OneParamEntity;
import com.selsanix.medicine_user.web.bean.ThreeParamEntity;
import com.selsanix.medicine_user.web.bean.TwoParamEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *通用的向后台传递文本值的网络工具类,
 *只接受和返回String类型的值
 */
public class TextFromHttpPost {
	
	/**
	 * Replaced on every callback request; earlier threads keep running but can no longer be
	 * reached through getThread.
	 */
	private SendThread sendThread;
	
	/**
	 * 需要从后台拿返回值
	 * 含有1个文本参数请求
	 * @param url 请求地址
	 * @param oneparam 参数
	 * @return 返回网络请求得到的数据
	 */
	public String oneParameterToPost(String url,OneParamEntity oneparam) {
		// doPost runs on the calling thread, so this method returns only after the request
		// finishes.
		HttpClientUtil client = new HttpClientUtil();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The single pair is sent under the entity's paramName with paramValue as its value.
		params.add(new BasicNameValuePair(oneparam.paramName, oneparam.paramValue));
		String doPost = client.doPost(url, params);
		return doPost;
	}
	
	/** 含有1个文本参数请求
	 * @param url 请求地址
	 * @param oneparam 参数
	 * @param textPostCallBack 返回Handler方式传递回来的数据
	 */
	public void oneParameterCallBack(String url, OneParamEntity oneparam, TextPostCallBack textPostCallBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(oneparam.paramName, oneparam.paramValue));
		// Handler() binds to the Looper of the thread calling this method, so that thread needs a
		// Looper, such as the main thread, and callBack runs there.
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj is the string SendThread passed to obtainMessage, which is why the cast
				// holds.
				textPostCallBack.callBack((String) msg.obj);
			}
		};
		sendThread = new SendThread(url, params, mHandler);
		// start returns at once; the response reaches textPostCallBack later through mHandler.
		sendThread.start();
	}
	
	/**
	 * 需要从后台拿返回值
	 * 含有2个文本参数请求
	 * @param url 请求地址
	 * @param twoparam 两个参数
	 * @return 返回网络请求得到的数据
	 */
	public String twoParameterToPost(String url,TwoParamEntity twoparam) {
		HttpClientUtil client = new HttpClientUtil();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Pairs go in first then second; the list keeps that order and keeps both entries if the
		// names repeat.
		params.add(new BasicNameValuePair(twoparam.firstParamName, twoparam.firstParamValue));
		params.add(new BasicNameValuePair(twoparam.secondParamName, twoparam.secondParamValue));
		String doPost = client.doPost(url, params);
		return doPost;
	}
	
	/** 含有2个文本参数请求
	 * @param url 请求地址
	 * @param twoparam 两个参数
	 * @param textPostCallBack 返回Handler方式传递回来的数据
	 */
	public void twoParameterCallBack(String url, TwoParamEntity twoparam, TextPostCallBack textPostCallBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(twoparam.firstParamName, twoparam.firstParamValue));
		params.add(new BasicNameValuePair(twoparam.secondParamName, twoparam.secondParamValue));
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				textPostCallBack.callBack((String) msg.obj);
			}
		};
		sendThread = new SendThread(url, params, mHandler);
		sendThread.start();
	}
	
	/** 需要从后台拿返回值
	 * 含有3个文本参数请求
	 * @param url 请求地址
	 * @param threeparam 三个参数
	 * @return 返回网络请求得到的数据
	 */
	public String threeParameterToPost(String url,ThreeParamEntity threeparam) {
		HttpClientUtil client = new HttpClientUtil();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(threeparam.firstParamName, threeparam.firstParamValue));
		params.add(new BasicNameValuePair(threeparam.secondParamName, threeparam.secondParamValue));
		// The third pair follows the first two, so the form body lists them in first, second,
		// third order.
		params.add(new BasicNameValuePair(threeparam.thirdParamName, threeparam.thirdParamValue));
		String doPost = client.doPost(url, params);
		return doPost;
	}

	/**含有3个文本参数请求
	 * @param url 请求地址
	 * @param threeparam 三个参数
	 * @param textPostCallBack 返回Handler方式传递回来的数据
	 */
	public void threeParameterCallBack(String url, ThreeParamEntity threeparam, TextPostCallBack textPostCallBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(threeparam.firstParamName, threeparam.firstParamValue));
		params.add(new BasicNameValuePair(threeparam.secondParamName, threeparam.secondParamValue));
		params.add(new BasicNameValuePair(threeparam.thirdParamName, threeparam.thirdParamValue));
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				textPostCallBack.callBack((String) msg.obj);
			}
		};
		sendThread = new SendThread(url, params, mHandler);
		sendThread.start();
	}
	
	/** 需要从后台拿返回值
	 * 含有4个文本参数请求
	 * @param url 请求地址
	 * @param fourparam 四个参数
	 * @return 返回网络请求得到的数据
	 */
	public String fourParameterToPost(String url,FourParamEntity fourparam) {
		HttpClientUtil client = new HttpClientUtil();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(fourparam.firstParamName, fourparam.firstParamValue));
		params.add(new BasicNameValuePair(fourparam.secondParamName, fourparam.secondParamValue));
		params.add(new BasicNameValuePair(fourparam.thirdParamName, fourparam.thirdParamValue));
		// The fourth pair goes last, giving first to fourth order in the posted form.
		params.add(new BasicNameValuePair(fourparam.fourthParamName, fourparam.fourthParamValue));
		String doPost = client.doPost(url, params);
		return doPost;
	}

	/** 含有4个文本参数请求
	 * @param url 请求地址
	 * @param fourparam 四个参数
	 * @param textPostCallBack 返回Handler方式传递回来的数据
	 */
	public void fourParameterCallBack(String url, FourParamEntity fourparam, TextPostCallBack textPostCallBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(fourparam.firstParamName, fourparam.firstParamValue));
		params.add(new BasicNameValuePair(fourparam.secondParamName, fourparam.secondParamValue));
		params.add(new BasicNameValuePair(fourparam.thirdParamName, fourparam.thirdParamValue));
		params.add(new BasicNameValuePair(fourparam.fourthParamName, fourparam.fourthParamValue));
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				textPostCallBack.callBack((String) msg.obj);
			}
		};
		sendThread = new SendThread(url, params, mHandler);
		sendThread.start();
	}
	
	/**
	 * Worker that performs one post and passes its result to the handler given at construction;
	 * each callback method creates and starts one instance.
	 */
	public class SendThread extends Thread {
		private String url;
		private List<NameValuePair> params;
		private Handler mHandler;
		public SendThread(String url,List<NameValuePair> params,Handler mHandler) {
			this.url = url;
			this.params = params;
			this.mHandler = mHandler;
		}
		@Override
		public void run() {
			HttpClientUtil client = new HttpClientUtil();
			String doPost = client.doPost(url, params);
			// what is 0 and obj is the response; sendMessage queues it on the handler's thread, so
			// callBack does not run on this worker thread.
			mHandler.sendMessage(mHandler.obtainMessage(0, doPost));
		}
	}
	
	/**用于返回网络连接请求消息的接口
	 */
	public interface TextPostCallBack {
		/**
		 * Called with the response on the thread that created the Handler.
		 */
		public void callBack(String result);
	}
	
	/**
	 * Returns the last thread started by a callback method, or null if none has been started yet.
	 */
	public SendThread getThread() {
		return sendThread;
	}
	
}
