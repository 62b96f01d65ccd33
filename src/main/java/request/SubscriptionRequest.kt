package request

import com.google.gson.annotations.SerializedName

/** Sets whether the member takes push notifications; the server answers the member's push tags. */
class SubscriptionRequest(@Transient val type: Int) {
    @SerializedName("subscribe")
    private var subscribe: Boolean? = null

    fun setSubscribe(subscribe: Boolean) {
        this.subscribe = subscribe
    }
}
