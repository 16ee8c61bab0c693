/*
 * The settings table holds an integer _id primary key, a remember_email flag and an email_address
 * text column. init seeds row 1 with remember_email set to "1" when the table is empty, and leaves
 * email_address unset. Lookups and updates inherited from AbstractTable key on _id.
 */
package com.garlaro.database;

import android.content.Context;

import com.garlaro.DatabaseHelper;

import java.util.HashMap;

public class SettingsTable extends AbstractTable
{
	/**
	 * Built once when the class loads. The %s slots are filled with the table name and then the
	 * three column names, in that order.
	 */
	private static final String createSql =
			String.format("CREATE TABLE IF NOT EXISTS %s ( " +
					"\t%s INTEGER PRIMARY KEY, " +
					"\t%s BOOLEAN, " +
					"\t%s TEXT  " +
					"); ",
				"settings", "_id",
				"remember_email", "email_address");
	
	public SettingsTable(Context context, DatabaseHelper helper)
	{
		super(context, helper);
	}

	@Override
	public void init()
	{
		// initialize values (if not)
		if (helper.isTableEmpty("settings"))
		{
			HashMap itemData = new HashMap();
			
			itemData.put("_id", "1");
			itemData.put("remember_email", "1");
			
			insert(itemData);
		}
	}
	
	@Override
	public String getTableName() {
		return "settings";
	}
	
	@Override
	public String getKeyColumn() {
		return "_id";
	}
	
	@Override
	public String getCreateSql() {
		return createSql;
	}
}
