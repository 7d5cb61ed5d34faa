package app.transcode;

import transcode.Decoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import key.LoadPathKey;
import load.DecodePath;
import load.LoadPath;

public class LoadPathCache {

    private final androidx.collection.a_2<LoadPathKey, LoadPath<?, ?, ?>> cache = new androidx.collection.a_2<>();

    /**
     * Holds one reusable lookup key. getAndSet(null) hands it to one caller at a time, and any
     * other caller allocates its own key.
     */
    private final AtomicReference<LoadPathKey> keyHolder = new AtomicReference<>();

    private static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new Decoder(), null)), null);

    private LoadPathKey obtainKey(Class<?> cls, Class<?> cls2, Class<?> cls3) {

        LoadPathKey loadPathKey = this.keyHolder.getAndSet(null);

        if (loadPathKey == null) {
            loadPathKey = new LoadPathKey();
        }

        loadPathKey.set(cls, cls2, cls3);

        return loadPathKey;

    }

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(Class<Data> cls, Class<TResource> cls2, Class<Transcode> cls3) {

        LoadPathKey obtainKey = obtainKey(cls, cls2, cls3);

        LoadPath loadPath;

        synchronized (this.cache) {

            loadPath = this.cache.get(obtainKey);

        }

        // The key goes back to the pool only after the lookup. It must not be kept, because the
        // next obtainKey call overwrites its classes.
        this.keyHolder.set(obtainKey);

        return loadPath;

    }

    public boolean isEmptyPath(LoadPath<?, ?, ?> loadPath) {
        return EMPTY_PATH.equals(loadPath);
    }

    public void putLoadPath(Class<?> cls, Class<?> cls2, Class<?> cls3, LoadPath<?, ?, ?> loadPath) {

        synchronized (this.cache) {

            androidx.collection.a_2<LoadPathKey, LoadPath<?, ?, ?>> aVar = this.cache;

            // This is a fresh key, not the pooled one, because a stored key must never be changed
            // by later lookups.
            LoadPathKey loadPathKey = new LoadPathKey(cls, cls2, cls3);

            // Null is stored as EMPTY_PATH, and isEmptyPath recognises this cached "no path"
            // result.
            if (loadPath == null) {
                loadPath = EMPTY_PATH;
            }

            aVar.put(loadPathKey, loadPath);

        }

    }

}
