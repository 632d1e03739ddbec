package com.sylavia.a.a.a.move;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * 事件到达时更新页面状态并通知回调
 * 
 * 
 */

	class HiddenScanSettingListener implements EventHandler {

		private final AlbumFoldersPage owner;

		/**
		 * @param albumFoldersPage
		 */
		HiddenScanSettingListener(AlbumFoldersPage albumFoldersPage) {
			owner = albumFoldersPage;
		}

		@Override
		public boolean handleEvent(int arg0, String arg1, Object arg2, EventSession session) {
			// state is set to 4 before the reload, so the host sees the new state. The host is
			// optional.
			owner.state = 4;
			if (owner.host != null)
				owner.host.reload();
			return false;
		}

	}
