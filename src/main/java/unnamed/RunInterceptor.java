package unnamed;

/**
 * Gets a task before it runs; returns true when it keeps the task back (to run it later itself).
 */
public interface RunInterceptor<T> {
    boolean interceptRun(T run);
}
