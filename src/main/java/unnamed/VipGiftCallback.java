/*
 * Result of a VIP gift request: either the gift or an error message.
 */
package unnamed;

/**
 * VIP礼包请求的回调
 */
public interface VipGiftCallback {

    void onSuccess(VipGift vipGift);

    void onError(String errorMsg);
}
