/*
 * Supplies an RxJava scheduler that runs work by posting it to a Handler on the main thread; each
 * call creates a new Handler and a new scheduler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

public class Schedulers {
    public static Scheduler defaultScheduler() {
        return io.reactivex.schedulers.Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
