/*
 * Plain holder of an index, a count and a checked flag, all public and mutable.
 */
package com.sylavia.sdk.dialog;

public class DialogOptions {
	public int index;
	public int count;
	public boolean checked;
}
