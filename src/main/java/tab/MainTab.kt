package tab

/** The main screen's tabs. */
enum class MainTab {
    HOME,
    PROMOTION,
    LIVECHAT,
    ACCOUNT,
    LOGIN,
    REGISTER
}
