/*
 * Builds SQL text by string concatenation for table creation, column addition, deletes and where
 * clauses. It also reads typed values from a Cursor by column name and wraps deletes and
 * transactions on a helper's writable database. The where builders quote every value as a string
 * literal, and only buildWhereEqualsCollated escapes quotes inside it. beginTransaction and
 * commitTransaction must be called in that order on the same helper.
 */
package com.ixlenia.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Collection;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SQLiteOpenHelperUtils {

    /**
     * Builds the sql "where" expression for a query
     *
     * @param columnName the column
     * @param booleanVal the boolean value, 0 for false, 1 for true
     */
    public static String buildWhereEqualsBoolean(String columnName, boolean booleanVal) {
        // Example: ("done", true) gives "done = '1'"; getBoolean reads such a column back as true
        // only when it holds 1.
        int val;

        if (booleanVal) {
            val = 1;
        } else {
            val = 0;
        }

        return buildWhereEquals(columnName, val);
    }

    public static String getString(Cursor cursor, String columnName) {
        // getColumnIndex looks the column up by name on every call, so reading many rows repeats
        // the lookup each time.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public static String buildAddColumnSql(String tableName, SQLiteColumn column) {
        // Only name and type are written, so collation and key flags are dropped. For example,
        // table notes with column title TEXT gives "ALTER TABLE notes ADD COLUMN title TEXT".
        return "ALTER TABLE "
                + tableName
                + " ADD COLUMN "
                + column.getName()
                + " "
                + column.getType();
    }

    public static boolean getBoolean(Cursor cursor, String columnName) {
        // Any stored integer other than 1, such as 2 or -1, reads as false.
        return 1 == getInt(cursor, columnName);
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /**
     * Builds the sql "where" expression a query
     */
    public static String buildWhereEquals(String columnName, Number value) {
        // The number is quoted, so ("id", 5) gives "id = '5'".
        return columnName + " = '" + value + "'";
    }

    /**
     * Builds the sql "where" expression a query, comparing without regard to case
     */
    public static String buildWhereEqualsIgnoreCase(String columnName, String value) {
        return buildWhereEqualsCollated(columnName, value, false);
    }

    /**
     * Builds the sql "where" expression for a query
     */
    public static String buildWhereEqualsCollated(String columnName, String value, boolean caseSensitive) {
        // A null value becomes IS NULL, because "= NULL" never matches in SQL. Otherwise ("name",
        // "O'Neil", false) gives "name = 'O''Neil' COLLATE NOCASE".
        if (value == null) {
            return columnName + " IS NULL";
        } else {
            // escape single quotes so the value stays a string literal
            return columnName + " = '" + value.replace("'", "''") + "'" + (caseSensitive ? "" : " COLLATE NOCASE");
        }
    }

    public static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public static String buildWhereGreater(String columnName, Number value) {
        return columnName + " > '" + value + "'";
    }

    public static String buildWhereLessOrEqual(String columnName, Number value) {
        return columnName + " <= '" + value + "'";
    }

    public static String buildDeleteSql(String tableName) {
        return "DELETE FROM " + tableName;
    }

    public static void execSqlQuietly(SQLiteDatabase db, String sql) {
        // Any exception from execSQL is logged and swallowed, so the caller gets no sign that the
        // statement failed.
        try {
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.e("SQLiteOpenHelperUtils", "", ex);
        }
    }

    /**
     * Columns without a collation default to NOCASE
     */
    public static String buildCreateTableSql(String tableName, Collection<SQLiteColumn> columns) {
        StringBuilder createTableSql = new StringBuilder();
        String createTableCollation = SQLiteColumn.Collation.NOCASE.name();

        createTableSql.append("CREATE TABLE ").append(tableName).append(" (");

        // Example: id INTEGER primary key and title TEXT give "CREATE TABLE t (id INTEGER COLLATE
        // NOCASE PRIMARY KEY,title TEXT COLLATE NOCASE);".
        for (SQLiteColumn column : columns) {
            createTableSql.append(column.getName())
                    .append(" ")
                    .append(column.getType().name())
                    .append(" COLLATE ")
                    .append((column.getCollation() != null ? column.getCollation().name() : createTableCollation).toUpperCase());
            // A column flagged both primary key and unique gets only PRIMARY KEY.
            if (column.isPrimaryKey()) {
                createTableSql.append(" ").append("PRIMARY KEY");
            } else if (column.isUnique()) {
                createTableSql.append(" ").append("UNIQUE");
            }
            createTableSql.append(",");
        }

        // remove the trailing comma
        createTableSql.setLength(createTableSql.length() - 1);

        createTableSql.append(");");

        return createTableSql.toString();
    }

    public static void deleteAll(SQLiteOpenHelper sqLiteOpenHelper, String tableName) {
        // A null where clause and null arguments make delete remove every row of the table.
        sqLiteOpenHelper.getWritableDatabase().delete(tableName, null, null);
    }

    public static double getDouble(Cursor cursor, String columnName) {
        return cursor.getDouble(cursor.getColumnIndex(columnName));
    }

    // Must be paired with commitTransaction on the same helper.
    public static void beginTransaction(SQLiteOpenHelper sqLiteOpenHelper) {
        sqLiteOpenHelper.getWritableDatabase().beginTransaction();
    }

    public static void commitTransaction(SQLiteOpenHelper sqLiteOpenHelper) {
        // setTransactionSuccessful must come before endTransaction; without it, endTransaction
        // rolls the transaction back.
        sqLiteOpenHelper.getWritableDatabase().setTransactionSuccessful();
        sqLiteOpenHelper.getWritableDatabase().endTransaction();
    }
}
