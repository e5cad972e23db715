/*
 * Fans out each ad lifecycle event to an optional primary listener first and then to a list of
 * extra listeners. setListener can replace the primary listener at any time, while the list is
 * fixed at construction. A null list and null entries are skipped. Events that exist only on
 * IAdListener2 (stimulate failure, extra reward, detailed show failure) reach a target only if it
 * implements IAdListener2. The plain onAdShowFailed builds an ErrorInfo and reuses the detailed
 * variant, so both show-failure paths produce the same calls.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.List;

import static java.lang.System.currentTimeMillis;

public class DelegatingAdListener implements IAdListener2 {
    /**
     * Secondary listeners, possibly null. The reference is kept as given, so changes the caller
     * later makes to that list are seen by the next event.
     */
    private final List<IAdListener> listeners;

    /**
     * The primary listener is notified before any list entry. It is not final so that setListener
     * can swap it.
     */
    private IAdListener listener;

    /**
     * Replaces only the primary listener. Passing null stops primary notification, while list
     * entries keep receiving events.
     */
    public void setListener(IAdListener listener) {

        // The clock reads around the body lead to a print only when the elapsed time exceeds the
        // constant. They do not affect which listeners are called.
        long start = currentTimeMillis();

        this.listener = listener;

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Delegates with a null primary, so only the list receives events until setListener is called.
     */
    public DelegatingAdListener(List<IAdListener> listeners) {

        this(null, listeners);

    }

    public DelegatingAdListener(IAdListener listener, List<IAdListener> listeners) {

        this.listener = listener;

        this.listeners = listeners;

    }

    @Override
    public void onAdLoaded() {

        long start = currentTimeMillis();

        // The primary listener is called first, then the list in iteration order. For example, a
        // list of [a, null, b] calls a and then b, skipping the null.
        if (listener != null) {
            listener.onAdLoaded();
        }

        if (listeners != null) {

            // The loop variable shadows the listener field, so inside the loop listener means the
            // current entry, not the primary.
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdFailed(String error) {

        long start = currentTimeMillis();

        if (listener != null) {
            listener.onAdFailed(error);
        }

        if (listeners != null) {

            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClicked() {

        long start = currentTimeMillis();

        if (listener != null) {
            listener.onAdClicked();
        }

        if (listeners != null) {

            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdShowed() {

        long start = currentTimeMillis();

        if (listener != null) {
            listener.onAdShowed();
        }

        if (listeners != null) {

            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Wraps the parameterless failure in an ErrorInfo with code -500 and an empty message, then
     * routes it through onAdShowFailed(ErrorInfo). That overload also calls onAdShowFailed() on
     * each non-null listener, so every IAdListener2 target receives both forms.
     */
    @Override
    public void onAdShowFailed() {

        long start = currentTimeMillis();

        ErrorInfo errorInfo = new ErrorInfo();

        errorInfo.setCode(-500);

        errorInfo.setMessage("");

        onAdShowFailed(errorInfo);

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClosed() {

        long start = currentTimeMillis();

        if (listener != null) {
            listener.onAdClosed();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 视频跳过
     */
    @Override
    public void onSkippedVideo() {

        long start = currentTimeMillis();

        if (listener != null) {
            listener.onSkippedVideo();
        }

        if (listeners != null) {

            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 视频播放结束
     */
    @Override
    public void onVideoFinish() {

        long start = currentTimeMillis();

        if (listener != null) {
            listener.onVideoFinish();
        }

        if (listeners != null) {

            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 激励视频
     */
    @Override
    public void onStimulateSuccess() {

        long start = currentTimeMillis();

        if (listener != null) {
            listener.onStimulateSuccess();
        }

        if (listeners != null) {

            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {

        long start = currentTimeMillis();

        // A listener that implements only IAdListener gets no call here. The failure is dropped
        // for it rather than mapped onto another callback.
        if (listener != null && (listener instanceof IAdListener2)) {
            ((IAdListener2) listener).onStimulateFail(errorInfo);
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null && (listener instanceof IAdListener2)) {
                    ((IAdListener2) listener).onStimulateFail(errorInfo);
                }
            }
        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onRewardFinish() {

        long start = currentTimeMillis();

        if (listener != null) {
            listener.onRewardFinish();
        }

        if (listeners != null) {

            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }

        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {

        long start = currentTimeMillis();

        // An IAdListener2 target receives the detailed callback first and then the plain one. A
        // plain IAdListener target receives only onAdShowFailed().
        if (listener != null) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(errorInfo);
            }

            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {

                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(errorInfo);
                    }

                    if (listener != null) {
                        listener.onAdShowFailed();
                    }
                }

            }
        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward reward) {

        long start = currentTimeMillis();

        // Extra rewards go only to IAdListener2 implementors. The same reward instance is passed
        // unchanged to each of them.
        if (listener != null && listener instanceof IAdListener2) {
            ((IAdListener2) listener).onAdExtraReward(reward);
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null && listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdExtraReward(reward);
                }
            }
        }

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

}
