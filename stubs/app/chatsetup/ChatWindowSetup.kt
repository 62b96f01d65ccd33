// Stand-in for the LiveChat in-app chat SDK's window configuration and error kinds (not served by
// any registry here), under the names the app calls them.
package chatsetup

class ChatWindowSetup(
    val licence: String,
    val groupId: String?,
    val visitorName: String?,
    val visitorEmail: String?,
    val customParams: HashMap<String, String>?
)

enum class ChatErrorKind { WebViewClient, Console }
