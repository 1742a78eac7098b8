package taldarel.shared.helpers

import android.os.SystemClock

/** Holds back fetching the same data again within a few minutes. */
object RateLimiter {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private const val TIMEOUT = 5 * 60 * 1000L
    private val fetched = HashMap<String, Long>()

    /** False while the key was fetched within the timeout; otherwise true, and the key counts as fetched now. */
    fun shouldFetch(key: String): Boolean {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        val now = SystemClock.elapsedRealtime()
        val last = fetched[key]
        if (last != null && now - last < TIMEOUT) {
            return false
        }
        // The key is recorded before any fetch runs. A failed fetch therefore blocks the key until
        // the timeout or resetAll.
        fetched[key] = now
        return true
    }

    fun resetAll() = fetched.clear()
}
