/*
 * Test used by ProgramItem.forEachMatching, where returning true stops the scan.
 */
package com.sylavia.sdk.playlist;

public interface ItemFilter {

	public boolean matches(ProgramItem item);
}
