/*
 * Builds a debug menu section titled Route with one text field that starts empty. Entering a path
 * opens it through ARouter from the given activity. Empty input is refused by returning false; any
 * other input navigates and returns true, without checking that the route resolves.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.utils.AppUtils2;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * 调试菜单的路由页：输入路由路径打开对应页面
 */
public class DebugCreateRoute {

    public DebugModel getDebugModel(Activity activity) {
        return DebugModel.newDebugModel(AppUtils2.getApplication(), "Route")
                .appendItem(DebugModelItemEditFac.create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return "Open route";
                    }

                    @Override
                    public String defaultValue() {
                        return "";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String path) {
                        if (TextUtils.isEmpty(path)) {
                            return false;
                        }
                        // Uses the activity captured from getDebugModel rather than the callback's
                        // context, so navigation always starts from that activity.
                        ARouter.getInstance().build(path).navigation(activity);
                        return true;
                    }
                }));
    }
}
