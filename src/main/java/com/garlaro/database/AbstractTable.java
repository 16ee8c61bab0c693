/*
 * Base class for SQLite tables reached through DatabaseHelper. Subclasses supply the table name,
 * key column and CREATE statement through TableSchema, and this class builds insert, update and
 * lookups from them. Rows move in and out as HashMaps from column name to string value.
 * createTable runs the schema on the database it is given; the other calls go through the helper's
 * database.
 */
package com.garlaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.garlaro.DatabaseHelper;

import java.util.HashMap;
import java.util.Set;

public abstract class AbstractTable implements TableSchema
{
	protected Context context;
	protected DatabaseHelper helper;
	
	public AbstractTable(Context context, DatabaseHelper helper)
	{
		this.context = context;
		this.helper = helper;
	}
	
	/**
	 * Copies the columns at the cursor's current position into a map keyed by column name, reading
	 * every value as a string. An empty cursor gives an empty map.
	 */
	public static final HashMap cursorToMap(Cursor cursor)
	{
		HashMap data = new HashMap();
		
		if (DatabaseHelper.isEmpty(cursor) == false)
		{
			for (int i=0; i < cursor.getColumnCount(); i++)
			{
				data.put(cursor.getColumnName(i), cursor.getString(i));
			}
		}
		
		return data;
	}
	
	public int insert(HashMap itemData)
	{
		int rowId = -1;
		
		if (getTableName() != "")
		{
			ContentValues newVal = new ContentValues();
			
			for (String key : (Set<String>)itemData.keySet())
			{
				newVal.put(key, (String)itemData.get(key));
			}
			
			try
			{
				// insertOrThrow returns the new row id as a long, which is narrowed to int here.
				// On failure the exception's message is shown as a long toast, and -1 is returned.
				rowId = (int)helper.database.insertOrThrow(getTableName(), null, newVal);
			}
			catch(Exception e)
			{
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		
		return rowId;
	}
	
	public AbstractTable createTable(SQLiteDatabase database)
	{
		database.execSQL(getCreateSql());
		return this;
	}
	
	public HashMap findAllBy(String value)
	{
		// Searches the key column for the value and returns the same single-row map that findBy
		// gives.
		return findBy(getKeyColumn(), value);
	}
	
	public HashMap findBy(String column, String value)
	{
		// The cursor is closed once its row has been copied. The returned map does not depend on
		// the cursor.
		Cursor cursor = helper.query(getTableName(), getKeyColumn(), column, new String[] {value});
		HashMap data = cursorToMap(cursor);
		cursor.close();
		return data;
	}
	
	/**
	 * An empty hook that init calls. Subclasses may override it, or override init itself, as
	 * SettingsTable does.
	 */
	public void onInit(){};
	public void init()
	{
		onInit();
	}
	
	public boolean update(HashMap itemData)
	{
		boolean isOK = false;
		
		if ((getTableName() != "") && (getKeyColumn() != ""))
		{
			ContentValues newVal = new ContentValues();
			String keyValue = "";
			
			// the key column's value selects the row, all other columns are updated
			for (String key : (Set<String>)itemData.keySet())
			{
				String val = (String)itemData.get(key);
				
				if (key.equals(getKeyColumn()) == false)
				{
					newVal.put(key, val);
				}
				else
				{
					keyValue = val;
				}
			}
			
			// For example, {_id: "1", remember_email: "0"} sets remember_email to "0" where _id =
			// "1". The result is true only if at least one row changed.
			isOK = (helper.database.update(getTableName(), newVal, getKeyColumn() + " = ? ", new String[] {keyValue}) > 0);
		}
		
		return isOK;
	}
}
