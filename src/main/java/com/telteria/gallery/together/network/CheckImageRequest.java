/*
 * Asks the server whether an image already exists in a share, identifying it by the MD5 of the
 * ProgramItem found for its path. A nonzero id in the reply goes to the listener. An id of 0
 * instead binds TogetherService through UploadServiceConnection, which carries on with the upload,
 * and the listener is not called here.
 */
package com.telteria.gallery.together.network;

import android.content.Intent;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.service.TogetherService;
import com.telteria.gallery.together.sync.AccountStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CheckImageRequest extends BaseRequest
{
	final ApiClient		owner;
	
	private final long		shareId;
	private final String	imagePath;
	
	CheckImageRequest(final ApiClient owner, final ResponseListener listener, final String imagePath,
			final long shareId)
	{
		super(listener);
		this.owner = owner;
		this.imagePath = imagePath;
		this.shareId = shareId;
	}
	
	@Override
	public Map buildParams()
	{
		// The md5 sent is the description of the ProgramItem found for imagePath.
		ProgramItem item = ProgramItem.findByPath(imagePath);
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("md5", item.getDescription());
		map.put("token", AccountStore.getInstance().getToken());
		map.put("shareId", shareId);
		return map;
	}
	
	@Override
	public void notifySuccess(final JSONObject jsonObject)
	{
		try
		{
			// A reply without an id field ends in the catch below, which only prints the stack
			// trace and notifies no one.
			if (0 != jsonObject.getInt("id"))
			{
				super.notifySuccess(jsonObject);
			}
			else
			{
				ProgramItem item = ProgramItem.findByPath(imagePath);
				final String md5 = item.getDescription();
				// A null date gives a time of 0.
				final long time = (item.date == null) ? 0 : item.date.getTime();
				final int orientation = item.getSourceType();
				final String token = AccountStore.getInstance().getToken();
				
				final UploadServiceConnection connection = new UploadServiceConnection(this, shareId, imagePath, md5,
						time, orientation, token);
				final Intent intent = new Intent();
				intent.setClass(ActivityNavigator.getHostFragment(), TogetherService.class);
				// The flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
				// already running.
				ActivityNavigator.getHostFragment().bindService(intent, connection, 1);
			}
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public String getPath()
	{
		return owner.buildUrl("/img/check");
	}
}
