/*
 * Shows the about screen: a title made of the app name and version, three underlined white link
 * texts, and a back control that closes the screen. onCreate calls initViews, which sets the back
 * button to use AboutFinishListener and the third link to use AboutWeiboClickListener.
 */
package com.telteria.gallery.together.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylavia.android.activity.BaseActivity;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.R;

public final class AboutActivity extends BaseActivity {

	@SuppressLint("NewApi")
	protected void initViews() {

		findViewById(R.id.backButton).setOnClickListener(new AboutFinishListener(this));
		findViewById(R.id.centerView).setBackgroundResource(com.telteria.gallery.together.R.drawable.bg_fullscreen_panel);
		TextView textOfTitle = (TextView) findViewById(R.id.textOfTitle);
		String versionName = AppContext.getPackageInfo2().versionName;
		// Joins the app name and the version name with one space, so a version name of 2.1 gives
		// the app name followed by " 2.1".
		textOfTitle.setText(String.format("%s %s",getString(R.string.app_name),versionName));

		TextView link = (TextView) findViewById(R.id.link);
		link.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		link.setTextColor(Color.WHITE);

		TextView link2 = (TextView) findViewById(R.id.link2);
		link2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		link2.setTextColor(Color.WHITE);
		
		TextView weiboText = (TextView) findViewById(R.id.weiboText);
		weiboText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		weiboText.setTextColor(Color.WHITE);
		weiboText.setText("http://weibo.com/u/1234567890");
		weiboText.setOnClickListener(new AboutWeiboClickListener(this));
		View adLayout = findViewById(R.id.adLayout);
		// The layout may not contain an ad container, so it is hidden only when it is found.
		if(adLayout != null){
			adLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_about;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews looks views up by id, so it runs after super.onCreate rather than before it.
		initViews();
	}

}
