package unnamed;

/**
 * 可下拉刷新的布局（刷新头与刷新监听拿到的就是它）
 */
public interface RefreshLayout {
}
