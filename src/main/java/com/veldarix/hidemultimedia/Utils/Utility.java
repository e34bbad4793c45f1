/*
 * Small helpers for the screens: header and body fonts on text views, decoding a drawable
 * resource, and the Base64 PNG text form in which a background bitmap is saved to preferences and
 * read back.
 */
package com.veldarix.hidemultimedia.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class Utility {

	public static void setHeaderFont(Activity activity, int viewId) {
		setHeaderFont(activity, (TextView) activity.findViewById(viewId));
	}

	public static void setHeaderFont(Context context, TextView textView) {
		textView.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public static void setFont(Context context, TextView textView) {
		textView.setTypeface(Typeface.SANS_SERIF);
	}

	public static Bitmap getAppsBg(int drawableId, Context context) {
		return BitmapFactory.decodeResource(context.getResources(), drawableId);
	}

	public static String encodeTobase64(Bitmap image) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument, so the encode and decode round trip
		// keeps every pixel.
		image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
	}

	public static Bitmap decodeBase64(String input) {
		byte[] bytes = Base64.decode(input, Base64.DEFAULT);
		// BitmapFactory returns null rather than throwing when the bytes are not an image.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
