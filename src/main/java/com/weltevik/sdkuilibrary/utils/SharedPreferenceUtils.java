/*
 * Reads and writes settings and Serializable beans through one private preferences file; beans are
 * turned into Base64 strings so they travel through putString and getString. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background, so a read right
 * after a put already sees the new value.
 */
package com.weltevik.sdkuilibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * All of the library's settings, in one preferences file.
 */
public class SharedPreferenceUtils {
    private static final String FILE_NAME = "com.weltevik.sdkuilibrary";

    /**
     * Looked up on every call rather than cached, so each method needs only a Context.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores the bean as Base64 of its Java serialization.
     */
    public static void putBean(Context context, String key, Serializable bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            // close flushes the object stream's buffer into bytes; reading toByteArray before it
            // could give a truncated stream.
            out.close();
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // On failure, such as a bean holding a non-serializable field, nothing is written and
            // any earlier value under the key stays.
            e.printStackTrace();
        }
    }

    /**
     * The bean stored by putBean, or null when there is none (or it cannot be read back).
     */
    public static Object getBean(Context context, String key) {
        String value = getString(context, key, null);
        if (value == null) {
            return null;
        }
        try {
            // Base64.DEFAULT matches the flag putBean encodes with. A stored class whose
            // serialized form no longer matches fails here and yields null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forgets the logged-in user: the stored user info and token.
     */
    public static void clearUserInfo(Context context) {
        // Only these two keys are removed; every other key in the file stays as it was.
        sp(context).edit().remove("user_info").remove("user_utoken").apply();
    }
}
