package unnamed;

import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import testsupport.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Coins and withdrawal through CoinManager against the backend stand-in: the SDK user logs in first, a server
 * failure reaches the error listener and the next call goes through; a withdrawal needs the account bound.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinWithdrawTest {

    /**
     * Started once and shared by every test, so its recorded paths build up across the whole
     * class.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    /**
     * Resets failure mode and the wx binding after each test, so a switch set by one test does not
     * carry into the next.
     */
    @After
    public void backendAnswers() {
        backend.setFailing(false);
        backend.setAccountBound("wx", false);
    }

    @Test
    public void addingCoinsLogsInFirstAndGoesThroughAfterTheServerFailedOnce() {
        List<Object> results = new ArrayList<>();
        // While failing, the first call must hand a 500 CommonResp to a listener and leave nobody
        // logged in. The identical call succeeds once failing is off, logging in along the way.
        backend.setFailing(true);
        CoinManager.getInstance().operateCoin("cfg-1", 1, 10.0, null, results::add, results::add);
        waitFor(() -> results.size() == 1);
        assertEquals(500, ((CommonResp) results.get(0)).getCode());
        assertFalse(loggedIn());

        backend.setFailing(false);
        CoinManager.getInstance().operateCoin("cfg-1", 1, 10.0, null, results::add, results::add);
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof OperateCoinInfo);
        assertTrue(loggedIn());

        // spending (the signed request) with the user logged in: no new login
        int logins = count(LocalBackend.USER_LOGIN_PATH);
        CoinManager.getInstance().operateCoinWithRetry("cfg-2", 2, 5.0, results::add, results::add);
        waitFor(() -> results.size() == 3);
        assertTrue(results.get(2) instanceof OperateCoinInfo);
        // The count is unchanged, so the spending request reused the login made above.
        assertEquals(logins, count(LocalBackend.USER_LOGIN_PATH));
    }

    @Test
    public void withdrawingToWeChatWithoutABoundAccountNeedsWeChatToAuthorize() {
        List<Object> results = new ArrayList<>();
        CoinManager.getInstance().withdrawCoin(1, "0.3", "pay-1", results::add, results::add);
        waitFor(() -> results.size() == 1);

        // no WeChat app here: the authorization fails and nothing is withdrawn
        assertEquals(CommonResp.CODE_NO_RESPONSE, ((CommonResp) results.get(0)).getCode());
        // No request reached the path made from WITHDRAW_PATH plus "withdraw".
        assertEquals(0, count(LocalBackend.WITHDRAW_PATH + "withdraw"));
    }

    @Test
    public void aWithdrawalToABoundAccountIsMadeAndListedAfterTheServerFailedOnce() {
        backend.setAccountBound("wx", true);
        List<Object> results = new ArrayList<>();
        CoinManager.getInstance().getCoinHistory("sign", results::add, results::add);
        waitFor(() -> results.size() == 1);
        // Baseline taken before this test adds anything.
        int before = ((JSONArray) results.get(0)).length();

        backend.setFailing(true);
        CoinManager.getInstance().withdrawCoin(1, "0.3", "pay-2", results::add, results::add);
        waitFor(() -> results.size() == 2);
        assertEquals(500, ((CommonResp) results.get(1)).getCode());

        backend.setFailing(false);
        CoinManager.getInstance().withdrawCoin(1, "0.3", "pay-2", results::add, results::add);
        waitFor(() -> results.size() == 3);
        // Retrying the same payId after the 500 returns code 1. The history then grows by exactly
        // one, and the entry at index before carries pay-2, so the failed attempt left nothing
        // behind.
        assertEquals(1, ((CommonResp) results.get(2)).getCode());

        CoinManager.getInstance().getCoinHistory("sign", results::add, results::add);
        waitFor(() -> results.size() == 4);
        JSONArray history = (JSONArray) results.get(3);
        assertEquals(before + 1, history.length());
        assertEquals("pay-2", history.optJSONObject(before).optString("payId"));
    }

    private static boolean loggedIn() {
        // A non-null WeChat user from the user service is how these tests tell that the SDK user
        // is logged in.
        return ServiceManager.getService(IUserService.class).getWxUserInfo() != null;
    }

    /**
     * Matches by suffix, so the same endpoint under any prefix counts, and each recorded request
     * counts once.
     */
    private static int count(String path) {
        int n = 0;
        for (String p : backend.paths()) {
            if (p.endsWith(path)) {
                n++;
            }
        }
        return n;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls the condition for up to 10 000 ms.
        Await.await(condition, 10_000);
    }
}
