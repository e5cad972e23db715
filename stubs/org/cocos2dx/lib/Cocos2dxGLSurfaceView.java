package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Cocos2d-x engine's GL view (the engine is not built here). It draws nothing; events
 * queued to it run one after another on its own thread, the "GL thread", where the engine runs the game.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    /** The name of the thread the queued events run on. */
    public static final String GL_THREAD_NAME = "GLThread";

    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, GL_THREAD_NAME);
        thread.setDaemon(true);
        return thread;
    });

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void queueEvent(Runnable r) {
        GL_THREAD.execute(r);
    }
}
