/*
 * Builds one fixed handler chain in a static initializer and exposes a single static entry point
 * that runs a request through it.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

class AdHandlerChain {
    private static AbstractChainHandler chain;

    static {
        // Link order is OpenWebPageHandler, WithdrawHandler, GeneralDialogHandler, then
        // StartConfiguredActivityHandler. Earlier links get the first chance, and the last has no
        // next, so a request it declines ends with false.
        chain = new OpenWebPageHandler();
        AbstractChainHandler withdrawHandler = new WithdrawHandler();
        chain.setNext(withdrawHandler);

        AbstractChainHandler generalDialogHandler = new GeneralDialogHandler();
        withdrawHandler.setNext(generalDialogHandler);

        generalDialogHandler.setNext(new StartConfiguredActivityHandler());


    }

    /**
     * Returns true if any link in the chain claimed the JSON.
     */
    public static boolean handle(Context context, String json) {
        long m = System.currentTimeMillis();
        boolean r = chain.handle(context, json);
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216870L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    };
}
