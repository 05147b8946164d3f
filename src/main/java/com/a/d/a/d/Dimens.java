package com.a.d.a.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Screen-size and bitmap helpers: dp to pixels, and an icon to and from text.
 */
public final class Dimens {
	private Dimens() {
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int toPixels(Context context, int dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPixels(Context context, int dp) {
		return dpToPx(context, dp);
	}

	/**
	 * Draws the drawable into a new bitmap, which the caller may recycle.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The bitmap as PNG in Base64, for an XML attribute.
	 */
	public static String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Null when the text is not a picture.
	 */
	public static Bitmap decodeBitmap(String text) {
		try {
			byte[] bytes = Base64.decode(text, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
