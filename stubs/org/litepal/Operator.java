// Stand-in for LitePal 3.x (org.litepal.Operator): the static CRUD API, working over android.database.sqlite
// (database "PDA"). Only the members the app calls.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.List;

import org.litepal.crud.DataHandler;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.litepal.tablemanager.Connector;

public class Operator {

    private static Context context;

    public static void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            Connector.close();
        }
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static FluentQuery select(String... columns) {
        FluentQuery query = new FluentQuery();
        query.columns = columns;
        return query;
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.orderBy = column;
        return query;
    }

    public static int count(Class<?> modelClass) {
        SQLiteDatabase db = DataHandler.database(modelClass);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM \"" + DataHandler.tableName(modelClass) + "\"", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static <T> FindExecutor<T> findFirstAsync(final Class<T> modelClass) {
        return new FluentQuery().findFirstAsync(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.delete(modelClass, conditions);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        final UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final int rows = deleteAll(modelClass, conditions);
                executor.finish(rows);
            }
        });
        return executor;
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return DataHandler.saveAll(collection);
    }

    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                executor.finish(saveAll(collection));
            }
        });
        return executor;
    }

    public static boolean deleteDatabase(String dbName) {
        return Connector.deleteDatabase(dbName);
    }
}
