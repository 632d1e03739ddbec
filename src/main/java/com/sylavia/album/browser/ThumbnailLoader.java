/*
 * Reads and writes grid thumbnails in ThumbStore under a key built from the item's path and the
 * requested size, together with the program's unique key and source type.
 */
package com.sylavia.album.browser;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumbcache.ThumbStore;

public class ThumbnailLoader
{
    public ThumbnailLoader()
    {
        super();
    }

    // Key format: <path>_<width>.<height>
    private static String buildCacheKey(BrowserItem item, int width, int height)
    {
        StringBuilder sb = new StringBuilder();
        // Example: path /photos/a.jpg at 343 by 308 gives /photos/a.jpg_343.308.
        sb.delete(0, sb.length()).append(item.getPath()).append("_").append(width).append(".").append(height);
        return sb.toString();
    }

    public static Bitmapper loadThumbnail(BrowserItem item, ProgramItem program, int width, int height)
    {
        String key = buildCacheKey(item, width, height);
        Bitmapper bitmapper = ThumbStore.getInstance().loadThumb(key, program.uniqueKey, program.getSourceType());

        return bitmapper;
    }

    public static void loadThumbnailAsync(BrowserItem item, ProgramItem program, int width, int height, Bitmapper bitmapper)
    {
        String key = buildCacheKey(item, width, height);
        // Writes under the same key that loadThumbnail reads, so a save and a later load find the
        // same entry only when they use the same width and height.
        ThumbStore.getInstance().saveThumb(key, program.uniqueKey, program.getSourceType(), bitmapper);
    }
}
