/*
 * Stand-in for the vendor SDK's preference store: a named SharedPreferences file of the app, with
 * typed items. An item given a category, name and description is a device-management (DM) item:
 * the DM server's command sets it from text, by its key or by an old DM key.
 */
package com.mhearts.mhsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mhearts.mhsdk.MHCore;
import com.mhearts.mhsdk.util.MxLog;

import java.util.HashMap;
import java.util.Map;

public class MHPreference {
    private final String name;
    private final Map<String, MHItem<?>> dmItems = new HashMap<>();

    public MHPreference(String name) {
        this.name = name;
    }

    private SharedPreferences preferences() {
        return MHCore.a().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Sets a DM item from the DM server's command; false when no DM item has the key or it refuses the value. */
    public boolean setDmValue(String key, String text) {
        MHItem<?> item = dmItems.get(key);
        return item != null && item.setText(text);
    }

    public abstract class MHItem<T> {
        private final String key;
        private final T defaultValue;
        private String oldKey;

        MHItem(String key, T defaultValue, String category) {
            this.key = key;
            this.defaultValue = defaultValue;
            if (category != null) {
                dmItems.put(key, this);
            }
        }

        @SuppressWarnings("unchecked")
        public T get() {
            SharedPreferences preferences = preferences();
            if (!preferences.contains(key) && oldKey != null && preferences.contains(oldKey)) {
                write(preferences.edit().remove(oldKey), preferences.getAll().get(oldKey)).apply();
            }
            return preferences.contains(key) ? (T) preferences.getAll().get(key) : defaultValue;
        }

        /** Stores the value, unless the item refuses it; false when refused. */
        public boolean set(T value) {
            if (!accepts(value)) {
                return false;
            }
            write(preferences().edit(), value).apply();
            onChanged();
            return true;
        }

        /** Runs after every stored change. */
        protected void onChanged() {
            MxLog.d(name + ": " + key + " = " + get());
        }

        /** A value stored under the old key, and not under this item's, is moved to this item. */
        protected void migrateKeyFrom(String oldKey) {
            this.oldKey = oldKey;
        }

        /** The DM server's command finds this item by the old DM key too. */
        protected void migrateDmKeyFrom(String oldKey) {
            dmItems.put(oldKey, this);
        }

        private SharedPreferences.Editor write(SharedPreferences.Editor editor, Object value) {
            if (value instanceof Integer) {
                return editor.putInt(key, (Integer) value);
            }
            return value instanceof Boolean ? editor.putBoolean(key, (Boolean) value) : editor.putString(key, (String) value);
        }

        boolean accepts(T value) {
            return true;
        }

        boolean setText(String text) {
            try {
                return set(parse(text));
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        abstract T parse(String text);
    }

    public class MHIntItem extends MHItem<Integer> {
        private final MHDmItem.DmEnum[] options;
        private final int min;
        private final int max;

        public MHIntItem(String key) {
            this(key, 0, null, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        public MHIntItem(String key, int defaultValue, String category, String name, String description,
                         MHDmItem.DmEnum... options) {
            this(key, defaultValue, category, Integer.MIN_VALUE, Integer.MAX_VALUE, options);
        }

        public MHIntItem(String key, int defaultValue, String category, String name, String description,
                         int min, int max) {
            this(key, defaultValue, category, min, max);
        }

        private MHIntItem(String key, int defaultValue, String category, int min, int max,
                          MHDmItem.DmEnum... options) {
            super(key, defaultValue, category);
            this.options = options;
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Integer value) {
            if (value < min || value > max) {
                return false;
            }
            for (MHDmItem.DmEnum option : options) {
                if (option.value == value) {
                    return true;
                }
            }
            return options.length == 0;
        }

        @Override
        Integer parse(String text) {
            return Integer.valueOf(text.trim());
        }
    }

    public class MHBooleanItem extends MHItem<Boolean> {
        public MHBooleanItem(String key) {
            this(key, false);
        }

        public MHBooleanItem(String key, boolean defaultValue) {
            super(key, defaultValue, null);
        }

        public MHBooleanItem(String key, boolean defaultValue, String category, String name, String description) {
            super(key, defaultValue, category);
        }

        @Override
        Boolean parse(String text) {
            if (!text.equals("true") && !text.equals("false")) {
                throw new IllegalArgumentException(text);
            }
            return Boolean.valueOf(text);
        }
    }

    public class MHStringItem extends MHItem<String> {
        public MHStringItem(String key) {
            super(key, "", null);
        }

        public MHStringItem(String key, String defaultValue, String category, String name, String description) {
            super(key, defaultValue, category);
        }

        @Override
        String parse(String text) {
            return text;
        }
    }
}
