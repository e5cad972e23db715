/*
 * Holds the Application passed to init and returns that one reference from both getters, so
 * subclasses share it. Each method also times its own body and prints the elapsed milliseconds to
 * standard output only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public abstract class BaseAppProvider implements AppProvider {
    /**
     * Null until init runs; both getters return null before that.
     */
    protected Application mApplication;

    @Override
    public void init(Application application) {
        long startTime = System.currentTimeMillis();
        mApplication = application;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216647L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public final Application getApplication() {
        long startTime = System.currentTimeMillis();
        Application result = mApplication;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216647L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public final Context getApplicationContext() {
        long startTime = System.currentTimeMillis();
        // The Context returned is the stored Application object itself, so callers of either
        // getter get the same instance.
        Application result = mApplication;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216647L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
