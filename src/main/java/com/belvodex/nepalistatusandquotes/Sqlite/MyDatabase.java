/*
 * Opens quotesdb.db through SQLiteAssetHelper, which builds the database from a copy bundled in
 * the app's assets. The version is 1, and the null argument selects the default cursor factory.
 */
package com.belvodex.nepalistatusandquotes.Sqlite;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "quotesdb.db";
    private static final int DATABASE_VERSION = 1;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
