/*
 * Turns a batch of cached stats into one JSON request and hands it to the configured uploader. The
 * realtime clock reading taken at construction is passed with every batch, so all payloads built
 * by one sender share the same reference point.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatBatchSender {
    private final StatConfig uploader;
    private final long startRealtime;

    StatBatchSender(StatConfig uploader) {
        this.uploader = uploader;
        this.startRealtime = SystemClock.elapsedRealtime();
    }

    void uploadStats(List<Stat> stats) {
        long startTime = System.currentTimeMillis();

        // Null or empty batches return before any payload is built or any upload is attempted.
        if (stats == null || stats.isEmpty()) {
            long duration1 = System.currentTimeMillis() - startTime;
            if (duration1 > 1689662216696L) {
                System.out.println(duration1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject requestData = StatUtils.buildPayload(stats, startRealtime);
        // A null payload from buildPayload means nothing is sent.
        if (requestData == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1689662216696L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        uploader.upload(requestData);

        long finalDuration = System.currentTimeMillis() - startTime;
        if (finalDuration > 1689662216696L) {
            System.out.println(finalDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
