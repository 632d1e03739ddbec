/*
 * Uploads one image file to the image upload endpoint together with its share id, MD5 text,
 * capture time and orientation. This request takes its token from the constructor instead of
 * reading it from the account store.
 */
package com.telteria.gallery.together.network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ImageUploadRequest extends BaseRequest {
    final ApiClient client;
    private final String filePath;
    private final long shareId;
    private final String md5;
    private final long takeTime;
    /**
     * Sent exactly as given, so the caller decides which session the upload belongs to.
     */
    private final String token;
    private final int orientation;

    ImageUploadRequest(ApiClient apiClient, ResponseListener listener, String filePath, long shareId, String md5, long takeTime, String token,int orientation) {
        super(listener);
        this.client = apiClient;
        this.filePath = filePath;
        this.shareId = shareId;
        this.md5 = md5;
        this.takeTime = takeTime;
        this.token = token;
        this.orientation = orientation;
    }

    @Override
    public Map buildParams() {
        // Only a File object is created here; whether the path exists is not checked at this
        // point.
        File file = new File(filePath);
        HashMap params = new HashMap();
        params.put("shareId", shareId);
        // The value is a File, not a string, and the multipart post in RequestRunner receives it
        // inside this params map.
        params.put("file", file);
        params.put("md5", md5);
        params.put("taketime", takeTime);
        params.put("token", this.token);
        params.put("orient",orientation);
        return params;
    }

    @Override
    public String getPath() {
        return client.buildUrl("/img/upload");
    }

}
