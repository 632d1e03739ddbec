/*
 * Receives the outcome of an SMS send, matched by its action string, and logs a failure together
 * with the recipient number.
 */
package com.telteria.gallery.together.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 短信发送状态广播接收器
 * 
 */
public class SmsSendResultReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.privatia.SENT_SMS_RESULT_ACTION".equals(action)) {
			String number = intent.getStringExtra("phone");
			String body = intent.getStringExtra("msg");
			
			// The result code is the one the system set when it fired the sending broadcast; any
			// value other than RESULT_OK is logged as a failure on standard error.
			int result = getResultCode();
			switch(result) {
			case Activity.RESULT_OK:
				break;
			default:
				System.err.println("Send Message to " + number + " fail!");
				break;
			}
		} else if("com.privatia.DELIVER_SMS_RESULT_ACTION".equals(action)) {
		}
	}

}
