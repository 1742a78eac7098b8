/*
 * Reads the username and password typed into the login screen and passes them to the view model
 * shared through AuthenticationCoordinator. That view model decides the next screen, and this
 * fragment only turns a failed login into an error dialog.
 */
package taldarel.application.authentication.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.taldarel.ptd.R
import taldarel.coordinators.AuthenticationCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.setSingleTapOnClickListener

class LoginFragment : Fragment() {
    private lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model comes from the coordinator, which built it with the navigation callbacks, not
        // from a ViewModelProvider.
        viewModel = AuthenticationCoordinator.loginViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        view.findViewById<View>(R.id.login).setSingleTapOnClickListener {
            // Both fields are read at tap time, so the latest text is sent.
            val username = view.findViewById<EditText>(R.id.username).text.toString()
            val password = view.findViewById<EditText>(R.id.password).text.toString()
            viewModel.login(username, password) {
                // A failure whose message is exactly "401" shows the login error. Any other
                // failure, such as a timeout, shows the loading error.
                val type = if (it.message == "401") ErrorType.Login else ErrorType.Loading
                // The answer can arrive after the fragment has left its activity, where
                // requireActivity would throw; in that case no dialog is shown.
                if (isAdded) ErrorDialog.displayError(requireActivity(), type)
            }
        }
        view.findViewById<View>(R.id.forgotPassword).setOnClickListener { viewModel.showForgotPassword() }
        return view
    }

    companion object {
        /**
         * Lets Java callers use LoginFragment.newInstance() as a static method.
         */
        @JvmStatic
        fun newInstance() = LoginFragment()
    }
}
