package taldarel

import android.app.Application

/** Keeps the application context for the classes made without one, such as UserPreferences. */
class PtdApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity is created; reading instance before this
        // throws UninitializedPropertyAccessException.
        instance = this
    }

    companion object {
        lateinit var instance: PtdApplication
    }
}
