/*
 * Client-side binder proxy that marshals each call into a Parcel, sends it to the remote stub and
 * reads back the socket name. Argument order and transaction codes must match
 * TogetherServiceStub.onTransact exactly, since the parcel is read by position.
 */
package com.telteria.gallery.together.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class TogetherServiceProxy implements ITogetherService {

	private IBinder remote;
	
	TogetherServiceProxy(IBinder binder) {
		this.remote = binder;
	}
	
	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public String uploadPhoto(long photoId, String path, String thumbnailPath,
			long groupId, int sourceType, String sourcePath)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			// The stub's enforceInterface checks this token before it reads any argument.
			data.writeInterfaceToken("com.telteria.gallery.together.service.ITogetherService");
			data.writeLong(photoId);
			data.writeString(path);
			data.writeString(thumbnailPath);
			data.writeLong(groupId);
			data.writeInt(sourceType);
			data.writeString(sourcePath);
			
			// Flags 0 makes this a blocking two-way call that waits for the service to reply.
			remote.transact(1, data, reply, 0);
			// Rethrows on this side any exception the stub wrote into the reply; otherwise the
			// next value is the name.
			reply.readException();
			return reply.readString();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String loadThumbnail(String path, int width, int height,
			int sourceType) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken("com.telteria.gallery.together.service.ITogetherService");
			data.writeString(path);
			data.writeInt(width);
			data.writeInt(height);
			data.writeInt(sourceType);
			
			remote.transact(2, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}
