/*
 * Fragment that hosts the cocos game. onViewCreated finds the GL view, ad container and loading
 * bar, binds a new CocosInterfaceImpl to the GL view through CocosBridgeHandle, and registers for
 * EventBus events. A sticky MainPageReadyEvent, even one posted before registration, stops and
 * hides the loading bar. execute and runOnPage queue work onto the GL view's thread, and
 * onDestroyView undoes the setup, starting with unregistering.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.fragment.CocosBaseFragment;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.GameLoadingProgressBar;
import com.syvetor.main.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏页：cocos 的 GL 视图、游戏上方的广告容器与加载进度（主页面准备好时收起）；游戏经 CocosBridgeHandle 调用 CocosInterfaceImpl
 */
public class GamePage extends CocosBaseFragment {

    private Cocos2dxGLSurfaceView glSurfaceView;

    private FeedAdContainerView adContainer;

    private GameLoadingProgressBar loadingBar;

    private CocosInterfaceImpl cocosInterface;

    @Override
    protected int layoutResID() {
        return R.layout.game_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        glSurfaceView = view.findViewById(R.id.game_gl_view);
        adContainer = view.findViewById(R.id.game_ad_container);
        loadingBar = view.findViewById(R.id.game_loading_bar);
        cocosInterface = new CocosInterfaceImpl(this);
        CocosBridgeHandle.bindBridge(cocosInterface, glSurfaceView);
        // Registration comes last, because a sticky event can be delivered during register and its
        // handler uses loadingBar.
        EventBus.getDefault().register(this);
    }

    /**
     * 游戏主页面已准备好：收起加载进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainPageReadyEvent(MainPageReadyEvent event) {
        // Runs on the main thread, as the MAIN thread mode requires, because it changes view
        // state.
        loadingBar.stopLoading();
        loadingBar.setVisibility(View.GONE);
    }

    public FeedAdContainerView getContainer() {
        return adContainer;
    }

    @Override
    public void execute(Runnable runnable) {
        // Before onViewCreated, or if the layout lacks the view, the runnable is dropped without
        // running.
        if (glSurfaceView != null) {
            // queueEvent runs the runnable later on the GL thread, not on the caller's thread.
            glSurfaceView.queueEvent(runnable);
        }
    }

    /**
     * 在游戏的 GL 线程执行，同 {@link #execute(Runnable)}
     */
    public void runOnPage(Runnable runnable) {
        execute(runnable);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        CocosBridgeHandle.recycle();
        // cocosInterface is assigned in onViewCreated, so this relies on that having run.
        cocosInterface.destroy();
        super.onDestroyView();
    }
}
