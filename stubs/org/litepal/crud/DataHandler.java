// Stand-in for LitePal 3.x internals (org.litepal.crud.DataHandler): maps entity classes to SQLite tables
// (table = simple class name, columns = the non-static String/number/boolean fields up to LitePalSupport,
// @Column(ignore = true) skipped, primary key "id" = baseObjId) and runs insert/update/query/delete.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.litepal.annotation.Column;
import org.litepal.tablemanager.Connector;

public class DataHandler {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Set<String> CREATED = ConcurrentHashMap.newKeySet();

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** Forgets which tables exist (after the database file was deleted). */
    public static void clearTables() {
        CREATED.clear();
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> list = FIELDS.get(modelClass);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                if ("id".equalsIgnoreCase(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        list = Collections.unmodifiableList(list);
        FIELDS.put(modelClass, list);
        return list;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "real";
        }
        return null;
    }

    /** The database, with the table of the class created if it is not there yet. */
    public static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = tableName(modelClass);
        if (!CREATED.contains(table)) {
            synchronized (CREATED) {
                if (!CREATED.contains(table)) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                            .append("\" (id integer primary key autoincrement");
                    for (Field f : columns(modelClass)) {
                        sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
                    }
                    db.execSQL(sql.append(')').toString());
                    CREATED.add(table);
                }
            }
        }
        return db;
    }

    static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(model.getClass())) {
            Object v = f.get(model);
            String name = "\"" + f.getName() + "\"";
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof String) {
                values.put(name, (String) v);
            } else if (v instanceof Boolean) {
                values.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(name, ((Number) v).doubleValue());
            } else {
                values.put(name, ((Number) v).longValue());
            }
        }
        return values;
    }

    static void save(LitePalSupport model) throws IllegalAccessException {
        SQLiteDatabase db = database(model.getClass());
        ContentValues values = values(model);
        String table = tableName(model.getClass());
        if (model.isSaved()
                && db.update("\"" + table + "\"", values, "id = ?", new String[] {String.valueOf(model.baseObjId)}) > 0) {
            return;
        }
        long id = db.insertOrThrow("\"" + table + "\"", null, values);
        model.baseObjId = id;
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = database(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                save(model);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static int delete(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = database(modelClass);
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
        return db.delete("\"" + tableName(modelClass) + "\"", where, args);
    }

    public static <T> List<T> query(Class<T> modelClass, String[] select, String[] conditions, String orderBy,
            String limit) {
        SQLiteDatabase db = database(modelClass);
        String[] cols = null;
        if (select != null && select.length > 0) {
            cols = Arrays.copyOf(select, select.length + 1);
            cols[select.length] = "id";
        }
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
        Map<String, Field> byName = new HashMap<>();
        for (Field f : columns(modelClass)) {
            byName.put(f.getName().toLowerCase(Locale.ROOT), f);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query("\"" + tableName(modelClass) + "\"", cols, where, args, null, null, orderBy, limit);
        try {
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (int i = 0; i < names.length; i++) {
                    String name = names[i].toLowerCase(Locale.ROOT);
                    if (name.equals("id")) {
                        if (model instanceof LitePalSupport) {
                            ((LitePalSupport) model).baseObjId = cursor.getLong(i);
                        }
                        continue;
                    }
                    Field f = byName.get(name);
                    if (f != null) {
                        f.set(model, read(cursor, i, f.getType()));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (cursor.isNull(i)) {
            if (!type.isPrimitive()) {
                return null;
            }
            if (type == boolean.class) {
                return Boolean.FALSE;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == long.class) {
                return 0L;
            }
            if (type == short.class) {
                return (short) 0;
            }
            if (type == float.class) {
                return 0f;
            }
            return 0d;
        }
        if (type == String.class) {
            return cursor.getString(i);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) == 1;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(i);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(i);
        }
        return cursor.getDouble(i);
    }

    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
