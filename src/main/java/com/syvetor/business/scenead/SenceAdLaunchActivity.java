package com.syvetor.business.scenead;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecoder;

import unnamed.ChainHandler;
import unnamed.JsonRouter;

@Route(path = SenceAdLaunchActivity.PATH)
public class SenceAdLaunchActivity extends BaseActivity {

    /** 场景广告入口的路由地址 */
    public static final String PATH = "/scenead/launch";

    protected String type;

    protected String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SenceAdLaunchActivity$$ARouter$$Autowired().inject(this);
        JSONObject rootPath = new JSONObject();
        rootPath.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        if (!TextUtils.isEmpty(param)) {
            rootPath.put(ChainHandler.KEY_PARAM, JSONObject.parseObject(param));
        }
        JsonRouter.route(getApplicationContext(), rootPath.toString());
        finish();
    }
}
