package com.garlaro.modules.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.mobile.indomog.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

/**
 * Loads one image in the background. A cached PNG is used when present; otherwise the URL is
 * fetched. The result is cached, unless it is the default image of a failed load, and handed to
 * the callback on the UI thread.
 */
public class ImageLoader extends AsyncTask<String, Integer, Drawable> {

	private ImageCallback listener;
	private String imageUrl;
	private View view;
	private Context context;
	private boolean failed;

	/**
	 * Create a new ImageLoader for the specified URL.
	 * 
	 * @param context
	 *            The {@link Context} used to load resources
	 * @param view
	 *            The {@link View} that will display the image
	 * @param url
	 *            The remote URL of the image to display
	 * @param listener
	 *            The callback notified when the image is ready
	 */
	public ImageLoader(Context context, View view, String url, ImageCallback listener) {
		this.view = view;

		// Use a dummy image when running against the local development server
		if (ApiClient.serverMode == DebugMode.DEBUG_MODE_DEV_LOCAL)
			this.imageUrl = "http://192.168.10.100/garlaro/dummy/dummy.png";
		else
			this.imageUrl = url;

		this.listener = listener;
		this.context = context;
	}

	/**
	 * Convenience method that returns true if the specified file exists.
	 * 
	 * @param path
	 *            The path to the local image file.
	 * @return True if file already exists
	 */
	public static boolean fileExists(String path) {
		return (new File(path).exists());
	}

	/**
	 * Check if the given key has been cached.
	 * 
	 * @param key
	 *            The key to check for
	 * @return true if image cache exists
	 */
	public static boolean isCached(String key) {
		// The key is the image URL. It is hashed into the cache path, so one URL always maps to
		// one file.
		return fileExists(cachePath(key));
	}

	/**
	 * Return the SHA-1 hash value for the given string.
	 * 
	 * @param data
	 *            The string to create a hash for.
	 * @return The SHA-1 hash value, or an empty string if SHA-1 is unavailable.
	 */
	public static String hashName(String data) {
		String uriHashName = "";
		try {
			uriHashName = AppUtils.sha1Hex(data);
		} catch (NoSuchAlgorithmException e) {
		}
		return uriHashName;
	}

	public static String imageFolder = "image";

	private static String cachePath(String url) {
		// Cache layout is ApiClient.dataDir/imageFolder/<SHA-1 of url>.png, a 40-hex-character
		// name per URL. ImageUtils.saveBitmap creates imageFolder under the same dataDir prefix,
		// so the two paths must stay in step.
		return String.format("%s/%s/%s.png", ApiClient.dataDir, imageFolder, hashName(url));
	}

	/**
	 * Load the drawable from the local cache or the URL in the background. Uses SHA-1 hash as the
	 * cache filename.
	 */
	protected Drawable loadDrawable(String... images) {

		Drawable imageDrawable = null;

		try {
			// Determine if the image is cached locally or must be fetched remotely
			if (isCached(imageUrl)) {
				imageDrawable = ImageUtils.loadDrawable(context, cachePath(imageUrl));

				// Fall back to the default image if the cached file could not be loaded
				if (imageDrawable == null) {
					imageDrawable = context.getResources().getDrawable(R.drawable.default_image);
				}
			} else {
				// Not cached, so fetch from the URL
				InputStream remoteStream = (InputStream) new URL(imageUrl).getContent();
				// createFromStream can return null for data that is not a decodable image. display
				// then skips both caching and the callback.
				imageDrawable = Drawable.createFromStream(remoteStream, null);
				remoteStream.close();
			}
		} catch (Exception e) {
			// Any failure yields the default image. display shows it but does not cache it, so a
			// later load fetches the URL again.
			imageDrawable = context.getResources().getDrawable(R.drawable.default_image);
			failed = true;
		}

		// Return the drawable (or null if it could not be decoded)
		return imageDrawable;
	}

	/**
	 * Handle drawable load completion: caches the drawable and notifies the listener. This runs in
	 * the main UI thread.
	 * 
	 * @param result
	 *            The {@link Drawable} that was fetched
	 */
	protected void display(Drawable result) {
		// Without a listener, nothing is cached either.
		if (result != null && listener != null) {
			try {
				// Caching runs before the callback, in the same try. An exception while saving
				// also suppresses onImageReady.
				if (!failed)
					ImageUtils.cacheDrawable(imageFolder, cachePath(imageUrl), result);
				// The third argument is the URL's hash, not the URL.
				listener.onImageReady(view, result, hashName(imageUrl));

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Update progress in the main UI thread.
	 * 
	 * @param item
	 *            The download progress items to process
	 */
	protected void updateProgress(Integer... item) {
		// No progress is reported
	}

	@Override
	protected Drawable doInBackground(String... images) {
		return loadDrawable(images);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		// Runs on the UI thread, so display may touch the view.
		display(result);
	}

	@Override
	protected void onProgressUpdate(Integer... item) {
		updateProgress(item);
	}
}
