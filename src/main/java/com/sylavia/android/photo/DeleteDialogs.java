/*
 * Builds the confirmation dialogs for deleting, recycling and restoring photos and folders, and
 * runs the photo delete and recycle actions that follow them. Each confirm method puts a count
 * into a message and attaches button listeners that hold the items and the callback. The chosen
 * button then starts the actual work. Folder deletion runs on a fresh DeleteTaskCallback that its
 * listeners share, while photo deletion reports through ProgressNotifier and ProgressHandler.
 * Where a method checks for a null context, it uses ActivityNavigator's current activity instead.
 */
package com.sylavia.android.photo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.cachedb.AlbumCache;
import com.telteria.resources.StringIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class DeleteDialogs {

    public static void confirmDeleteItem(Context context, CacheDirectory item, SimpleCallback callback) {
        // Wraps the single item in a one-element list, so single and bulk deletes share the
        // expansion and counting done by confirmDeleteFolders.
        List<CacheDirectory> list = new ArrayList<CacheDirectory>(1);
        list.add(item);
        confirmDeleteFolders(context, list, callback);
    }

    public static void confirmRestoreItem(Context context, CacheDirectory item, RestoreCompletionCallback callback) {
        List<CacheDirectory> list = new ArrayList<CacheDirectory>(1);
        list.add(item);
        confirmRestoreVolumes(context, list, callback);
    }


    public static void confirmDeletePhotos(Context context, Collection itemList, OperationCallback callback) {
        if (context == null) {
            context = ActivityNavigator.getCurrentActivity();
        }
        String message = String.format(context.getString(StringIds.ConfirmDeleteSelectedPhotos), itemList.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(context).
                setMessage(message).
                setPositiveButton(StringIds.YES, new CollectionActionListener(context, itemList, callback)).
                setNegativeButton(StringIds.CANCEL, null);
        // The Move2Recycle button appears only when callback.isCancelable() is true; the null
        // negative listener just lets the dialog close.
        if (callback.isCancelable()) {
            builder.setNeutralButton(StringIds.Move2Recycle, new CollectionSecondActionListener(context, itemList, callback));
        }
        builder.create().show();
    }


    public static void confirmRestorePhotos(Context context, Collection itemList, CompletionCallback callback) {
        String message = String.format(context.getString(StringIds.RestorePhotoFromRecycle), itemList.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(context.getResources().getString(StringIds.YES), new UnhideClickListener(itemList, callback, context))
                .setNegativeButton(context.getResources().getString(StringIds.CANCEL), null);
        builder.show();
    }

    public static void confirmDeleteFolders(Context context, List folderList, SimpleCallback callback) {
        if (context == null) {
            context = ActivityNavigator.getCurrentActivity();
        }

        List allFolders = new LinkedList();
        // Each MediaFolder is replaced by its children, so the message count and every later
        // action see only the flattened list; a MediaFolder with 3 children plus one plain
        // directory counts as 4.
        for (Object value : folderList) {
            CacheDirectory folder = (CacheDirectory) value;
            if (folder instanceof MediaFolder) {
                allFolders.addAll(((MediaFolder) folder).getChildren());
            } else {
                allFolders.add(folder);
            }
        }

        // A new DeleteTaskCallback is made for each dialog and shared by the delete listener, its
        // progress handler and the cancel button.
        DeleteTaskCallback state = new DeleteTaskCallback();
        String message = String.format(context.getResources().getString(StringIds.ConfirmDeleteSelectedFolder), allFolders.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(context.getResources().getString(StringIds.YES), new DeleteFoldersClickListener(context, state, callback, allFolders))
                .setNegativeButton(context.getResources().getString(StringIds.CANCEL), null);
        // Recycling is offered only when callback.isEnabled() is true.
        if (callback.isEnabled()) {
            builder.setNeutralButton(context.getString(StringIds.Move2Recycle), new RecycleItemsListener(allFolders, callback, context));
        }
        builder.create().show();
    }


    public static void confirmRestoreVolumes(Context context, List listValue, RestoreCompletionCallback callback) {
        if (context == null) {
            context = ActivityNavigator.getCurrentActivity();
        }

        String message = String.format(context.getString(StringIds.RestoreVolumeFromRecycle), listValue.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(context.getResources().getString(StringIds.YES), new VolumeRestoreClickListener(listValue, callback, context))
                .setNegativeButton(context.getResources().getString(StringIds.CANCEL), null);
        builder.show();
    }

    static void deletePhotos(Context context, Collection listValue, OperationCallback callback) {
        // onStart runs before the dialog opens and before any delete work begins.
        callback.onStart();

        ProgressNotifier notifier = new ProgressNotifier();

        ProgressDialog dlg = new ProgressDialog(context);
        dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside taps can't dismiss the dialog; its Cancel button reaches the notifier
        // through NotifierCancelListener.
        dlg.setCancelable(false);
        // The bar's maximum is the item count, not a percentage.
        dlg.setMax(listValue.size());
        dlg.setTitle(context.getString(StringIds.DeletingPhotos));
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getString(StringIds.CANCEL), new NotifierCancelListener(notifier));
        dlg.show();

        // The handler is attached before db.deletePhotos receives the notifier, so progress has
        // somewhere to go.
        notifier.handler = new ProgressHandler(context, dlg, callback);

        AlbumCache db = AlbumCache.getInstance();
        db.deletePhotos(listValue, notifier);
    }

    static void movePhotosToRecycle(Context context, Collection list_value, OperationCallback callback) {
        callback.onStart();
        // Runs synchronously on the calling thread. If addPhotosSync throws, both the message and
        // onSuccess are skipped.
        AlbumCache.getInstance().addPhotosSync(list_value);
        MediaUtils.showMessage(context, "照片已放入回收站");
        callback.onSuccess();
    }

}
