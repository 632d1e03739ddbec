/*
 * The service-side binder base for IBitmapService. The constructor registers this object under the
 * descriptor. Because of that, asInterface in the same process gets the object itself and calls it
 * directly, while other processes get a BitmapServiceProxy. onTransact unpacks each transaction in
 * the order the proxy wrote it and calls the abstract method implemented by BitmapServiceImpl.
 */
package com.sylavia.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BitmapServiceStub extends Binder implements IBitmapService {

    private static final String DESCRIPTOR = "com.sylavia.service.AIDLBitmapService";
    /**
     * The codes are shared with BitmapServiceProxy; a mismatch would send a call to the wrong
     * handler.
     */
    static final int TRANSACTION_saveBitmap = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_prepareBitmapSocket = IBinder.FIRST_CALL_TRANSACTION + 1;

    public BitmapServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IBitmapService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        // The local interface is found only when the binder lives in this process; in that case no
        // parceling happens at all.
        return (iin == null || !(iin instanceof IBitmapService)) ? new BitmapServiceProxy(binder) : (IBitmapService) iin;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_prepareBitmapSocket:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments from left to right, so the reads consume file, exif,
                // width, height and fillVertically in the proxy's write order.
                String _result = this.prepareBitmapSocket(data.readString(), 0 != data.readInt(),
                        data.readInt(), data.readInt(), 0 != data.readInt());

                reply.writeNoException();
                reply.writeString(_result);
                return true;
            case TRANSACTION_saveBitmap:
                data.enforceInterface(DESCRIPTOR);
                boolean result = this.saveBitmap(data.readString(), 0 != data.readInt(), data.readInt(),data.readInt(),data.readInt(),data.readString());
                reply.writeNoException();
                reply.writeInt(result?1:0);
                return true;
            default:
                // Unknown codes are passed to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
