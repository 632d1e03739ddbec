/*
 * Runs 500 ms after a touch-down on a row slot: it clears the press and reports the slot's item id
 * as a long press, or -1 for an empty slot.
 */
package com.sylavia.android.views;

class LongPressRunnable implements  Runnable {
	final ThumbListViewRow owner;
	LongPressRunnable(ThumbListViewRow owner){
		this.owner=owner;

	}
    @Override
    public void run() {
   	 	 // ACTION_UP and ACTION_CANCEL set pressedIndex to -1, so for a press that has already
   	 	 // ended this does nothing.
   	 	 if (this.owner.pressedIndex!=-1) {
   	 		 int p=owner.pressedIndex;
   	 		 owner.pressedIndex=-1;
   	 		 owner.invalidate();
       	   	 ThumbSlot slot=owner.slots[p];
    		  if (owner.listener!=null)
    			   owner.listener.onItemLongPress(slot.item!=null?slot.item.getId():-1);

   	 	 }

    }

}
