/*
 * The client-side proxy for a service in another process. Each call writes the interface token and
 * its arguments into a Parcel, then makes a synchronous transact with the matching transaction
 * code. It then rethrows any exception the remote side reported and reads the single result. The
 * write order here must match the read order in BitmapServiceStub.onTransact exactly.
 */
package com.sylavia.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class BitmapServiceProxy implements IBitmapService {
    private IBinder remote;

    BitmapServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public String prepareBitmapSocket(String file, boolean exif,
                                      int desiredWidth, int desiredHeight, boolean fillVertically)
            throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, whether the transaction
        // succeeds or throws.
        android.os.Parcel _data = Parcel.obtain();
        android.os.Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("com.sylavia.service.AIDLBitmapService");
            _data.writeString(file);
            // Booleans travel as ints: 1 for true and 0 for false, which the stub turns back into
            // booleans with 0 != readInt().
            _data.writeInt((!exif) ? 0 : 1);
            _data.writeInt(desiredWidth);
            _data.writeInt(desiredHeight);
            _data.writeInt((!fillVertically) ? 0 : 1);
            remote.transact(BitmapServiceStub.TRANSACTION_prepareBitmapSocket, _data, _reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, before the result
            // is read.
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean saveBitmap(String file, boolean exif, int desiredWidth, int desiredHeight, int desiredQuality, String outFile) throws RemoteException {
        android.os.Parcel _data = Parcel.obtain();
        android.os.Parcel _reply = Parcel.obtain();
        boolean result;
        try {
            _data.writeInterfaceToken("com.sylavia.service.AIDLBitmapService");
            _data.writeString(file);
            _data.writeInt(exif ?1:0);
            _data.writeInt(desiredWidth);
            _data.writeInt(desiredHeight);
            _data.writeInt(desiredQuality);
            _data.writeString(outFile);
            // Flags 0 makes this a two-way call, so the thread waits until the service has
            // finished the save.
            remote.transact(BitmapServiceStub.TRANSACTION_saveBitmap, _data, _reply, 0);
            _reply.readException();
            result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
