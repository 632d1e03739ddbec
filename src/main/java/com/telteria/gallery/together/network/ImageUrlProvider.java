/*
 * Gives the playlist formatter download URLs for one photo, built from the API base URL with the
 * photo's name as the id query value.
 */
package com.telteria.gallery.together.network;

import com.sylavia.sdk.playlist.ItemFormatter;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.gallery.together.model.PhotoItem;

class ImageUrlProvider implements ItemFormatter {
    final ApiClient client;
    private final PhotoItem photo;

    ImageUrlProvider(ApiClient client, PhotoItem photo) {
        this.client = client;
        this.photo = photo;
    }

    @Override
    public String format(ProgramItem item) {
        StringBuilder buffer = new StringBuilder(String.valueOf(client.buildUrl("/img/download/")));
        buffer.append("?id=").append(photo.getName());
        return buffer.toString();
    }

    @Override
    public String formatRange(ProgramItem item, int width, int height) {
        // Uses the "/img" path plus size values, for example width 200 and height 100 give
        // .../img?id=NAME&w=200&h=100.
        return new StringBuilder(String.valueOf(client.buildUrl("/img"))).append("?id=").append(photo.getName()).append("&w=").append(width).append("&h=").append(height).toString();
    }

}
