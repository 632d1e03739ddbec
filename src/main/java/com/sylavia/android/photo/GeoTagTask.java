/*
 * Runs over a collection of program items on whatever thread executes it, un-hiding each one,
 * refreshing its photo info and resolving its location, and reports progress to a Handler. Once
 * the loop finishes it sends what=2 and then what=3, and the Handler receives them in that order.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.geo.GeoLocator;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Collection;

class GeoTagTask implements Runnable
{
    private final Collection items;
    private final Context context;
    private final Handler handler;
    
    GeoTagTask(Collection items, Context context, Handler handler)
    {
        this.items=items;
        this.context=context;
        this.handler=handler;
    }

    @Override
    public void run() {
        int i=1;
        for(Object obj : items)
        {
            try {
                // Elements must be ProgramItem; any other type throws ClassCastException out of
                // run, and then neither closing message is sent.
                ProgramItem item=(ProgramItem)obj;
                item.setHidden(false);
                PhotoUtil.updatePhotoInfo(item);
                GeoLocator.locate(context, item.getLatitude(), item.getLongitude());
                
                // progress: arg1 = items done so far, arg2 = total
                Message msg=new Message();
                msg.what=1;
                msg.arg1=i++;
                // The total counts every item, including ones that fail to decode, so with 5 items
                // and one failure the last progress message has arg1 4 and arg2 5.
                msg.arg2=items.size();
                handler.sendMessage(msg);
            } catch (DecodeException e) {
                // items that fail to decode are skipped and not counted
            }
        }
        
        Message msg=new Message();
        msg.what=2;
        handler.sendMessage(msg);
        
        msg=new Message();
        msg.what=3;
        handler.sendMessage(msg);
    }
    
}
