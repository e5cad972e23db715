package unnamed;

/**
 * 游戏主页面已准备好（网页/游戏通知，粘性事件）
 */
public class MainPageReadyEvent {
}
