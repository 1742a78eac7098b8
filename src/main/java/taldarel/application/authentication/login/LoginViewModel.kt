package taldarel.application.authentication.login

import androidx.lifecycle.ViewModel
import taldarel.model.Trainer
import taldarel.model.UserType
import taldarel.networking.NetworkProvider
import taldarel.networking.fetch
import taldarel.store.UserPreferences

class LoginViewModel(
    val authenticationComplete: () -> Unit,
    val showForgotPassword: () -> Unit,
    val showTrainerSelect: (List<Trainer>) -> Unit,
    val showClientSelect: () -> Unit
) : ViewModel() {

    /**
     * Stores what the answer gives and moves on: a client with one trainer is done, a client with
     * several picks one, a trainer picks the client to view the app as. failed gets a refused or
     * failed login.
     */
    fun login(username: String, password: String, failed: (Throwable) -> Unit) {
        NetworkProvider.ptdApi().login(mapOf("username" to username, "password" to password)).fetch { result ->
            result.onFailure(failed).onSuccess { answer ->
                val prefs = UserPreferences()
                // This is null when the answer carries no client.
                val client = answer.client?.id
                when {
                    // The trainer case is checked first, whatever trainers holds. A trainer stores
                    // no client id.
                    answer.user_type == UserType.trainer -> {
                        prefs.store(UserType.trainer, answer.trainer?.id, null)
                        showClientSelect()
                    }
                    // With exactly one trainer, that trainer is stored and login ends here.
                    answer.trainers.size == 1 -> {
                        prefs.store(UserType.client, answer.trainers[0].id, client)
                        authenticationComplete()
                    }
                    else -> {
                        // This covers zero or several trainers, and an empty list also reaches
                        // showTrainerSelect. The trainer stays null until
                        // TrainerSelectViewModel.select stores one.
                        prefs.store(UserType.client, null, client)
                        showTrainerSelect(answer.trainers)
                    }
                }
            }
        }
    }
}
