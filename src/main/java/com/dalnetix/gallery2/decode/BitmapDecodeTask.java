/*
 * Decodes a scaled bitmap for one ProgramItem through PhotoUtil.loadPhotoScaled, drawing bitmaps
 * from a pool shared by every task. The job context is checked before and after the load, and an
 * OptionsCanceller registered with it can abort the decode while it runs. null is returned when
 * the context reports true from b(), when nothing was loaded, or on a DecodeException.
 */
package com.dalnetix.gallery2.decode;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.android.gallery3d.app.m;
import com.android.gallery3d.e.r;
import com.android.gallery3d.e.s;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.playlist.ProgramItem;

public abstract class BitmapDecodeTask implements r {
	
	protected m app;
	private ProgramItem item;
	private BitmapFactory.Options options;
	private int rotation;
	/**
	 * Static, so every decode task shares one pool instance.
	 */
	private static BitmapPool pool = new BitmapPool();
	
	public BitmapDecodeTask(m app, ProgramItem item, int rotation, int target) {
		super();
		this.app = app;
		this.item = item;
		this.rotation = rotation;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Bitmap decode(s jc){

		Bitmap bitmap = null;
		
		try {
			if (jc.b()) return bitmap;
			
			options = new BitmapFactory.Options();
			
			// lets the job context abort the running decode
			jc.a(new OptionsCanceller(options));
			
			Bitmapper bitmapper =  PhotoUtil.loadPhotoScaled(
					app.b(), item, 
					options, 
					pool);
			
			if (bitmapper != null) {
				bitmap = bitmapper.getBitmap();
				// The bitmap is taken out of the wrapper before the wrapper is recycled.
				bitmapper.recycle();
			}
			// A result that finishes after the job context reports true from b() is discarded.
			if (jc.b()) bitmap = null;
		} catch (DecodeException e) {
			bitmap = null;
		}
		return bitmap;
	}
	
	@Override
	public Object b(s jc) {
		return decode(jc);
	}

}
