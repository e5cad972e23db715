/*
 * Sends events through execute to the Cocos service from ServiceRouter on resume, on pause and on
 * back press. Resume and pause events can be switched off with callbackWhenResumAndPause, and back
 * presses are taken over only after enableOnBackPressed(true).
 */
package com.syvetor.business.fragment;

import com.syvetor.vipgift.StringDecoder;

import unnamed.CocosFragment;
import unnamed.ServiceRouter;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements CocosFragment {
    /**
     * False by default, so back presses fall through to LayoutBaseFragment, which returns false.
     */
    protected boolean takeOverBackPressed;

    protected boolean callbackWhenResumAndPause = true;

    @Override
    public void onResume() {
        super.onResume();
        if (callbackWhenResumAndPause) {
            execute(() -> ServiceRouter.getInstance().getCocosService()
                    .sendEvent(StringDecoder.decode(new byte[]{},
                            new byte[]{})));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            execute(() -> ServiceRouter.getInstance().getCocosService()
                    .sendEvent(StringDecoder.decode(new byte[]{},
                            new byte[]{})));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (takeOverBackPressed) {
            execute(() -> ServiceRouter.getInstance().getCocosService()
                    .sendEvent(StringDecoder.decode(new byte[]{},
                            new byte[]{})));
            // Returns true without calling super; the event goes to the Cocos side instead.
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void callbackWhenResumAndPause(boolean callback) {
        callbackWhenResumAndPause = callback;
    }
}
