package com.telmeno.core.debugtools;

/**
 * A debug panel that is filled and ready to open.
 */
public interface DebugToolsPanel {
    void show();
}
