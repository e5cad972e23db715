/*
 * Presenter lifecycle hooks: start, stop, and cancelling its outstanding requests.
 */
package unnamed;

/**
 * 页面的 Presenter：随页面启停，页面退出时取消发出的请求
 */
public interface Presenter {

    void onStart();

    void onStop();

    void cancelRequests();
}
