/*
 * Immutable event that carries one flag fixed at construction.
 */
package unnamed;

/**
 * 启动时激励广告的状态（EventBus 事件）
 */
public class AdStatusEvent {

    /** 是否已上报广告成本价 */
    public final boolean isLoaded;

    public AdStatusEvent(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }
}
