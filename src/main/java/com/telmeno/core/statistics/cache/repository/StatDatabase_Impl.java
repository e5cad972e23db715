/*
 * Implements StatDatabase by hand in the shape Room's builder expects. createOpenHelper wires a
 * SQLite open-helper callback that creates the single stat table on first creation and starts
 * table-change tracking on every open. createInvalidationTracker watches only that table, and
 * clearAllTables empties it. statDao lazily creates a single StatDao shared by all callers.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * {@link StatDatabase} 的实现（Room.databaseBuilder 按 "_Impl" 的类名找到它）：建表与表的变更跟踪
 */
public final class StatDatabase_Impl extends StatDatabase {

    /**
     * Schema version handed to the open helper; raising it calls onUpgrade, which changes nothing.
     */
    private static final int VERSION = 1;

    /**
     * Volatile so the double-checked locking in statDao publishes a fully built instance to other
     * threads.
     */
    private volatile StatDao statDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(VERSION) {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Runs only when the database file is first created; IF NOT EXISTS keeps a repeat
                // call harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "session_id TEXT, event_name TEXT, content TEXT, stat_cache_time INTEGER NOT NULL, "
                        + "upload_enable INTEGER NOT NULL, upload_success INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Called on each open so the tracker can observe writes to the table.
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public void clearAllTables() {
        // Deletes rows but keeps the table; SQLite's AUTOINCREMENT counter is not reset, so new
        // ids continue after the old highest one.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + TABLE);
    }

    @Override
    public StatDao statDao() {
        // The first check skips the lock once the DAO exists; the second, under the lock, stops
        // two threads that both saw null from building two DAOs.
        if (statDao == null) {
            synchronized (this) {
                if (statDao == null) {
                    statDao = new StatDao(this);
                }
            }
        }
        return statDao;
    }
}
