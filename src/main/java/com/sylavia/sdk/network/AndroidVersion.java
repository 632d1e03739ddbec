/*
 * Reports whether the device's SDK level is at least the given value.
 */
package com.sylavia.sdk.network;

import android.os.Build;

public class AndroidVersion {
	public static boolean isSdkAtLeast(int sdk){
		return Build.VERSION.SDK_INT >= sdk;
	}
}
