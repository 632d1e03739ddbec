package com.telteria.gallery.together.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.AppContext;

/**
 * Login state of the together account: token, user id, profile, the contact and group versions
 * already fetched and the own face time. Kept in the "account" preferences, so it survives a
 * restart; reset() forgets all of it on logout.
 */
public class AccountStore {

    static volatile AccountStore instance;

    public static AccountStore getInstance() {
        if(instance == null) {
            synchronized(AccountStore.class) {
                if(instance == null) {
                    instance = new AccountStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return AppContext.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return this.getToken() != null && this.getUserId() != 0L;
    }

    public String getToken() {
        return this.getPrefs().getString("token", null);
    }

    public void setToken(String token) {
        this.getPrefs().edit().putString("token", token).commit();
    }

    public long getUserId() {
        return this.getPrefs().getLong("id", 0L);
    }

    public void setUserId(long userId) {
        this.getPrefs().edit().putLong("id", userId).commit();
    }

    public String getName() {
        return this.getPrefs().getString("name", null);
    }

    public String getNickname() {
        return this.getName();
    }

    public void setName(String name) {
        this.getPrefs().edit().putString("name", name).commit();
    }

    public String getSignature() {
        return this.getPrefs().getString("sign", null);
    }

    public void setSignature(String signature) {
        this.getPrefs().edit().putString("sign", signature).commit();
    }

    public int getAccountVersion() {
        return this.getPrefs().getInt("version", 0);
    }

    public int getContactVersion() {
        return this.getPrefs().getInt("contactVersion", 0);
    }

    public void setContactVersion(int version) {
        this.getPrefs().edit().putInt("contactVersion", version).commit();
    }

    public int getGroupVersion() {
        return this.getPrefs().getInt("groupVersion", 0);
    }

    public void setGroupVersion(int version) {
        this.getPrefs().edit().putInt("groupVersion", version).commit();
    }

    /**
     * The time of the own face saved on this device; 0 after a new face was picked here.
     */
    public long getFaceState() {
        return this.getPrefs().getLong("localFaceTime", 0L);
    }

    public void setFaceState(long faceTime) {
        this.setLocalFaceTime(faceTime);
    }

    public void setLocalFaceTime(long faceTime) {
        this.getPrefs().edit().putLong("localFaceTime", faceTime).commit();
    }

    /**
     * A user's name or face changed: the share list is drawn again.
     */
    public void onUserUpdated(long userId) {
        EventDispatcher.dispatch(1001, null, null);
    }

    void reset() {
        this.getPrefs().edit().clear().commit();
    }
}
