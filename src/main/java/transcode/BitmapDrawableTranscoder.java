/*
 * Converts a bitmap resource into a BitmapDrawable resource by passing it to
 * DrawableResourceFactory.obtain. The Resources given at construction are checked non-null there
 * and reused for every conversion.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import bitmap.DrawableResourceFactory;

import util.Preconditions;

import load.EncodeOptions;

import engine.Resource;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

	private final Resources resources;

	public BitmapDrawableTranscoder(Resources resources) {
		this.resources = Preconditions.checkNotNull(resources);
	}

	@Override
	public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, EncodeOptions options) {
		return DrawableResourceFactory.obtain(resources, toTranscode);
	}
}
