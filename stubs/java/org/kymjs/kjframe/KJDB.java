/*
 * Stand-in for org.kymjs.kjframe.KJDB (KJFrame, not served by any registry): a small object
 * store over Android's SQLite.
 * - A class is stored in the table named by its @Table(name=...) annotation, else in a table
 *   named after the class (full name, dots as underscores).
 * - Its columns are its fields and those of its superclasses (not static, transient or
 *   synthetic) of these types: String, char, boolean, byte, short, int, long, float, double
 *   (and their wrappers), java.util.Date (stored as milliseconds). Other fields are not stored.
 * - The row's key is the @Id field (column from @Id(column=...), else the field name), else a
 *   field named "id" or "_id". An int/long key is an INTEGER PRIMARY KEY given by SQLite when
 *   the object's key is 0 or null at save; any other key is a plain column.
 * - Tables are made on the first write (save/update) and gain missing columns then, so tables
 *   the app made itself with its own SQL are read and written as they are. Reading or deleting
 *   in a table that does not exist yet finds nothing.
 * - Where/order strings are given SQL and are joined as they are; values go in as parameters.
 * Database opened with openOrCreateDatabase under the app's databases folder; its
 * user_version is left alone. Calls are serialised.
 */
package org.kymjs.kjframe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every read, write and delete first passes through info, which builds and caches one TableInfo
 * per class by reflection over the class and its superclasses. Writes then pass through
 * ensureTable, which creates the table or adds its missing columns once and records it in
 * readyTables, so this instance skips that check afterwards. values turns field values into Long,
 * Double, String or null before bind puts them on a compiled statement. read fills an instance
 * made by the no-argument constructor and leaves fields whose column the result lacks at their
 * constructed values. create shares one instance per absolute database path and makes a new one
 * when the old database is closed.
 */
public class KJDB {

    private static final String TAG = "KJDB";
    private static final Map<String, KJDB> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Map<Class<?>, TableInfo> infos = new HashMap<>();
    /** Tables known to exist with every column their class needs. */
    private final Set<String> readyTables = new HashSet<>();

    private KJDB(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    /** The store in the app's database named dbName; one instance per database file. */
    public static KJDB create(Context context, String dbName, boolean isDebug) {
        File file = context.getDatabasePath(dbName);
        synchronized (INSTANCES) {
            KJDB kjdb = INSTANCES.get(file.getAbsolutePath());
            if (kjdb == null || !kjdb.db.isOpen()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                kjdb = new KJDB(SQLiteDatabase.openOrCreateDatabase(file, null), isDebug);
                INSTANCES.put(file.getAbsolutePath(), kjdb);
            }
            return kjdb;
        }
    }

    // ---------------------------------------------------------------- writes

    /** Inserts entity as a new row. */
    public synchronized void save(Object entity) {
        TableInfo info = info(entity.getClass());
        ensureTable(info);
        Map<String, Object> values = values(info, entity);
        boolean generated = info.id != null && info.id.autoIncrement && isUnset(info.id.get(entity));
        if (generated) {
            values.remove(info.id.column);
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(info.table)).append(" (");
        StringBuilder marks = new StringBuilder();
        for (String column : values.keySet()) {
            if (marks.length() > 0) {
                sql.append(", ");
                marks.append(", ");
            }
            sql.append(quote(column));
            marks.append('?');
        }
        sql.append(") VALUES (").append(marks).append(')');
        log(sql + " " + values.values());
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bind(statement, 1, values.values());
            long rowId = statement.executeInsert();
            if (generated && rowId != -1) {
                info.id.setLong(entity, rowId);
            }
        } finally {
            statement.close();
        }
    }

