/*
 * Job that opens a BitmapRegionDecoder for one file path; b(s) delegates to decodeRegion, which
 * passes the job context, the path and false to d.a.
 */
package com.dalnetix.gallery2.decode;

import android.graphics.BitmapRegionDecoder;

import com.android.gallery3d.c.d;
import com.android.gallery3d.e.r;
import com.android.gallery3d.e.s;

public class RegionDecoderSource implements r {

	String path;
	
	public RegionDecoderSource(String path) {
		super();
		this.path = path;
	}

	public BitmapRegionDecoder decodeRegion(s jc) {
		return d.a(jc, path,false);
	}
	
	@Override
	public Object b(s jc) {
		return decodeRegion(jc);
	}
	

}
