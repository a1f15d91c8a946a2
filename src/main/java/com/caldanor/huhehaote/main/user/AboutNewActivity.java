/*
 * Shows the app's about screen: a version line built from the installed package's versionName and
 * versionCode, a full-screen popup opened from an image, a tile that launches another app when
 * UMShareAPI reports it installed, and a back control that closes the popup before closing the
 * screen. On creation it also asks the server for the newest build. If the server build number is
 * higher than the local versionCode, it either offers a local APK whose size matches the size
 * stored in MyApplication or, on Wi-Fi, starts this app's download service with the parsed
 * AppUpdate.
 */
package com.caldanor.huhehaote.main.user;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.AppUpdate;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.net.NetUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.update.CommonDialog;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.main.common.DownLoadBroadcast;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Locale;

import okhttp3.Call;

/**
 * 关于页面
 */
public class AboutNewActivity extends BaseActivity{

	private ImageView about_about_code;
	TextView tv_version;
	private RelativeLayout ivCommonBack;
	private PopupWindow mAboutCodePopup;
	private ImageView mPopupImage;
	TextView tv_title;
	/**
	 * Suffix added to the version line; it stays empty unless the URL check in onCreate appends
	 * the test label.
	 */
	private String test="";
	/**
	 * Latest-release data parsed in getNetAppInfo and read later by the install button's click
	 * handler.
	 */
	private AppUpdate app;

