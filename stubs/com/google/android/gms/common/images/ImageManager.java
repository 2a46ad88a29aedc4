// Stand-in for Google Play game services (not served by any registry): loads a player's icon
// (an asset shipped with the stand-in, or any URI the content resolver opens) into a drawable.
package com.google.android.gms.common.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class ImageManager {

	public interface OnImageLoadedListener {
		void onImageLoaded(Uri uri, Drawable drawable);
	}

	private static final String PREFIJO_ASSET = "/android_asset/";
	/** Largest side of a loaded image. */
	private static final int LADO_MAXIMO = 96;

	private final Context context;

	private ImageManager(Context context) {
		this.context = context;
	}

	public static ImageManager create(Context context) {
		return new ImageManager(context);
	}

	/**
	 * Decodes the image and, like a real download, hands it to the listener later on the main
	 * thread. An image that can't be read arrives as a null drawable.
	 */
	public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
		final Drawable drawable = decodificar(uri);
		new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, drawable));
	}

	private Drawable decodificar(Uri uri) {
		if (uri == null) {
			return null;
		}
		Bitmap bitmap;
		try (InputStream in = abrir(uri)) {
			bitmap = in == null ? null : BitmapFactory.decodeStream(in);
		} catch (IOException | SecurityException e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int lado = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (lado > LADO_MAXIMO) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * LADO_MAXIMO / lado),
					Math.max(1, bitmap.getHeight() * LADO_MAXIMO / lado), true);
		}
		Resources res = context.getResources();
		// Same density on bitmap and drawable, so the intrinsic size is the pixel size.
		bitmap.setDensity(res.getDisplayMetrics().densityDpi);
		BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
		drawable.setTargetDensity(bitmap.getDensity());
		return drawable;
	}

	private InputStream abrir(Uri uri) throws IOException {
		String path = uri.getPath();
		if ("file".equals(uri.getScheme()) && path != null && path.startsWith(PREFIJO_ASSET)) {
			return context.getAssets().open(path.substring(PREFIJO_ASSET.length()));
		}
		return context.getContentResolver().openInputStream(uri);
	}
}
