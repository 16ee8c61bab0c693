package com.garlaro.database;

/**
 * Names a table, its key column and its CREATE statement, from which AbstractTable builds its
 * queries.
 */
public interface TableSchema
{
	public String getTableName();
	public String getKeyColumn();
	public String getCreateSql();
}
