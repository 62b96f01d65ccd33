package json

/** The key annotation of the response models is Gson's. */
typealias JsonKey = com.google.gson.annotations.SerializedName
