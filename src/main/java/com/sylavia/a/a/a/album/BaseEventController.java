/*
 * Base photo item that, when constructed, registers one AlbumEventListener for event types 3 and 6
 * against its own event bus; release clears that bus.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BasePhotoItem;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;

public abstract class BaseEventController extends BasePhotoItem{
	protected EventBus eventBus = new EventBus();
	EventHandler eventListener;
	public BaseEventController(){
		this.eventListener=new AlbumEventListener(this);
		EventDispatcher.register(3, null, this.eventListener,this. eventBus);
		EventDispatcher.register(6, null, this.eventListener,this. eventBus);
	}
	
	@Override
	public void release() {
		this.eventBus.clear();
	}
}
