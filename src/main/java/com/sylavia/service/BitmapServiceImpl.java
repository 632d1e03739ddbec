/*
 * Adapts incoming binder calls to the BitmapService instance that owns this binder.
 */
package com.sylavia.service;

class BitmapServiceImpl extends BitmapServiceStub {
	final BitmapService service;

	BitmapServiceImpl(BitmapService service) {
		this.service = service;
	}

	@Override
	public String prepareBitmapSocket(String file, boolean exif,
			int desiredWidth, int desiredHeight, boolean fillVertically) {
		// Any exception from decoding or from creating the socket is swallowed, and the client
		// gets null instead of a failed transaction.
		String sockPath = null;
		try {
			sockPath = service.prepareBitmapSocket(file, exif, desiredWidth,
					desiredHeight, fillVertically);
		} catch (Exception e) {

		}
		return sockPath;
	}

	@Override
	public boolean saveBitmap(String file, boolean exif, int desiredWidth, int desiredHeight, int desiredQuality, String outFile) {
		// Needs no try block here because writeBitmapToFile already catches exceptions and
		// OutOfMemoryError and returns false.
		return service.writeBitmapToFile(file, exif, desiredWidth, desiredHeight, desiredQuality, outFile);
	}
}
