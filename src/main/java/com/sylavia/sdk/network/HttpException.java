/*
 * Checked exception that the HTTP helpers throw for a failing response status.
 */
package com.sylavia.sdk.network;

public class HttpException extends Exception {
	HttpException(String string) {
		super(string);
	}
}
