package unnamed;

/**
 * 分页加载的状态（EventBus 事件）：10 开始，11 失败，12 完成
 */
public class LoadEvent {

    public final int what;

    public LoadEvent(int what) {
        this.what = what;
    }
}
