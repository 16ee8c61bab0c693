/*
 * Static helpers shared by the app's screens: typed view lookups by id, reading and checking form
 * input, amount formatting, hex digests, small file reads and writes, and alert dialogs. The
 * dialogs fall back to the activity held in appContext when given no context, so that field must
 * be set first. Dialog buttons are wired to this package's listener classes, which dismiss the
 * dialog, report a gender choice or restart GarlaroActivityLoader.
 */
package com.garlaro.modules.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.andre.vito.autoviewpager.AutoScrollViewPager;
import com.garlaro.BaseActivity;
import com.mobile.indomog.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * App-level utilities for finding views, displaying alert dialogs, file access, validation and formatting.
 * 
 */
public class AppUtils {

	/**
	 * Must hold a BaseActivity before getAppInstance or any null-context dialog fallback runs,
	 * since it is cast to that type.
	 */
	public static Context appContext;

	public static View findView(int vId, View v) {
		return v.findViewById(vId);
	}

	public static BaseActivity getAppInstance() {
		return ((BaseActivity) appContext);
	}

	/**
	 * Passes the int as a decimal string to formatRupiah, e.g. 1500000 gives "IDR 1,500,000", with
	 * the grouping mark of the default locale.
	 */
	public static String formatAmount(int amount) {
		return formatRupiah(amount + "");
	}

	/**
	 * With numerical set, everything except ASCII letters and digits is removed, e.g. "Rp 1.000"
	 * becomes "Rp1000"; otherwise the text is returned as typed.
	 */
	public static String getInputText(int id, View v, boolean numerical) {
		String text = findEditText(id, v).getText().toString();

		if (numerical) {
			return stripNonAlphanumeric(text);
		} else {
			return text;
		}
	}

	/**
	 * Maps the whole file read-only and decodes it with the platform default charset; an empty
	 * file and a failed read both return "", so callers cannot tell them apart.
	 */
	public static String readFile(File file) {
		try (FileInputStream stream = new FileInputStream(file)) {
			System.out.println("Loading File...");
			FileChannel fc = stream.getChannel();
			MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			String jsonString = Charset.defaultCharset().decode(bb).toString();

			return jsonString;
		} catch (FileNotFoundException fnfe) {
			System.err.println("Error: " + fnfe);
		} catch (IOException ioe) {
			System.err.println("Error: " + ioe);
		}
		return "";
	}

	public static String stripNonAlphanumeric(String source) {
		return source.replaceAll("[^a-zA-Z0-9]+", "");
	}

	/**
	 * Show an error alert dialog with a 'Try Again' button. The 'Try Again' button will restart the {@link com.garlaro.GarlaroActivityLoader}.
	 * 
	 * @param title
	 *            string resource id with the alert dialog title.
	 * @param msg
	 *            string resource id with the alert dialog message.
	 * @param context
	 *            context where the alert dialog will show in.
	 */
	public static void showErrorDialog(final int title, final int msg, final Context context) {
		// A title id of 0 is replaced by R.string.errorTitle, and a null context by the app
		// instance.
		int titleRes = (title == 0) ? R.string.errorTitle : title;
		Context mContext = (context == null) ? (getAppInstance()) : context;
		showRetryDialog(titleRes, mContext, msg);
	}

	public static void showRetryDialog(final int title, final Context context, final int msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable: the only way out is the retry button, which restarts
		// GarlaroActivityLoader.
		builder.setMessage(msg).setTitle(title).setCancelable(false).setPositiveButton("Try Again", new RestartClickListener(context));
		builder.show();
	}

	public static void setViewText(int id, View v, int textId) {
		AppUtils.findTextView(id, v).setText(textId);
	}

	public static void setViewText(int id, View v, String text) {
		AppUtils.findTextView(id, v).setText(text);
	}

	/**
	 * Deletes only the direct children of the garlaro folder on external storage, then the folder;
	 * File.delete returns false for a non-empty subdirectory, and the folder then stays.
	 */
	public static void clearAppFolder(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/garlaro");
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
			dir.delete();
			// Broadcast a media-mounted event for external storage (before API 19 only)
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	public static void showMessageDialog(final Context context, final int title, final int msg) {
		// A null context falls back to the app instance, which showTextDialog does not do.
		Context cxt = (context == null) ? (getAppInstance()) : context;

		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
		builder.setMessage(msg).setTitle(title).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogDismissListener());
		builder.show();
	}

	public static void showTextDialog(final Context context, final int title, final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setTitle(title).setCancelable(false).setPositiveButton(android.R.string.ok, new TextDialogDismissListener());
		builder.show();
	}

