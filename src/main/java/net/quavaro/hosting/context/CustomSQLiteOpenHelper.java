/*
 * Opens the SQLite database "DictEntity" at the version held by App and, on first creation, builds
 * two tables with identical six-column varchar schemas, named by the constructor's two arguments.
 * onUpgrade leaves existing tables untouched when the version rises.
 */
package net.quavaro.hosting.context;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.quavaro.hosting.App;

public class CustomSQLiteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Read once when the class initializes, so the App instance must already exist by then.
	 */
	private static final int DATABASE_VERSION = App.getInstance().dbVersion;
	private static final String DATABASE_NAME = "DictEntity";
	private String dictTableName;
	private String childDictTableName;

	public CustomSQLiteOpenHelper(Context context, String dictTableName, String childDictTableName) {
		// onCreate runs lazily, on the first database open after this constructor returns, so both
		// table names are set before they are used.
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.dictTableName = dictTableName;
		this.childDictTableName = childDictTableName;
	}

	private CustomSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String tableDic="create table "+dictTableName+"("
				+"diname varchar(200),"
				+"id varchar(200),"
				+"parentId varchar(200),"
				+"dtcode varchar(200),"
				+"dicRank varchar(200),"
				+"divalue varchar(200))";
		db.execSQL(tableDic);

		String childTableDic="create table "+childDictTableName+"("
				+"diname varchar(200),"
				+"id varchar(200),"
				+"parentId varchar(200),"
				+"dtcode varchar(200),"
				+"dicRank varchar(200),"
				+"divalue varchar(200))";
		db.execSQL(childTableDic);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
