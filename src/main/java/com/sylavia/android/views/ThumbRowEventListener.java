package com.sylavia.android.views;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Handles the events the row registered, and always returns false.
 */
class ThumbRowEventListener implements EventHandler {
	final ThumbListViewRow owner;
	ThumbRowEventListener(ThumbListViewRow owner){
		this.owner=owner;
	}
	@Override
	public boolean handleEvent(int code, String tag, Object data, EventSession session) {
		ProgramItem triggered;
		switch(code){
			
			// data is an item id; matching slots are highlighted for a second
			case 2:{
				

							int id=(Integer)data;
							for(int i=0;i<owner.slots.length;++i){							
								if (owner.slots[i].item!=null && owner.slots[i].item.getId()==id){	
									// The highlight id is static, so one item is highlighted
									// across all rows. Each match posts its own clear after 1000
									// ms.
									ThumbListViewRow.highlightedId=id;
	                                owner.postDelayed(new ClearHighlightTask(this),1000);
									owner.invalidate();									
								}
							}
			}
			break;
			// data is an item; the row is redrawn if it shows that item
			case 33:
				// Only rows that show the same item id are redrawn.
				triggered=(ProgramItem)data;
				for(int i=0;i<owner.slots.length;++i){							
					if (owner.slots[i].item!=null && owner.slots[i].item.getId()==triggered.getId()){							
                        
						owner.invalidate();
					}
				}				

				break;

			
		}
		return false;
	}
	
	

}
