/*
 * Adapts an Android Application to m: b() hands back that same Application as its context.
 */
package com.android.gallery3d.app;

import android.app.Application;
import android.content.Context;

public class n implements m {
	private final Application application;

	public n(Application application) {
		this.application = application;
	}

	@Override
	public Context b() {
		return application;
	}
}
