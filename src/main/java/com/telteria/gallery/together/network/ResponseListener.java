/*
 * Receives the outcome of each request: either the parsed JSON reply or a message with an error
 * code.
 */
package com.telteria.gallery.together.network;

import org.json.JSONObject;

public interface ResponseListener
{
	void onSuccess(JSONObject response);
	
	void onError(String message, int errorCode);
}
