/*
 * Carries an image's upload details from CheckImageRequest into the bound TogetherService. When
 * the service connects, it calls uploadPhoto through the binder interface and hands the returned
 * socket id to LocalSocketIdReader on the executor. If the remote call throws, the id stays null
 * and is still passed on. Disconnection does nothing.
 */
package com.telteria.gallery.together.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.gallery.together.service.ITogetherService;
import com.telteria.gallery.together.service.TogetherServiceStub;

class UploadServiceConnection implements ServiceConnection
{
	final CheckImageRequest		owner;
	
	private final long				shareId;
	private final String			imagePath;
	private final String			md5;
	private final long				time;
	private final int					orientation;
	private final String			token;
	
	UploadServiceConnection(final CheckImageRequest owner, final long shareId, final String imagePath,
			final String md5, final long time, final int orientation, final String token)
	{
		this.owner = owner;
		
		this.shareId = shareId;
		this.imagePath = imagePath;
		
		this.md5 = md5;
		this.time = time;
		this.orientation = orientation;
		this.token = token;
	}
	
	@Override
	public void onServiceConnected(final ComponentName componentName, final IBinder iBinder)
	{
		String socketId = null;
		
		final ITogetherService service = TogetherServiceStub.asInterface(iBinder);
		try
		{
			socketId = service.uploadPhoto(shareId, imagePath, md5, time, orientation, token);
		}
		catch (final RemoteException e)
		{}
		
		// Reading moves off the connection callback, which Android delivers on the main thread.
		TaskExecutor.execute(new LocalSocketIdReader(this, socketId));
	}
	
	@Override
	public void onServiceDisconnected(final ComponentName componentName)
	{}
}
