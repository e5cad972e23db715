/*
 * Event that carries a dsbridge CompletionHandler, through which the receiver answers the page's
 * launch-status query.
 */
package unnamed;

import wendu.dsbridge.CompletionHandler;

/**
 * 页面询问启动状态：收到的一方用 handler 把状态回给页面
 */
public class LaunchStatusEvent {

    private final CompletionHandler handler;

    public LaunchStatusEvent(CompletionHandler handler) {
        this.handler = handler;
    }

    public CompletionHandler getHandler() {
        return handler;
    }
}
