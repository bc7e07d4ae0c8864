// Stand-in for Tencent's MMKV (com.tencent:mmkv, whose served build loads an Android-only native
// library): a key-value store per mmapID, kept in one SharedPreferences file per ID.
// Doubles are kept as their long bits and byte arrays as Base64 text.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static Context sContext;

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        INSTANCES.clear();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (sContext == null) {
            throw new IllegalStateException("MMKV.initialize(context) must be called first");
        }
        MMKV kv = INSTANCES.get(mmapID);
        if (kv == null) {
            kv = new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
            INSTANCES.put(mmapID, kv);
        }
        return kv;
    }

    public boolean encode(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPrefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mPrefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return mPrefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return mPrefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return mPrefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, byte[] value) {
        return mPrefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return mPrefs.getFloat(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        if (!mPrefs.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(mPrefs.getLong(key, 0L));
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String text = mPrefs.getString(key, null);
        return text == null ? defaultValue : Base64.decode(text, Base64.NO_WRAP);
    }

    public boolean containsKey(String key) {
        return mPrefs.contains(key);
    }

    public String[] allKeys() {
        Set<String> keys = mPrefs.getAll().keySet();
        return keys.toArray(new String[0]);
    }

    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).commit();
    }

    public void clearAll() {
        mPrefs.edit().clear().commit();
    }
}