    /** Updates the row with entity's key. */
    public synchronized void update(Object entity) {
        TableInfo info = info(entity.getClass());
        FieldInfo id = requireId(info);
        ensureTable(info);
        Map<String, Object> values = values(info, entity);
        values.remove(id.column);
        if (values.isEmpty()) {
            return;
        }
        Object key = id.get(entity);
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(info.table)).append(" SET ");
        boolean first = true;
        for (String column : values.keySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(column)).append("=?");
        }
        sql.append(" WHERE ").append(quote(id.column)).append(key == null ? " IS NULL" : "=?");
        log(sql + " " + values.values() + " key " + key);
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            int next = bind(statement, 1, values.values());
            if (key != null) {
                statement.bindString(next, sqlText(key));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Deletes the row with entity's key. */
    public synchronized void delete(Object entity) {
        TableInfo info = info(entity.getClass());
        deleteById(entity.getClass(), requireId(info).get(entity));
    }

    /** Deletes the row of clazz whose key is id. */
    public synchronized void deleteById(Class<?> clazz, Object id) {
        TableInfo info = info(clazz);
        FieldInfo idField = requireId(info);
        if (!tableExists(info.table)) {
            return;
        }
        log("delete from " + info.table + " where " + idField.column + "=" + id);
        if (id == null) {
            db.execSQL("DELETE FROM " + quote(info.table) + " WHERE " + quote(idField.column) + " IS NULL");
        } else {
            db.execSQL("DELETE FROM " + quote(info.table) + " WHERE " + quote(idField.column) + "=?",
                    new Object[]{sqlText(id)});
        }
    }

    /** Deletes the rows of clazz matching the SQL condition strWhere (all rows when empty). */
    public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
        TableInfo info = info(clazz);
        if (!tableExists(info.table)) {
            return;
        }
        String sql = "DELETE FROM " + quote(info.table) + where(strWhere);
        log(sql);
        db.execSQL(sql);
    }

    // ---------------------------------------------------------------- reads

    public synchronized <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    /** All rows, ordered by the SQL orderBy (e.g. "id desc"). */
    public synchronized <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, orderBy);
    }

    /** The rows matching the SQL condition strWhere. */
    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere, null);
    }

    private <T> List<T> query(Class<T> clazz, String strWhere, String orderBy) {
        TableInfo info = info(clazz);
        List<T> list = new ArrayList<>();
        if (!tableExists(info.table)) {
            return list;
        }
        String sql = "SELECT * FROM " + quote(info.table) + where(strWhere);
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql += " ORDER BY " + orderBy;
        }
        log(sql);
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                list.add(read(info, clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- mapping

    private static String where(String strWhere) {
        if (strWhere == null || strWhere.trim().length() == 0) {
            return "";
        }
        return " WHERE " + strWhere;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static boolean isUnset(Object key) {
        return key == null || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    private static String sqlText(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    private FieldInfo requireId(TableInfo info) {
        if (info.id == null) {
            throw new IllegalArgumentException(info.type.getName()
                    + " has no @Id field and no field named id or _id");
        }
        return info.id;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    private TableInfo info(Class<?> clazz) {
        TableInfo info = infos.get(clazz);
        if (info == null) {
            info = new TableInfo(clazz);
            infos.put(clazz, info);
        }
        return info;
    }

    private boolean tableExists(String table) {
        if (readyTables.contains(table)) {
            return true;
        }
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    /** Makes the table, or adds the columns the class has and the table lacks. */
    private void ensureTable(TableInfo info) {
        if (readyTables.contains(info.table)) {
            return;
        }
        if (!tableExists(info.table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(quote(info.table)).append(" (");
            boolean first = true;
            for (FieldInfo f : info.columns.values()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(quote(f.column)).append(' ').append(f.sqlType);
                if (f == info.id && f.autoIncrement) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
            }
            sql.append(')');
            log(sql.toString());
            db.execSQL(sql.toString());
        } else {
            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + quote(info.table) + ")", null);
            try {
                int nameIndex = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    existing.add(c.getString(nameIndex).toLowerCase());
                }
            } finally {
                c.close();
            }
            for (FieldInfo f : info.columns.values()) {
                if (!existing.contains(f.column.toLowerCase())) {
                    String sql = "ALTER TABLE " + quote(info.table) + " ADD COLUMN "
                            + quote(f.column) + " " + f.sqlType;
                    log(sql);
                    db.execSQL(sql);
                }
            }
        }
        readyTables.add(info.table);
    }

    /** Column to value (String, Long, Double or null) of entity's stored fields. */
    private static Map<String, Object> values(TableInfo info, Object entity) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (FieldInfo f : info.columns.values()) {
            Object v = f.get(entity);
            Object stored = null;
            if (v instanceof String) {
                stored = v;
            } else if (v instanceof Character) {
                stored = v.toString();
            } else if (v instanceof Boolean) {
                stored = ((Boolean) v) ? 1L : 0L;
            } else if (v instanceof Date) {
                stored = ((Date) v).getTime();
            } else if (v instanceof Float || v instanceof Double) {
                stored = ((Number) v).doubleValue();
            } else if (v instanceof Number) {
                stored = ((Number) v).longValue();
            }
            values.put(f.column, stored);
        }
        return values;
    }

    /** Binds the values from index start on; gives the next free index. */
    private static int bind(SQLiteStatement statement, int start, Iterable<Object> values) {
        int i = start;
        for (Object v : values) {
            if (v == null) {
                statement.bindNull(i);
            } else if (v instanceof Long) {
                statement.bindLong(i, (Long) v);
            } else if (v instanceof Double) {
                statement.bindDouble(i, (Double) v);
            } else {
                statement.bindString(i, v.toString());
            }
            i++;
        }
        return i;
    }

    private static <T> T read(TableInfo info, Class<T> clazz, Cursor cursor) {
        T entity = info.newInstance(clazz);
        for (FieldInfo f : info.columns.values()) {
            int index = cursor.getColumnIndex(f.column);
            if (index < 0) {
                continue;
            }
            f.setFromCursor(entity, cursor, index);
        }
        return entity;
    }

    // ---------------------------------------------------------------- class description

    private static final class TableInfo {
        final Class<?> type;
        final String table;
        final Map<String, FieldInfo> columns = new LinkedHashMap<>();
        FieldInfo id;
        private Constructor<?> constructor;

        TableInfo(Class<?> type) {
            this.type = type;
            Table t = type.getAnnotation(Table.class);
            this.table = t != null && t.name().length() > 0
                    ? t.name() : type.getName().replace('.', '_').replace('$', '_');
            FieldInfo named = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || FieldInfo.sqlType(field.getType()) == null) {
                        continue;
                    }
                    Id idMark = field.getAnnotation(Id.class);
                    String column = idMark != null && idMark.column().length() > 0
                            ? idMark.column() : field.getName();
                    if (columns.containsKey(column.toLowerCase())) {
                        continue; // a subclass field of that name stands first
                    }
                    FieldInfo info = new FieldInfo(field, column);
                    columns.put(column.toLowerCase(), info);
                    if (idMark != null && id == null) {
                        id = info;
                    } else if (named == null
                            && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        named = info;
                    }
                }
            }
            if (id == null) {
                id = named;
            }
            if (id != null) {
                Class<?> k = id.field.getType();
                id.autoIncrement = k == int.class || k == Integer.class
                        || k == long.class || k == Long.class;
                if (id.autoIncrement) {
                    id.sqlType = "INTEGER";
                }
            }
        }

        @SuppressWarnings("unchecked")
        <T> T newInstance(Class<T> clazz) {
            try {
                if (constructor == null) {
                    constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                }
                return (T) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + clazz.getName()
                        + " (it needs a no-argument constructor)", e);
            }
        }
    }

    private static final class FieldInfo {
        final Field field;
        final String column;
        String sqlType;
        boolean autoIncrement;

        FieldInfo(Field field, String column) {
            this.field = field;
            this.column = column;
            this.sqlType = sqlType(field.getType());
            field.setAccessible(true);
        }

        static String sqlType(Class<?> k) {
            if (k == String.class || k == char.class || k == Character.class) {
                return "TEXT";
            }
            if (k == int.class || k == Integer.class || k == long.class || k == Long.class
                    || k == short.class || k == Short.class || k == byte.class || k == Byte.class
                    || k == boolean.class || k == Boolean.class || k == Date.class) {
                return "INTEGER";
            }
            if (k == float.class || k == Float.class || k == double.class || k == Double.class) {
                return "REAL";
            }
            return null;
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setLong(Object entity, long value) {
            Class<?> k = field.getType();
            try {
                if (k == int.class || k == Integer.class) {
                    field.set(entity, (int) value);
                } else {
                    field.set(entity, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setFromCursor(Object entity, Cursor c, int i) {
            Class<?> k = field.getType();
            boolean isNull = c.isNull(i);
            try {
                if (isNull) {
                    if (!k.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (k == String.class) {
                    field.set(entity, c.getString(i));
                } else if (k == char.class || k == Character.class) {
                    String s = c.getString(i);
                    if (s.length() > 0) {
                        field.set(entity, s.charAt(0));
                    }
                } else if (k == int.class || k == Integer.class) {
                    field.set(entity, c.getInt(i));
                } else if (k == long.class || k == Long.class) {
                    field.set(entity, c.getLong(i));
                } else if (k == short.class || k == Short.class) {
                    field.set(entity, c.getShort(i));
                } else if (k == byte.class || k == Byte.class) {
                    field.set(entity, (byte) c.getInt(i));
                } else if (k == boolean.class || k == Boolean.class) {
                    String s = c.getString(i);
                    field.set(entity, "1".equals(s) || "true".equalsIgnoreCase(s));
                } else if (k == float.class || k == Float.class) {
                    field.set(entity, c.getFloat(i));
                } else if (k == double.class || k == Double.class) {
                    field.set(entity, c.getDouble(i));
                } else if (k == Date.class) {
                    field.set(entity, new Date(c.getLong(i)));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
