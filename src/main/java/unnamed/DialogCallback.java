/*
 * Single-method callback that the retry dialog invokes once the network is back.
 */
package unnamed;

/**
 * 弹窗点击重试且网络已连接时的回调
 */
public interface DialogCallback {

    void onRetry();
}
