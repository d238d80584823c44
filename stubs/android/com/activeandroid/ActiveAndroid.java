// Small replacement for ActiveAndroid (com.activeandroid), which can't be had here: one SQLite
// database over android.database.sqlite, with tables made from the @Table/@Column models.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.util.SQLiteUtils;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** Holds the open database and the transaction calls. */
public final class ActiveAndroid {

    private static SQLiteDatabase db;

    /** Model classes whose table exists in the open database. */
    private static final Set<Class<?>> created = new HashSet<>();

    /**
     * Opens the database for this context, closing any earlier one. The name is the manifest's
     * AA_DB_NAME; the models named in AA_MODELS (class names, comma-separated) get their tables now.
     */
    public static synchronized void initialize(Context context) {
        if (db != null) {
            db.close();
        }
        created.clear();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            meta = meta == null ? new Bundle() : meta;
            // AA_DB_VERSION is not read and no migration scripts run here, unlike ActiveAndroid,
            // which opens the database through SQLiteOpenHelper with that version.
            db = context.openOrCreateDatabase(meta.getString("AA_DB_NAME", "Application.db"), Context.MODE_PRIVATE, null);
            for (String model : meta.getString("AA_MODELS", "").split(",")) {
                if (!model.trim().isEmpty()) {
                    tableOf(Class.forName(model.trim()).asSubclass(Model.class));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SQLiteDatabase getDatabase() {
        return db;
    }

    /** The table name of a model class; the table (Id plus the @Column fields) is made on first use. */
    public static synchronized String tableOf(Class<? extends Model> type) {
        String name = type.getAnnotation(Table.class).name();
        if (!created.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : SQLiteUtils.columns(type)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(column.name()).append(' ').append(sqlType(field.getType()));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
            db.execSQL(sql.append(')').toString());
            created.add(type);
        }
        return name;
    }

    private static String sqlType(Class<?> t) {
        return t == long.class || t == int.class || t == boolean.class ? "INTEGER"
                : t == float.class || t == double.class ? "REAL" : "TEXT";
    }

    public static void beginTransaction() {
        db.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    /** Commits if setTransactionSuccessful was called, otherwise rolls back. */
    public static void endTransaction() {
        db.endTransaction();
    }
}
