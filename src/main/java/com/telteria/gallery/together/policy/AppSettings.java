/*
 * Keeps three user flags in memory and mirrors them into the private "setting" preferences file.
 * loadSettings reads all three from storage. Each setter updates its field and commits only that
 * key. The getters just return the fields, so they report false until loadSettings or a setter has
 * run.
 */
package com.telteria.gallery.together.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sylavia.android.photo.ActivityNavigator;

public class AppSettings {

    static AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Opened anew on every call through the host that ActivityNavigator returns, so each read or
     * write needs that host to be available.
     */
    private SharedPreferences getPrefs() {
        return ActivityNavigator.getHostFragment().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    //是否只在wifi下上传照片
    boolean onlyInWifi;
    //是否已显示首次使用引导
    boolean firstGuideShown = false;
    //是否已显示短信提醒提示
    boolean smsNotifyTipShown = false;


    public void setOnlyInWifi(boolean flag) {
        onlyInWifi = flag;
        Editor edit = getPrefs().edit();
        edit.putBoolean("onlyInWifi", onlyInWifi);
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

    public void loadSettings() {
        SharedPreferences prefs = getPrefs();
        onlyInWifi = prefs.getBoolean("onlyInWifi", false);
        firstGuideShown = prefs.getBoolean("firstGuideShown", false);
        // The stored key is spelled "smsNotifiyTipShown", and setSmsNotifyTipShown writes the same
        // spelling; both must change together or the saved flag is no longer found.
        smsNotifyTipShown = prefs.getBoolean("smsNotifiyTipShown", false);
    }


    public void setFirstGuideShown(boolean flag) {
        firstGuideShown = flag;
        Editor edit = getPrefs().edit();
        edit.putBoolean("firstGuideShown", firstGuideShown);
        edit.commit();
    }

    public void setSmsNotifyTipShown(boolean flag) {
        smsNotifyTipShown = flag;
        Editor edit = getPrefs().edit();
        edit.putBoolean("smsNotifiyTipShown", smsNotifyTipShown);
        edit.commit();
    }

    public boolean getOnlyInWifi() {
        return onlyInWifi;
    }

    public boolean getFirstGuideShown() {
        return firstGuideShown;
    }

    public boolean getSmsNotifyTipShown() {
        return smsNotifyTipShown;
    }

}
