/*
 * A full-screen dialog where a user asks for a password reset by username. onCreate applies the
 * full-screen style and takes the view model from AuthenticationCoordinator. onCreateView inflates
 * the data-binding layout. onActivityCreated then binds the view model and wires the send button
 * and toolbar, so the binding must exist before it runs. Tapping send hides the keyboard and
 * passes the typed username to the view model. Its callback either swaps the form for a
 * confirmation message or shows an error dialog.
 */
package taldarel.application.authentication.password

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentForgotPasswordBinding
import taldarel.coordinators.AuthenticationCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.LoadingOverlay
import taldarel.shared.ui.setSingleTapOnClickListener

class ForgotPasswordFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() =
            ForgotPasswordFragment().apply {
                // The arguments bundle is set but holds no values.
                arguments = Bundle().apply {}
            }
    }

    private lateinit var viewModel: ForgotPasswordViewModel
    private lateinit var binding: FragmentForgotPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.AppTheme_FullScreenDialog
        )
        // The view model comes from the coordinator instead of being created here, so any state it
        // holds belongs to the coordinator.
        viewModel = AuthenticationCoordinator.forgotPasswordViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the dialog places the returned
        // root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_forgot_password,
            container,
            false
        )
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel

        // The loading overlay starts hidden whenever the view is set up.
        requireView().findViewById<LoadingOverlay>(R.id.loadingOverlay).visibility = View.INVISIBLE

        requireView()
            .findViewById<View>(R.id.sendPassword)
            .setSingleTapOnClickListener {
                // The keyboard is hidden before the request, using the tapped view's window token.
                hideKeyboard(it)
                resetPassword()
            }

        requireView()
            .findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { dismiss() }
        requireView()
            .findViewById<Toolbar>(R.id.toolbar)
            .setOnMenuItemClickListener { true }
    }

    private fun resetPassword() {
        val username =
            requireView().findViewById<EditText>(R.id.username).text.toString()
        // A result that arrives after the dialog is closed finds no view, and is dropped.
        viewModel.resetPassword(username) {
            if (view == null) return@resetPassword
            // On success the username field and send button are hidden and the text changes, but
            // the dialog stays open until the user navigates back.
            if (it.isSuccess) {
                requireView().findViewById<ConstraintLayout>(R.id.usernameContainer).visibility =
                    View.INVISIBLE
                requireView().findViewById<Button>(R.id.sendPassword).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R.id.intro).text =
                    "We just sent you an email with a link to change your password."
                requireView().findViewById<Toolbar>(R.id.toolbar).title =
                    "Check your mail"
            } else {
                // The failure's message is matched as a status code. If there is no exception or
                // message, "400" is used and falls to the else branch. For example, "404" shows
                // UserNotFound, while "500" shows the loading error with a Close button.
                when (it.exceptionOrNull()?.localizedMessage ?: "400") {
                    "404" -> {
                        ErrorDialog.displayError(
                            requireActivity(),
                            ErrorType.UserNotFound
                        )
                    }
                    else -> ErrorDialog.displayError(
                        requireActivity(),
                        ErrorType.Loading,
                        "Close"
                    )
                }
            }
        }
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager: InputMethodManager =
            view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    override fun onStart() {
        super.onStart()

        // If the fragment has no dialog, the window setup is skipped.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            setWindowAnimations(R.style.AppTheme_Slide)
        }
    }
}
