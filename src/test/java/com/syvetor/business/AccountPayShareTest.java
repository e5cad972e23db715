/*
 * Robolectric tests of the account service, WeChat pay and login, sharing, and the VIP gift quota
 * rule, run against LocalBackend with no WeChat app installed. The account tests go through the
 * shared ServiceRouter instance and reset UserManager to check what survives a restart.
 * backend.setFailing makes the server answer with errors and is switched off again after each
 * test. Asynchronous answers are awaited with waitFor. Pay, WeChat login and share results are
 * asserted right after the call, so those callbacks must come before the call returns.
 */
package com.syvetor.business;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.util.Pair;

import com.syvetor.business.pay.AppWXPayBean;
import com.syvetor.business.pay.PayEvent;
import com.syvetor.business.pay.WxPayUtils;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.other.LoginCallback;
import com.syvetor.business.share.ShareManager;
import com.syvetor.business.utils.VipGiftChecker;
import com.syvetor.vipgift.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import testsupport.Await;
import unnamed.LoginCallback2;
import unnamed.LoginManager;
import unnamed.ServiceRouter;
import unnamed.UserInfo;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts, WeChat pay, share and the VIP gift quota rule, through the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPayShareTest {

    /**
     * Started once; its failing switch is shared by every test in the class.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @After
    public void backendAnswers() {
        // Without this, a test that switched failing on would make logins in later tests fail.
        backend.setFailing(false);
    }

    @Test
    public void theAccountServiceKeepsTheTokenUntilLogoutAndReportsAFailedLogin() {
        IAccountService account = ServiceRouter.getInstance().getAccountService();
        // getToken and getUserToken both read back the token just set.
        account.updateToken("t-1");
        assertEquals("t-1", account.getToken());
        assertEquals("t-1", account.getUserToken());

        account.logout();
        assertNull(account.getToken());
        UserManager.clearInstance(); // a restarted app reads the logout back
        assertNull(ServiceRouter.getInstance().getAccountService().getToken());

        // With the server failing, login must answer with an error and leave the token unset.
        backend.setFailing(true);
        LoginAnswer answer = new LoginAnswer();
        account.login(answer);
        // came is true on an error as well, so the wait ends on either answer.
        waitFor(answer::came);
        assertNull(answer.user);
        assertNull(account.getToken());
    }

    @Test
    public void aLoginTheServerAnswersStoresItsUserAndTellsTheLoginListener() {
        IAccountService account = ServiceRouter.getInstance().getAccountService();
        account.updateToken("t-before");
        LoginAnswer heard = new LoginAnswer();
        // The login listener is separate from the callback passed to login; both must receive the
        // same UserInfo object.
        account.setLoginListener(heard);
        try {
            LoginAnswer answer = new LoginAnswer();
            account.login(answer);
            // The wait stops on an error, or only once both the callback and the listener have a
            // user, so a missing listener call times out instead of passing.
            waitFor(() -> answer.error != null || (answer.user != null && heard.user != null));

            assertNull(answer.error);
            assertSame(answer.user, heard.user);
            // the server's user took the place of the one before, and is what a restarted app reads back
            assertSame(answer.user, account.getUserInfo());
            // The token "t-before" set above is not kept.
            assertNull(account.getToken());
            UserManager.clearInstance();
            assertNotNull(ServiceRouter.getInstance().getAccountService().getUserInfo());
        } finally {
            // The account service is shared with later tests, so the listener is removed even when
            // an assertion fails.
            ServiceRouter.getInstance().getAccountService().setLoginListener(null);
        }
    }

    @Test
    public void fetchingTheUserConfigHandsBackTheUserTheServerKnowsForTheToken() throws Exception {
        // The backend answers a user config fetch for the token "t-known" with this user.
        backend.putUser("t-known", new JSONObject().put("userId", "u-7").put("token", "t-known").put("nickName", "Ann"));
        IAccountService account = ServiceRouter.getInstance().getAccountService();
        account.updateToken("t-known");
        LoginAnswer answer = new LoginAnswer();
        account.fetchUserConfig(answer);
        waitFor(answer::came);
        // Logging out before the assertions means a failed assertion does not leave the token
        // behind for other tests.
        account.logout();

        assertNull(answer.error);
        assertEquals("u-7", answer.user.userId);
        assertEquals("Ann", answer.user.nickName);
    }

    @Test
    public void payingWithoutWeChatReportsThatThePaymentWasNotStarted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppWXPayBean bean = new AppWXPayBean();
        bean.appId = "wx-app";
        bean.prepayId = "prepay-1";
        List<Pair<Integer, String>> results = new ArrayList<>();

        // With no WeChat app present, startPay answers at once, before it returns, with exactly
        // one result.
        WxPayUtils.startPay(activity, bean, results::add);

        assertEquals(1, results.size());
        // 3 is the code parseResponse gives for ERR_SENT_FAILED and for a response that is not a
        // payment.
        assertEquals(Integer.valueOf(3), results.get(0).first);
    }

    @Test
    public void aWeChatLoginWithoutWeChatReportsAFailure() {
        List<String> heard = new ArrayList<>();
        // With an empty first argument and no WeChat app, the callback hears only onFailure, and
        // it hears it before login returns.
        LoginManager.getInstance().login("", RuntimeEnvironment.getApplication(), new LoginCallback() {
            public void onSuccess() { heard.add("success"); }
            public void onStyleSelected(LOGIN_STYLE style) { heard.add("style"); }
            public void onFailure() { heard.add("failure"); }
        });
        assertEquals(List.of("failure"), heard);
    }

    @Test
    public void weChatsPayResultReachesTheCallbackAndIsPosted() {
        PayEvents events = new PayEvents();
        // The default EventBus is shared, so this subscriber is unregistered in finally.
        EventBus.getDefault().register(events);
        try {
            List<Pair<Integer, String>> results = new ArrayList<>();
            // The callback is stored on the WxPayManager singleton and cleared once it has been
            // answered.
            com.syvetor.business.pay.wxpay.WxPayManager.getInstance().setCallback(results::add);
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

            PayResp cancelled = new PayResp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            // The entry activity gets the response through onResp directly.
            entry.onResp(cancelled);

            // A cancel maps to code 1, both for the callback and for the posted PayEvent.
            assertEquals(Integer.valueOf(1), results.get(0).first);
            assertEquals(1, events.codes.size());
            assertEquals(Integer.valueOf(1), events.codes.get(0));
            // The entry activity finishes itself after handling the response.
            assertTrue(entry.isFinishing());
            // the callback is answered once
            assertNull(com.syvetor.business.pay.wxpay.WxPayManager.getInstance().getCallback());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void payResultsMapToPaidCancelledFailedAndNotAPayment() {
        assertEquals(Integer.valueOf(0), WxPayUtils.parseResponse(payResp(BaseResp.ErrCode.ERR_OK)).first);
        assertEquals(Integer.valueOf(1), WxPayUtils.parseResponse(payResp(BaseResp.ErrCode.ERR_USER_CANCEL)).first);
        // ERR_COMM and ERR_SENT_FAILED land on different codes, 2 and 3, and 3 is shared with
        // responses that are not payments.
        assertEquals(Integer.valueOf(2), WxPayUtils.parseResponse(payResp(BaseResp.ErrCode.ERR_COMM)).first);
        assertEquals(Integer.valueOf(3), WxPayUtils.parseResponse(payResp(BaseResp.ErrCode.ERR_SENT_FAILED)).first);
        assertEquals(Integer.valueOf(3), WxPayUtils.parseResponse(new SendAuth.Resp()).first);
    }

    @Test
    public void eachKindOfShareGoesToTheChosenPlatformWhenItsAppIsInstalled() {
        // Only the QQ package is installed in Robolectric's package manager, and by the expected
        // log the QQ and QZone shares go through while Weibo finds no app.
        install("com.tencent.mobileqq");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shares shares = new Shares();

        ShareManager.getInstance().withContext(activity)
                .withShareJson("{\"title\":\"t\",\"content\":\"c\",\"webUrl\":\"http://x/y\",\"iconUrl\":\"http://x/i.png\"}")
                .withType(ShareManager.TYPE_QQ).withSource("test").share(shares);
        // The later calls change only the type on the same ShareManager instance.
        ShareManager.getInstance().withType(ShareManager.TYPE_SINA).shareText(shares);
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ShareManager.getInstance().withType(ShareManager.TYPE_QZONE).shareImage(image, null, shares);

        // link to QQ (installed); text to Weibo, whose app is missing: no platform is chosen; image to QZone
        assertEquals("start QQ, result QQ, start null, error null, start QZONE, result QZONE", shares.log());
    }

    @Test
    public void theVipGiftQuotaRuleComparesBothStreaks() {
        // first: 0 = purchase streak over a day, 1 = exactly one day, 2 = any; second likewise for the device streak
        assertTrue(VipGiftChecker.isAllowed(0, 0, 2, 3));
        assertFalse(VipGiftChecker.isAllowed(0, 0, 2, 1));
        assertTrue(VipGiftChecker.isAllowed(1, 1, 1, 1));
        assertFalse(VipGiftChecker.isAllowed(1, 1, 2, 1));
        // The third argument is the purchase streak and the fourth the device streak: a purchase
        // streak of 9 passes "any", and the device streak must be exactly 1, whereas in the next
        // case a device streak of 2 fails.
        assertTrue(VipGiftChecker.isAllowed(2, 1, 9, 1));
        assertFalse(VipGiftChecker.isAllowed(2, 1, 9, 2));
        assertTrue(VipGiftChecker.isAllowed(2, 2, 1, 1));
        // A first value of 3 is outside 0 to 2 and is refused, even though the device streak of 2
        // meets second = 0.
        assertFalse(VipGiftChecker.isAllowed(3, 0, 2, 2));
        // nothing stored yet: no quota
        assertFalse(VipGiftChecker.checkQuota(true));
    }

    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls condition through Await.await with a limit of 10_000.
        Await.await(condition, 10_000);
    }

    public static class PayEvents {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onPay(PayEvent event) {
            // Keeps each posted PayEvent code in order of arrival.
            codes.add(event.code);
        }
    }

    /** What a login callback was told: the user, or the error. */
    private static class LoginAnswer implements LoginCallback2 {
        UserInfo user;
        String error;

        @Override
        public void onSuccess(UserInfo userInfo) {
            user = userInfo;
        }

        @Override
        public void onError(String errorMsg) {
            // String.valueOf turns a null message into "null", so came still sees an answer.
            error = String.valueOf(errorMsg);
        }

        boolean came() {
            return user != null || error != null;
        }
    }

    private static class Shares implements UMShareListener {
        private final List<String> calls = new ArrayList<>();

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Each callback appends "<kind> <platform>", and log joins the entries with ", " into
            // the string the share test compares.
            calls.add("start " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            calls.add("result " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            calls.add("error " + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            calls.add("cancel " + platform);
        }

        String log() {
            return String.join(", ", calls);
        }
    }
}