	private void initView(){
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_title = (TextView) findViewById(R.id.tv_common_title);
		ivCommonBack = (RelativeLayout) findViewById(R.id.iv_common_back);
		about_about_code = (ImageView) findViewById(R.id.about_about_code);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_new_new);
		//主动查询新版app
		getNetAppInfo();
		initView();
		// Lowercasing with Locale.US keeps the "test" match independent of the device language;
		// when the literal holds no "test" the suffix stays empty.
		if("http://portal.example/hs".toLowerCase(Locale.US).contains("test")){
			test+=getString(R.string.tv_test_alpha);
		}
		// Example: versionName 2.1.0 and versionCode 35 give "2.1.0 build 35" plus any suffix; if
		// the package lookup failed it reads "null build 0".
		tv_version.setText(getVersion() + " build "+getVersionV()+test);
		tv_title.setText(getString(R.string.title_about));
		ivCommonBack.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				// An open popup is closed first, so one tap never both hides the popup and leaves
				// the screen.
				if (mAboutCodePopup != null && mAboutCodePopup.isShowing()) {
					mAboutCodePopup.dismiss();
				} else {
					finish();
				}
			}
		});
		
		findViewById(R.id.about_ll4).setOnClickListener(new NoDoubleClickListener(){

			@Override
			public void onNoDoubleClick(View v) {
				// When the app is not installed the tap does nothing; otherwise a launcher-style
				// MAIN intent targets the explicit component below, with NEW_TASK so it opens in
				// its own task.
				if (UMShareAPI.get(AboutNewActivity.this).isInstall(AboutNewActivity.this, SHARE_MEDIA.WEIXIN)) {
					Intent intent = new Intent();
					ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);
					startActivityForResult(intent, 0);
				}
			}
		});
		
		View aboutCodePopupLayout = getLayoutInflater().inflate(R.layout.about_code_popup, null);
		aboutCodePopupLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isProcessed = false;
				// 4 is KeyEvent.KEYCODE_BACK; returning true consumes it so the back key closes
				// only the popup, while other keys return false and pass on.
				if (keyCode == 4) {
					mAboutCodePopup.dismiss();
					isProcessed = true;
				}
				return isProcessed;
			}
		});
		// -1 by -1 is MATCH_PARENT in both directions, so the popup covers the screen; focusable
		// true lets it receive the key events handled above.
		mAboutCodePopup = new PopupWindow(aboutCodePopupLayout, -1, -1, true);
		mAboutCodePopup.setTouchable(true);
		mAboutCodePopup.setOutsideTouchable(true);
		mAboutCodePopup.setAnimationStyle(R.style.PopupAnimation);
		mPopupImage = (ImageView) aboutCodePopupLayout.findViewById(R.id.about_about_image);
		about_about_code.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				// The anchor view only supplies a window token; gravity 0 with offset 0,0 places
				// the full-screen popup at the origin.
				mAboutCodePopup.showAtLocation(v, 0, 0, 0);
			}
		});
		aboutCodePopupLayout.findViewById(R.id.about_about_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAboutCodePopup.dismiss();
			}
		});
	}
	public String getVersion() {
		String versionName = null;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);;
			versionName = info.versionName;// 版本名

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * Returns 0 if the lookup throws, so any positive server build then counts as newer.
	 */
	public int getVersionV() {
		int versionCode = 0;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);;
			versionCode = info.versionCode;// 版本号
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * 获取网络app版本信息
	 */
	private void getNetAppInfo() {
		// Both callbacks close this dialog, so it does not stay open after either success or
		// error.
		showProgressDialog(R.string.progressing);
		String url = "https://portal.example/hs//app/version?os=android";
		new MyOkHttpUtils(true, this, url, null) {
			@Override
			public void onIcityError(Call call, Exception e) {
				AboutNewActivity.this.closeProgressDialog();
			}

			@Override
			public void onIcityResponse(int resultCode, String result) {
				AboutNewActivity.this.closeProgressDialog();
				JSONObject jsonObject = JSON.parseObject(result);
				if(jsonObject != null){
					// A non-null "error" entry sends control to the else branch, which toasts its
					// text and closes the screen; a null parse result skips all handling.
					JSONObject object = jsonObject.get("error") == null? null: (JSONObject) jsonObject.get("error");
					if(object == null){
						app = FastJsonUtils.getObject(result, AppUpdate.class);
						int localVersionCode = getVersionV();
						int netVersionCode = 0;
						try {
							// Concatenating with "" turns a null build number into "null", which
							// fails to parse; that, a non-numeric value or a null app all land in
							// the catch with 0, which never exceeds a non-negative local code.
							netVersionCode = Integer.parseInt(""+app.getBuildNo());
						} catch (Exception e) {
							netVersionCode = 0;
						}

						// Example: local versionCode 35 with server buildNo "36" takes the update
						// path; "35" or "34" does nothing.
						if(app != null && (netVersionCode > localVersionCode)){
							//有最新版本
							String[] urlArray = app.getUrl().split("/");
							String apkName = urlArray[urlArray.length-1];
							MyApplication.get().logUtil.d("app version apkName="+apkName);
							app.setApkName(apkName);
							File apkFile = new File(Constants.APK_PATH + apkName);
							MyApplication.get().logUtil.d("app version APK_PATH="+Constants.APK_PATH + apkName);
							MyApplication.get().logUtil.d("app version temp Size="+MyApplication.get().getFileSize());
							MyApplication.get().logUtil.d("app version apkFile Size="+apkFile.length());
							// An existing file counts as complete only when its byte length equals
							// the size MyApplication recorded; a partial or missing file goes to
							// the download branch.
							if(apkFile.exists() && apkFile.length() == MyApplication.get().getFileSize()){
								//本地已有最新apk包，无需网络
								MyApplication.get().logUtil.d("app version 本地存在apk包 文件大小 是否一致");
								final CommonDialog dialog = new CommonDialog(AboutNewActivity.this, false);
								dialog.setTitle(getString(R.string.update_newversion) +app.getVersion()+" build "+app.getBuildNo());
									dialog.setMessage(app.getNote());
									dialog.setSubmitButton(getString(R.string.install_go), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Explicit broadcast to DownLoadBroadcast carrying the
											// parsed AppUpdate.
											Intent clickIntent = new Intent(AboutNewActivity.this, DownLoadBroadcast.class);
											clickIntent.putExtra("app", app);
											sendBroadcast(clickIntent);
											dialog.dismiss();
										}
									});
									dialog.setCancelButton(getString(R.string.bt_cancle), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							}else{
								MyApplication.get().logUtil.d("app version 本地无apk包");
								// Without an available network that is also Wi-Fi nothing happens
								// here and the user is not prompted.
								if(NetUtils.isNetworkAvailable(AboutNewActivity.this) && NetUtils.isWifiEnabled(AboutNewActivity.this)){
									//在wifi环境下自动下载
									MyApplication.get().logUtil.d("app version 当前网络环境为wifi");
									Intent intent = new Intent();
									intent.putExtra("app", app);
									intent.setAction("com.caldanor.weihai.main.common.downLoadService");
									// setPackage binds the action-only intent to this app, which
									// startService requires for service intents on Android 5.0 and
									// later.
									intent.setPackage(getPackageName());
									startService(intent);
								}
							}
						}
					}else {
						ToastUtil.showShortToast(AboutNewActivity.this, object.getString("error"));
						AboutNewActivity.this.finish();
					}
				}
			}
		};
	}
}
