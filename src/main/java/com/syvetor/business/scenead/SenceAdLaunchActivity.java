/*
 * Pass-through screen reached through ARouter at PATH. onCreate injects type and param from the
 * intent and rebuilds them as a fastjson object, parsing param from text into nested JSON. It then
 * passes the object's text to JsonRouter and finishes at once.
 */
package com.syvetor.business.scenead;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecoder;

import unnamed.ChainHandler;
import unnamed.JsonRouter;

@Route(path = SenceAdLaunchActivity.PATH)
public class SenceAdLaunchActivity extends BaseActivity {

    /** 场景广告入口的路由地址，路由类型放在参数 KEY_TYPE 里，路由参数放在 ChainHandler.KEY_PARAM 里 */
    public static final String PATH = "/scenead/launch";
    public static final String KEY_TYPE = "type";

    @Autowired(name = KEY_TYPE)
    protected String type;

    @Autowired(name = ChainHandler.KEY_PARAM)
    protected String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SenceAdLaunchActivity$$ARouter$$Autowired().inject(this);
        JSONObject rootPath = new JSONObject();
        rootPath.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        // An empty or missing param is left out; a non-empty one must be valid JSON object text,
        // or parseObject fails.
        if (!TextUtils.isEmpty(param)) {
            rootPath.put(ChainHandler.KEY_PARAM, JSONObject.parseObject(param));
        }
        JsonRouter.route(getApplicationContext(), rootPath.toString());
        finish();
    }
}
