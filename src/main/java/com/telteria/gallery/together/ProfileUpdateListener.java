/*
 * Keeps the fragment's profile view in step with account events. Event 1009 rewrites the
 * signature, nickname or face from AccountStore, and event 1010 re-runs the fragment's loader.
 * Events that arrive off the main thread are wrapped and re-posted, so the view code only runs on
 * the main thread. Every path returns false.
 */
package com.telteria.gallery.together;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.android.activity.home.MainThreadEventRunnable;
import android.widget.TextView;

import com.sylavia.android.views.CircleImageView;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.sync.AccountStore;

class ProfileUpdateListener implements EventHandler {

	final TogetherTab fragment;

	ProfileUpdateListener(TogetherTab fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean handleEvent(int what, String msg, Object args,
                               EventSession session) {
		// Worker-thread events are handled again on the main thread, which owns the views.
		if (!AppContext.isMainThread()) {
			AppContext.postOnMainThread(new MainThreadEventRunnable(this, what, msg, args, session));
			return false;
		}
		// Event 1009 refreshes profile fields. Its name selects one field; a null name refreshes
		// all three.
		if (what == 1009) {

			String value = msg;

			if (value == null || value.equals("sign")) {// signature

				// A null profileView drops the update; the next event with a null name refreshes
				// all three fields.
				if (fragment.profileView != null) {
					TextView sign = (TextView) fragment.profileView.findViewById(R.id.subtitle);
					String v = AccountStore.getInstance().getSignature();
					// A null or empty signature shows placeholder text instead of a blank line.
					sign.setText(v == null || v.length() == 0 ? "个性签名" : v);
				}
			}
			if (value == null || value.equals("name")) {// nick name

				if (fragment.profileView != null) {
					TextView name = (TextView) fragment.profileView.findViewById(R.id.title);
					String n = AccountStore.getInstance().getNickname();
					// A null or empty nickname shows placeholder text in the same way.
					name.setText(n == null || n.length() == 0 ? "昵称" : n);
				}
			}
			if (value == null || value.equals("face")) {// face

				if (fragment.profileView != null) {
					CircleImageView face = (CircleImageView) fragment.profileView.findViewById(R.id.user_face);
					// The face is requested by the account's user id, passing a default picture
					// resource.
					FaceLoader.loadFaceInto(AccountStore.getInstance().getUserId(),
							R.drawable.greetings_default_profile_picture_2_d, face);

				}
			}

		}else if(what==1010){
			fragment.initLoader();
		}
		return false;
	}
}
