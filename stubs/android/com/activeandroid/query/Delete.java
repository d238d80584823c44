// Small replacement for ActiveAndroid's Delete (com.activeandroid), which can't be had here.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a delete; without a where clause every row goes. */
public final class Delete {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, true);
    }
}
