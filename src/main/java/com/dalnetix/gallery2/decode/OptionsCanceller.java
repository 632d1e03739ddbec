/*
 * Cancel hook that BitmapDecodeTask hands to the job context; calling a() asks BitmapFactory to
 * stop the decode using these options.
 */
package com.dalnetix.gallery2.decode;

import android.graphics.BitmapFactory;

import com.android.gallery3d.e.q;

class OptionsCanceller implements q {
	
	BitmapFactory.Options options;
	
	public OptionsCanceller(BitmapFactory.Options options) {
		this.options = options;
	}

	@Override
	public void a() {
		options.requestCancelDecode();
	}

}
