package com.garlaro;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garlaro.database.SettingsTable;

public class DatabaseHelper extends SQLiteOpenHelper {
	public SQLiteDatabase database;
	final Context context;

	public DatabaseHelper(Context context) {
		super(context, "garlaro.db", null, 1);
		this.context = context;
		database = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SettingsTable.init inserts through this.database, so it must be set before.
		database = db;
		new SettingsTable(context, this).createTable(db).init();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Rows of table whose column equals args[0], ordered by keyColumn.
	 */
	public Cursor query(String table, String keyColumn, String column, String[] args) {
		return database.query(table, null, column + " = ?", args, null, null, keyColumn);
	}

	/**
	 * Also moves the cursor to its first row, which is the row cursorToMap reads.
	 */
	public static boolean isEmpty(Cursor cursor) {
		return !cursor.moveToFirst();
	}

	public boolean isTableEmpty(String table) {
		return DatabaseUtils.queryNumEntries(database, table) == 0;
	}
}
