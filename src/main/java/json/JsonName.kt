package json

/** The key annotation of the response models is Gson's. */
typealias JsonName = com.google.gson.annotations.SerializedName
