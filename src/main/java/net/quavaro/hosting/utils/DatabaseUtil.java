/*
 * Wraps the app's kjData object-mapping database, reached through App.getInstance(). It offers
 * lookups by id or by one column, upsert, delete and whole-table wipes, plus raw SQLite checks for
 * whether a table or column exists. Where conditions are built as text, so each value passes
 * through escape before being wrapped in single quotes. find, findById, FindAllById and both
 * findAll methods return null rather than an empty list when nothing matches, so callers must
 * check for null. FindListById turns a null result into an empty list.
 */
package net.quavaro.hosting.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.context.CustomSQLiteOpenHelper;
import net.quavaro.hosting.entity.BaseEntity;
import net.quavaro.hosting.entity.CompanyEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.DictMianEntity;
import net.quavaro.hosting.entity.LogoEntity;
import net.quavaro.hosting.entity.LogoListEntity;
import net.quavaro.hosting.entity.NewBaseEntity;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;

public class DatabaseUtil {
    /**
     * Upsert by id: if a row with the same id exists it is updated, otherwise the entity is
     * inserted. This costs one query before the write.
     */
    public static void add(Tentity resCont) {

        Tentity obj = find(resCont);
        if (obj != null) {
            Clog.log(resCont.getClass() + "更新到数据库");
            update(resCont);
        } else {
            Clog.log("新增" + resCont.getClass() + "到数据库");
            save(resCont);
        }
    }

    // 转义单引号，用于拼接where条件
    private static String escape(String value) {
        // Doubling each single quote keeps the value inside the quoted literal, so it's becomes
        // it''s. A null value becomes the text null through String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    public static Tentity find(Tentity resCont) {
        List obj = App.getInstance().kjData.findAllByWhere(
                resCont.getClass(), "id='" + escape(resCont.getId()) + "'");
        if (obj.size() > 0) {
            return (Tentity) obj.get(0);
        } else {
            return null;
        }
    }

    /**
     * @param id      是数据库本地编号，不同于其他查询
     */
    public static Tentity findById(Class<?> myclass, String id) {
        List obj = App.getInstance().kjData.findAllByWhere(
                myclass, "id" + "='" + escape(id) + "'");
        if (obj.size() > 0) {
            return (Tentity) obj.get(0);
        } else {
            return null;
        }
    }

    public static List FindListById(Class<?> myclass, String type, String s) {
        // type is used as the column name exactly as given, and only the value s is escaped. For
        // example, type dtcode and s a'b give dtcode='a''b'.
        String sql = type + "='" + escape(s) + "'";
        List obj = App.getInstance().kjData.findAllByWhere(
                myclass, sql);
        if (obj == null) {
            obj = new ArrayList();
        }
        return obj;
    }

    public static List FindAllById(Class<?> myclass, String id) {
        // Matches on the dtcode column, not on id.
        List obj = App.getInstance().kjData.findAllByWhere(
                myclass, "dtcode" + "='" + escape(id) + "'");
        if (obj.size() > 0) {
            return obj;
        } else {
            return null;
        }
    }

    public static List findAll(Class<?> resCont) {
        // An empty table yields null here, not an empty list.
        List obj = App.getInstance().kjData.findAll(resCont);
        if (obj.size() > 0) {
            return obj;
        }
        return null;
    }

    public static List findAll(Class<?> resCont, String order) {
        List obj = App.getInstance().kjData.findAll(resCont, order);
        if (obj.size() > 0) {
            return obj;
        }
        return null;
    }

    public static int size(Class<?> resCont) {
        List obj = App.getInstance().kjData.findAll(resCont);

        return obj.size();
    }

    public static List<?> list(Class<?> resCont) {
        return App.getInstance().kjData.findAll(resCont);
    }

    public static void update(Tentity resCont) {
        App.getInstance().kjData.update(resCont);
    }

    public static void save(Tentity resCont) {
        App.getInstance().kjData.save(resCont);
    }

    public static void delete(Tentity resCont) {
        App.getInstance().kjData.delete(resCont);
    }

    public static void deleteById(Class<?> myclass, String id) {
        App.getInstance().kjData.deleteById(myclass, id);
    }

    public static void deleteAll(Class<?> resCont) {
        // The condition 1=1 is true for every row, so the whole table is emptied.
        App.getInstance().kjData.deleteByWhere(resCont, "1=1");
    }

    /**
     * 清空本地数据库中的数据
     */
    public static void clear() {
        // These two calls remove only the rows with these fixed ids from the user and company
        // tables. The tables after them are emptied completely.
        deleteById(UserEntity.class, "1");
        deleteById(CompanyEntity.class, "2");
        deleteAll(LogoEntity.class);
        deleteAll(DictEntity.class);
        deleteAll(BaseEntity.class);
        deleteAll(LogoListEntity.class);
        deleteAll(NewBaseEntity.class);
        deleteAll(DictMianEntity.class);
        deleteAll(PurchaseCodeEntity.class);
        // The ChildDictEntity and DictEntity tables are then cleared with raw SQL on a writable
        // database from the app's SQLiteOpenHelper, and that database is closed afterwards.
        CustomSQLiteOpenHelper customSQLiteOpenHelper = App.getInstance().customSQLiteOpenHelper;
        SQLiteDatabase db = customSQLiteOpenHelper.getWritableDatabase();
        db.execSQL("delete from ChildDictEntity");
        db.execSQL("delete from DictEntity");
        db.close();

        Clog.log("开始----------------------------清空数据库");
    }

    public static void saveAll() {
    }

    /**
     * 判断某张表中是否存在某字段
     *
     * @param tableName  表名
     * @param columnName 列名
     */
    public static boolean checkColumnExist1(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //只查询表结构，不取数据
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
            return result;
        } catch (Exception e) {
            Log.i(Clog.debug, "checkColumnExists1..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 判断表是否存在
     *
     * @param db      数据库
     * @param tabName 表名
     * @return true：存在。false：不存在
     */
    public static boolean tabIsExist(SQLiteDatabase db, String tabName) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name =?";
            // The table name is bound as a query argument rather than joined into the SQL. A count
            // above zero in sqlite_master means the table exists.
            cursor = db.rawQuery(sql, new String[]{tabName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                    Clog.log("有查询的表");
                }
            }

        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

}
