/*
 * Caches thumbnails in ThumbStore: request loads and requestAsync saves, both under the same MD5
 * key of name and size and the same 16-bit checksum of the name, so a thumbnail saved at one size
 * is found only by a request for that size.
 */
package com.telteria.gallery.together;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.StringUtil;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumbcache.ThumbStore;
import com.telteria.gallery.together.model.PhotoItem;

public class ThumbCacheHelper
{
    private static final int crc16(String value) {
        // getBytes uses the platform default charset, so non-ASCII names hash according to that
        // charset.
        return ThumbCacheHelper.crc16(value.getBytes());
    }

    private static final int crc16(byte[] buffer) {
        // The register starts with all 16 bits set, takes each byte into its high byte and shifts
        // eight times, folding in the constant whenever bit 15 is set; bits above 16 never flow
        // down, so the final XOR and mask give the 16-bit result.
        int crc = 65535;
        int j = 0;
        while (j < buffer.length) {
            crc ^= buffer[j] << 8;
            int i = 0;
            while (i < 8) {
                if ((crc & (1 << 15)) != 0) {
                    crc = crc << 1 ^ 4129;
                } else {
                    crc <<= 1;
                }
                i++;
            }
            j++;
        }
        return (crc ^ 65535) & 65535;
    }

    public static Bitmapper request(PhotoItem item, ProgramItem program, int width, int height) {
        String key = ThumbCacheHelper.buildRequestKey(item, width, height);
        return ThumbStore.getInstance().loadThumb(key, ThumbCacheHelper.crc16(item.getName()), 0);
    }

    private static String buildRequestKey(PhotoItem item, int width, int height) {
        StringBuilder builder = new StringBuilder();
        builder.append(item.getName());
        // Example: name "a.jpg" at 120 by 90 gives "a.jpg_120.90", which is then hashed with MD5.
        builder.append("_");
        builder.append(width);
        builder.append(".");
        builder.append(height);
        return StringUtil.md5(builder.toString());
    }

    public static void requestAsync(PhotoItem item, ProgramItem program, int width, int height, Bitmapper obj) {
        ThumbStore.getInstance().saveThumb(buildRequestKey(item, width, height), ThumbCacheHelper.crc16(item.getName()), 0, obj);
    }
}
