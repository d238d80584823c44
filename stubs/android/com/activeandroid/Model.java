// Small replacement for ActiveAndroid's Model (com.activeandroid), which can't be had here.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.util.SQLiteUtils;

import java.lang.reflect.Field;

/** Base of a stored row: the @Column fields of the subclass are its columns. */
public abstract class Model {

    /** Row Id; null until the model is saved or loaded. */
    private Long id;

    /**
     * Inserts the row, or updates it by Id once it has one. Values go in as text; the INTEGER and
     * REAL columns store them as numbers.
     */
    public final void save() {
        // save returns nothing here, and there is no getId or delete, unlike ActiveAndroid's
        // Model, whose save returns the row Id.
        String table = ActiveAndroid.tableOf(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : SQLiteUtils.columns(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                values.put(column, value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id == null) {
            id = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{id.toString()});
        }
    }

    /** Fills this model from the current row of the cursor. */
    public final void loadFromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field field : SQLiteUtils.columns(getClass())) {
                int i = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> t = field.getType();
                Object value;
                if (t == long.class) {
                    value = cursor.getLong(i);
                } else if (t == int.class) {
                    value = cursor.getInt(i);
                } else if (t == boolean.class) {
                    value = cursor.getInt(i) != 0;
                } else if (t == float.class) {
                    value = cursor.getFloat(i);
                } else if (t == double.class) {
                    value = cursor.getDouble(i);
                } else {
                    value = cursor.getString(i);
                }
                field.set(this, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
