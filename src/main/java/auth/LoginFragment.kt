package auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import com.gp.bet.R
import com.gp.bet.base.BaseActivity
import com.gp.bet.module.main.ui.activity.MainActivity
import util.onClick
import viewmodel.AuthViewModel

/**
 * Logs in with a username and password. After a login the main screen starts again, in the
 * logged-in state; a rejected login shows the server's message.
 */
class LoginFragment : BaseFragment(R.layout.fragment_login) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this)[AuthViewModel::class.java]
        (requireActivity() as BaseActivity).bindViewModel(viewModel, null)
        view.findViewById<Button>(R.id.loginButton).onClick {
            val username = view.findViewById<EditText>(R.id.loginUsername).text.toString()
            val password = view.findViewById<EditText>(R.id.loginPassword).text.toString()
            viewModel.login(username, password).observe(viewLifecycleOwner) {
                startActivity(
                    Intent(requireContext(), MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
        }
    }
}
