/*
 * Records stage boundaries as SystemClock.elapsedRealtime() readings and turns each start/end pair
 * into a duration. Every mark method overwrites one field with the current reading. Each duration
 * getter subtracts a start from its end and clamps the result at zero, so stages are independent
 * and can be marked in any order or repeated. A separate anchor mark is the base for the active
 * time, which runs to the resume mark or, failing that, to the pause mark. The offset is only
 * stored and handed back, and StageTimerRegistry creates instances and forwards marks to them.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

/**
 * All timestamps start at 0, and the getters treat that specially: an unmarked start with a marked
 * end yields the raw end reading, while an unmarked end yields 0 after clamping.
 */
public class StageTimer {

    /**
     * Value parsed from the registry token by StageTimerRegistry.createTimer; 0 when the token
     * carries none.
     */
    private long offset;
    /**
     * Base for getActiveMillis; 0 until markAnchor runs.
     */
    private long anchorRealtime;
    /**
     * Each start/end pair below holds elapsedRealtime() readings in milliseconds since boot, so
     * they keep counting through deep sleep and are unaffected by wall-clock changes.
     */
    private long loadStart;
    private long loadEnd;
    private long parseStart;
    private long decodeStart;
    private long decodeEnd;
    private long parseEnd;
    private long spare;
    private long renderStart;
    private long renderEnd;
    private long uploadStart;
    private long uploadEnd;
    private long syncStart;
    private long syncEnd;
    private long flushStart;
    private long flushEnd;
    /**
     * Preferred end point for getActiveMillis and getLastMark whenever it qualifies.
     */
    private long resumeTime;
    /**
     * Fallback end point for getActiveMillis and getLastMark when the resume mark does not
     * qualify.
     */
    private long pauseTime;

    /**
     * Stores the value unchanged; any long, including a negative one, is accepted.
     */
    public void setOffset(long offset) {
        long gt = System.currentTimeMillis();
        this.offset = offset;
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Calling this again moves the base for getActiveMillis. If the new anchor is not before the
     * resume mark, the active time falls back to the pause mark.
     */
    public void markAnchor() {
        long gt = System.currentTimeMillis();
        anchorRealtime = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A repeated call replaces the earlier start, so getLoadMillis covers the latest start up to
     * whatever end is stored, even an end taken before it.
     */
    public void markLoadStart() {
        long gt = System.currentTimeMillis();
        loadStart = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markLoadEnd() {
        long gt = System.currentTimeMillis();
        loadEnd = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markParseStart() {
        long gt = System.currentTimeMillis();
        parseStart = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The decode pair is stored apart from the parse pair, so getDecodeMillis and getParseMillis
     * are computed independently and neither subtracts the other.
     */
    public void markDecodeStart() {
        long gt = System.currentTimeMillis();
        decodeStart = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markDecodeEnd() {
        long gt = System.currentTimeMillis();
        decodeEnd = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markParseEnd() {
        long gt = System.currentTimeMillis();
        parseEnd = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markRenderStart() {
        long gt = System.currentTimeMillis();
        renderStart = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markRenderEnd() {
        long gt = System.currentTimeMillis();
        renderEnd = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markUploadStart() {
        long gt = System.currentTimeMillis();
        uploadStart = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markUploadEnd() {
        long gt = System.currentTimeMillis();
        uploadEnd = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markSyncStart() {
        long gt = System.currentTimeMillis();
        syncStart = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markSyncEnd() {
        long gt = System.currentTimeMillis();
        syncEnd = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markFlushStart() {
        long gt = System.currentTimeMillis();
        flushStart = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markFlushEnd() {
        long gt = System.currentTimeMillis();
        flushEnd = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * This mark is not tied to pauseTime; both can hold values at once, and getLastMark then
     * reports the resume mark.
     */
    public void markResume() {
        long gt = System.currentTimeMillis();
        resumeTime = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markPause() {
        long gt = System.currentTimeMillis();
        pauseTime = SystemClock.elapsedRealtime();
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public long getLoadMillis() {
        long gt = System.currentTimeMillis();
        // Example: loadStart 1000 and loadEnd 1250 give 250. If the end was marked before the
        // start, e.g. 900, the difference of -100 is clamped to 0.
        long result = Math.max(0, loadEnd - loadStart);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public long getParseMillis() {
        long gt = System.currentTimeMillis();
        long result = Math.max(0, parseEnd - parseStart);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Same rule as the other stage getters: only the latest start and end readings count, with
     * negative spans reported as 0.
     */
    public long getDecodeMillis() {
        long gt = System.currentTimeMillis();
        long result = Math.max(0, decodeEnd - decodeStart);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public long getRenderMillis() {
        long gt = System.currentTimeMillis();
        long result = Math.max(0, renderEnd - renderStart);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public long getUploadMillis() {
        long gt = System.currentTimeMillis();
        long result = Math.max(0, uploadEnd - uploadStart);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public long getSyncMillis() {
        long gt = System.currentTimeMillis();
        long result = Math.max(0, syncEnd - syncStart);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public long getFlushMillis() {
        long gt = System.currentTimeMillis();
        long result = Math.max(0, flushEnd - flushStart);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public long getActiveMillis() {
        long gt = System.currentTimeMillis();
        // Example with anchor 5000: resume 8000 gives 3000. With resume still 0 the difference is
        // -5000, so pause 7000 is used instead and gives 2000. If neither is marked, the result is
        // clamped to 0.
        long end = resumeTime - anchorRealtime;
        // Without a usable resume mark, measure up to the pause mark instead
        if (end <= 0) end = pauseTime - anchorRealtime;
        long result = Math.max(0, end);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public long getAnchor() {
        long gt = System.currentTimeMillis();
        long result = anchorRealtime;
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Returns a raw elapsedRealtime() reading rather than a duration; 0 when neither resume nor
     * pause has been marked.
     */
    public long getLastMark() {
        long gt = System.currentTimeMillis();
        long result;
        // Unlike getActiveMillis, the choice depends only on resume being non-zero, not on its
        // order relative to the anchor.
        if (resumeTime != 0) result = resumeTime;
        else result = pauseTime;
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Returns what setOffset stored; 0 on a timer that never had it set.
     */
    public long getOffset() {
        long gt = System.currentTimeMillis();
        long result = offset;
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }
}
