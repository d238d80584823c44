// Small replacement for ActiveAndroid's SQLiteUtils (com.activeandroid), which can't be had here.
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Raw queries and model reflection. */
public final class SQLiteUtils {

    /** Runs a query and returns the first column of its first row, or 0 when there is no row. */
    public static int intQuery(String sql, String[] args) {
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** The @Column fields of a model class and of its superclasses below Model. */
    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
