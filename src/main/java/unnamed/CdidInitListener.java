package unnamed;

/**
 * CDID 初始化结果的回调（CdidManager 查询结束后调用）
 */
public interface CdidInitListener {

    /**
     * @param success 是否取到有效的 CDID
     * @param cdid    当前的 CDID，可能为 null
     */
    void onResult(boolean success, String cdid);
}
