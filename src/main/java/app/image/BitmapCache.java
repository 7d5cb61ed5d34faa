package app.image;

import android.graphics.Bitmap;

/**
 * A string-keyed store of bitmaps with a current size and a maximum size.
 */
public interface BitmapCache {

    /**
     * @param key
     * @return Bitmap
     */
    Bitmap get(String key);

    /**
     * @param key
     * @param bitmap
     */
    void put(String key, Bitmap bitmap);

    int size();

    /**
     * @return max size
     */
    int getMaxSize();
}