	public static void showGenderDialog(final Context context, GenderCallback callback) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// M is the positive button and F the negative; both close the dialog and pass "M" or "F"
		// to the callback.
		builder.setMessage(R.string.caption_choose_gender).setCancelable(false)
				.setPositiveButton("M", new GenderMaleListener(callback)).setNegativeButton("F", new GenderFemaleListener(callback));
		builder.show();
	}

	public static void writeJsonFile(String folder, String name, JSONObject jsonData) {
		try {
			System.out.println("Writing File...");
			File fdir;
			// Uses the same dataDir/folder layout as the image cache, and mkdir creates only the
			// last level.
			fdir = new File(String.format("%s/%s", ApiClient.dataDir, folder));
			if (!fdir.exists())
				fdir.mkdir();
			// FileWriter replaces any existing file of that name; on an IOException the error is
			// only printed and the caller gets no signal.
			try (FileWriter writer = new FileWriter(fdir.toString() + "/" + name)) {
				writer.write(jsonData.toString());
				writer.flush();
			}

		} catch (IOException ioe) {
			System.err.println("Error: " + ioe);
		}
	}

	public static boolean areTextsEqual(View v, int first, int second) {
		return getInput(first, v).equals(getInput(second, v));
	}

	public static boolean hasEmptyField(View v, int... ids) {
		// Stops at the first empty field and returns true; with no ids or all fields filled it
		// stays false, and whitespace-only text counts as filled.
		boolean result = false;
		for (int i : ids) {
			result = getInput(i, v).equals("");
			if (result)
				break;
		}
		return result;
	}

	public static ViewFlipper findViewFlipper(int vId, View v) {
		return (ViewFlipper) AppUtils.findView(vId, v);
	}

	public static String getLabel(int id, View v, boolean numerical) {
		String text = findTextView(id, v).getText().toString();
		return text;
	}

	public static String passThrough(String text) {
		return text;
	}

	public static CheckBox findCheckBox(int id, View v) {
		return (CheckBox) AppUtils.findView(id, v);
	}

	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * findViewById returns null when the id is missing, and the cast throws ClassCastException for
	 * a view of another type; the other find methods behave the same.
	 */
	public static EditText findEditText(int id, View v) {
		return (EditText) v.findViewById(id);
	}

	public static boolean isValidPhone(String phone) {
		// International form is 6, any digit, a character other than 0, then digits; local form is
		// 0, a character other than 0, then digits. Both need at least 10 characters, e.g.
		// "081234567890" passes and "0812345" fails on length.
		Pattern internationalPattern = Pattern.compile("6[0-9][^0][0-9]+");
		Pattern localPattern = Pattern.compile("0[^0][0-9]+");

		return (internationalPattern.matcher(phone).matches() || localPattern.matcher(phone).matches()) && phone.length() >= 10;
	}

	public static String getInput(int id, View v) {
		return getInputText(id, v, false);
	}

	public static boolean isNumeric(String s) {
		boolean result = false;
		try {
			// Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3" and
			// "NaN", so those count as numeric.
			Double.parseDouble(s);
			result = true;
		} catch (NumberFormatException nfe) {
			result = false;
		}
		return result;
	}

	public static String md5Hex(String message) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(message.getBytes());

		byte byteData[] = md.digest();

		StringBuffer md5Hash = new StringBuffer();
		for (int i = 0; i < byteData.length; i++) {
			// Masking with 0xff maps the signed byte to 0..255; toHexString gives one digit below
			// 16, so the loop pads, e.g. 0x0a gives "a" then "0a".
			String hex = Integer.toHexString(0xff & byteData[i]);
			while (hex.length() < 2)
				hex = "0" + hex;
			md5Hash.append(hex);
		}

		return md5Hash.toString();
	}

	public static TextView findTextView(int vId, View v) {
		return (TextView) v.findViewById(vId);
	}

	public static String getLabel(int id, View v) {
		return getLabel(id, v, false);
	}

	/**
	 * ImageLoader.hashName uses this to name cached images, so any change to its output renames
	 * every cache file.
	 */
	static String sha1Hex(String data) throws NoSuchAlgorithmException {
		MessageDigest md;
		byte[] buffer, digest;

		md = MessageDigest.getInstance("SHA1");
		buffer = data.getBytes();

		md.update(buffer);
		digest = md.digest();

		String hexStr = "";
		for (int i = 0; i < digest.length; i++) {
			// Adding 0x100 forces three hex digits and substring(1) drops the leading 1, e.g. 0x0a
			// gives "10a" then "0a", so the result always has 40 characters.
			hexStr += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
		}
		return hexStr;
	}

	public static ImageView findImageView(int vId, View v) {
		return (ImageView) v.findViewById(vId);
	}

	public static String formatRupiah(String unformat) {
		String formatted = "";
		// An empty string gives "IDR 0"; other text must parse as a double, or
		// NumberFormatException is thrown.
		if (unformat.equals("")) {
			formatted = "IDR 0";
		} else {
			double amount = Double.parseDouble(unformat);
			// IDR is a literal prefix and the pattern has no decimals, so fractions round
			// half-even, e.g. 1500.6 gives "IDR 1,501".
			DecimalFormat formatter = new DecimalFormat("IDR #,###,###");
			formatted = formatter.format(amount);
		}
		return formatted;
	}

	public static Button findButton(int vId, View v) {
		return (Button) v.findViewById(vId);
	}

	public static ImageButton findImageButton(int vId, View v) {
		return (ImageButton) v.findViewById(vId);
	}

	public static ListView findListView(int vId, View v) {
		return (ListView) v.findViewById(vId);
	}

	public static AutoScrollViewPager findAutoScrollViewPager(int vId, View v) {
		return (AutoScrollViewPager) v.findViewById(vId);
	}

}
