/*
 * Builds a second debug-menu model with four button entries: route navigation carrying one string
 * extra, account login reporting each callback by toast, Alipay authorization followed by binding
 * the result, and launching DebugAdShowActivity. Services are fetched through ServiceRouter when a
 * button is clicked, not when the model is built. The Alipay flow has two stages: authAlipay's
 * onSuccess hands the AlipayAuthBean to bindAlipay, whose success and error lambdas call the two
 * private helpers. Each failure path builds a small JSONObject and toasts its string form.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthCallback;
import unnamed.AuthResult;
import unnamed.ServiceRouter;

public class DebugModelBuilder2 {

    public DebugModel buildDebugModel(final Activity activity){
        DebugModelItem routeItem = (new DebugModelItemButtonFac()).create(
                new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})){
                    @Override
                    public void onClick(Context context) {
                        // The route path, the extra's key and its value are all decoded strings,
                        // and navigation() is called without passing a context.
                        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
                    }
                });
        DebugModelItem loginItem = (new DebugModelItemButtonFac()).create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})){
            @Override
            public void onClick(Context context) {
                // Each override calls super first so the base AuthCallback handling still runs,
                // then shows its own decoded toast on the captured activity.
                ServiceRouter.getInstance().getAccountService().login(activity, new AuthCallback(){
                    @Override
                    public void onEvent(AuthResult data) {
                        super.onEvent(data);
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onMessage(String errMsg) {
                        super.onMessage(errMsg);
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        DebugModelItem adShowItem = (new DebugModelItemButtonFac()).create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})){
            @Override
            public void onClick(Context context) {
                // An explicit Intent starts DebugAdShowActivity from the captured activity rather
                // than the click context.
                activity.startActivity(new Intent(activity, DebugAdShowActivity.class));
            }
        });
        DebugModelItem alipayItem = (new DebugModelItemButtonFac()).create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})){
            @Override
            public void onClick(Context context) {
                // Authorization uses the click context, while every toast in the callbacks uses
                // the captured activity.
                ServiceRouter.getInstance().getAccountService().authAlipay(context, new AlipayAuthCallback(){
                    @Override
                    public void onSuccess(final AlipayAuthBean data) {
                        // Only exceptions thrown while starting bindAlipay reach the catch below;
                        // errors delivered later arrive through the error lambda and
                        // showVolleyError.
                        try {
                            ServiceRouter.getInstance().getMainService().bindAlipay(data, response -> putSuccess(response), error -> {
                                showVolleyError(activity, error);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            JSONObject map = new JSONObject();
                            try {
                                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // Every failure branch writes 0 into the numeric field, so a
                                // toasted map always carries 0.
                                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            ToastUtils2.show(activity, map.toString());
                        }
                    }

                    private void putSuccess(JSONObject response) {
                        JSONObject map = new JSONObject();
                        try {
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // If error.getMessage() is null, org.json's put removes that key, so the toast
                    // then shows only the numeric field, for example a one-entry object.
                    private void showVolleyError(Activity activity, VolleyError error) {
                        JSONObject map = new JSONObject();
                        try {
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtils2.show(activity, map.toString());
                    }

                    @Override
                    public void onError(String errMsg) {
                        JSONObject map = new JSONObject();
                        try {
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errMsg);
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtils2.show(activity, map.toString());

                    }

                    @Override
                    public void onCancel() {
                        JSONObject map = new JSONObject();
                        try {
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtils2.show(activity, map.toString());
                    }
                });
            }
        });
        // adShowItem is created before alipayItem but appended last, so the menu order is route,
        // login, Alipay, ad show.
        DebugModel defaultSetting = DebugModel.newDebugModel(
                AppUtils2.getApplication(),StringDecoder.decode(new byte[]{}, new byte[]{})
        ).appendItem(routeItem)
                .appendItem(loginItem)
                .appendItem(alipayItem)
                .appendItem(adShowItem);

        return defaultSetting;
    }

}
