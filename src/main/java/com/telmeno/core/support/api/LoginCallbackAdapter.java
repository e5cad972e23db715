/*
 * A LoginCallback2 whose six callbacks all have empty-effect bodies: none of them reads the login
 * response or the submitted text, or changes any state. A subclass can override only the events it
 * handles and inherit these bodies for the rest, and SupportManager.login accepts such a callback.
 */
package com.telmeno.core.support.api;

import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

public class LoginCallbackAdapter implements LoginCallback2 {

    /**
     * The decoded GameAccountLoginResponse is ignored here. Code that needs the account data must
     * override this method.
     */
    @Override
    public void onLoginResponse(GameAccountLoginResponse loginResponse) {
        long oqvjn4 = System.currentTimeMillis();
        if (System.currentTimeMillis() - oqvjn4 > 1689662217131L)
            System.out.println(System.currentTimeMillis() - oqvjn4 + com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * The four dialog events below (dismissed, cancel, confirm, shown) are accepted and dropped,
     * so with this adapter a dialog's outcome reaches no other code.
     */
    @Override
    public void onDialogDismissed() {
        long uase35 = System.currentTimeMillis();
        if (System.currentTimeMillis() - uase35 > 1689662217131L)
            System.out.println(System.currentTimeMillis() - uase35 + com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDialogCancel() {
        long ypg9ah = System.currentTimeMillis();
        if (System.currentTimeMillis() - ypg9ah > 1689662217131L)
            System.out.println(System.currentTimeMillis() - ypg9ah + com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDialogConfirm() {
        long cybcm7 = System.currentTimeMillis();
        if (System.currentTimeMillis() - cybcm7 > 1689662217131L)
            System.out.println(System.currentTimeMillis() - cybcm7 + com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDialogShown() {
        long zsb3h2 = System.currentTimeMillis();
        if (System.currentTimeMillis() - zsb3h2 > 1689662217131L)
            System.out.println(System.currentTimeMillis() - zsb3h2 + com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }

    /**
     * inputText is ignored. SupportManager.login checks submitted text in its own
     * LoginDialogListener, not through this callback.
     */
    @Override
    public void onInputSubmitted(String inputText) {
        long wmcbh3 = System.currentTimeMillis();
        if (System.currentTimeMillis() - wmcbh3 > 1689662217131L)
            System.out.println(System.currentTimeMillis() - wmcbh3 + com.syvetor.vipgift.StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
    }
}
