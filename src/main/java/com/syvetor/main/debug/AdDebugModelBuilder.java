/*
 * Builds a debug-menu model with three ad-testing entries: a button that loads and shows an ad for
 * a fixed decoded scene id, an editable field that does the same for a typed scene id, and a
 * button that opens the ad core's own debug page. Each ad entry creates a fresh AdWorker on every
 * use, attaches a LoggingAdListener subclass, and only then calls load(). Showing happens inside
 * onAdLoaded, so display is tied to a successful load. The Activity given to buildAdDebugModel is
 * captured by the two button handlers; the edit field derives its own Activity from the callback
 * context.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.LoggingAdListener;

public class AdDebugModelBuilder {

    public DebugModel buildAdDebugModel(final Activity activity){



        // Every click builds a new AdWorker and listener, so repeated clicks start independent
        // requests and nothing is shared between them.
        DebugModelItem adLoadItem = (new DebugModelItemButtonFac()).create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
            final AdWorker adWorker = new AdWorker(activity, new SceneAdRequest(StringDecoder.decode(new byte[]{}, new byte[]{})));
            adWorker.setAdListener(new LoggingAdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Show is called from the loaded callback rather than right after load(), so
                    // it runs only once loading has reported success.
                    adWorker.show(activity);
                }
            });
            adWorker.load();
            }
        });
            // The four decoded strings configure the edit entry, and defaultValue supplies its
            // prefilled text.
            DebugModelItem adEditItem = DebugModelItemEditFac.create(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})) {
                @Override
                public String defaultValue() {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public boolean onChangeValue(final Context context, String currentValue) {
                    // Null or empty input toasts a message and returns false, so no AdWorker is
                    // created for a blank scene id.
                    if(TextUtils.isEmpty(currentValue)){
                        ToastUtils2.makeText(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();

                        return false;
                    }
                    // This local Activity shadows the captured one; it is the one used to build
                    // the worker, show toasts and show the ad.
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    final AdWorker adWorker = new AdWorker(activity, new SceneAdRequest(currentValue));
                    ToastUtils2.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    adWorker.setAdListener(new LoggingAdListener(){
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            ToastUtils2.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            adWorker.show(activity);
                        }

                        @Override
                        public void onAdFailed(String errMsg) {
                            super.onAdFailed(errMsg);
                            ToastUtils2.makeText(AppUtils2.getApplication(), errMsg, Toast.LENGTH_SHORT).show();

                        }
                    });
                    adWorker.load();
                    // True is returned as soon as the request is started; the load outcome arrives
                    // later through the listener.
                    return true;
                }
            });
            DebugModelItem coreItem = (new DebugModelItemButtonFac()).create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                @Override
                public void onClick(Context context) {
                    AdCoreManager.openDebugPage(activity);
                }
            });
            // The appendItem order sets the display order: edit field first, then the load button,
            // then the debug-page button.
            DebugModel defaultSetting = DebugModel.newDebugModel(
                        AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{})
                )
                        .appendItem(adEditItem)
                    .appendItem(adLoadItem)
                    .appendItem(coreItem);

        return defaultSetting;
    }

}
