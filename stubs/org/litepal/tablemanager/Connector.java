// Stand-in for LitePal 3.x (org.litepal.tablemanager.Connector): opens the app database "PDA" (file PDA.db) with
// android.database.sqlite; tables are made on first use by org.litepal.crud.DataHandler.
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.Operator;
import org.litepal.crud.DataHandler;

public class Connector {

    public static final String DB_NAME = "PDA";

    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (Operator.getContext() == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            helper = new SQLiteOpenHelper(Operator.getContext(), DB_NAME + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Closes the open database (a new one is opened on next use). */
    public static synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        DataHandler.clearTables();
    }

    public static synchronized boolean deleteDatabase(String dbName) {
        close();
        String file = dbName.endsWith(".db") ? dbName : dbName + ".db";
        return Operator.getContext() != null && Operator.getContext().deleteDatabase(file);
    }
}
