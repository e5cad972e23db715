/*
 * Lazily opens one Room database for the stat cache in the host application, with double-checked
 * locking on a volatile field, and hands out its DAO.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.room.Room;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

/**
 * 统计缓存：宿主应用里的一个 Room 数据库
 */
public class StatCacheRepository {

    private static final String DATABASE_NAME = "adcore_stat.db";

    private static volatile StatDatabase database;

    private StatCacheRepository() {
    }

    public static StatDatabase getDatabase() {
        if (database == null) {
            synchronized (StatCacheRepository.class) {
                if (database == null) {
                    // The application comes from the scene ad service, so that service must be
                    // registered before the first call.
                    database = Room.databaseBuilder(ServiceManager.getService(IModuleSceneAdService.class).getApplication(),
                            StatDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return database;
    }

    public static StatDao getDao() {
        return getDatabase().statDao();
    }
}
