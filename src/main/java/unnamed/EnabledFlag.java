/*
 * Stored on/off flag that is read with isEnabled and changed with setEnabled, which returns a
 * boolean.
 */
package unnamed;

/**
 * 可开关的存储项
 */
public interface EnabledFlag {

    boolean isEnabled();

    boolean setEnabled(boolean flag);
}
