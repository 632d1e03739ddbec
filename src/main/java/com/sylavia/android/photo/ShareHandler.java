/*
 * Sends the selected items to the app picked in a share chooser, using an explicit Intent for that
 * app's package and class. One fixed class name goes to MediaUtils.shareViaWifi instead. Any count
 * other than one is sent as ACTION_SEND_MULTIPLE with media URIs from MediaUtils; a single item is
 * sent as ACTION_SEND with the given MIME type and a file URI. The intent is started from
 * ActivityNavigator's current activity.
 */
package com.sylavia.android.photo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sylavia.android.views.ShareTargetCallback;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class ShareHandler implements ShareTargetCallback {

    private final String mimeType;

    private final Set items;

    private final Context context;

    ShareHandler(String mimeType, Set items, Context context) {
        this.mimeType = mimeType;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onAppSelected(AppInfo appInfo) {
        HashMap stat = new HashMap();
        stat.put("app", appInfo.getLabel());
        stat.put("mime", mimeType);

        if (appInfo.getClassName().equals("com.sylavia.android.apps.activity.WebShareActivity")) {
            MediaUtils.shareViaWifi(items);
            return;
        }

        Intent shareIntent = new Intent();
        shareIntent.setComponent(new ComponentName(appInfo.getPackageName(),
                appInfo.getClassName()));
        // 多张照片传递
        if (items.size() != 1) {
            // An empty set also takes this branch and sends an empty list.
            ArrayList uris = new ArrayList();
            for (Object o: items) {
                ProgramItem item = (ProgramItem) o;
                Uri uri = MediaUtils.getMediaUri(item.path, true);
                uris.add(uri);
            }
            shareIntent.setType("image/*");
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            ProgramItem item = (ProgramItem) items.iterator().next();
            shareIntent.setType(mimeType);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringIds.Share));
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(item.path)));
        }

        // Sets the subject for both branches; for a single item it repeats the value put above.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringIds.Share));
        ActivityNavigator.getCurrentActivity().startActivity(shareIntent);
    }


}
