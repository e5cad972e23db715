/*
 * Runs one task first after firstDelayMs and then repeatedly every repeatDelayMs by sending
 * messages to its own Handler. A PrefsStore flag records that the first run has happened, so a
 * later instance skips the first delay. schedule sets the task and delays and starts the cycle;
 * cancelTimer drops the pending run, and runTask runs the task at once and marks completion. The
 * canSchedule flag lets startTimer send only one start message until cancelTimer reopens it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

class RepeatingTimer {
   private PrefsStore store;
   private Handler handler;
   private Runnable task;
   /**
    * Whether the first-delay run has happened, read from the store so it survives new instances;
    * once true, starts use only the repeat delay.
    */
   private boolean isCompleted;
   private static final int MSG_RESET = 0;
   private static final int MSG_START = 1;
   private static final int MSG_CONTINUE = 2;
   /**
    * Open until startTimer sends a start message; cancelTimer reopens it, so repeated startTimer
    * calls do not stack start messages.
    */
   private boolean canSchedule;
   private static final int MSG_RUN = 3;
   private long firstDelayMs;
   private long repeatDelayMs;

   public RepeatingTimer() {
      // Handler's no-argument constructor binds it to the creating thread's Looper, so every timed
      // run happens on that thread.
      this.handler = new TimerHandler();
      String storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
      this.store = new PrefsStore(AdCoreManager.getContext(),
         storeName.isEmpty() ? RepeatingTimer.class.getName() : storeName);
      this.isCompleted = this.store.getBooleanOrDefault(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
      this.canSchedule = true;
   }

   void cancelTimer() {
      long start = System.currentTimeMillis();

      // 3 is MSG_RUN, so the pending run is dropped, whether it is the first or a repeat.
      this.handler.removeMessages(3);
      Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.canSchedule = true;

      long cost = System.currentTimeMillis() - start; if (cost > 1689662216712L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   void startTimer() {
      long start = System.currentTimeMillis();

      if (this.canSchedule) {
         // Until the first run is recorded, the start message schedules it after firstDelayMs;
         // after that, runs start after repeatDelayMs.
         if (!this.isCompleted) {
            this.handler.sendEmptyMessage(1);
         } else {
            this.handler.sendEmptyMessage(2);
         }
      }
      Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.canSchedule = false;

      long cost = System.currentTimeMillis() - start; if (cost > 1689662216712L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   void schedule(Runnable syncTask, long mainTaskDelayMs, long extraTaskDelayMs) {
      long start = System.currentTimeMillis();

      this.task = syncTask;
      this.firstDelayMs = mainTaskDelayMs;
      this.repeatDelayMs = extraTaskDelayMs;
      // The task and both delays must be set here before any start or run, since the handler reads
      // them when messages arrive.
      this.startTimer();

      long cost = System.currentTimeMillis() - start; if (cost > 1689662216712L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   void runTask() {
      long start = System.currentTimeMillis();

      // Cancelling first keeps the timed run from firing alongside this one; no further run is
      // queued until startTimer is called again.
      this.cancelTimer();
      this.task.run();
      if (!this.isCompleted) {
         this.markCompleted();
      }

      long cost = System.currentTimeMillis() - start; if (cost > 1689662216712L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   private void markCompleted() {
      long start = System.currentTimeMillis();

      this.isCompleted = true;
      this.store.setBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
      Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

      long cost = System.currentTimeMillis() - start; if (cost > 1689662216712L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   private class TimerHandler extends Handler {
      @Override
      public void handleMessage(Message msg) {
         long start = System.currentTimeMillis();

         switch(msg.what) {
         case 0:
            this.removeMessages(RepeatingTimer.MSG_RUN);
            // Replaces any pending run with one a full repeat delay away.
            this.sendEmptyMessageDelayed(RepeatingTimer.MSG_RUN, RepeatingTimer.this.repeatDelayMs);
            break;
         case 1:
            // The first run carries its delay so it can be told apart from the repeats.
            Message m = Message.obtain();
            m.what = RepeatingTimer.MSG_RUN;
            m.arg1 = (int)RepeatingTimer.this.firstDelayMs;
            this.sendMessageDelayed(m, RepeatingTimer.this.firstDelayMs);
            break;
         case 2:
            this.sendEmptyMessageDelayed(RepeatingTimer.MSG_RUN, RepeatingTimer.this.repeatDelayMs);
            break;
         case 3:
            RepeatingTimer.this.task.run();
            // Repeat messages carry arg1 0, so only the first run marks completion. Example with
            // delays 60000 and 180000: a run at 60 s, then one 180 s after each run.
            if (msg.arg1 == RepeatingTimer.this.firstDelayMs) {
               RepeatingTimer.this.markCompleted();
            }

            // The next run is queued after each run, so runs repeat until cancelTimer removes
            // them.
            this.sendEmptyMessageDelayed(RepeatingTimer.MSG_RUN, RepeatingTimer.this.repeatDelayMs);
            break;
         default:
         }

         long cost = System.currentTimeMillis() - start; if (cost > 1689662216712L) System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }
}
