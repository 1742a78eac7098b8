/*
 * Drives the authentication screens inside a stored activity: start keeps the activity and shows
 * the login fragment, and the view models built by create get callbacks into this object that open
 * trainer select, client select or the forgot-password dialog, or finish through loginComplete.
 * The shared state is the stored activity and the trainer list saved by the trainer-select step.
 * Because of this, start or update must run before any screen is shown.
 */
package taldarel.coordinators

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taldarel.ptd.R
import taldarel.application.authentication.login.LoginFragment
import taldarel.application.authentication.login.LoginViewModel
import taldarel.application.authentication.password.ForgotPasswordFragment
import taldarel.application.authentication.password.ForgotPasswordViewModel
import taldarel.application.settings.clientSelect.ClientSelectFragment
import taldarel.application.settings.clientSelect.ClientSelectViewModel
import taldarel.application.settings.trainerSelect.TrainerSelectFragment
import taldarel.application.settings.trainerSelect.TrainerSelectViewModel
import taldarel.model.Trainer

object AuthenticationCoordinator : Coordinator, ViewModelProvider.Factory {
    private lateinit var activity: FragmentActivity
    /**
     * Empty until showTrainerSelect stores a list, and create passes it to TrainerSelectViewModel.
     */
    private var userTrainers: List<Trainer> = emptyList()
    /**
     * Must be assigned before any view model reaches authenticationComplete, or the lateinit read
     * throws.
     */
    lateinit var loginComplete : () -> (Unit)

    /**
     * Each read builds a new LoginViewModel through create; nothing is cached.
     */
    val loginViewModel: LoginViewModel
        get() {
            return create(LoginViewModel::class.java)
        }

    val forgotPasswordViewModel: ForgotPasswordViewModel
        get() {
            return create(ForgotPasswordViewModel::class.java)
        }

    val clientSelectViewModel: ClientSelectViewModel
        get() {
            return create(ClientSelectViewModel::class.java)
        }

    override fun start(activity: FragmentActivity) {
        this.activity = activity
        showLogin()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity
    }

    private fun showLogin() {
        activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.authenticationContainer, LoginFragment.newInstance())
                .commit()
    }

    private fun showTrainerSelect(trainers: List<Trainer>) {
        userTrainers = trainers
        val model = create(TrainerSelectViewModel::class.java)

        // Added on the back stack, so Back undoes this add and leaves login below it.
        activity.supportFragmentManager
                .beginTransaction()
                .add(TrainerSelectFragment(trainers, model), null)
                .addToBackStack(null)
                .commit()
    }

    private fun showClientSelect() {
        activity.supportFragmentManager
                .beginTransaction()
                .add(ClientSelectFragment(), null)
                .addToBackStack(null)
                .commit()
    }

    private fun showForgotPassword() {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        // show adds the dialog to this transaction and commits it; the back stack entry lets Back
        // dismiss it.
        ForgotPasswordFragment().show(transaction, "forgotPassword")
    }

    private fun authenticationComplete() {
        loginComplete()
    }

    /**
     * Each call returns a new instance, and the cast at the end holds because each branch builds
     * exactly the requested class.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        var model: ViewModel

        if (modelClass == LoginViewModel::class.java) {
            model = LoginViewModel(::authenticationComplete, ::showForgotPassword, ::showTrainerSelect, ::showClientSelect)
        } else if (modelClass == TrainerSelectViewModel::class.java) {
            // The list stored just before by showTrainerSelect is passed in here.
            model = TrainerSelectViewModel(userTrainers, ::authenticationComplete)
        } else if (modelClass == ClientSelectViewModel::class.java) {
            model = ClientSelectViewModel(::authenticationComplete)
        } else if (modelClass == ForgotPasswordViewModel::class.java) {
            model = ForgotPasswordViewModel()
        } else {
            throw IllegalArgumentException ("No ViewModel registered for $modelClass")
        }

        return model as T
    }
}
