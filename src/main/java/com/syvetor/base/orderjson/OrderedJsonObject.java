package com.syvetor.base.orderjson;

import org.json.JSONObject;

/**
 * 按写入顺序输出字段的 JSON 对象（Android 的 JSONObject 以 LinkedHashMap 保存字段）
 */
public class OrderedJsonObject extends JSONObject {
}
