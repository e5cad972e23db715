package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge (the engine is not built here). There is
 * no script engine: a script handed to the game is kept, in order, as what the game has received.
 */
public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> EVALUATED = new ArrayList<>();

    public static synchronized int evalString(String value) {
        EVALUATED.add(value);
        return 1;
    }

    /** The scripts the game has received so far. */
    public static synchronized List<String> evaluatedScripts() {
        return new ArrayList<>(EVALUATED);
    }
}
