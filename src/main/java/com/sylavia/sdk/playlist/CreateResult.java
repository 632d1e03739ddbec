/*
 * Out-parameter that getOrCreate and obtain set to report whether they built a new item.
 */
package com.sylavia.sdk.playlist;

public class CreateResult {
	
	public boolean created = false;
}
