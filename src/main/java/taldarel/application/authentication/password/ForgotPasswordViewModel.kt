package taldarel.application.authentication.password

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import taldarel.networking.NetworkProvider
import taldarel.networking.fetch

class ForgotPasswordViewModel : ViewModel() {
    /** A View visibility for the loading overlay: VISIBLE while the request runs. */
    val loading = MutableLiveData(View.INVISIBLE)

    /** Asks the server to email a reset link; an unknown user fails with the message "404". */
    fun resetPassword(username: String, complete: (Result<Boolean>) -> Unit) {
        // The overlay is shown before the request and hidden again on success and failure alike.
        loading.value = View.VISIBLE
        NetworkProvider.ptdApi().resetPassword(mapOf("username" to username)).fetch {
            loading.value = View.INVISIBLE
            // Success always carries true. A failure passes its Throwable through unchanged.
            complete(it.map { true })
        }
    }
}
