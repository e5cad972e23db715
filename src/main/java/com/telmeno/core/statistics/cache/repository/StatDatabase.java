/*
 * Declares the Room database for the statistics cache: one table and one DAO accessor.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.room.RoomDatabase;

/**
 * 统计缓存的 Room 数据库（一张表 {@link #TABLE}）
 */
public abstract class StatDatabase extends RoomDatabase {

    static final String TABLE = "stat";

    public abstract StatDao statDao();
}
