package com.caldanor.huhehaote.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.caldanor.huhehaote.base.app.MyApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CommomUtils {

	// 在需要暗化的颜色上乘上tone(0~1)
	public static int colorBurn(int RGBValues) {
		int alpha = 0xA0;
		int red = (RGBValues >> 16) & 0xFF;
		int green = (RGBValues >> 8) & 0xFF;
		int blue = RGBValues & 0xFF;
		red = (int) Math.floor(red * 0.9);
		green = (int) Math.floor(green * 0.90);
		blue = (int) Math.floor(blue * 0.90);
		return Color.argb(alpha, red, green, blue);

	}

	private static final double PI = 3.14159265358979324;// 圆周率
	private static final double R = 6371229;// 地球的半径

	public static double getDistance(double longt1, double lat1, double longt2,
			double lat2) {
		double x, y;
		double distance;// 两点相距距离
		x = (longt2 - longt1) * PI * R
				* Math.cos(((lat1 + lat2) / 2) * PI / 180) / 180;
		y = (lat2 - lat1) * PI * R / 180;
		distance = Math.hypot(x, y);// sqrt(x*x+y*y)
		return distance;
	}

	public static String getDistanceKM(double longt1, double lat1,
			double longt2, double lat2) {
		double x, y;
		double distance;// 两点相距距离

		x = (longt2 - longt1) * PI * R
				* Math.cos(((lat1 + lat2) / 2) * PI / 180) / 180;
		y = (lat2 - lat1) * PI * R / 180;
		distance = Math.round(Math.hypot(x, y) / 100) / 10.0;// sqrt(x*x+y*y)
		return distance + "Km ";
	}

	/**
	 * 获取当前日期的函数
	 *
	 * @param format
	 *            ：时间格式
	 * @return String类型的时间(如format="yyyy/MM/dd HH:mm:ss"，返回：2003/11/03
	 *         17:45:25)
	 */
	public static String getCurrentTime(String format) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String currentTime = sdf.format(date);

		return currentTime;
	}

	/**
	 * 获取当前日期的函数
	 *
	 * @return String类型的时间("yyyy-MM-dd  HH:mm:ss")
	 */
	public static String getCurrentTime() {
		return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
	}

	/**
	 * 四舍五入函数
	 *
	 * @param val
	 *            需要四舍五入的数字
	 * @param precision
	 *            精度
	 */
	public static Double roundDouble(double val, int precision) {
		Double ret = null;
		try {
			double factor = Math.pow(10, precision);
			ret = Math.floor(val * factor + 0.5) / factor;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 四舍五入函数，保留三位小数
	 *
	 * @param val
	 *            需要四舍五入的数字
	 */
	public static String roundDouble(double val) {

		DecimalFormat df = new DecimalFormat("#.000");
		return df.format(val);
	}

	/**
	 * 清除由double类型的经纬度转换成String类型导致的".0"后缀
	 *
	 * @param d
	 *            double类型的经纬度
	 * @return String类型的经纬度
	 */
	public static String DoubleToString(final double d) {
		String text = d + "";
		return (text.substring(0, text.lastIndexOf(".")));
	}

	public static String DoubleToString(final Object value) {
		double d = (Double) value;
		String text = d + "";
		return (text.substring(0, text.lastIndexOf(".")));
	}

	public static String DoubleToDate(double d) {
		String text = "";
		Date dd = new Date();
		long curTime = dd.getTime();
		long t = (long) d;
		long period = curTime - t;

		Calendar calendar = Calendar.getInstance();
		int curH = calendar.get(Calendar.HOUR_OF_DAY);
		int curS = calendar.get(Calendar.SECOND);
		int curM = calendar.get(Calendar.MINUTE);
		int curPeriod = curH * 60 * 60 * 1000 + curM * 60 * 1000 + curS * 1000;
		// 刚刚
		if (period < 1000 * 60) {
			text = MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_moment);

		}
		else if (period >= 1000 * 60 && period < 1000 * 60 * 5) {

			text = "1" + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute)
					+ MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_before);
		}
		else if (period >= 1000 * 60 * 5 && period < 1000 * 60 * 15) {

			text = "5" + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute)
					+ MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_before);
		}
		else if (period >= 1000 * 60 * 15 && period < 1000 * 60 * 30) {

			text = "15" + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute)
					+ MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_before);
		}
		else if (period >= 1000 * 60 * 30 && period < 1000 * 60 * 60) {

			text = "30" + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute)
					+ MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_before);

		}// 今天内：几小时前
		else if (period > 1000 * 60 * 60 && period <= curPeriod) {
			int h = (int) period / (1000 * 60 * 60);

			text = h + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour)
					+ MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_before);
		}
		// 昨天
		else if (period > curPeriod && period <= 1000 * 60 * 60 * 24
				+ curPeriod) {
			Date date = new Date(t);
			String format = "HH:mm";
			SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
					.getInstance();
			sdf.applyPattern(format);
			String dateStr = sdf.format(date);
			text = MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_yesterday)
					+ dateStr;

		}
		// 前天
		else if (period > 1000 * 60 * 60 * 24 + curPeriod
				&& period <= 1000 * 60 * 60 * 48 + curPeriod) {
			Date date = new Date(t);
			String format = "HH:mm";
			SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
					.getInstance();
			sdf.applyPattern(format);
			String dateStr = sdf.format(date);
			text = MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_before_yesterday)
					+ dateStr;

		}
		// 更早的时间显示完整日期
		else {
			Date date = new Date(t);
			String format = MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_format3);
			SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
					.getInstance();
			sdf.applyPattern(format);
			String dateStr = sdf.format(date);
			text = dateStr;
		}
		return text;
	}

	public static String DoubleToDateNomarl(double d) {

		String text = "";
		Date date = new Date((long) d);
		String format = MyApplication.get().getString(com.caldanor.huhehaote.R.string.date_format2);
		SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
				.getInstance();
		sdf.applyPattern(format);
		String dateStr = sdf.format(date);
		text = dateStr;
		return text;

	}

	/**
	 * 获取系统版本名
	 *
	 * @param ctx
	 *            上下文
	 * @return 版本名或者null
	 */
	public static String getVersion(Context ctx) {
		String versionName = null;
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String doubleToTime(long seconds) {
		if (seconds < 60) {
			return seconds + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_second);
		} else {
			long minutes = seconds / 60;

			if (minutes < 60) {
				return minutes + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute);
			} else {
				long hour = minutes / 60;
				long min = minutes - 60 * hour;
				if (hour < 24) {
					if (min != 0) {
						return hour + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour) + min
								+ MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute);
					} else {
						return hour + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour);
					}

				} else {
					long day = hour / 24;
					hour = hour - 24 * day;
					if (hour!=0) {

						long m =  minutes-24*day*60 -60*hour;
						if (m!=0) {
							return day + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_day)
									+ hour + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour)+
									+ m + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute);
						}else {
							return day + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_day)
									+ hour + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour);
						}

					} else {
						long m =  minutes-24*day*60 -60*hour;

						if (m!=0) {
							return day + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_day)
									+ m + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute);
						}else {
							return day + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_day);
						}

					}

				}

			}
		}

	}
	public static String doubleToTimeWithSpace(long seconds) {
		if (seconds < 60) {
			return seconds + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_second);
		} else {
			long minutes = seconds / 60;

			if (minutes < 60) {
				return minutes + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute);
			} else {
				long hour = minutes / 60;
				long min = minutes - 60 * hour;
				if (hour < 24) {
					if (min != 0) {
						return hour + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour) + min
								+ MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute);
					} else {
						return hour + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour);
					}

				} else {
					long day = hour / 24;
					hour = hour - 24 * day;
					if (hour!=0) {

						long m =  minutes-24*day*60 -60*hour;
						if (m!=0) {
							return day + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_day)
									+ hour + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour)+
									+ m + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute);
						}else {
							return day + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_day)
									+ hour + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_hour);
						}

					} else {
						long m =  minutes-24*day*60 -60*hour;

						if (m!=0) {
							return day + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_day)
									+ m + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_minute);
						}else {
							return day + MyApplication.get().getString(com.caldanor.huhehaote.R.string.unit_day);
						}

					}

				}

			}
		}

	}



	public static int getRandom() {
		Random ran = new Random();
		int number = ran.nextInt(10) + 1;// 给出一个1-10间的随机数；
		return number;
	}

	// 短时间内多次点击同一个view时会忽略
	private static long lastClickTime;
	private static int commomId = 1;

	public static boolean isFastDoubleClick(int id) {
		boolean result = false;
		if (commomId == id) {
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			if (0 < timeD && timeD < 800) {
				result = true;
			} else {
				lastClickTime = time;
			}
		} else {
			commomId = id;
		}
		return result;
	}

	// 短时间内只允许显示一次
	private static long showLastTime;

	public static boolean isToastShow() {
		boolean result = false;

		long time = System.currentTimeMillis();
		long timeD = time - showLastTime;
		if (0 < timeD && timeD < 1000) {
			result = true;
		} else {
			showLastTime = time;
		}

		return result;
	}

	/**
	 * 得到屏幕的宽度
	 *
	 * @return 屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenW(Context ctx) {

		DisplayMetrics dm = new DisplayMetrics();

		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(dm);

		return dm.widthPixels;
	}

	/**
	 * 得到屏幕的高度
	 *
	 * @return 屏幕高度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenH(Context ctx) {

		DisplayMetrics dm = new DisplayMetrics();

		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(dm);

		return dm.heightPixels;
	}
	public static int getDPI(Activity activity){
		int densityDPI;
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		densityDPI = metric.densityDpi;
		return densityDPI;
	}
	public static String getPileNo(String pileNo){
		String hint="";
		if (!("".equals(pileNo)||pileNo==null)) {
			int index= pileNo.indexOf(".");

			if (index>0) {
				String k= pileNo.substring(0, index);
				String e= pileNo.substring(index+1, pileNo.length());
				if ("0".equals(e)||"".equals(e)) {
					hint="K"+k+"+"+"000";
				}else {
					if (e.length()==1) {
						hint="K"+k+"+"+e+"00";
					}else if (e.length()==2) {
						hint="K"+k+"+"+e+"0";
					}else if (e.length()==3) {
						hint="K"+k+"+"+e;
					}else {
						hint="K"+k+"+"+e.substring(0, 3);
					}
				}
			}else {
				hint="K"+pileNo.trim();
			}
		}else {
			hint="K0";
		}
		return hint;
	}
	/**
	 * 判断GPS是否打开
	 *
	 * @param context
	 * @return true 表示开启
	 */
	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}

	/**
	 * 判断GPS是否打开
	 *
	 * @param context
	 * @return true 表示开启
	 */
	public static final boolean isOPenGPS(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return gps;
	}

	/**
	 * 强制帮用户打开GPS
	 *
	 * @param context
	 */
	public static final void openGPS(final Context context) {
		Intent GPSIntent = new Intent();
		GPSIntent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
		GPSIntent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	public static boolean isMyServiceRunning(Context context, String serviceName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceName.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager am =  (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> forGroundActivity = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo currentActivity ;
		currentActivity = forGroundActivity.get(0);
		if(currentActivity.topActivity.getPackageName().equals(context.getPackageName()))
		{
			return true;
		}
		return false;
	}
	static public boolean isBackground(Context context) {
		boolean isBack= false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
				isBack=true;
				}
			break;
			}
		}
		return isBack;
	}
	public  static String[] getCpuInfo(){
		String path = "/proc/cpuinfo";
		String[] cpuInfo = {"", ""};  //1-cpu型号  //2-cpu频率
		String[] arrayOfString;
		try {
			FileReader fr = new FileReader(path);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			arrayOfString = localBufferedReader.readLine().split("\\s+");
			for (int i = 2; i < arrayOfString.length; i++) {
				cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
			}
			arrayOfString = localBufferedReader.readLine().split("\\s+");
			cpuInfo[1] += arrayOfString[2];
			localBufferedReader.close();
		} catch (IOException e) {
		}
		return cpuInfo;
	}
}
