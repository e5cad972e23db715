/*
 * Sends ad reporting out to a fixed list of AdPriorityLoader reporters held by one shared hub.
 * reportToAll passes a loaded ad to each reporter's reportEcpm, and reportDeviceActivateAll asks
 * each reporter for reportTotal. Each reporter call is handed to CachedExecutor.executeAsync as
 * its own task. Any value a reporter delivers through its EcpmCallback goes to
 * DeviceActivator.activate along with that reporter's getOrder() value, which is how results from
 * different reporters are told apart.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.deviceActivate.DeviceActivator;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdReporterHub implements ReportDispatcher {
    /**
     * Filled once in the constructor and not changed afterwards, so the loops below read it
     * without locking; list order only decides the order in which tasks are submitted.
     */
    private final List<AdPriorityLoader> reporters = new ArrayList<>();

    /**
     * AdArpuTracker is shared through its own getInstance, while the other reporters are created
     * fresh; EcpmAccumulator and ImpressionCounter read their persisted state in their
     * constructors, so that loading happens when the hub is first built.
     */
    private AdReporterHub() {
        this.reporters.add(AdArpuTracker.getInstance());
        this.reporters.add(new EcpmAccumulator());
        this.reporters.add(new PositionEcpmReporter());
        this.reporters.add(new EcpmAdReporter());
        this.reporters.add(new AdImpressionCounter());
        this.reporters.add(new ImpressionCounter());
    }

    /**
     * Reading InstanceHolder.INSTANCE makes the JVM initialize the holder class once, on first
     * use, so the hub is built lazily and every caller gets the same object.
     */
    public static AdReporterHub getInstance() {
        long startTime = System.currentTimeMillis();
        AdReporterHub instance = InstanceHolder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216868L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Returns at once for a null loader, so no reporter receives null from here; otherwise submits
     * one task per reporter and returns without waiting for any of them.
     */
    @Override
    public void reportToAll(final AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216868L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        for (final AdPriorityLoader reporter : this.reporters) {
            CachedExecutor.executeAsync(() -> reportEcpmTo(reporter, adLoader));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216868L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The anonymous callback captures reporter so the result can be tagged with its order. A
     * reporter may never call onResult, as PositionEcpmReporter does for other position types, and
     * then nothing is activated.
     */
    private void reportEcpmTo(final AdPriorityLoader reporter, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        reporter.reportEcpm(adLoader, new AdPriorityLoader.EcpmCallback() {
            @Override
            public void onResult(String ecpm) {
                long callbackStart = System.currentTimeMillis();
                DeviceActivator.getInstance().activate(reporter.getOrder(), ecpm);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1689662216867L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216868L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Works like reportToAll but without an ad: each reporter's reportTotal decides whether it has
     * anything to deliver.
     */
    @Override
    public void reportDeviceActivateAll() {
        long startTime = System.currentTimeMillis();
        for (final AdPriorityLoader reporter : this.reporters) {
            CachedExecutor.executeAsync(() -> reportTotalTo(reporter));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216868L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Counterpart of reportEcpmTo for totals; for example, ImpressionCounter answers with its new
     * count, which reaches activate with order 10030.
     */
    private void reportTotalTo(final AdPriorityLoader reporter) {
        long startTime = System.currentTimeMillis();
        reporter.reportTotal(new AdPriorityLoader.EcpmCallback() {
            @Override
            public void onResult(String ecpm) {
                long callbackStart = System.currentTimeMillis();
                DeviceActivator.getInstance().activate(reporter.getOrder(), ecpm);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1689662216867L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216868L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static class InstanceHolder {
        private static final AdReporterHub INSTANCE = new AdReporterHub();

        private InstanceHolder() {
        }
    }
}
