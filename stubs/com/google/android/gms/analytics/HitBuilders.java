/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics): hits are built for real and
 * logged under the tag "GAv4" instead of being sent, so a run can read them.
 */
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class HitBuilders {

    static class HitBuilder {
        final Map<String, String> fields = new TreeMap<>();

        HitBuilder(String type) {
            fields.put("&t", type);
        }

        public Map<String, String> build() {
            return new TreeMap<>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("&ev", Long.toString(value));
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder {
        public TimingBuilder() {
            super("timing");
        }

        public TimingBuilder setCategory(String category) {
            fields.put("&utc", category);
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            fields.put("&utv", variable);
            return this;
        }

        public TimingBuilder setLabel(String label) {
            fields.put("&utl", label);
            return this;
        }

        public TimingBuilder setValue(long value) {
            fields.put("&utt", Long.toString(value));
            return this;
        }
    }
}
