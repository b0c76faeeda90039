// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), not the real
// library. The builders put the fields they are given into the hit's map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Hit maps use plain key names here, where the Analytics library uses its "&"-prefixed parameter
 * keys, such as "&t" for the hit type.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> mHit = new HashMap<String, String>();

        public ScreenViewBuilder() {
            mHit.put("hitType", "screenview");
        }

        public ScreenViewBuilder setNewSession() {
            mHit.put("sessionControl", "start");
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mHit);
        }
    }

    public static class EventBuilder {

        private final Map<String, String> mHit = new HashMap<String, String>();

        public EventBuilder() {
            mHit.put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            mHit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mHit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mHit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mHit);
        }
    }
}
