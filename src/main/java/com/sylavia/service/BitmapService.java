/*
 * A bound service that decodes image files and returns the result to callers in the host. The
 * static helpers bind to the service, then block on a ConditionVariable. A worker thread started
 * from the connection's onServiceConnected fills in the result and opens the condition, after
 * which the helper unbinds and returns the result. A decoded bitmap travels back as a PNG stream
 * over a one-shot local socket. A save request reports only a success flag.
 */
package com.sylavia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.LocalServerSocket;
import android.os.ConditionVariable;
import android.os.IBinder;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.network.ThreadUtils;

import java.io.IOException;

public class BitmapService extends Service {

    private static ServiceConnection noopConnection = new EmptyServiceConnection();
    /**
     * The binder returned to every client; calls route through BitmapServiceImpl into the
     * package-private methods below.
     */
    BitmapServiceStub binder = new BitmapServiceImpl(this);

    public static Bitmapper fetchBitmap(String file, boolean exif, int desiredWidth, int desiredHeight, boolean fillVertically) {
        ConditionVariable condition = new ConditionVariable();
        BaseResultConnection conn = new BitmapRequestConnection(file, exif, desiredWidth, desiredHeight, fillVertically, condition);
        Intent intent = new Intent();
        intent.setClass(ActivityNavigator.getHostFragment(), BitmapService.class);
        // The condition must be closed before the bind, or a worker that opens it first would be
        // undone and block() would wait forever.
        condition.close();
        ActivityNavigator.getHostFragment().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Waits until the BitmapSocketReader has stored its result and opened the condition; the
        // reader opens it after both success and caught failure.
        condition.block();
        ActivityNavigator.getHostFragment().unbindService(conn);
        // Null if decoding failed, no socket name came back, all three connection attempts failed,
        // or the stream could not be decoded.
        return conn.bitmap;
    }

    public static void connectService() {
        Intent intent = new Intent();
        intent.setClass(ActivityNavigator.getHostFragment(), BitmapService.class);
        // Binding with a connection that ignores its callbacks keeps the service created
        // (BIND_AUTO_CREATE), so later request binds find it already running.
        ActivityNavigator.getHostFragment().bindService(intent, noopConnection, Context.BIND_AUTO_CREATE);
    }

    public static boolean saveBitmap(String file,boolean exif,int width,int height,int qulity,String outFile) {
        // Connection callbacks arrive on the main thread, so blocking that thread in block() would
        // keep onServiceConnected from ever starting the worker.
        ThreadUtils.assertNotMainThread();
        ConditionVariable condition = new ConditionVariable();
        BooleanRequestConnection conn = new BooleanRequestConnection(file,exif,width,height,qulity,outFile,condition);
        Intent intent = new Intent();
        intent.setClass(ActivityNavigator.getHostFragment(), BitmapService.class);
        condition.close();
        ActivityNavigator.getHostFragment().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        condition.block();
        ActivityNavigator.getHostFragment().unbindService(conn);
        // Stays false, its default in BaseResultConnection, when the remote call threw.
        return conn.success;

    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // The decoded bitmap is handed to the client over a local socket whose name is returned.
    String prepareBitmapSocket(String file, boolean exif, int desiredWidth,
                               int desiredHeight, boolean fillVertically) throws DecodeException, IOException {
        // Stays null when Bitmapper.fromFile returns null, which the client receives as "no
        // socket".
        String sockpath = null;
        final Bitmapper bitmap = Bitmapper.fromFile(file, exif, desiredWidth, desiredHeight, fillVertically);
        if (bitmap != null) {
            // The current time in milliseconds is appended so that successive requests get
            // different socket names.
            sockpath = "xtms01" + System.currentTimeMillis();
            final LocalServerSocket ss = new LocalServerSocket(sockpath);
            // The writer blocks in accept() on its own thread, so the name can be returned to the
            // client before any data is sent.
            TaskExecutor.execute(new BitmapSocketWriter(this,ss, bitmap));
        }
        return sockpath;
    }

    boolean writeBitmapToFile(String file, boolean exif, int desiredWidth, int desiredHeight, int desiredQuality, String outFile) {

        boolean result = false;
		try {
			Bitmapper sBitmap = PhotoUtil.loadPhotoFromPath(getApplicationContext(),file, exif,desiredHeight,desiredQuality,desiredWidth,null);
			if(sBitmap!=null) {
                result = BitmapUtil.saveBitmapAuto(sBitmap.getBitmap(), outFile, 100);
                // The bitmap is recycled right after saving because only the written file is
                // needed.
                Bitmapper.recycleSafely(sBitmap);
            }
		} catch (Exception e) {
			// the result stays false
		}catch (OutOfMemoryError e){
			// the result stays false
		}

        return result;
    }

}
