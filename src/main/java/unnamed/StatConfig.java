/*
 * Strategy for uploading one batch of statistics as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 一批统计的上报方式
 */
public interface StatConfig {

    void upload(JSONObject requestData);
}
