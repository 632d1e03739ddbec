/*
 * Dialog button listener that, on any button press, passes its stored context, items and callback
 * to DeleteDialogs.deletePhotos; the dialog and the button index are not consulted.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Collection;

class CollectionActionListener implements DialogInterface.OnClickListener {

    private final OperationCallback callback;
    private final Collection items;
    private final Context context;

    CollectionActionListener(Context context, Collection items,
            OperationCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletion starts only from this click; constructing the listener does nothing.
        DeleteDialogs.deletePhotos(context, items, callback);
    }
}
