/*
 * Adapter behind FolderPickerPopup2's folder list. The constructor fills folders through
 * AlbumCache.forEachFolder and sorts them once. getView shows each folder's name, path, check mark
 * and first-item thumbnail, and toggleChecked flips a path in checkedPaths. FolderComparator and
 * NonCameraFolderCheckRunnable read checkedPaths directly. Rows still lacking a thumbnail are
 * reported to the PhotoPreloadAdapter base through needsPreload and fillPhotoList.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.adapter.PhotoPreloadAdapter;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Lists the folders SelectableFolderCollector accepts, with checked ones sorted first. checkedPaths holds
 * path strings, not folder objects.
 */
class CameraFolderAdapter extends PhotoPreloadAdapter {

    final FolderPickerPopup2 callback;

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null here and 0 below; use getFolder(position) to reach a row's folder.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back as convertView and is only refilled, not inflated again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(Layout.camera_folder_list_item,
                                           null);
        }
        
        ImageView icon = (ImageView) convertView.findViewById(ViewIds.icon);
        TextView name = (TextView) convertView.findViewById(ViewIds.name);
        TextView path = (TextView) convertView.findViewById(ViewIds.path);
        ImageView check = (ImageView) convertView.findViewById(ViewIds.check);

        CacheDirectory vol = (CacheDirectory) folders.get(position);
        name.setText(vol.getName());
        path.setText(vol.getPath());

        // Check state is keyed by path, so two folder objects with the same path share it.
        boolean checked = checkedPaths.contains(vol.getPath());
        check.setImageResource(checked ? DrawableIds.check_on
                : DrawableIds.check_off);

        // cachedItems comes from PhotoPreloadAdapter; loadThumbnail collects the folder's item
        // into it.
        Bitmapper bitmap = loadThumbnail(vol, cachedItems);
        if (bitmap != null) {
            icon.setImageBitmap(bitmap.getBitmap());
        }
        return convertView;
    }

    ArrayList folders = new ArrayList();

    public CameraFolderAdapter(FolderPickerPopup2 callback, Context context,
            ListView listView) {
        super(context, listView);

        this.callback = callback;
        // The collector fills folders synchronously during construction; sorting happens once,
        // right after, and never again, since sortFolders is private and called only here.
        AlbumCache.getInstance().forEachFolder(new SelectableFolderCollector(this));
        sortFolders();
    }

    HashSet checkedPaths = new HashSet();
    /**
     * Scratch list reused by needsPreload.
     */
    List itemPhotos = new ArrayList(1);

    @Override
    protected boolean needsPreload(int position) {
        // True means no bitmap yet. An out-of-range position gives a null folder, and
        // loadThumbnail swallows the resulting exception, so that case also reports true.
        try {
            return loadThumbnail(getFolder(position), itemPhotos) == null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected boolean fillPhotoList(List list, int position) {
        try {
            // Same test as needsPreload, but it collects into the list the base class passes in.
            return loadThumbnail(getFolder(position), list) == null;
        } catch (Exception e) {
            return false;
        }
    }

    public CacheDirectory getFolder(int position) {
        // Bounds-checked: -1 or size() yields null rather than an exception.
        return (position >= 0 && position < folders.size()) ? (CacheDirectory) folders
                .get(position)
                : null;
    }

    void toggleChecked(int position) {
        // Indexes without a bounds check, unlike getFolder. Rows are not sorted again;
        // notifyDataSetChanged only redraws the check marks in place.
        CacheDirectory vol = (CacheDirectory) folders.get(position);
        if (checkedPaths.contains(vol.getPath())) {
            checkedPaths.remove(vol.getPath());
        } else {
            checkedPaths.add(vol.getPath());
        }
        notifyDataSetChanged();
    }

    protected Bitmapper loadThumbnail(CacheDirectory vol, List list) {
        Bitmapper bitmap = null;
        try {
            vol.collectItems(1, list);
            // An empty folder gets the damaged-image bitmap, so null comes only from an exception
            // or a null resource.
            if (list.size() > 0) {
                ProgramItem photo = (ProgramItem) (list.get(0));
                bitmap = photo.getResource();
            } else {
                bitmap = ActivityNavigator.getDamagedBitmapSized();
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    private void sortFolders() {
        // The comparator reads checkedPaths while sorting, so the order reflects whatever checks
        // are present now.
        FolderComparator sorter = new FolderComparator(this);

        Collections.sort(folders, sorter);
    }
}
