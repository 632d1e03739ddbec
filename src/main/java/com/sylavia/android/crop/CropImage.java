package com.sylavia.android.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.app.R;
import com.telteria.resources.StringIds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a photo: the extra "file" names it and the crop is saved as a new photo in the crop
 * folder. Started with ACTION_ATTACH_DATA ("set as"), the crop of the intent's photo becomes the
 * wallpaper instead.
 */
public class CropImage extends Activity {
	/** The longest side a saved crop is decoded at. */
	private static final int MAX_OUTPUT = 4096;

	private Uri source;
	private int sampleSize = 1;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropimage);
		Intent intent = getIntent();
		String file = intent.getStringExtra("file");
		source = file != null ? Uri.fromFile(new File(file)) : intent.getData();
		Bitmap bitmap = source == null ? null : loadForScreen();
		if (bitmap == null) {
			MediaUtils.showMessage("无法打开这张照片");
			finish();
			return;
		}
		cropView = (CropView) findViewById(R.id.crop_view);
		cropView.setBitmap(bitmap);
		findViewById(R.id.crop_discard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private InputStream open() throws IOException {
		return getContentResolver().openInputStream(source);
	}

	/**
	 * The photo halved until it fits the screen twice over.
	 */
	private Bitmap loadForScreen() {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(options);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int limit = 2 * Math.max(metrics.widthPixels, metrics.heightPixels);
			while (Math.max(options.outWidth, options.outHeight) / sampleSize > limit)
				sampleSize *= 2;
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return decode(options);
		} catch (IOException e) {
			return null;
		}
	}

	private Bitmap decode(BitmapFactory.Options options) throws IOException {
		InputStream in = open();
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private void save() {
		final Rect crop = cropView.getCrop();
		final boolean wallpaper = Intent.ACTION_ATTACH_DATA.equals(getIntent().getAction());
		final boolean forResult = getCallingActivity() != null;
		final ProgressDialog dialog = ProgressDialog.show(this, null, "正在保存...", true, false);
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final String result = wallpaper ? setWallpaper(crop) : forResult ? returnCrop(crop) : saveCrop(crop);
				AppContext.postOnMainThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (result != null) {
							if (result.length() > 0)
								MediaUtils.showMessage(result);
						}
						else
							MediaUtils.showToast(CropImage.this, wallpaper ? StringIds.WallpaperChangedFailed : StringIds.SaveWalpaperFailed);
						finish();
					}
				});
			}
		});
	}

	/**
	 * The crop at full resolution, or halved until its longer side is at most MAX_OUTPUT.
	 */
	private Bitmap decodeCrop(Rect crop) throws IOException {
		Rect region = new Rect(crop.left * sampleSize, crop.top * sampleSize, crop.right * sampleSize,
				crop.bottom * sampleSize);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (Math.max(region.width(), region.height()) / options.inSampleSize > MAX_OUTPUT)
			options.inSampleSize *= 2;
		InputStream in = open();
		try {
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, false);
			region.intersect(0, 0, decoder.getWidth(), decoder.getHeight());
			Bitmap bitmap = decoder.decodeRegion(region, options);
			decoder.recycle();
			return bitmap;
		} finally {
			in.close();
		}
	}

	/**
	 * Writes the crop to the crop folder; gives the message to show, or null on failure.
	 */
	private String saveCrop(Rect crop) {
		String path = AlbumCache.getInstance().getCropFolder() + "/crop_" + System.currentTimeMillis() + ".jpg";
		try {
			Bitmap bitmap = decodeCrop(crop);
			BitmapUtil.saveBitmapAuto(bitmap, path, 95);
			bitmap.recycle();
			File saved = new File(path);
			if (!saved.isFile() || saved.length() == 0)
				return null;
			return "已保存到" + path;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * For a caller that waits for the crop (the avatar): hands it back, at most 256 pixels a side,
	 * as the "data" extra; gives "" on success and null on failure.
	 */
	private String returnCrop(Rect crop) {
		try {
			Bitmap bitmap = decodeCrop(crop);
			float scale = Math.min(1f, 256f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
			Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			setResult(RESULT_OK, new Intent().putExtra("data", small));
			return "";
		} catch (Exception e) {
			return null;
		}
	}

	private String setWallpaper(Rect crop) {
		try {
			Bitmap bitmap = decodeCrop(crop);
			WallpaperManager.getInstance(this).setBitmap(bitmap);
			bitmap.recycle();
			return getString(StringIds.WallpaperChangedOK);
		} catch (Exception e) {
			return null;
		}
	}
}
