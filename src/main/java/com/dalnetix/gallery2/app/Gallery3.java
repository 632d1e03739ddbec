/*
 * Full-screen activity that shows photos by starting a PhotoPageController state with the
 * launching intent's extras. onCreate configures the window and a hidden overlay action bar, then,
 * on a fresh launch only, connects BitmapService, sets the layout and registers with
 * ActivityNavigator before starting the page. The optional dialog field follows the lifecycle: it
 * is dismissed in onPause, shown again in onResume, and dropped once canceled. Context-menu
 * selections go to MenuItemDispatcher; other menus get default handling.
 */
package com.dalnetix.gallery2.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.android.gallery3d.app.BaseActivity;
import com.android.gallery3d.app.PhotoPageController;
import com.android.gallery3d.b.f;
import com.android.gallery3d.data.Path;
import com.android.gallery3d.ui.aa;
import com.sylavia.android.app.AppSettings;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.views.MenuItemDispatcher;
import com.sylavia.service.BitmapService;
import com.telteria.app.R;
import com.telteria.resources.Layout;

public final class Gallery3 extends BaseActivity implements DialogInterface.OnCancelListener {
	
	private void showInitialPage() {
        startPhotoPage();
    }
	
    /**
     * The state receives the intent's extras as they are, which is null when the intent carried
     * none.
     */
    public void startPhotoPage() {
    	Intent intent = getIntent();
    	getStateManager().startState(PhotoPageController.class, intent.getExtras());
    }
    
	private Dialog dialog;

	@Override
    public void onCancel(DialogInterface dialog) {
        // Only the dialog this activity holds is forgotten, so canceling some other dialog leaves
        // the field, and its reshow in onResume, untouched.
        if (dialog == this.dialog) this.dialog = null;
    }
	
	
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Display metrics are refreshed after each configuration change, such as a rotation, since
        // the screen size may now differ.
        DisplayUtil.updateMetrics(this);
    }
	
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.getWindow().setFlags( 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Window features have to be requested before setContentView, which only runs further
        // down.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        ActionBar actionBar = getActionBar();
        actionBar.hide();

		// Brightness 1.0f is the maximum, applied only while the app setting asks for full
		// brightness.
		if (AppSettings.getInstance().isFullBrightness()) {
			getWindow().getAttributes().screenBrightness = 1.0f;
		}
		// The keyguard is dismissed only when the launching intent sets "dismiss-keyguard" to
		// true.
		if (getIntent().getBooleanExtra("dismiss-keyguard", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
		
        // When recreated from saved state, the activity builds nothing here: unless already
        // finishing it calls MediaUtils.openPhotoActivity, then returns before the service
        // connection, layout and page start below.
        if (savedInstanceState != null) {
        	if (!isFinishing()) {
        		MediaUtils.openPhotoActivity(this);
        	}
            return;
        }
        
        BitmapService.connectService();
        
        aa.a();
        
        MediaUtils.disableMenuKey(this);
		setContentView(Layout.gallery2);
		ActivityNavigator.setCurrentActivity(this);
		ActivityNavigator.setOverlayView(c());
		
		Path.b();
		
		// Translucent black background behind the overlay action bar.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
		actionBar.setIcon(R.drawable.transparent);
        actionBar.setDisplayHomeAsUpEnabled(true);
		
        if (savedInstanceState != null) {
            getStateManager().restoreState(savedInstanceState);
        } else {
            showInitialPage();
        }
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        Path.b();
    }
	
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result = true;
        // Context-menu choices go to MenuItemDispatcher, and its listener is then cleared after
        // that single item.
        if (Window.FEATURE_CONTEXT_MENU == featureId) {
            MenuItemDispatcher.dispatchItem(item);
            MenuItemDispatcher.clearListener();
        } else {
            result = super.onMenuItemSelected(featureId, item);
        }
        return result;
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        // Dismissed here but kept in the field, so onResume can show the same dialog again.
        if (dialog != null) dialog.dismiss();
    }
	
    @Override
    protected void onPostResume() {
        super.onPostResume();
        
        // Registration is repeated on every resume, not only in onCreate, so the navigator again
        // refers to this activity.
        ActivityNavigator.setCurrentActivity(this);
        ActivityNavigator.setOverlayView(c());
    }
    
    @Override
    protected void onResume() {
        f.a(getStateManager().size() > 0);
    	super.onResume();
        if (dialog != null) dialog.show();
    }
}
