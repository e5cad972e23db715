/*
 * Implements each IAdListener2 callback as a no-op. Every method reads the clock twice, takes the
 * elapsed milliseconds and prints them only above a fixed threshold, so no ad event changes state
 * or reaches other code. The class holds no fields, so one instance can serve wherever an
 * IAdListener2 is required, with no setup.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

public class LoggingAdListener implements IAdListener2 {

    @Override
    public void onAdLoaded() {
        // The clock is read twice in a row, so the elapsed value is normally 0 and nothing prints.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onAdFailed(String error) {
        // The error string is not read; a load failure is handled the same as a load.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onAdClicked() {
        // Clicks are neither counted nor forwarded.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onAdShowed() {
        // Shows are not forwarded; this listener calls no AdGate, so shown keys change only
        // through onShownKeyChanged.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onAdShowFailed() {
        // This no-argument show-failure overload does the same as the ErrorInfo overload below.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onSkippedVideo() {
        // Skips leave no trace beyond the elapsed-time check.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onAdClosed() {
        // Closing an ad is not recorded either.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onVideoFinish() {
        // Video completion is likewise ignored.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onStimulateSuccess() {
        // Reward success is not recorded, so nothing here grants a reward.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onRewardFinish() {
        // Reward completion has no effect, matching the success callback.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo info) {
        // ErrorInfo is never read, so a null info cannot throw here.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward reward) {
        // The ExtraReward argument is ignored, including null.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void onStimulateFail(ErrorInfo info) {
        // Stimulate failures are ignored just like successes.
        long __t = System.currentTimeMillis();
        long __cost = System.currentTimeMillis() - __t;
        if (__cost > 1689662216761L) {
            System.out.println(__cost + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
