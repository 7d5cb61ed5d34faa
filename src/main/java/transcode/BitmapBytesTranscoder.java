/*
 * Turns a bitmap resource into a byte-array resource by compressing it with the configured format
 * and quality, which default to JPEG at 100.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;

import load.EncodeOptions;

import engine.Resource;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

	private final Bitmap.CompressFormat format;

	private final int quality;

	public BitmapBytesTranscoder() {
		this(Bitmap.CompressFormat.JPEG, 100);
	}

	public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
		this.format = format;
		this.quality = quality;
	}

	@Override
	public Resource<byte[]> transcode(Resource<Bitmap> resource, EncodeOptions options) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		resource.get().compress(format, quality, os);
		// The bitmap resource is recycled once its bytes are written, so callers must not use it
		// afterwards.
		resource.recycle();
		return new BytesResource(os.toByteArray());
	}
}
