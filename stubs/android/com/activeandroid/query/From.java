// Small replacement for ActiveAndroid's query From (com.activeandroid), which can't be had here.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/** A select or delete on one model's table. Values are bound to the ? of the clauses. */
public final class From<T extends Model> {

    private final Class<T> type;
    private final boolean delete;
    private final List<String> args = new ArrayList<>();
    private String where;
    private String orderBy;
    private int limit = -1;
    private int offset;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From<T> where(String clause, Object... whereArgs) {
        where = clause;
        for (Object arg : whereArgs) {
            args.add(String.valueOf(arg));
        }
        return this;
    }

    public From<T> orderBy(String order) {
        orderBy = order;
        return this;
    }

    public From<T> limit(int rows) {
        limit = rows;
        return this;
    }

    public From<T> offset(int rows) {
        offset = rows;
        return this;
    }

    /** Runs the statement. A select returns its rows as models; a delete returns an empty list. */
    public List<T> execute() {
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT * FROM ")
                .append(ActiveAndroid.tableOf(type));
        List<String> all = new ArrayList<>(args);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        List<T> rows = new ArrayList<>();
        if (delete) {
            ActiveAndroid.getDatabase().execSQL(sql.toString(), all.toArray());
            // A delete gives an empty list here, unlike ActiveAndroid, whose execute gives null
            // for a delete.
            return rows;
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        sql.append(" LIMIT ? OFFSET ?");
        all.add(String.valueOf(limit));
        all.add(String.valueOf(offset));
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), all.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                T model = type.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
