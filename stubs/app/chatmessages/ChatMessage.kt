// Stand-in for the LiveChat in-app chat SDK's new-message type (not served by any registry here).
package chatmessages

class ChatMessage
