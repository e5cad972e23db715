/*
 * Records statistic events with JSON data and flushes the unreported ones.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 统计的去处：记录一条统计，把未上报的统计上报
 */
public interface StatSink {

    void record(String event, JSONObject json);

    void flush();
}
