// Small replacement for ActiveAndroid's @Column (com.activeandroid), which can't be had here.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a model field as a column. A unique column gets UNIQUE ON CONFLICT with the given action. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String name();

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.ABORT;

    /** SQLite conflict actions; REPLACE drops the old row that holds the same value. */
    enum ConflictAction {
        /**
         * ActiveAndroid also has ROLLBACK, FAIL and IGNORE.
         */
        ABORT, REPLACE
    }
}
