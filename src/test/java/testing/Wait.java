/*
 * Polls a condition while draining the main looper, so callbacks posted to the main thread run
 * between checks; gives true once it holds and false once the timeout passes.
 */
package testing;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main thread until the condition holds (network replies arrive from other threads). */
public class Wait {

    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Draining before each check lets a condition already satisfied by queued work return
            // at once, without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
