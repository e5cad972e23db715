/*
 * Reads and writes the stat cache table with raw SQL. Rows are inserted with whatever flags the
 * caller set, and pending rows (upload_enable 0) are read in ascending id order. Rows are marked
 * taken or deleted by session id, and taken rows that were not confirmed are reset to pending.
 * trimCache caps the table at the newest MAX_CACHED rows. Statements are compiled on each call and
 * closed in finally blocks.
 */
package com.telmeno.core.statistics.cache.repository;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计缓存的读写：待上报的统计按缓存先后取出
 */
public class StatDao {

    /** 缓存最多保留的条数，超出时丢弃最早的 */
    private static final int MAX_CACHED = 1000;

    private final StatDatabase database;

    StatDao(StatDatabase database) {
        this.database = database;
    }

    public void insert(Stat stat) {
        SupportSQLiteStatement statement = database.compileStatement("INSERT INTO " + StatDatabase.TABLE
                + " (session_id, event_name, content, stat_cache_time, upload_enable, upload_success) VALUES (?, ?, ?, ?, ?, ?)");
        bindText(statement, 1, stat.sessionId);
        bindText(statement, 2, stat.eventName);
        bindText(statement, 3, stat.content);
        statement.bindLong(4, stat.statCacheTime);
        statement.bindLong(5, stat.uploadEnable ? 1 : 0);
        statement.bindLong(6, stat.uploadSuccess ? 1 : 0);
        try {
            // executeInsert returns the new row id, which is written back into the Stat that was
            // passed in.
            stat.id = statement.executeInsert();
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * 待上报（未取出）的统计
     */
    public List<Stat> queryAll() {
        List<Stat> stats = new ArrayList<>();
        // Rows already marked upload_enable are left out, and ids come back in ascending order.
        try (Cursor cursor = database.query("SELECT id, session_id, event_name, content, stat_cache_time, upload_enable, upload_success FROM "
                + StatDatabase.TABLE + " WHERE upload_enable = 0 ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                Stat stat = new Stat();
                stat.id = cursor.getLong(0);
                stat.sessionId = cursor.getString(1);
                stat.eventName = cursor.getString(2);
                stat.content = cursor.getString(3);
                stat.statCacheTime = cursor.getLong(4);
                stat.uploadEnable = cursor.getInt(5) != 0;
                stat.uploadSuccess = cursor.getInt(6) != 0;
                stats.add(stat);
            }
        }
        return stats;
    }

    /**
     * 待上报的条数
     */
    public int count() {
        try (Cursor cursor = database.query("SELECT COUNT(*) FROM " + StatDatabase.TABLE + " WHERE upload_enable = 0", null)) {
            // COUNT always yields one row, so the 0 fallback only covers a cursor with no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * 这些会话的统计已取出上报
     */
    public void markUploading(List<String> sessionIds) {
        // Every row of the given sessions is marked, including rows cached after the batch was
        // read, if they share a session id.
        executeForIds("UPDATE " + StatDatabase.TABLE + " SET upload_enable = 1 WHERE session_id IN ", sessionIds);
    }

    /**
     * 服务端已确认的会话的统计
     */
    public void deleteStats(List<String> sessionIds) {
        executeForIds("DELETE FROM " + StatDatabase.TABLE + " WHERE session_id IN ", sessionIds);
    }

    /**
     * 取出后未得到确认的统计重新待上报
     */
    public void resetState() {
        // Rows taken but not confirmed go back to pending, so queryAll reads them again.
        SupportSQLiteStatement statement = database.compileStatement("UPDATE " + StatDatabase.TABLE + " SET upload_enable = 0 WHERE upload_success = 0");
        try {
            statement.executeUpdateDelete();
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * 只保留最近的 {@link #MAX_CACHED} 条
     */
    public void trimCache() {
        // Rows are kept by highest id, pending or not: with ids 1 to 1005, ids 1 to 5 are deleted.
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM " + StatDatabase.TABLE
                + " WHERE id NOT IN (SELECT id FROM " + StatDatabase.TABLE + " ORDER BY id DESC LIMIT ?)");
        statement.bindLong(1, MAX_CACHED);
        try {
            statement.executeUpdateDelete();
        } finally {
            closeStatement(statement);
        }
    }

    private void executeForIds(String sql, List<String> ids) {
        // A null or empty list leaves the table untouched.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // One placeholder per id keeps the values bound, not pasted into the SQL: three ids give
        // "IN (?, ?, ?)", bound at positions 1, 2 and 3.
        StringBuilder placeholders = new StringBuilder("(");
        for (int i = 0; i < ids.size(); i++) {
            placeholders.append(i == 0 ? "?" : ", ?");
        }
        SupportSQLiteStatement statement = database.compileStatement(sql + placeholders.append(')'));
        for (int i = 0; i < ids.size(); i++) {
            bindText(statement, i + 1, ids.get(i));
        }
        try {
            statement.executeUpdateDelete();
        } finally {
            closeStatement(statement);
        }
    }

    private static void closeStatement(SupportSQLiteStatement statement) {
        // Close failures are ignored so they cannot hide the outcome of the statement itself.
        try {
            statement.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * SQLite's bindString rejects null, so null values are bound as SQL NULL instead.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
