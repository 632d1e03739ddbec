/*
 * Custom View that draws one grid row of thumbnails, with one ThumbSlot per column as configured
 * by GridLayoutConfig. onDraw paints each occupied slot: the bitmap, or a plain fill when none is
 * loaded, then overlays for selection checks, play duration, time watermark, press or highlight
 * border, location pin and the featured corner. onTouchEvent maps a touch x to a column, arms
 * LongPressRunnable and reports taps and long presses to the ThumbRowListener by item id. Event
 * handlers let other code highlight or redraw a row that shows a given item. Paints, rects, sizes
 * and icons are static and shared by every row.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.DrawableIds;

public class ThumbListViewRow extends View {
	static Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	static Bitmapper playImage;
	static Bitmapper unSelectedImage;
	static Bitmapper selectedImage;
	static Rect cellRect=new Rect();
	static Rect strokeRect=new Rect();
	/**
	 * Id of the item currently highlighted through event 2, applied in every row; -1 means none,
	 * and ClearHighlightTask resets it after a second.
	 */
	static int highlightedId;
	static int thumbSize=0;
	/**
	 * Pixel sizes computed on the first onDraw; padding being 0 marks them as not yet computed.
	 */
	static int padding=0,checkSize=0,textSize=0,locationSize=0;
	static Paint paint=new Paint();
	static Rect imageRect=new Rect();
	/**
	 * Turns on antialiasing and bitmap filtering for everything drawn on the row's canvas.
	 */
	private static PaintFlagsDrawFilter drawFilter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	static {
		imageRect.left=0;
		imageRect.top=0;
		highlightedId=-1;
		playImage=null;
		unSelectedImage=null;
		selectedImage=null;
	}
	
	ThumbRowListener listener;
	/**
	 * Item id last drawn in each slot, -1 at first; a mismatch makes onDraw draw that slot's whole
	 * bitmap once and record the new id.
	 */
	int[] slotIds;
	public int slotCount;
	public ThumbSlot[] slots;
	Path path;
	/**
	 * Column under the current touch, or -1; onDraw gives it a border while it is pressed.
	 */
	int pressedIndex=-1;
	boolean longPressFired;
	Runnable longPressRunnable;
	boolean selectMode=false;

	/**
	 * dirty is the tag passed when registering for event 2.
	 */
	public ThumbListViewRow(Context c,String dirty) {
		super(c);
		longPressFired=false;
		longPressRunnable=new LongPressRunnable(this);
		dispatcher=new EventBus();
		messageListener=new ThumbRowEventListener(this);
		path=new Path();
		GridLayoutConfig config=GridLayoutConfig.getInstanceKeepingFlag(false);

		// The row is as tall as one cell is wide, and one slot is created per configured column.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,config.cellWidth);
		this.setLayoutParams(params);		
		slotCount=config.columnCount;
		this.slots =new ThumbSlot[slotCount];
		this.slotIds=new int[slotCount];
		for (int i=0;i<slotCount;++i) {
			
			this.slots[i]=new ThumbSlot();
			this.slotIds[i]=-1;
		}
		// event 2 reports an item id; event 33 reports an item (only with GPU rendering)
		EventDispatcher.register(2, dirty, messageListener,dispatcher);
		
		if (AppSettings.getInstance().isGpuRenderEnabled())
			EventDispatcher.register(33, null, messageListener, dispatcher);
	}



	/**
	 * Scales the whole image into the box (x0,y0)-(x1,y1); srcRect takes width-1 and height-1 as
	 * its far edges, the same convention onDraw uses for imageRect.
	 */
	private void drawScaledImage(Canvas c, Bitmapper image,int x0,int y0,int x1,int y1) {
		
		destRect.set(x0, y0,x1, y1);
		srcRect.set(0,0,image.getWidth()-1,image.getHeight()-1);
		image.drawRegion(c, srcRect, destRect, paint);
	}
	static Rect destRect=new Rect();
	static Rect srcRect=new Rect();
	
	int positionAt(MotionEvent e) {
		int position=-1;
		GridLayoutConfig config=GridLayoutConfig.getInstance();
		if (config.cellWidth!=0) {
			// Column from touch x: with startMargin 8 and cellWidth 100, x=258 gives (258-8)/100 =
			// 2.5, truncated to 2; a result outside the slot range becomes -1.
			position=(int) ((e.getX()-config.startMargin)/config.cellWidth);
			if (position<0 || position>=slots.length)
				position=-1;
		}
		return position;
	}
	
	public void clearSlots() {
		for (int i=0;i<slotCount;++i)
			slots[i].clear();
	}
	/**
	 * Hook called after the built-in overlays of each occupied slot; it draws nothing here, and
	 * subclasses can draw on top.
	 */
	protected void drawSlotOverlay(Canvas c,ThumbSlot slot,Rect r) {

	}
	public void setSelectMode(boolean enable) {
		this.selectMode=enable;
		
	}
	Bitmapper getPlayImage() {
		if (playImage==null){

			// Loaded on first use and kept in a static, so all rows share one play icon.
			playImage=DrawableCache.loadDrawable(null,DrawableIds.play);
		}
		return playImage;
	}
	


	public void onSlotsChanged() {
		
	}



	Bitmapper getSelectedImage(){
		if (selectedImage==null)
			 selectedImage=Bitmapper.fromResource(this.getResources(), DrawableIds.check_on);
		return selectedImage;
	}

	Bitmapper getUnSelectedImage(){
		if (unSelectedImage==null)
			 unSelectedImage=Bitmapper.fromResource(this.getResources(), DrawableIds.check_off);
		return unSelectedImage;
	}
	static Rect clipRect=new Rect();


	@Override
	protected void onDetachedFromWindow() {
		// Clears the event bus that the row's handlers were registered on, before the default
		// detach work.
		dispatcher.clear();
		super.onDetachedFromWindow();
	}


	@Override
	protected void onDraw(Canvas c) {
		Rect r;
		if (padding==0){

			thumbSize=DisplayUtil.dp(18);
			padding=DisplayUtil.dp(2);
			textSize=DisplayUtil.dp(12);
			checkSize=DisplayUtil.dp(18);
			locationSize=DisplayUtil.dp(14);
		}
		GridLayoutConfig config=GridLayoutConfig.getInstanceKeepingFlag(false);
		final int vBorder=config.spacing;
		int x0,x1,y0,y1;
		ThumbSlot slot;
		ProgramItem item;
		Bitmapper image;

		// cellRect starts one cell left of column 0 so the loop's first +cellWidth step lands on
		// it; e.g. startMargin 8, spacing 2, cellWidth 100 put column 0 at left 10 and column 1 at
		// 110, each itemWidth wide.
		cellRect.top=vBorder;
		cellRect.bottom=vBorder+config.itemWidth-1;
		cellRect.left=config.startMargin+vBorder-config.cellWidth;

		c.setDrawFilter(drawFilter);
		// The clip bounds let an unchanged local image be redrawn only where the cell is visible.
		c.getClipBounds(clipRect);
		for (int i=0;i<slots.length;++i) {
			slot=slots[i];
			cellRect.left+=config.cellWidth;
			cellRect.right=cellRect.left+config.itemWidth-1;
		
			if (slot.item!=null) {						
				item=slot.item;
				image=item.getResource();
				if (image!=null && !image.isRecycled()) {
					imageRect.right=image.getWidth()-1;
					imageRect.bottom=image.getHeight()-1;
					boolean drawn=false;
					// Same item as last time and local: source and destination are offset alike
					// and have equal size, so only the clipped part is drawn, unscaled.
					if (item.hasId(slotIds[i])){
						if (item.isLocalType()) {
							r=MediaUtils.intersectRect(cellRect,clipRect);
							if (r!=null) {
								imageRect.left=r.left-cellRect.left;
								imageRect.top=r.top-cellRect.top;
								imageRect.right=imageRect.left+r.width();
								imageRect.bottom=imageRect.top+r.height();
								image.drawRegion(c, imageRect, r,paint);
								drawn=true;
							}
						}
					}
					else {
						// A new item in this slot: its id is recorded and the bitmap gets a full
						// scaled draw below.
						slotIds[i]=item.getId();

					}
					if (!drawn) {
						imageRect.left=0;
						imageRect.top=0;
						image.drawRegion(c, imageRect,cellRect, paint);						
					}
					if (selectMode) {
						// Check box in the cell's top-right corner, checkSize square, inset 3 to 4
						// px from the right and top edges.
						drawScaledImage(c,slot.selected?this.getSelectedImage():this.getUnSelectedImage(), cellRect.right-checkSize-4,4,cellRect.right-3,checkSize+3);
					}
				}
				else {
					paint.setStyle(Paint.Style.FILL);
					// Placeholder with no bitmap: primary text color while loadFailures is 0, and
					// secondary once ThumbLoadTask.enqueue has set it to 1.
					paint.setColor(item.loadFailures==0?ThemeColors.primaryTextColor:ThemeColors.secondaryTextColor);
					c.drawRect(cellRect,paint);
				}
				//action overlay
				if (item.isRemoteType() && !item.isOffline()) {

					// Play icon in the bottom-left corner with the duration to its right; the text
					// is drawn twice, first one pixel down-right in scrimColor as a shadow, then
					// in overlayColor.
					x0=cellRect.left+padding;
					y0=cellRect.bottom-padding-thumbSize;
					x1=x0+thumbSize-1;
					y1=y0+thumbSize-1;
					drawScaledImage(c,getPlayImage(),x0, y0,x1, y1);
					textPaint.setTextAlign(Paint.Align.LEFT);
					textPaint.setTextSize(textSize);
					textPaint.setColor(ThemeColors.scrimColor);
					c.drawText(item.getDurationText(),x1+padding+padding+padding+1,y1-padding-padding+1,textPaint);
					textPaint.setColor(ThemeColors.overlayColor);
					c.drawText(item.getDurationText(),x1+padding+padding+padding,y1-padding-padding,textPaint);
				}
				//show time
				else if (AppSettings.getInstance().isShowTimeWatermark() && i==0){
						
					// The time watermark appears only in column 0 and only for items without the
					// play overlay, drawn as a shadow followed by text in a fixed color.
					x0=cellRect.left+padding+padding;
					y0=cellRect.bottom-padding-padding-padding;
					textPaint.setTextSize(textSize);
					textPaint.setColor(ThemeColors.scrimColor);
					c.drawText(item.getTimeText(),x0,y0-padding+1,textPaint);
					textPaint.setColor(0xffffa54f);
					c.drawText(item.getTimeText(),x0,y0-padding,textPaint);
				}
	
				
				
				// A pressed slot gets highlightColor and the highlighted item gets accentColor;
				// the rect is widened by spacing so the stroke sits in the gap around the cell.
				if (this.pressedIndex==i || item.getId()==ThumbListViewRow.highlightedId) {
					paint.setStyle(Paint.Style.STROKE);

					paint.setColor(item.getId()!=ThumbListViewRow.highlightedId?ThemeColors.highlightColor:ThemeColors.accentColor);
					paint.setStrokeWidth(ThemeColors.cardElevation);
					strokeRect.set(cellRect);
					strokeRect.left-=config.spacing;
					strokeRect.right+=config.spacing;
					strokeRect.top-=config.spacing-1;
					strokeRect.bottom+=config.spacing-1;
					c.drawRect(strokeRect, paint);
				}
				if (item.hasLocation() || item.getRegion()!=null) {
					// The pin is placed relative to left+cellWidth rather than the cell's right
					// edge, locationSize square, with its top-left corner 2*padding plus
					// locationSize up and left of that corner.
					x1=cellRect.left+config.cellWidth;
					x0=x1-locationSize-padding-padding;
					y1=cellRect.bottom-padding;
					y0=y1-locationSize-padding-padding;
					x1=x0+locationSize-0;

					y1=y0+locationSize-0;
					drawScaledImage(c, DrawableCache.loadDrawable(getContext(),DrawableIds.location_mark),x0, y0,x1, y1);	
				}
				drawSlotOverlay(c,slot,cellRect);
				// Featured items get a filled triangle at the top-right, anchored at the row's top
				// edge and sized at 15% of the cell width, plus a dark diagonal line; the color is
				// restored because paint is shared.
				if (item.isFeatured()) {
					int oldColor=paint.getColor();
					paint.setColor(0xffcd2626);
					paint.setStyle(Paint.Style.FILL);
					float fsize=cellRect.width()*0.15f;
					float x=cellRect.right+vBorder;
					path.reset();
					path.moveTo(x,0);
					path.lineTo(x-fsize,0);
					path.lineTo(x,fsize);
					path.lineTo(x,0);
					c.drawPath(path, paint);
					paint.setColor(0xff333333);
					paint.setStrokeWidth(1);
					c.drawLine(cellRect.right-fsize,0,cellRect.right,fsize,paint);
					paint.setColor(oldColor);
					
				}
			}
			
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int p;
		switch (e.getAction()) {
		   // A down on a column marks it pressed and arms the long press for 500 ms; returning
		   // true keeps later events of this gesture coming here, while a down outside any column
		   // goes to default handling.
		   case MotionEvent.ACTION_DOWN:{
	           longPressFired=false;
	           this.removeCallbacks(longPressRunnable);
	           pressedIndex=positionAt(e);
	           if (pressedIndex!=-1) {
	        	   invalidate();
	        	   this.postDelayed(longPressRunnable,500);

	           }
	           else
	        	   break;

	           return true;
		   }

		   	// A tap is reported only if the press is still active; after a long press has fired,
		   	// pressedIndex is already -1, so no tap follows.
		   	case MotionEvent.ACTION_UP:{
		   		this.removeCallbacks(longPressRunnable);
	           if (pressedIndex!=-1){
	        	   p=pressedIndex;
	        	   pressedIndex=-1;
	        	   invalidate();
	        	   if (listener!=null) {
	                   ThumbSlot slot=this.slots[p];
	        		   listener.onItemSelected(slot.item!=null?slot.item.getId():-1);
	        	   }
	           }


		   	}
			break;
		   	// Cancel drops the press without calling the listener.
		   	case MotionEvent.ACTION_CANCEL:{
		   		this.removeCallbacks(longPressRunnable);
		   		if (pressedIndex!=-1) {
		   			pressedIndex=-1;
		   			invalidate();
		   		}
		   	}
		   	



		}
            return super.onTouchEvent(e);
	}


	public void setListener(ThumbRowListener l) {
		this.listener=l;
		
	}
	
	@Override
	public String toString() {
		return "*ThumbListViewRow";
	}


	/**
	 * Bus the constructor registers messageListener on, cleared in onDetachedFromWindow.
	 */
	EventBus dispatcher;
	EventHandler messageListener;

}
