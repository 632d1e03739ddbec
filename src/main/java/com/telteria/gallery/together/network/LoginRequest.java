/*
 * Logs in with a phone number and password, sending the password only as its MD5 hash. When the
 * reply has a token, the user id, token, name and signature are stored in AccountStore before the
 * listener is notified. If any of these fields is missing, an error with code 0 is reported
 * instead, but fields stored before the failing one stay set.
 */
package com.telteria.gallery.together.network;

import com.sylavia.sdk.network.StringUtil;
import com.telteria.gallery.together.sync.AccountStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequest extends BaseRequest
{
	final ApiClient		owner;
	
	private final String	phone;
	private final String	password;
	
	LoginRequest(final ApiClient owner, final ResponseListener listener, final String phone, final String password)
	{
		super(listener);
		this.owner = owner;
		this.phone = phone;
		this.password = password;
	}
	
	@Override
	public Map buildParams()
	{
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", phone);
		map.put("pwd", StringUtil.md5(password));
		return map;
	}
	
	@Override
	public void notifySuccess(final JSONObject jsonObject)
	{
		try
		{
			String token = jsonObject.getString("token");
			if (token != null)
			{
				AccountStore.getInstance().setUserId(jsonObject.getInt("id"));
				AccountStore.getInstance().setToken(token);
				AccountStore.getInstance().setName(jsonObject.getString("name"));
				AccountStore.getInstance().setSignature(jsonObject.getString("sign"));
				super.notifySuccess(jsonObject);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			super.notifyError("无效应答", 0);
		}
	}
	
	@Override
	public String getPath()
	{
		return owner.buildUrl("/user/login");
	}
}
