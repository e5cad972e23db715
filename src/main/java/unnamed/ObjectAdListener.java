/*
 * Extends IAdListener with one callback delivering received data as an untyped Object.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

public interface ObjectAdListener extends IAdListener {
    public void onDataReceived(Object bean);
}
