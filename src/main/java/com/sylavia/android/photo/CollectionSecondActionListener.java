/*
 * Dialog button listener whose click hands the stored context, items and callback to
 * DeleteDialogs.movePhotosToRecycle, the recycle-bin counterpart of CollectionActionListener;
 * which button fired is ignored.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Collection;

class CollectionSecondActionListener implements DialogInterface.OnClickListener {
    private final OperationCallback callback;
    private final Collection items;
    private final Context context;

    CollectionSecondActionListener(Context context, Collection items,
            OperationCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The collection goes through exactly as it was given to the constructor.
        DeleteDialogs.movePhotosToRecycle(context, items, callback);
    }
}
