/*
 * Process-wide static store for the Application, the latest Activity, a Handler, the app's
 * PackageInfo and cached device ids. init must run first. It creates the Handler and fills
 * packageInfo, and the post methods, getStringRes and the id lookups depend on that state. The
 * Activity stored by setActivity backs the fallback in startActivitySafely, getDeviceId2 and
 * keyboard hiding.
 */
package com.sylavia.sdk.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * 基础工具
 */
public class AppContext {
	private static Activity activity;
	
	static Handler mainHandler = null;
	static Application application;
	
	public static Application getApplication() {
		return application;
	}
	
	public static String getStringRes(int id){
		return application.getString(id);
	}

	/**
	 * Only a leading "+86" is removed, e.g. "+86123" becomes "123"; other numbers come back
	 * unchanged.
	 */
	public static String stripCountryCode(String phone){
		if(phone.startsWith("+86")) phone = phone.substring(3);
		
		return phone;		
	}
	public static void setActivity(Activity activity) {
		AppContext.activity = activity;
	}

	public static void init(Application app) {
		// Looper.myLooper() binds the handler to the thread calling init, so init must be called
		// on the main thread for posted work to run there.
		mainHandler = new Handler(Looper.myLooper());

		AppContext.application = app;
		// A failed lookup leaves packageInfo null, which getPackageInfo2 then returns.
		try {
			packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	public static void startActivitySafely(Context context, Intent intent) {
		try {
			// A null context falls back to the stored activity; if that is null too, the exception
			// lands in the catch like any launch failure and a toast is shown.
			if (null == context) {
				context = activity;
			}
			context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
        }
	}
	
    public static void startActivity2(Intent intent) {
        startActivitySafely(null, intent);
    }
	
	public static void postOnMainThread(Runnable r) {
		mainHandler.post(r);
	}
	
	public static void postOnMainThreadDelayed(Runnable r, long delayed) {
		mainHandler.postDelayed(r, delayed);
	}
	
	public static Handler getHandler() {
		return mainHandler;
	}

	/**
	 * 提交到Handler队列执行(Thread为Main Thread)
	 */
	public static void postOnHandler(Runnable runnable) {
		getHandler().post(runnable);
	}

	/**
	 * 判断是否为MainThread
	 */
	public static boolean isMainThread() {
		return Looper.getMainLooper().equals(Looper.myLooper());
	}
	
	public static Activity getActivity() {
		return activity;
	}
	
    private static String deviceIdCache = null;
	
	public static PackageInfo getPackageInfo2(){
		return packageInfo;
	}
	
	private static PackageInfo packageInfo;
	
	/**
	 * 获取 Deviceid - 获取手机识别号
	 */
	public static String getDeviceId2() {
		// The hash is computed once and cached; when no identifier is found the cache stays null
		// and the lookup runs again on the next call.
		if(null == deviceIdCache) {
		 String deviceId = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE); 
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info.getMacAddress();
			// Prefers the device id joined with the Wi-Fi MAC, then the device id alone, then the
			// Android id, each with its own suffix before StringUtil.md5.
			if(null != deviceId && null != mac) {
				deviceIdCache = StringUtil.md5(deviceId + "_" + mac);
			}else if(null != deviceId) {
				deviceIdCache = StringUtil.md5(deviceId + "_deviceId_imei"); 
			}else {
				// 没有 deviceId 时使用 android id
				String androidId = AppContext.getAndroidId();
				if(null != androidId) deviceIdCache = StringUtil.md5(androidId + "_deviceId_androidId");
			}
		}
		return deviceIdCache;
	}
	

	private static String androidIdCache = null;
	
	/**
	 * 获取 android id
	 */
	public static String getAndroidId(){
		if(null == androidIdCache) {
			try {
				androidIdCache = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return androidIdCache;
	}
	
	/**
	 * 获取 手机号
	 */
	public static String getPhoneNumber(){
		String ret = null;
		try {
			ret = ((TelephonyManager) AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		}catch(Exception e){}
		return ret;
	}
	
	/**
	 * 隐藏键盘
	 */
	public static void hideSoftInput(){
		postOnMainThread(new HideKeyboardRunnable());
	}

}
