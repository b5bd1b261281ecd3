/*
 * DatabaseAccess is a process-wide singleton over a MyDatabase helper. open() must run before any
 * query or update, because every call goes through the database field it sets. A like is the
 * is_like column on the quote's own row. Reads return one column as strings. The three liked-quote
 * lists share one filter and ordering, so index i of each list describes the same row.
 */
package com.belvodex.nepalistatusandquotes.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the quotes of quotesdb.db and keeps their likes. A quote is keyed by its category id and
 * its 1-based position in that category.
 */
public class DatabaseAccess {
    /**
     * One suffix shared by the three liked queries keeps them aligned. With likes on (5,2) and
     * (2,3), the queries return quotes for (2,3) then (5,2), cat ids [2,5] and quote ids [3,2].
     */
    private static final String LIKED_ORDER = " FROM quotes WHERE is_like = 1 ORDER BY cat_id, quote_id";
    private static DatabaseAccess instance;
    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        openHelper = new MyDatabase(context);
    }

    /**
     * The first call creates the instance and keeps the application context, so no Activity is
     * held. Later calls ignore their context argument.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each call replaces the field with whatever handle getWritableDatabase returns.
     */
    public void open() {
        database = openHelper.getWritableDatabase();
    }

    /**
     * The field still refers to the closed handle afterwards, so open() must run again before the
     * next query.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    public List<String> getQuotes(int categoryId) {
        // Ordering by quote_id lists the quotes in their position order within the category.
        return column("SELECT quote FROM quotes WHERE cat_id = ? ORDER BY quote_id", String.valueOf(categoryId));
    }

    public int getLike(int categoryId, int quoteId) {
        List<String> like = column("SELECT is_like FROM quotes WHERE cat_id = ? AND quote_id = ?",
                String.valueOf(categoryId), String.valueOf(quoteId));
        // If no row matches the pair, this returns 0, the same answer as "not liked". The stored
        // value comes back as a string and is parsed.
        return like.isEmpty() ? 0 : Integer.parseInt(like.get(0));
    }

    public void insertLike(int categoryId, int quoteId, int value) {
        ContentValues values = new ContentValues();
        values.put("is_like", value);
        // This only updates an existing row. If no row matches the pair, zero rows change and
        // nothing is added.
        database.update("quotes", values, "cat_id = ? AND quote_id = ?",
                new String[]{String.valueOf(categoryId), String.valueOf(quoteId)});
    }

    /**
     * The liked quotes; getLikePrimaryId and getLikeSecondaryId list their category and quote ids
     * in the same order.
     */
    public List<String> getLikeQuotes() {
        return column("SELECT quote" + LIKED_ORDER);
    }

    public List<Integer> getLikePrimaryId() {
        return ids("SELECT cat_id" + LIKED_ORDER);
    }

    public List<Integer> getLikeSecondaryId() {
        return ids("SELECT quote_id" + LIKED_ORDER);
    }

    /**
     * Integer.valueOf throws NumberFormatException if the column holds a null or non-numeric
     * value.
     */
    private List<Integer> ids(String sql) {
        List<Integer> ids = new ArrayList<>();
        for (String id : column(sql)) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    private List<String> column(String sql, String... args) {
        List<String> list = new ArrayList<>();
        // For queries without parameters, args is an empty array, which rawQuery accepts as "no
        // bindings".
        Cursor cursor = database.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        // Closed only on the normal path; an exception while reading skips this line.
        cursor.close();
        return list;
    }
}
