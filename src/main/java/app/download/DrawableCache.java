package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's still images by id, read from "asset_lib_so/modules/<id>.dat" beside the animation
 * frames. Each is decoded once and kept; an image that can't be read gives null.
 */
public final class DrawableCache {
	private static final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

	private DrawableCache() {
	}

	public static synchronized Bitmap getBitmap(Context context, int id) {
		Bitmap bitmap = bitmaps.get(id);
		if (bitmap == null) {
			try (InputStream in = context.getAssets().open("asset_lib_so/modules/" + id + ".dat")) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
			}
			if (bitmap != null) {
				bitmaps.put(id, bitmap);
			}
		}
		return bitmap;
	}

	public static Drawable getDrawable(Context context, int id) {
		Bitmap bitmap = getBitmap(context, id);
		return bitmap == null ? null : toDrawable(context, bitmap);
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
