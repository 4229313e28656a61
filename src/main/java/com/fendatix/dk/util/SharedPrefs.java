/*
 * Static helpers over the private preferences file "share_data". put() picks the typed editor
 * setter from the value's runtime type, and get() picks the typed getter from the default's type,
 * so reads must pass a default of the type the key was written with. Writes go through
 * EditorApplier, which calls apply through reflection when that method exists and commit
 * otherwise.
 */
package com.fendatix.dk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefs {
    public static final String PREF_NAME = "share_data";

    /**
     * 存放数据到 sp 存储中
     */
    public static void put(Context context, String key, Object obj) {
        // Each call looks up the file anew and creates its own editor, so separate put calls are
        // separate writes.
        android.content.SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();

        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            // Any other type is stored as its toString() text and can only be read back with a
            // String default; a null obj fails every instanceof test and throws
            // NullPointerException here.
            editor.putString(key, obj.toString());
        }
        EditorApplier.applyEditor(editor);
    }

    /**
     * 根据 key 和数据类型, 从 sp 中取对应数据类型的数据
     */
    public static Object get(Context context, String key, Object defaultObj) {
        android.content.SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        if (defaultObj instanceof String) {
            return sp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sp.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sp.getLong(key, (Long) defaultObj);
        } else {
            // A null default, or a default of any other type, returns null without reading the
            // key.
            return null;
        }
    }

    /**
     * 删除 sp key 数据
     */
    public static void remove(Context context, String key) {
        android.content.SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorApplier.applyEditor(editor);
    }

    /**
     * 清空 sp
     */
    public static void clear(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // Removes every key in "share_data" only, not other preference files.
        EditorApplier.applyEditor(editor);
    }

    /**
     * 查询 sp key 是否存在
     */
    public static boolean contains2(Context context, String key) {
        android.content.SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 查询所有的 sp 键值对标映关系
     */
    public static Map<String, ?> getAll2(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 兼容处理: 反射获取 apply 方法, 如果没获取到方法, 则改用 commit.
     */
    private static class EditorApplier {

        /**
         * Looked up once when EditorApplier is first used; null means apply is unavailable and
         * every write falls back to commit.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * 反射查找 Editor 类里面是否存在 apply 方法
         * 存在则返回方法, 否则返回空
         */
        private static Method findApplyMethod() {
            try {
                Class<android.content.SharedPreferences.Editor> cls = android.content.SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * 保存 editor, 反射判断是否可用 apply, 不可用则使用 commit.
         */
        public static void applyEditor(android.content.SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply queues the disk write and returns at once; returning here skips the
                    // commit below.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
                // fall through
            } catch (IllegalAccessException ignored) {
                // fall through
            } catch (InvocationTargetException ignored) {
                // fall through
            }
            // Reached when apply is missing or its reflective call threw; commit writes
            // synchronously.
            editor.commit();
        }
    }

}
