/*
 * One row of the stat cache. The database assigns the id on insert, and the two flags are stored
 * as 0 or 1.
 */
package com.telmeno.core.statistics.cache.repository;

/**
 * 缓存中的一条统计：事件名、内容（JSON 文本）、缓存时间与上报状态
 */
public class Stat {

    public long id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    /** 已取出上报、等待服务端确认 */
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
