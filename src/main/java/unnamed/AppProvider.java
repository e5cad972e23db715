/*
 * Contract for objects that receive the Application once and return it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public interface AppProvider {

    void init(Application application);

    Application getApplication();

    Context getApplicationContext();
}
