/*
 * Implements a chain of responsibility. handle asks the subclass's canHandle whether this link
 * takes the context and JSON, and if not forwards the same arguments to the next link. It returns
 * true as soon as any link claims the request and false once the walk runs past the last link.
 * Links must be wired with setNext before handle is called, and the last link keeps a null next.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public abstract class AbstractChainHandler implements ChainHandler {
    /**
     * Following link in the chain; null marks the end, where handle returns false.
     */
    protected ChainHandler next;

    @Override
    public boolean handle(Context context, String json) {
        long m = System.currentTimeMillis();
        // canHandle both decides and does the handling, so true here stops the walk and later
        // links never see the request.
        if (canHandle(context, json)) {
            long n = System.currentTimeMillis() - m;
            if(n > 1689662216871L) {
                System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } else if (next != null) {
            // The downstream result is passed back unchanged, so the caller learns whether any
            // later link claimed it.
            boolean r = next.handle(context, json);
            long n = System.currentTimeMillis() - m;
            if(n > 1689662216871L) {
                System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return r;
        }
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216871L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    @Override
    public void setNext(ChainHandler next) {
        long m = System.currentTimeMillis();
        this.next = next;
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216871L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public ChainHandler getNext() {
        long m = System.currentTimeMillis();
        ChainHandler chainHandler = this.next;
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216871L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return chainHandler;
    }


    /**
     * Subclass contract: return true to claim the request and stop the chain, or false to pass it
     * on.
     */
    public abstract boolean canHandle(Context context, String json);
}
