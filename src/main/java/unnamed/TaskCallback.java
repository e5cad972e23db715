/*
 * Callback for a task that reports text messages, auth results through onEvent, and completion
 * through onFinish.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface TaskCallback {
    String name = StringDecoder.decode(new byte[]{}, new byte[]{});
    void onMessage(String message);
    void onFinish();
    void onEvent(AuthResult authResult);
}
