// Small replacement for ActiveAndroid's Select (com.activeandroid), which can't be had here.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a select of whole rows. */
public final class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, false);
    }
}
