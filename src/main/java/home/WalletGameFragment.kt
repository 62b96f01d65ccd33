package home

/** The games of a product shown from its wallet; they play as the other products' games do. */
class WalletGameFragment : GameFragment()
