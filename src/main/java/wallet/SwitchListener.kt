package wallet

import viewmodel.WalletViewModel
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.gp.bet.module.wallet.ui.activity.WalletActivity
import com.gp.bet.module.wallet.ui.activity.WithdrawActivity
import com.gp.bet.util.ActionEvent
import com.gp.bet.util.ActionType
import org.greenrobot.eventbus.EventBus
import preference.PreferenceHelper

/**
 * The wallet screen's taps: 0 the auto-transfer switch sets it on the server, keeps it in the
 * settings, tells the main screen and loads the balances again (a refusal turns the switch back);
 * 1 the withdraw card opens the withdrawal.
 */
class SwitchListener(private val activity: WalletActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 1) {
            activity.startActivity(Intent(activity, WithdrawActivity::class.java))
            return
        }
        val switch = view as CompoundButton
        val on = switch.isChecked
        ViewModelProvider(activity)[WalletViewModel::class.java].setAutoTransfer(on).observe(activity) { cover ->
            if (cover == null) {
                switch.isChecked = !on
                return@observe
            }
            val autoTransfer = cover.autoTransfer ?: on
            PreferenceHelper.getPreferences(activity).edit().putBoolean(AUTO_TRANSFER_KEY, autoTransfer).apply()
            switch.isChecked = autoTransfer
            EventBus.getDefault().post(ActionEvent(ActionType.AUTO_TRANSFER_CHANGED))
            activity.loadBalance()
        }
    }

    companion object {
        const val AUTO_TRANSFER_KEY = "APP_PREFERENCE_AUTO_TRANSFER_MAIN_WALLET"
    }
}
