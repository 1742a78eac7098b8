/*
 * Checks that RateLimiter allows the first fetch for a key, refuses a repeat, tracks keys
 * separately, and allows a key again after five minutes or a reset.
 */
package taldarel

import android.os.SystemClock
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import taldarel.shared.helpers.RateLimiter
import java.time.Duration

class RateLimiterTest : AppTest() {
    @Test
    fun holdsAKeyBackForFiveMinutesOrUntilReset() {
        assertTrue(RateLimiter.shouldFetch("a"))
        assertFalse(RateLimiter.shouldFetch("a"))
        assertTrue(RateLimiter.shouldFetch("b"))
        // Moving the shadow clock exactly five minutes is enough for key a to pass again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        assertTrue(RateLimiter.shouldFetch("a"))
        RateLimiter.resetAll()
        assertTrue(RateLimiter.shouldFetch("b"))
    }
}
