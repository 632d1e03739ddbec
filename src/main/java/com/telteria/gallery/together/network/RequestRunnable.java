/*
 * Performs one request on the executor thread. It posts the request's parameters as a form to its
 * path, parses the reply as JSON and routes it by the ret field: 0 goes to notifySuccess, and any
 * other value goes to notifyError with the err text and ret as the code. Failures are reported
 * through notifyError, and code -1 is used only when a connection fails while the device reports
 * no network.
 */
package com.telteria.gallery.together.network;

import com.sylavia.sdk.network.HttpException;
import com.sylavia.sdk.network.HttpUtil;
import com.sylavia.sdk.network.NetworkUtil;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONObject;

class RequestRunnable implements Runnable
{
	final ApiClient		owner;
	
	private final BaseRequest	request;
	
	RequestRunnable(final ApiClient owner, final BaseRequest request)
	{
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void run()
	{
		try
		{
			String jsonString = HttpUtil.postForm(request.getPath(), request.buildParams());
			if (jsonString == null)
			{
				request.notifyError("未知错误", 0);
				return;
			}
			
			JSONObject jsonObject = null;
			
			try
			{
				jsonObject = new JSONObject(jsonString);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				request.notifyError("无法解析服务器应答", 0);
				return;
			}
			
			try
			{
				// A missing ret field, or an exception thrown from notifySuccess, lands in the
				// catch below and is reported as an unparsable reply.
				if (jsonObject.getInt("ret") != 0)
				{
					// optString keeps a missing err field from throwing.
					String errorMessage = jsonObject.optString("err");
					request.notifyError(errorMessage, jsonObject.getInt("ret"));
				}
				else
				{
					request.notifySuccess(jsonObject);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				request.notifyError("无法解析服务器应答", 0);
			}
		}
		catch (UnknownHostException unknownHostException)
		{
			// Lookup and connect failures both separate no network at all (code -1) from a network
			// that is up but cannot reach the host (code 0).
			if (NetworkUtil.getNetworkType().equals("none"))
			{
				request.notifyError("网络不可用, 请检查网络重试", -1);
			}
			else
			{
				request.notifyError("网络暂时不可用，请检查网络.", 0);
			}
		}
		catch (ConnectException connectException)
		{
			if (NetworkUtil.getNetworkType().equals("none"))
			{
				request.notifyError("网络不可用, 请检查网络重试", -1);
			}
			else
			{
				request.notifyError("网络暂时不可用，请检查网络.", 0);
			}
		}
		catch (HttpException e)
		{
			request.notifyError(e.getMessage(), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			request.notifyError("抱歉，未知错误", 0);
		}
	}
}
