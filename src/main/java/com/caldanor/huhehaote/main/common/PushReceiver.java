/*
 * Handles push broadcasts from the JPush library by copying the intent's extras and action into a
 * Message that is handled 500 ms later by a Handler. The handler dispatches on the action. A new
 * registration id is uploaded together with the device token. A received notification either
 * triggers a UI-refresh broadcast or bumps the badge count. An opened notification has its
 * "result" JSON parsed into a Notice, which doOpen marks as read on the server before routing it
 * in-app or through SplashActivity. The context field is written by onReceive and read later by
 * the handler, so each message uses the context from the latest onReceive call.
 */
package com.caldanor.huhehaote.main.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.Notice;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.common.bean.IcityBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Reset to null and rebuilt on each notification-open message, so it holds only the notice
	 * from the most recent open.
	 */
	private Notice notice = new Notice();
	/**
	 * Set in onReceive and read later inside handleMessage, because the handler has no other
	 * access to a Context.
	 */
	private Context context;
	/**
	 * Extra key added to the copied extras so the handler can see which broadcast action produced
	 * the message.
	 */
	private static final String INTENT_ACTION = "intent_action"; // bundle中给handler传的action，根据action来侦听不同的广播

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the receiver.
	 */
	private PushHandler pushHandler = new PushHandler();

	private class PushHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Holds the intent extras plus the INTENT_ACTION entry stored by onReceive.
			Bundle bundle = msg.getData();
			MyApplication.get().logUtil.d("[PushReceiver] onReceive - " + bundle.getString(INTENT_ACTION) + ", extras: " + printBundle(bundle));

			if (JPushInterface.ACTION_REGISTRATION_ID.equals(bundle.getString(INTENT_ACTION))) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				MyApplication.get().logUtil.d("[PushReceiver] 接收Registration Id : " + regId);
				//send the Registration Id to your server...
				doPushToken(context, regId);
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(bundle.getString(INTENT_ACTION))) {
				MyApplication.get().logUtil.d("[PushReceiver] 接收到推送下来的通知");
				// Bundle.getInt returns 0 when the id extra is absent.
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				MyApplication.get().logUtil.d("[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				MyApplication.get().logUtil.d("[PushReceiver] 接收到推送下来的通知的extra: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

				// When CommomUtils.isAppInForeground is true, the UI is told to refresh through the
				// "action.msg.updateUI" broadcast. Otherwise the unread badge count grows by one.
				if (CommomUtils.isAppInForeground(context)) {
					MyApplication.get().logUtil.d("[PushReceiver] 程序正在前台运行 发送广播: ");
					Intent intentBroacast = new Intent("action.msg.updateUI");
					context.sendBroadcast(intentBroacast);
				} else {
					//离线未读增1
					MyApplication.get().addBadgeCount();
				}
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(bundle.getString(INTENT_ACTION))) {
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				MyApplication.get().logUtil.d("[PushReceiver] 用户点击打开了通知 notifactionId=" + notifactionId);
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();
					// Cleared first so that a notice from an earlier open is not reopened when
					// this payload has no "result" key, since the null check below then skips
					// doOpen.
					notice = null;

					while (it.hasNext()) {
						String myKey = it.next();
						// Only the "result" entry is used, and JSON keys are unique, so this runs
						// at most once. Without it, doOpen is not called.
						if ("result".equals(myKey)) {
							notice = FastJsonUtils.getObject(json.optString(myKey), Notice.class);
							if (null == notice) {
								// If the "result" text cannot be turned into a Notice, the
								// notification is removed from the tray and handling stops.
								JPushInterface.clearNotificationById(context, notifactionId);
								return;
							}
							// doOpen dereferences getValue() for every field it reads, so an empty
							// Value is put in place of null.
							if (notice.getValue() == null) {
								notice.setValue(new Notice.Value());
							}
							// The int id becomes the message id string, for example 12 becomes
							// "12".
							notice.setMsgid(notifactionId + "");
							// Concatenating with "" gives the text "null" when the alert extra is
							// missing.
							notice.setAlert(bundle.getString(JPushInterface.EXTRA_ALERT) + "");
							notice.setPhone(MyApplication.get().getLoginPhoneNum());
							// "0" marks the notice as unread locally; the server copy is marked
							// read by readMsg in doOpen.
							notice.setIsread("0");
							notice.setReceivetime("" + System.currentTimeMillis());
							notice.setMsgtitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) + "");
							MyApplication.get().logUtil.d("[PushReceiver] 接收到推送下来的通知的notice=: " + notice);
						}
					}
					if (null != notice) {
						doOpen(context, notice);
					}
				} catch (JSONException e) {
					MyApplication.get().logUtil.d("Get message extra JSON error!");
				}
			}
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds a multi-line text dump for logging. The id and connection-change keys are read
		// with their typed getters, and the JSON extra is expanded one line per JSON key, for
		// example "key:<extra key>, value: [result - {...}]".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra string is logged and skipped instead of being parsed.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					MyApplication.get().logUtil.d("This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					MyApplication.get().logUtil.d("Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Taken from the handler's message pool, so the message is already targeted at
		// pushHandler.
		Message msg = pushHandler.obtainMessage();//主线程中获取Message
		Bundle bundle = intent.getExtras();
		// The action travels inside the bundle because only the bundle is attached to the message.
		bundle.putString(INTENT_ACTION, intent.getAction());
		msg.setData(bundle);
		// The broadcast is handled 500 ms later on the handler's thread, after onReceive has
		// returned.
		pushHandler.sendMessageDelayed(msg, 500);
	}

	/**
	 * Reports the message as read first. If the app is in the foreground, it builds an IcityBean
	 * and passes it to MyApplication.clickEvent; otherwise it restarts the app at SplashActivity
	 * carrying the Notice.
	 */
	private void doOpen(Context context, Notice notice) {
		MyApplication.get().logUtil.d(" 用户打开了通知 doopen: " + notice.toString());
		String msgId = notice.getMsgid();
		readMsg(context, msgId);
		if (CommomUtils.isAppInForeground(context)) {
			int newsId = 0;
			// newsId stays 0 unless isBlank returns false for the id. In that case the id is
			// parsed as an integer.
			if (!StringUtils.isBlank(notice.getValue().getId())) {
				newsId = Integer.valueOf(notice.getValue().getId());
			}
			IcityBean icityBean = new IcityBean();
			icityBean.setId(newsId);
			icityBean.setType(notice.getOpen());
			// Marks the bean as coming from a notification, as opposed to other callers of
			// clickEvent.
			icityBean.setComefrom("notify");
			icityBean.setCode(notice.getValue().getCode());
			icityBean.setIsShare(notice.getValue().getIsShare());
			icityBean.setShareUrl(notice.getValue().getShareUrl());
			icityBean.setName(notice.getValue().getTitle());
			icityBean.setGotoUrl(notice.getValue().getUrl());
			MyApplication.get().clickEvent(icityBean, context);
		} else {
			//消息详情
			try {
				Intent notifactionIntent = new Intent(context, SplashActivity.class);
				// NEW_TASK is required to start an activity from a non-Activity context, and
				// CLEAR_TASK discards any existing task so SplashActivity becomes its root.
				notifactionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// The notice is stored under the key "Notice", the simple class name.
				notifactionIntent.putExtra(Notice.class.getSimpleName(), notice);
				context.startActivity(notifactionIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 发送registId到服务器
	 */

	private void doPushToken(final Context context, final String registId) {

		// Uploads the pair of device token and push registration id; the result is only logged.
		String url = "https://gov-service.example/hs/updatePushToken";

		MyApplication.get().logUtil.d("[PushReceiver]  doPushToken url=" + url);

		Map<String, String> mParams = new HashMap<>();
		mParams.put("deviceToken", MyApplication.get().getDeviceToken());
		mParams.put("pushToken", registId);


		MyApplication.get().logUtil.d("[PushReceiver]  doPushToken mParams=" + mParams.toString());

		// Only the object is constructed here, and the outcome arrives through the two overridden
		// callbacks.
		new MyOkHttpUtils(true, context, url, mParams) {

			@Override
			public void onIcityError(Call call, Exception e) {
				e.printStackTrace();
				MyApplication.get().logUtil.d("[PushReceiver]  doPushToken Exception=" + e.getMessage());
			}

			@Override
			public void onIcityResponse(int resultCode, String response) {
				MyApplication.get().logUtil.d("[PushReceiver]  doPushToken response=" + response);
				// No result code is handled, so the response has no effect beyond the log line.
				switch (resultCode) {
					default:
						break;
				}
			}
		};
	}

	/**
	 * Sends the message id to the server to mark it read; both success and failure are only
	 * logged.
	 */
	private void readMsg(final Context ctx, String msgId) {
		String url = "https://gov-service.example/hs/msg/setMsgSign";
		HashMap mParams = new HashMap();

		mParams.put("msgId", msgId);

		new MyOkHttpUtils(true, ctx, url, mParams) {

			@Override
			public void onIcityError(Call call, Exception e) {
				MyApplication.get().logUtil.d("msg error PushReceiver->read msg error : " + e);
			}

			@Override
			public void onIcityResponse(int resultCode, String response) {
				MyApplication.get().logUtil.d("msg error PushReceiver->response : " + response);
				switch (resultCode) {
					default:
						break;
				}
			}
		};
	}
}
