/*
 * Routes the events PhotoVolumeApplet registers for to the applet's fields and methods. It keeps
 * no state beyond the applet reference. Only the back-press case with a pending request returns
 * true, and every other path returns false.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class AppletEventListener implements EventHandler {
	final PhotoVolumeApplet host;

	AppletEventListener(PhotoVolumeApplet host) {
		this.host = host;
	}

	@Override
	public boolean handleEvent(int what, String value, Object owner, EventSession session) {
		switch (what) {
            case 1000003:
                // back pressed while selecting
                if(host.pendingRequest!=null) {
                    // Cancelling here and nulling the field means closeSelection finds
                    // pendingRequest already null and skips its own cancel.
                    host.pendingRequest.cancel();
                    host.pendingRequest = null;
                    host.closeSelection();
                    return true;
                }
                return false;
            case 10:
                // Without an adapter there is no row to look up, so the event is dropped and
                // lastPhotoPosition keeps its old value.
                if(host.albumAdapter==null)
                    break;
                host.lastPhotoPosition = (Integer)owner;
                final int index = host.albumAdapter.getRowForPosition(host.lastPhotoPosition);
                if(index!=-1 && !host.isPositionVisible(index)) {
                    // Puts the target two rows below the top, clamped at 0, so row 7 selects 5 and
                    // row 1 selects 0. The dispatch then runs 100 ms later through
                    // SelectionRunnable.
                    host.listView.setSelection(index>=2 ? index-2 : 0);
                    host.listView.postDelayed(new SelectionRunnable(this, value), 100);
                }
                else {
                    EventDispatcher.dispatch(2, value, host.lastPhotoPosition);
                }
                break;
            case 1000004:
                // The value must equal "refresh" as well as match the registration key, so a null
                // value or a missing adapter does nothing.
                if(value!=null && value.equals("refresh") && host.albumAdapter!=null) {
                    host.albumAdapter.reload();
                }
                break;
            case 44:
                host.showPhotoDetails();
                break;
            case 47:
                host.closeSelection();
                break;
        }
		return false;
	}
}
