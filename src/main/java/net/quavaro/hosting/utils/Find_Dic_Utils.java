/*
 * Builds lists of DictEntity from two sources. One is the stored "store" record, whose JSON array
 * is mapped field by field. The other is the DictEntity and ChildDictEntity SQLite tables,
 * filtered by dtcode and, in findChild, also by parentId. Each SQLite path opens the shared
 * helper's database, reads the cursor inside a transaction, and in finally closes the cursor, ends
 * the transaction and closes the database. Errors are printed and swallowed, so callers get the
 * entries read up to that point in a list that is never null.
 */
package net.quavaro.hosting.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.context.CustomSQLiteOpenHelper;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.DictMianEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Find_Dic_Utils {

    /**
     * dtcode picks the source: exactly "store" reads the cached JSON record, and any other code
     * queries the DictEntity table. A null dtcode throws at the equals check.
     */
    public static ArrayList<DictEntity> findAll(String dtcode){
        ArrayList<DictEntity> tmpArr = new ArrayList<>();
        if(dtcode.equals("store")){
            DictMianEntity mianEntity = (DictMianEntity) DatabaseUtil.findById(DictMianEntity.class,"store");
            if(mianEntity != null) {
                try {
                    JSONArray storeArr = new JSONArray(mianEntity.getDictStr());
                    for (int m = 0; m < storeArr.length(); m++) {
                        DictEntity dictEntity = new DictEntity();
                        JSONObject obj = (JSONObject) storeArr.opt(m);
                        dictEntity.setDiname(obj.getString("storeName"));
                        dictEntity.setDivalue(obj.getString("storeVal"));
                        // The store JSON gives only a name and a value. Each entry gets rank "1"
                        // and dtcode "store", and its id and parentId are left unset.
                        dictEntity.setDicRank("1");
                        dictEntity.setDtcode("store");
                        tmpArr.add(dictEntity);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }else {
            CustomSQLiteOpenHelper dbHelper = App.getInstance().customSQLiteOpenHelper;
            // The database is closed in finally, so every call opens it again through the shared
            // helper.
            SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
            Cursor cursor = sqliteDatabase.query("DictEntity",
                    new String[]{"diname", "id", "parentId", "dtcode", "dicRank", "divalue"},
                    "dtcode=?",
                    new String[]{dtcode}, null, null, null);
            // The transaction wraps only reads. finally always marks it successful, so it ends
            // normally even when reading fails partway.
            sqliteDatabase.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    DictEntity tmpEntity = new DictEntity();
                    // Each column is found by name with getColumnIndex, so the projection order
                    // does not matter, and every value is read as a string.
                    tmpEntity.setDiname(cursor.getString(cursor.getColumnIndex("diname")));
                    tmpEntity.setId(cursor .getString(cursor.getColumnIndex("id")));
                    tmpEntity.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
                    tmpEntity.setDtcode(cursor.getString(cursor.getColumnIndex("dtcode")));
                    tmpEntity.setDicRank(cursor.getString(cursor.getColumnIndex("dicRank")));
                    tmpEntity.setDivalue(cursor.getString(cursor.getColumnIndex("divalue")));
                    tmpArr.add(tmpEntity);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Cleanup runs in a fixed order: cursor first, then the transaction, then the
                // database. The transaction is ended while its connection is still open.
                cursor.close();
                sqliteDatabase.setTransactionSuccessful();
                sqliteDatabase.endTransaction();
                sqliteDatabase.close();
            }
        }
        return tmpArr;
    }

    /**
     * Same read as the table branch of findAll, but from ChildDictEntity. There is no store case
     * here, so any dtcode, "store" included, is looked up in the table.
     */
    public static ArrayList<DictEntity> findChildAll(String dtcode){
        ArrayList<DictEntity> tmpArr = new ArrayList<>();
        CustomSQLiteOpenHelper dbHelper = App.getInstance().customSQLiteOpenHelper;
        SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
        Cursor cursor = sqliteDatabase.query("ChildDictEntity",
                new String[]{"diname", "id","parentId", "dtcode", "dicRank","divalue"},
                "dtcode=?",
                new String[]{dtcode},null,null, null);
        sqliteDatabase.beginTransaction();
        try {
            while (cursor.moveToNext()) {
                DictEntity tmpEntity = new DictEntity();
                tmpEntity.setDiname(cursor.getString(cursor.getColumnIndex("diname")));
                tmpEntity.setId(cursor .getString(cursor.getColumnIndex("id")));
                tmpEntity.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
                tmpEntity.setDtcode(cursor.getString(cursor.getColumnIndex("dtcode")));
                tmpEntity.setDicRank(cursor.getString(cursor.getColumnIndex("dicRank")));
                tmpEntity.setDivalue(cursor.getString(cursor.getColumnIndex("divalue")));
                tmpArr.add(tmpEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            cursor.close();
            sqliteDatabase.setTransactionSuccessful();
            sqliteDatabase.endTransaction();
            sqliteDatabase.close();
        }
        return tmpArr;
    }

    /**
     * Like findChildAll, but both dtcode and parentid are bound. For example, dtcode "area" with
     * parentid "12" returns only rows that have both values.
     */
    public static ArrayList<DictEntity> findChild(String dtcode,String parentid){
        ArrayList<DictEntity> tmpArr = new ArrayList<>();
        CustomSQLiteOpenHelper dbHelper = App.getInstance().customSQLiteOpenHelper;
        SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
        Cursor cursor = sqliteDatabase.query("ChildDictEntity",
            new String[]{"diname", "id","parentId", "dtcode", "dicRank","divalue"},
            "dtcode=? and parentId=?",
            new String[]{dtcode,parentid},null,null, null);
        sqliteDatabase.beginTransaction();
        try {
            while (cursor.moveToNext()) {
                DictEntity tmpEntity = new DictEntity();
                tmpEntity.setDiname(cursor.getString(cursor.getColumnIndex("diname")));
                tmpEntity.setId(cursor .getString(cursor.getColumnIndex("id")));
                tmpEntity.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
                tmpEntity.setDtcode(cursor.getString(cursor.getColumnIndex("dtcode")));
                tmpEntity.setDicRank(cursor.getString(cursor.getColumnIndex("dicRank")));
                tmpEntity.setDivalue(cursor.getString(cursor.getColumnIndex("divalue")));
                tmpArr.add(tmpEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            cursor.close();
            sqliteDatabase.setTransactionSuccessful();
            sqliteDatabase.endTransaction();
            sqliteDatabase.close();
        }
        return tmpArr;
    }
}
