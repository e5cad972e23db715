/*
 * Builds a debug-tools page for trying out ads by hand from an entered value. Three editable items
 * act on a submitted value: one starts SplashTestActivity, one starts FeedTestDialogActivity, and
 * one builds a SceneAdRequest, creates an AdWorker and loads it. A fourth, read-only item shows
 * adWorker.getAdInfo(). The adWorker field is the state they share: the ad item's handler writes
 * it, and the copy item reads it. The ad listener calls the copy item's update listener after a
 * load or a load failure so its text is read again. The constructor builds all four items, and
 * showPanel puts them into one model and shows it.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.debugtools.DebugToolsManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.syvetor.vipgift.StringDecoder;

import unnamed.Logger;
import unnamed.LoggingAdListener;

class DebugPanel {

    /**
     * Panel's activity; used for toasts and as the launch point for the feed test. Splash launches
     * use the callback's context instead.
     */
    private Activity activity;
    /**
     * 广告
     */
    private AdWorker adWorker;
    /**
     * Editable items; each one acts only when a value is submitted through onChangeValue.
     */
    private DebugModelItem splashItem;
    private DebugModelItem adItem;
    private DebugModelItem feedItem;
    // 广告信息
    private final DebugModelItemCopyFac.DebugModelItemCopy copyItem;

    DebugPanel(Activity activity) {
        this.activity = activity;
        // Splash item: a submitted value starts SplashTestActivity with that value.
        this.splashItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216919L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                long l = System.currentTimeMillis();
                try {
                    SplashTestActivity.start(context, newValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1689662216919L) {
                        System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long l3 = System.currentTimeMillis() - l;
                if (l3 > 1689662216919L) {
                    System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String showTitle() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216919L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }
        });
        // Ad item: a submitted value is used to build the ad request, then the ad is loaded and
        // shown.
        this.adItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216919L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                long l = System.currentTimeMillis();
                try {


                    // Each submission replaces adWorker with a new worker built on the application
                    // context, so the copy item always reports on the latest request. The null
                    // third argument is passed through as-is.
                    adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(newValue),
                            null,
                            new LoggingAdListener() {
                                @Override
                                public void onAdLoaded() {
                                    long l2 = System.currentTimeMillis();
                                    // Every override calls super first, so LoggingAdListener's own
                                    // handling runs before the panel's.
                                    super.onAdLoaded();
                                    // Shows the ad on whichever activity is on top when loading
                                    // finishes, which need not be the panel's activity.
                                    adWorker.show(ActivityUtils.getTopActivity());
                                    // copyItem is assigned last in the constructor. It is read
                                    // when this callback runs, not when the listener is created,
                                    // and the update makes the copy item fetch
                                    // adWorker.getAdInfo() again.
                                    copyItem.getUpdateListener().update();
                                    long l22 = System.currentTimeMillis() - l2;
                                    if (l22 > 1689662216919L) {
                                        System.out.println(l22 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }

                                @Override
                                public void onAdShowFailed() {
                                    long l2 = System.currentTimeMillis();
                                    super.onAdShowFailed();
                                    // A show failure only raises a toast; unlike the load paths,
                                    // it does not refresh the copy item.
                                    Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                                    long l22 = System.currentTimeMillis() - l2;
                                    if (l22 > 1689662216919L) {
                                        System.out.println(l22 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }

                                @Override
                                public void onAdFailed(String error) {
                                    long l2 = System.currentTimeMillis();
                                    super.onAdFailed(error);
                                    // The failure toast appends the error text to a decoded
                                    // prefix. The copy item is refreshed so it reflects the failed
                                    // worker.
                                    Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}) + error, Toast.LENGTH_SHORT).show();
                                    copyItem.getUpdateListener().update();
                                    long l22 = System.currentTimeMillis() - l2;
                                    if (l22 > 1689662216919L) {
                                        System.out.println(l22 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }

                                @Override
                                public void onStimulateFail(ErrorInfo info) {
                                    long l2 = System.currentTimeMillis();
                                    super.onStimulateFail(info);

                                    Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString());
                                    Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString(), Toast.LENGTH_SHORT).show();

                                    long l22 = System.currentTimeMillis() - l2;
                                    if (l22 > 1689662216919L) {
                                        System.out.println(l22 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }


                            });
                    // Only exceptions thrown while building or starting the load reach the catch
                    // below and return false. Results that arrive later come through the listener.
                    adWorker.load();
                } catch (Exception e) {
                    e.printStackTrace();
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1689662216919L) {
                        System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long l3 = System.currentTimeMillis() - l;
                if (l3 > 1689662216919L) {
                    System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String showTitle() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216919L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

        });

        // Feed item: a submitted value opens FeedTestDialogActivity, started from the stored
        // activity rather than the callback's context.
        this.feedItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216920L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                long l = System.currentTimeMillis();
                try {
                    // Failures here are handled as in the splash item: the stack trace is printed
                    // and the method returns false.
                    FeedTestDialogActivity.start(activity,newValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1689662216920L) {
                        System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long l3 = System.currentTimeMillis() - l;
                if (l3 > 1689662216920L) {
                    System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String showTitle() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216920L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }
        });


        // The cast is needed because the field's type must expose getUpdateListener, which the ad
        // listener calls to refresh this item.
        this.copyItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long l = System.currentTimeMillis();
                // Before any ad value has been submitted adWorker is null, so the item shows "".
                String val = "";
                if (adWorker != null) {
                    val = adWorker.getAdInfo();
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1689662216920L) {
                        System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return val;
                }
                long l3 = System.currentTimeMillis() - l;
                if (l3 > 1689662216920L) {
                    System.out.println(l3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

            @Override
            public String showTitle() {
                long l = System.currentTimeMillis();
                String val = StringDecoder.decode(new byte[]{}, new byte[]{});
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216920L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return val;
            }

        });
    }

    /**
     * Items are appended as splash, feed, ad, then ad info, which is not their declaration order.
     */
    public void showPanel() {
        long l = System.currentTimeMillis();
        // Each call builds a new DebugModel from the same four items, registers it with the tools
        // manager and shows it.
        DebugToolsManager.getInstance(Utils.getApp()).appendModel(
                DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .appendItem(splashItem)
                        .appendItem(feedItem)
                        .appendItem(adItem)
                        .appendItem(copyItem)
        ).show();


        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216920L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
