package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 统计上报的数据基类：子类的字段即上报的属性
 */
public class StatisticsBase {
}
