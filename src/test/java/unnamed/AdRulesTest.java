package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.baiducore.BaiduSource;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the ad gates and reporters enforce: the sliding-window show cap, the frequency gate's hold-back
 * of recorded units, the "shown today" record
 * and its daily reset, the attribution window of the ARPU reporters.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /** The ad type whose shows the gates count: a hidden name, the same for every slot here. */
    private static final String COUNTED = AdGate.AD_TYPE;

    @Test
    public void slidingWindowCapsShowsUntilTheWindowPasses() {
        StatsFacade.sendBatch(60, 2, 0, Collections.emptyList());
        for (int i = 0; i < 2; i++) {
            assertEquals(0, StatsFacade.queryStatus("slot" + i, COUNTED, COUNTED, false, false));
            StatsFacade.recordEvent("slot" + i, COUNTED, COUNTED);
            StatsFacade.recordEventWithValue("slot" + i, COUNTED, COUNTED, 0, "");
        }
        // two shows in the last 60 s: capped; a video ad is never capped
        assertEquals(6, StatsFacade.queryStatus("slot2", COUNTED, COUNTED, false, false));
        assertEquals(0, StatsFacade.queryStatus("slot2", COUNTED, COUNTED, true, false));
        // an ad asked for but not shown yet counts too
        SystemClock.sleep(TimeUnit.SECONDS.toMillis(60));
        StatsFacade.recordEvent("slot3", COUNTED, COUNTED);
        assertEquals(0, StatsFacade.queryStatus("slot4", COUNTED, COUNTED, false, false));
        StatsFacade.recordEvent("slot4", COUNTED, COUNTED);
        assertEquals(6, StatsFacade.queryStatus("slot5", COUNTED, COUNTED, false, false));
    }

    @Test
    public void frequencyGateHoldsBackAUnitRecordedForItsPosition() {
        StatsFacade.sendBatch(0, 0, 100, Collections.singletonList("unit"));
        // the unit of position "pos" is recorded with the gate's code and token (hidden: "")
        StatsFacade.recordEventWithValue("pos", "unit", COUNTED, 20001, "");
        assertEquals(5, StatsFacade.queryStatus("pos", COUNTED, "unit", false, false));
        // another event of the unit clears it
        StatsFacade.recordEventWithValue("pos", "unit", COUNTED, 0, "");
        assertEquals(0, StatsFacade.queryStatus("pos", COUNTED, "unit", false, false));
    }

    @Test
    public void shownTodayResetsOnAnotherDay() {
        assertFalse(DailyShowRecord.isShownToday());
        DailyShowRecord.saveShowTime();
        assertTrue(DailyShowRecord.isShownToday());
        // the record is from yesterday
        AdCoreManager.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putLong("", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)).commit();
        assertFalse(DailyShowRecord.isShownToday());
        // the record is from the same day of the month a year ago
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        AdCoreManager.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putLong("", yearAgo.getTimeInMillis()).commit();
        assertFalse(DailyShowRecord.isShownToday());
    }

    private static AdLoader shownLoader(double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setSourceType(BaiduSource.SOURCE_TYPE);
        item.setAdType(4);
        item.setAdId("reward");
        item.setEcpm(ecpm);
        return new RewardVideoWorker(RuntimeEnvironment.getApplication(), new BaiduSource(), item, null, null, "pos");
    }

    private static void attributedAgo(long millis) {
        ServiceManager.registerService(IUserService.class, new IUserService() {
            @Override
            public WxUserLoginResult getWxUserInfo() {
                return null;
            }

            @Override
            public void loginByAdHead(com.android.volley.Response.Listener<WxUserLoginResult> listener,
                                      com.android.volley.Response.ErrorListener errorListener) {
            }

            @Override
            public boolean hasBindWxInfo() {
                return false;
            }

            @Override
            public boolean hasBindAliInfo() {
                return false;
            }

            @Override
            public long getUserAttributionTime() {
                return System.currentTimeMillis() - millis;
            }

            @Override
            public void updateUserCdid(String cdid, com.android.volley.Response.Listener<org.json.JSONObject> listener,
                                       com.android.volley.Response.ErrorListener errorListener) {
            }
        });
    }

    @Test
    public void arpuIsReportedOnlyWithinADayOfAttribution() {
        // both read the same (hidden-named) store when made
        EcpmAccumulator accumulator = new EcpmAccumulator();
        ImpressionCounter counter = new ImpressionCounter();
        List<String> arpu = new ArrayList<>();
        attributedAgo(TimeUnit.HOURS.toMillis(25));
        accumulator.reportEcpm(shownLoader(10), arpu::add);
        assertEquals(Collections.emptyList(), arpu);

        // ARPU = accumulated eCPM * 100 / 1000
        attributedAgo(TimeUnit.HOURS.toMillis(1));
        accumulator.reportEcpm(shownLoader(10), arpu::add);
        accumulator.reportEcpm(shownLoader(2.5), arpu::add);
        assertEquals(Arrays.asList("1.000", "1.250"), arpu);

        // the count of shown ads, too, counts only attributed users
        List<String> counts = new ArrayList<>();
        counter.reportTotal(counts::add);
        attributedAgo(TimeUnit.HOURS.toMillis(25));
        counter.reportTotal(counts::add);
        assertEquals(1, counts.size());
    }
}
