/*
 * Applies a new signature: it stores the value in AccountStore, refreshes the settings list
 * through the owning listener chain, dispatches a "sign" event on channel 1009 with no data, and
 * shows a success message. Because it calls notifyDataSetChanged, it has to run on the main
 * thread.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.event.EventDispatcher;
import com.telteria.gallery.together.sync.AccountStore;

class SignRenameTask implements Runnable {
	final SignatureUpdateListener origin;

	private final String val;

	SignRenameTask(SignatureUpdateListener signatureUpdateListener, String s) {
		origin = signatureUpdateListener;
		val = s;
	}

	@Override
	public void run() {
		AccountStore.getInstance().setSignature(val);
		origin.parent.item.adapter.notifyDataSetChanged();
		EventDispatcher.dispatch(1009, "sign", null);
		MediaUtils.showMessage("签名修改成功");

	}

}
