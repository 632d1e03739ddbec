/*
 * Service-side binder base that registers itself as the local ITogetherService. Through
 * asInterface, callers get either that local object or a proxy. It also unpacks incoming
 * transactions into calls on uploadPhoto and loadThumbnail, which subclasses implement.
 */
package com.telteria.gallery.together.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TogetherServiceStub extends Binder implements ITogetherService {

	public TogetherServiceStub() {
		// Registering the descriptor lets queryLocalInterface return this object to callers in the
		// same process, so asInterface skips parceling for them.
		attachInterface(this, "com.telteria.gallery.together.service.ITogetherService");
	}
	
	public static ITogetherService asInterface(IBinder obj) {
		if(obj == null) {
			return null;
		}
		IInterface i = obj.queryLocalInterface("com.telteria.gallery.together.service.ITogetherService");
		if(i != null && i instanceof ITogetherService) {
			return (ITogetherService) i;
		}
		// A binder from another process gets wrapped, so its calls go through transact.
		return new TogetherServiceProxy(obj);
	}
	
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch(code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("com.telteria.gallery.together.service.ITogetherService");
			return true;
			
		case 1: {
			data.enforceInterface("com.telteria.gallery.together.service.ITogetherService");
			
			// Java evaluates arguments left to right, so these reads follow the exact order in
			// which TogetherServiceProxy wrote them: long, string, string, long, int, string.
			String name = this.uploadPhoto(data.readLong(), data.readString(), 
					data.readString(), data.readLong(), data.readInt(), data.readString());
			// A null name, returned when the socket could not be bound, is written as is, since
			// writeString accepts null.
			reply.writeNoException();
			reply.writeString(name);
			return true;
		}
		
		case 2: {
			data.enforceInterface("com.telteria.gallery.together.service.ITogetherService");
			
			String name = this.loadThumbnail(data.readString(), data.readInt(), 
					data.readInt(), data.readInt());
			reply.writeNoException();
			reply.writeString(name);
			return true;
		}
		
		default: {
			// Unknown codes fall back to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}
		}
	}

}
