/*
 * Turns drawables into PNG files under ApiClient.dataDir and reads such files back as drawables,
 * serving as the disk cache behind image loading. cacheDrawable writes only when no file exists at
 * the path, so the first image saved for a path is kept.
 */
package com.garlaro.modules.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
	public static Bitmap toBitmap(Drawable drawable) {
		Bitmap bmp = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
			bmp = bmpDrawable.getBitmap();
		} else {
			// Other drawables are drawn onto a new ARGB bitmap of their intrinsic size;
			// createBitmap throws when that size is not positive.
			bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bmp;
	}

	public static Drawable loadDrawable(Context context, String path) {
		// decodeFile returns null for a missing or undecodable file, and then so does this method;
		// logging happens only in debug mode.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		Drawable loadedDrawable = null;
		if (bitmap != null) {
			if (ApiClient.isDebugMode()) {
				Log.w("GARLARO_INFO", "Load Success " + path);
			}
			loadedDrawable = new BitmapDrawable(context.getResources(), bitmap);
		} else {
			if (ApiClient.isDebugMode()) {
				Log.e("GARLARO_INFO", "Can't load " + path);
			}
		}
		return loadedDrawable;
	}

	public static void saveBitmap(String folder, String path, Bitmap bitmap) {
		try {
			File f, fdir;
			// mkdir creates only the last level, so the dataDir directory must already exist.
			// Otherwise the write fails and is only logged.
			fdir = new File(String.format("%s/%s", ApiClient.dataDir, folder));
			if (!fdir.exists())
				fdir.mkdir();
			f = new File(path);
			FileOutputStream fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality value is ignored; the file goes to path, while
			// folder only decides which directory is created.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			if (ApiClient.isDebugMode()) {
				Log.e("GARLARO_INFO", "Unable to save " + e.getMessage());
			}
		}
	}

	public static void cacheDrawable(String folder, String path, Drawable drawable) {
		if (!fileExists(path)) {
			saveBitmap(folder, path, toBitmap(drawable));
		}
	}

	public static boolean fileExists(String path) {
		return (new File(path).exists());
	}
}
