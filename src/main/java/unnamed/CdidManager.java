/*
 * Obtains a device identifier (CDID) through an external SDK, keeps it in AdCoreManager, and
 * attaches it to the signed-in user's account. init checks the SDK key in AdSdkParams, preloads
 * any locally stored value, configures the SDK and starts a query whose callback is handleQueryId.
 * handleQueryId retries once on an invalid result and passes a valid one to applyCdid. applyCdid
 * uploads at once when a user is signed in, and otherwise parks the value in pendingCdid until
 * flushPendingCdid runs after login. A successful upload writes the value to the local store,
 * where the next init can preload it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.blankj.utilcode.util.ProcessUtils;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.toast.ToastHelper;

import org.json.JSONObject;

/**
 * CDID 管理器。
 * 职责：初始化 shuzilm SDK，查询 CDID，并同步到用户账户。
 */
public class CdidManager {

    // ===== Singleton =====
    private static volatile CdidManager instance;
    /**
     * Double-checked locking: the volatile field means no thread sees a half-built instance, and
     * the second null check inside the lock stops two racing threads from each creating one.
     */
    public static CdidManager getInstance() {
        long currentTimestamp = System.currentTimeMillis();  if (instance == null) {
            synchronized (CdidManager.class) {
                if (instance == null) {
                    instance = new CdidManager();
                }
            }
        }

        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 return instance;
    }

    /**
     * Set only by init once the key check passes; requestQueryId, the debug toast and
     * onCdidUpdated all read it, so none of them may run before a successful init.
     */
    private Context context;
    /**
     * Never reset, so the singleton allows one retry in total: the first failure makes it 1 and
     * retries, and any later failure, even after another init, makes it 2 or more and does not
     * retry.
     */
    private int retryCount = 0;
    /**
     * Latest valid CDID that arrived while no user was signed in; a newer value overwrites it, and
     * flushPendingCdid clears it.
     */
    private String pendingCdid;

    // ===== 初始化入口 =====

    /**
     * 初始化 CDID 管理器：初始化 SDK 并查询 CDID。
     * 结果通过配置中的回调通知。
     */
    public void init(android.app.Application app, AdSdkParams config) {
        // With an empty or null key the listener from config gets onResult(false, null) at once,
        // and the method returns before setting context or touching the SDK.
        long currentTimestamp = System.currentTimeMillis();  String msdkKey = config.getShuzilmKey();
        if (TextUtils.isEmpty(msdkKey)) {
            CdidInitListener tracker = config.getCdidInitListener();
            if (tracker != null) tracker.onResult(false, null);
            Logger.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 return;
        }
        this.context = app;

        // 预加载本地缓存的 CDID
        PrefsStore store = new PrefsStore(app, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cached value is applied before the query, so AdCoreManager holds an identifier while
        // the query is in flight; if the query later returns the same value, applyCdid skips the
        // upload.
        String cached = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(cached)) {
            AdCoreManager.setCdid(cached);
        }

        // SDK 初始化
        cn.shuzilm.core.Main.init(app, msdkKey);
        // Two key/value settings are applied to the SDK after its init and before the first query.
        cn.shuzilm.core.Main.setConfig(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.shuzilm.core.Main.setConfig(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 查询 CDID
        requestQueryId();
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
    }

    // ===== 内部方法 =====

    private void requestQueryId() {
        // Asks the SDK for the identifier for this product and delivers the result to
        // handleQueryId; the retry path comes back here too.
        long currentTimestamp = System.currentTimeMillis();  cn.shuzilm.core.Main.getQueryID(context, AdCoreManager.getProductId(), null,
                1, this::handleQueryId);

        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }

    /**
     * Validity examples: null or "" fail; "  000 " trims to "000", which matches 0*, so it fails;
     * "   " trims to "", which also matches 0*, so it fails; "a10" passes.
     */
    private void handleQueryId(String newCdid) {
        // 非空且去空白后不全为 '0' 才视为有效
        long currentTimestamp = System.currentTimeMillis();  boolean success = !TextUtils.isEmpty(newCdid)
                && !newCdid.trim().matches("0*");
        Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + newCdid);

        if (!success) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            Logger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            // The toast is shown only in debug builds and only in the main process.
            if (AdCoreManager.isDebug() && ProcessUtils.isMainProcess()) {
                ToastHelper.show(context, msg, true);
            }
            // 失败重试一次
            if (++retryCount <= 1) {
                requestQueryId();
                long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 return;
            }
        } else {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            applyCdid(newCdid);
        }

        // 通知初始化结果
        CdidInitListener tracker = AdCoreManager.getParams().getCdidInitListener();
        if (tracker != null) {
            tracker.onResult(success, AdCoreManager.getDeviceIdentifiers().getCdid());
        }
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }

    /**
     * 应用获取到的 CDID：更新内存，并上传到用户账户（未登录时暂存）。
     */
    private void applyCdid(String newCdid) {
        // When the new value equals the one already held, for instance the preloaded cached value,
        // the method only logs and nothing is uploaded.
        long currentTimestamp = System.currentTimeMillis();  if (!newCdid.equals(AdCoreManager.getDeviceIdentifiers().getCdid())) {
            AdCoreManager.setCdid(newCdid);

            // 检查是否已登录
            if (ServiceManager.getService(IUserService.class).getWxUserInfo() == null) {
                // 暂存，登录后再上传
                pendingCdid = newCdid;
                Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 return;
            }
            // 已登录，直接上传
            uploadCdid(newCdid);
        } else {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }

    /**
     * The upload is asynchronous: success goes to onCdidUpdated, failure only gets logged, and
     * nothing retries the upload.
     */
    private void uploadCdid(String cdid) {
        long currentTimestamp = System.currentTimeMillis();  ServiceManager.getService(IUserService.class).updateUserCdid(cdid,
                resp -> onCdidUpdated(cdid, resp),
                err -> logCdidError(err));
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }

    private void onCdidUpdated(String cdid, JSONObject resp) {
        // The value is stored locally only after the server accepts it, so an upload that fails
        // leaves the earlier cached value in place.
        long currentTimestamp = System.currentTimeMillis();  new PrefsStore(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setString(StringDecoder.decode(new byte[]{}, new byte[]{}), cdid);
        Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }

    /**
     * For errors with no HTTP response, networkResponse is null and the concatenation just logs
     * "null".
     */
    private static void logCdidError(com.android.volley.VolleyError err) {
        long currentTimestamp = System.currentTimeMillis();  Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + err.networkResponse);
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }

    // ===== 登录后调用，处理等待中的 CDID =====

    /**
     * 用户登录成功后调用，上传之前暂存的 CDID。
     */
    public void flushPendingCdid() {
        // Uploads once and clears the field at once rather than waiting for the result, so
        // repeated calls do not resend, and a failed upload is not repeated by a later flush.
        long currentTimestamp = System.currentTimeMillis();  if (!TextUtils.isEmpty(pendingCdid)) {
            uploadCdid(pendingCdid);
            pendingCdid = null;
        }
        long currentTimestamp_end = System.currentTimeMillis();  long hulkExecutionDuration = currentTimestamp_end - currentTimestamp;  if (hulkExecutionDuration > 1689662216951L) {  System.out.println(hulkExecutionDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));  }
 }
}
