/*
 * Caches a LoadPath for each trio of data, resource and transcode classes, including trios known
 * to have none. Reads reuse one pooled key, and the map is guarded by locking on it.
 */
package app.transcode;

import androidx.collection.ArrayMap;

import transcode.Decoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import key.LoadPathKey;
import load.DecodePath;
import load.LoadPath;

public class LoadPathCache {

    private final ArrayMap<LoadPathKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();

    private final AtomicReference<LoadPathKey> keyHolder = new AtomicReference<>();

    /**
     * Stored in place of null so that a trio with no path can be told apart from one never cached,
     * whose get returns null.
     */
    private static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new Decoder(), null)), null);

    private LoadPathKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {

        // Takes the pooled key exclusively; if another thread holds it, a new key is made instead.
        LoadPathKey loadPathKey = this.keyHolder.getAndSet(null);

        if (loadPathKey == null) {
            loadPathKey = new LoadPathKey();
        }

        loadPathKey.set(dataClass, resourceClass, transcodeClass);

        return loadPathKey;

    }

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {

        LoadPathKey key = obtainKey(dataClass, resourceClass, transcodeClass);

        LoadPath loadPath;

        synchronized (this.cache) {

            loadPath = this.cache.get(key);

        }

        // The key goes back to the pool only after the lookup, since another caller could
        // otherwise reset it in the middle of get.
        this.keyHolder.set(key);

        return loadPath;

    }

    public boolean isEmptyPath(LoadPath<?, ?, ?> loadPath) {
        return EMPTY_PATH.equals(loadPath);
    }

    public void putLoadPath(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> loadPath) {

        synchronized (this.cache) {

            // A new key, because the pooled one is mutated by later lookups.
            LoadPathKey loadPathKey = new LoadPathKey(dataClass, resourceClass, transcodeClass);

            if (loadPath == null) {
                loadPath = EMPTY_PATH;
            }

            this.cache.put(loadPathKey, loadPath);

        }

    }

}
