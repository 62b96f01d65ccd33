package home

/** The games of a product that needs its own account; they play as the other products' games do. */
class AuthGameFragment : GameFragment()
