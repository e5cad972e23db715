package unnamed;

/**
 * 跳转后要交回结果的回调，由 {@link PendingNavigation} 暂存到目标页面取用
 */
public interface NavigationCallback {
}
