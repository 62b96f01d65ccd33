/*
 * Gives every screen one shared lifecycle. onCreate inflates the layout from getLayoutResId, sets
 * up the toolbar when both the layout and hasToolbar allow it, and registers on EventBus;
 * onDestroy undoes the registration and closes its dialogs. Subclasses call bindViewModel after
 * super.onCreate so that their repository's LiveData drives one reused loading dialog, one-shot
 * toasts and a single connection-error dialog whose button retries. The permission dialogs lead
 * the user back to a system request or to the app's settings page.
 */
package com.gp.bet.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.gp.bet.R
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * The base of every screen: sets its layout and toolbar, shows its view model's loading, messages
 * and connection errors, and registers it on EventBus when it has @Subscribe methods.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Views found by findCachedView, keyed by id; only views that were found are kept, so a
     * missing id is looked up again on each call.
     */
    private val viewCache = HashMap<Int, View>()
    /**
     * One loading dialog, made on first use and reused by every later showLoading.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * At most one connection-error dialog at a time; a new one replaces the old.
     */
    private var connectionErrorDialog: AlertDialog? = null

    /** When true, the screen's first request runs in a later main-thread message. */
    open val shouldDefer: Boolean = false

    abstract fun getLayoutResId(): Int

    open fun getTitleText(): String = ""

    open fun isBackEnabled(): Boolean = false

    open fun hasToolbar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // A nullable lookup: a layout without R.id.toolbar skips the title and back arrow setup.
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (hasToolbar() && toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar?.title = getTitleText()
            supportActionBar?.setDisplayHomeAsUpEnabled(isBackEnabled())
        }
        // EventBus throws EventBusException for a class with no @Subscribe methods; it is caught
        // here so that onCreate still finishes.
        try {
            EventBus.getDefault().register(this)
        } catch (noSubscriber: EventBusException) {
            // A screen without @Subscribe methods gets no events.
        }
    }

    override fun onDestroy() {
        // Checked first because the registration in onCreate may have thrown.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // Dialogs left open would outlive the screen's window, so both are closed before
        // super.onDestroy.
        loadingDialog?.dismiss()
        connectionErrorDialog?.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, shown when isBackEnabled is true, acts as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    /**
     * Follows the view model's repository. The retry, when given, reloads the screen after a
     * connection error.
     */
    fun bindViewModel(viewModel: BaseViewModel, retry: (() -> Unit)?) {
        val repository = viewModel.repository
        // Each observer is tied to this screen's lifecycle, so updates stop once the screen is
        // destroyed.
        repository.loadingState.observe(this) { state ->
            when (state) {
                LoadingState.LOADING -> showLoading(true)
                LoadingState.DISPLAY_LOADING -> showLoading(false)
                else -> dismissLoading()
            }
        }
        repository.message.observe(this) { message ->
            if (message != null) {
                showMessage(message)
                // LiveData hands its last value to each new observer, so clearing it after the
                // toast keeps a later observer, such as a recreated screen, from showing the
                // message again.
                repository.message.value = null
            }
        }
        repository.connectionError.observe(this) { failed ->
            if (failed == true) {
                showConnectionErrorDialog {
                    // This is reset before the retry so that a failure of the retry itself can set
                    // it to true again and raise a fresh dialog.
                    repository.connectionError.value = false
                    retry?.invoke()
                }
            }
        }
    }

    fun showLoading(cancelable: Boolean) {
        // For example, LOADING followed by DISPLAY_LOADING reuses the same dialog and only
        // switches it from cancelable to not cancelable.
        val dialog = loadingDialog ?: AlertDialog.Builder(this).setView(ProgressBar(this)).create()
        loadingDialog = dialog
        dialog.setCancelable(cancelable)
        // The dialog is not shown a second time while already showing, and not on a finishing
        // screen.
        if (!dialog.isShowing && !isFinishing) dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showConnectionErrorDialog(onRetry: () -> Unit) {
        // Closes any earlier dialog first, so repeated errors leave a single dialog on screen.
        killConnectionErrorDialog()
        // Not cancelable: the retry button is the only way to close it.
        connectionErrorDialog = AlertDialog.Builder(this)
            .setTitle(R.string.connection_error_title)
            .setMessage(R.string.connection_error_message)
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
            .show()
    }

    fun killConnectionErrorDialog() {
        connectionErrorDialog?.dismiss()
        connectionErrorDialog = null
    }

    fun handleNoNetwork(onRetry: () -> Unit) = showConnectionErrorDialog(onRetry)

    /** Explains a denied permission; OK asks for it again. */
    fun showPermissionRationale(subject: String, message: String, permissions: Array<String>) {
        // The answer comes back to onRequestPermissionsResult with request code 1.
        AlertDialog.Builder(this)
            .setTitle(subject)
            .setMessage(message)
            .setPositiveButton(R.string.alert_dialog_ok) { _, _ -> ActivityCompat.requestPermissions(this, permissions, 1) }
            .setNegativeButton(R.string.alert_dialog_cancel, null)
            .show()
    }

    /**
     * Says that a permission can only be granted in the app's settings, and opens them; the screen
     * is told to carry on when it is resumed.
     */
    fun showPermissionSettings(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.settings) { _, _ ->
                EventBus.getDefault().post(ActionEvent(ActionType.REGISTER_DEVICE_ON_RESUME))
                // A package: URI naming this app opens the app's own details page in the system
                // settings.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
            .setNegativeButton(R.string.alert_dialog_cancel, null)
            .show()
    }
}
