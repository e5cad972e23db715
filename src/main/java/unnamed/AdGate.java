/*
 * Contract for a gate that answers 0 or 5 for an ad slot and receives that slot's events and
 * shown-key changes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface AdGate {
    /**
     * Slot type that implementations compare each incoming slotType against.
     */
    String AD_TYPE = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * @param unitLoading 该单元正在加载
     * @param unitShowing 该单元正在显示
     * @return  0 或 5
     */
    int tryShowAd(String slotKey, String slotType, String realSlotId,
                  boolean unitLoading, boolean unitShowing);

    void onAdEvent(String slotKey, String slotType, String predicate);

    void onShownKeyChanged(String slotKey, String realSlotId, String slotType,
                           int code, String msg);
}
