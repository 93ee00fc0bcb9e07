/*
 * Gives subclasses a reflective store in the SQLite database saved.db. open builds a table from a
 * class's fields, save writes this object's fields as a new row and keeps the row id, and findAll
 * rebuilds objects row by row. fields decides the columns for all three, so each sees the same
 * field list.
 */
package com.calrolio.ybyk.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrolio.ybyk.base.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A record kept on the device, in the app's SQLite database: a table per class, named after it,
 * with a text column per field; save gives the record its row id.
 */
public abstract class SavedBean {
    /**
     * Not a column from fields, since that walk stops before SavedBean; it maps to the id column
     * that open declares separately.
     */
    private int id;

    public int getId() {
        return id;
    }

    /**
     * Always inserts a new row, so saving the same object twice stores two rows and id ends up as
     * the second one.
     */
    public void save() {
        SQLiteDatabase db = open(getClass());
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                // Each field must hold a String or null, since the cast fails for any other type.
                values.put(field.getName(), (String) field.get(this));
            }
            // insert returns the new row id, or -1 if the insert fails, so id is -1 in that case.
            id = (int) db.insert(getClass().getSimpleName(), null, values);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closes the database after each save, so every call reopens it through open.
            db.close();
        }
    }

    /** Every saved record of the class, in the order saved. */
    public static <T extends SavedBean> List<T> findAll(Class<T> type) {
        SQLiteDatabase db = open(type);
        List<T> all = new ArrayList<>();
        // Sorted by the id column, so rows come back in insertion order; the cursor closes when
        // the try block ends, before the finally closes the database.
        try (Cursor cursor = db.query(type.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; otherwise the reflective call
                // throws and the exception is rethrown as IllegalStateException.
                T bean = type.newInstance();
                ((SavedBean) bean).id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                // The id has just been set from the id column, which compiles because this code
                // sits inside SavedBean; each field then gets its own column's text.
                for (Field field : fields(type)) {
                    field.set(bean, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                all.add(bean);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.close();
        }
        return all;
    }

    private static SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = MyApplication.getInstance().openOrCreateDatabase("saved.db", Context.MODE_PRIVATE, null);
        // Example: a subclass Note with String fields title and body gets table Note (id INTEGER
        // PRIMARY KEY AUTOINCREMENT, title TEXT, body TEXT).
        StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(type)) {
            columns.append(", ").append(field.getName()).append(" TEXT");
        }
        // IF NOT EXISTS makes this a no-op after the first call for a class, so open can run
        // before every save and findAll.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (" + columns + ")");
        return db;
    }

    /** The class's own fields and those it inherits below SavedBean. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Walks up from the given class and stops at SavedBean, leaving out its id and anything
        // above it; the class must descend from SavedBean, or the walk reaches null.
        for (Class<?> c = type; c != SavedBean.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are not per object and get no column.
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Lets save and findAll read and write private fields.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
