/*
 * Builds an immutable snapshot through its Builder. The builder gathers an int geography, 0 unless
 * set, and any number of hashed device ids, with duplicates kept; build() passes the builder to
 * the private constructor. The constructor copies the id list, so ids added to the builder after
 * build() do not reach settings already built.
 */
package consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug settings of a consent request: the geography to simulate and the test devices.
 */
public class ConsentDebugSettings {

    private final int debugGeography;
    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(Builder builder) {
        debugGeography = builder.debugGeography;
        testDeviceHashedIds = new ArrayList<>(builder.testDeviceHashedIds);
    }

    public static class Builder {
        private int debugGeography;
        private final List<String> testDeviceHashedIds = new ArrayList<>();

        public Builder(Context context) {
        }

        /**
         * Returns the builder so the setters can be chained.
         */
        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
