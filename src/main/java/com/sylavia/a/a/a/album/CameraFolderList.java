package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.album.action.FavoriteListBase;
import com.sylavia.sdk.network.TaskExecutor;
import java.util.List;

public class CameraFolderList extends FavoriteListBase {
	List items = null;
	
	@Override
    public void startLoading(LoadCallback callback) {
        this.state = 1;
        TaskExecutor.execute(new CameraFolderLoader(this,callback));
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public List getChildItems() {
        return items;
    }
    
    @Override
    public void release() {
        // Only state is reset; the loaded items stay referenced until the next load replaces them.
        state = 0;
    }

    @Override
    public String getPath() {
        return "albums://camera_folder";
    }

    @Override
    public String getTitle() {
        return "照片目录";
    }

    @Override
    public String getKey() {
        return null;
    }
}
