// Stands in for xUtils 2 DbUtils: saves entities into SQLite (one table per class, one column per field) and reads them back.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private static DbUtils instance;

    private final Context context;
    private final SQLiteDatabase db;

    private DbUtils(Context context) {
        this.context = context;
        // The database is named cache.db in this stub, while xUtils 2 names its default database
        // xUtils.db.
        db = context.openOrCreateDatabase("cache.db", Context.MODE_PRIVATE, null);
    }

    /** The application's database helper, opened on first use. */
    public static synchronized DbUtils create(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DbUtils(app);
        }
        return instance;
    }

    /** Inserts entity; an int/long id of 0 is left to the table to number and written back to the field. */
    public void save(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            ContentValues values = new ContentValues();
            Field autoId = null;
            // This stub builds columns from field names and types alone and reads no xUtils 2
            // annotations such as @Table, @Column, @Id or @Transient. It also skips fields of
            // types like Date or byte[], which xUtils 2 converts and stores.
            for (Field field : fields(type)) {
                Object value = field.get(entity);
                if (isAutoId(field) && (value == null || ((Number) value).longValue() == 0)) {
                    autoId = field;
                } else if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), ((Boolean) value).booleanValue() ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            long rowId = db.insertOrThrow(table(type), null, values);
            // The generated id is written back into the entity here. In xUtils 2 only
            // saveBindingId does that, and its plain save leaves the id field unset.
            if (autoId != null) {
                Class<?> idType = autoId.getType();
                autoId.set(entity, idType == int.class || idType == Integer.class
                        ? (Object) Integer.valueOf((int) rowId) : Long.valueOf(rowId));
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Every row the selector matches, as entities of its class. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(com.lidroid.xutils.db.sqlite.Selector selector) throws DbException {
        Cursor cursor = null;
        try {
            // table() creates a missing table, so an unknown type yields an empty list. xUtils 2
            // returns null in that case without creating anything.
            String sql = "SELECT * FROM " + table(selector.type)
                    + (selector.where.length() > 0 ? " WHERE " + selector.where : "")
                    + (selector.orderBy != null ? " ORDER BY " + selector.orderBy : "");
            cursor = db.rawQuery(sql, selector.args.toArray(new String[0]));
            List<T> rows = new ArrayList<T>();
            List<Field> fields = fields(selector.type);
            while (cursor.moveToNext()) {
                Object row = selector.type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        field.set(row, read(cursor, column, field.getType()));
                    }
                }
                rows.add((T) row);
            }
            return rows;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Deletes the row of type with this id. */
    public void deleteById(Class<?> type, Object id) throws DbException {
        try {
            String idColumn = null;
            for (Field field : fields(type)) {
                if (isId(field)) {
                    idColumn = field.getName();
                }
            }
            if (idColumn == null) {
                throw new IllegalArgumentException(type.getName() + " has no id field");
            }
            db.delete(table(type), "\"" + idColumn + "\" = ?", new String[] { String.valueOf(id) });
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes every row of type. */
    public void deleteAll(Class<?> type) throws DbException {
        try {
            db.delete(table(type), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** The quoted table name of type, creating the table if it is missing. */
    private String table(Class<?> type) {
        String name = "\"" + type.getName().replace('.', '_').replace('$', '_') + "\"";
        StringBuilder columns = new StringBuilder();
        for (Field field : fields(type)) {
            if (columns.length() > 0) {
                columns.append(", ");
            }
            Class<?> fieldType = field.getType();
            columns.append('"').append(field.getName()).append("\" ");
            if (isId(field)) {
                columns.append(isAutoId(field) ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                        : isIntegral(fieldType) ? "INTEGER PRIMARY KEY" : "TEXT PRIMARY KEY");
            } else if (isIntegral(fieldType) || fieldType == boolean.class || fieldType == Boolean.class) {
                columns.append("INTEGER");
            } else if (fieldType == float.class || fieldType == Float.class || fieldType == double.class
                    || fieldType == Double.class) {
                columns.append("REAL");
            } else {
                columns.append("TEXT");
            }
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
        return name;
    }

    /** The stored fields: instance fields of a number, boolean or String type, superclasses included. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> fieldType = field.getType();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || !(isIntegral(fieldType) || fieldType == boolean.class || fieldType == Boolean.class
                        || fieldType == float.class || fieldType == Float.class || fieldType == double.class
                        || fieldType == Double.class || fieldType == String.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isId(Field field) {
        return field.getName().equals("id") || field.getName().equals("_id");
    }

    /** An int or long id: numbered by the table when saved as 0. */
    private static boolean isAutoId(Field field) {
        Class<?> type = field.getType();
        return isId(field) && (type == int.class || type == Integer.class || type == long.class
                || type == Long.class);
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(column);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(column);
        }
        return cursor.getString(column);
    }
}
