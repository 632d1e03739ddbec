/*
 * Base type for every API call. Subclasses supply the endpoint URL and the form parameters, and
 * the default callbacks forward results straight to the listener, which must not be null.
 */
package com.telteria.gallery.together.network;

import java.util.Map;

import org.json.JSONObject;

abstract class BaseRequest
{
	ResponseListener	listener;
	
	BaseRequest(final ResponseListener listener)
	{
		super();
		this.listener = listener;
	}
	
	public abstract Map buildParams();
	
	public void notifyError(final String e, final int errorCode)
	{
		listener.onError(e, errorCode);
	}
	
	public void notifySuccess(final JSONObject jsonObject)
	{
		listener.onSuccess(jsonObject);
	}
	
	public abstract String getPath();
}
