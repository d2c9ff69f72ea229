/*
 * Keeps a shared, time-limited exit flag: startExitDelay raises it and posts a reset on the main
 * thread that lowers it after the delay.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras;

import android.os.Handler;
import android.os.Looper;

/**
 * Back-twice-to-exit: after startExitDelay, canExit answers true until the delay has passed.
 */
public class ExitStrategy {
    private static boolean canExit;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable reset = new Runnable() {
        @Override
        public void run() {
            canExit = false;
        }
    };

    public static boolean canExit() {
        return canExit;
    }

    public static void startExitDelay(long delayMillis) {
        canExit = true;
        // Cancels any pending reset, so a second call restarts the window: startExitDelay(2000) at
        // 0 ms and again at 1500 ms keeps canExit true until 3500 ms.
        handler.removeCallbacks(reset);
        handler.postDelayed(reset, delayMillis);
    }
}
