package wendu.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, not served from Maven Central):
 * how an asynchronous bridge method hands its result back to the page that called it.
 */
public interface CompletionHandler {

    /** Last result: the page's callback gets the value and is then removed. */
    void complete(String retValue);

    /** Last result without a value. */
    void complete();

    /** An intermediate result: the page's callback gets the value and stays. */
    void setProgressData(String value);
}
