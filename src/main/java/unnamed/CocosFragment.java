package unnamed;

/**
 * 承载 cocos 游戏的页面：游戏可接管返回键、收取恢复与暂停
 */
public interface CocosFragment {

    void enableOnBackPressed(boolean enable);

    void callbackWhenResumAndPause(boolean callback);

    /**
     * 在游戏的 GL 线程执行
     */
    void execute(Runnable runnable);
}
