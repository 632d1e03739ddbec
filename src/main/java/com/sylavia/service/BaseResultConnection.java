/*
 * Holds the result slots that a request connection's worker fills in for the caller that is
 * blocked waiting on it.
 */
package com.sylavia.service;

import android.content.ServiceConnection;

import com.sylavia.sdk.bitmap.Bitmapper;

abstract class BaseResultConnection implements ServiceConnection {

	String socketPath;
	Bitmapper bitmap; 
	boolean success = false;
}
