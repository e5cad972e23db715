package com.syvetor.business.scenead;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * 场景广告的路由参数：类型与附带的数据
 */
public class SceneAdParams {

    /** 交给场景路由上报 */
    public static final String TYPE_REPORT = "report";

    /** 打开历史记录页 */
    public static final String TYPE_HISTORY = "history";

    /** 打开数据里给出的地址 */
    public static final String TYPE_OPEN = "open";

    /** 各类型按 SceneAdDispatcher 的分支顺序 */
    static final List<String> TYPES = Arrays.asList(TYPE_REPORT, TYPE_HISTORY, TYPE_OPEN);

    public String type;

    public JSONObject data;
}
