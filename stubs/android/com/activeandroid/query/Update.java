// Small replacement for ActiveAndroid's Update (com.activeandroid), which can't be had here.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An update of one model's table. Set values are bound before where values, as they appear. */
public final class Update {

    private final Class<? extends Model> type;
    private final List<Object> args = new ArrayList<>();
    private String set;
    private String where;

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Update set(String clause, Object... setArgs) {
        set = clause;
        args.addAll(Arrays.asList(setArgs));
        return this;
    }

    public Update where(String clause, Object... whereArgs) {
        where = clause;
        args.addAll(Arrays.asList(whereArgs));
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + ActiveAndroid.tableOf(type) + " SET " + set + (where == null ? "" : " WHERE " + where);
        ActiveAndroid.getDatabase().execSQL(sql, args.toArray());
    }
}
