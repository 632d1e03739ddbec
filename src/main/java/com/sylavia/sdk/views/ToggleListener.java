/*
 * Callback that receives the new on/off value when something is toggled.
 */
package com.sylavia.sdk.views;

interface ToggleListener {
	void onToggle(boolean toggled);
}
