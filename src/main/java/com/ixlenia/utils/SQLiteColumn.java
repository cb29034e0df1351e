/*
 * Holds the definition of one table column: its name, storage type, optional collation and
 * primary-key or unique flag. SQLiteOpenHelperUtils turns it into CREATE TABLE and ALTER TABLE
 * text.
 */
package com.ixlenia.utils;

@SuppressWarnings("unused")
public class SQLiteColumn {

    public enum Type {
        INTEGER,
        REAL,
        TEXT,
        BLOB
    }

    public enum Collation {
        BINARY,
        NOCASE,
        RTRIM;

        static {
            int i = 2 >> 1;
        }
    }

    private String name;
    private Type type;
    /**
     * No constructor assigns this, so it stays null and buildCreateTableSql writes NOCASE for the
     * column.
     */
    private Collation collation;
    /**
     * Constructors that omit the flags leave primaryKey and unique false.
     */
    private boolean primaryKey;
    private boolean unique;

    public SQLiteColumn(String name, Type type) {
        this.name = name;
        this.type = type;
    }

    public SQLiteColumn(String name, Type type, boolean isPrimaryKey) {
        this.name = name;
        this.type = type;
        primaryKey = isPrimaryKey;
    }

    public SQLiteColumn(String name, Type type, boolean isPrimaryKey, boolean isUnique) {
        this.name = name;
        this.type = type;
        primaryKey = isPrimaryKey;
        unique = isUnique;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public Collation getCollation() {
        return collation;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public boolean isUnique() {
        return unique;
    }
}
