/*
 * Lists a product's games and starts one on tap. The view model's game list fills the rows, and a
 * tap on a row asks for a login session and opens the browser with it. loadGames runs when the
 * view is created and again through the activity's reload callback bound in onCreate, which skips
 * the load while there is no view.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.gp.bet.R
import com.gp.bet.base.BaseActivity
import com.gp.bet.module.home.ui.activity.GameBrowserWithoutToolBarActivity
import com.gp.bet.server.response.GameTypeGame
import contentviewmodel.ContentViewModel
import util.onClick

/**
 * A product's games (arguments INTENT_STRING: the game type, INTENT_STRING2: the product's wallet).
 * A tapped game opens in the game browser at the session address that the server answers for it.
 */
open class GameFragment : Fragment(R.layout.fragment_game) {
    /**
     * Although this is a getter, ViewModelProvider returns the same view model for this fragment
     * each time, so every call shares one instance.
     */
    private val viewModel get() = ViewModelProvider(this)[ContentViewModel::class.java]
    /**
     * Read from the arguments on each access; it is null when there are no arguments or no wallet
     * entry.
     */
    private val wallet get() = arguments?.getString("INTENT_STRING2")

    /**
     * The binding happens before the view exists, which is why the callback checks view first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as BaseActivity).bindViewModel(viewModel) { if (view != null) loadGames() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadGames()
    }

    fun loadGames() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.getGameList(arguments?.getString("INTENT_STRING"), wallet).observe(viewLifecycleOwner) { cover ->
            val list = requireView().findViewById<LinearLayout>(R.id.game_list)
            // Cleared first, so a reload replaces the rows instead of adding to them.
            list.removeAllViews()
            cover?.gameList.orEmpty().forEach { game ->
                val row = layoutInflater.inflate(R.layout.item_game, list, false) as TextView
                // isHotGame must be exactly true; null or false shows the plain name.
                row.text = if (game.isHotGame == true) getString(R.string.hot_game, game.name) else game.name
                row.onClick { play(game) }
                list.addView(row)
            }
        }
    }

    private fun play(game: GameTypeGame) {
        // The browser receives the session address from the reply and the same wallet this
        // fragment was given.
        viewModel.getLoginGame(wallet, game.productGameId).observe(viewLifecycleOwner) {
            startActivity(
                Intent(requireContext(), GameBrowserWithoutToolBarActivity::class.java)
                    .putExtra("INTENT_URL", it?.gameSession)
                    .putExtra("INTENT_WALLET", wallet)
            )
        }
    }
}
