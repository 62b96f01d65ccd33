package R4

/** The key annotation of the response models is Gson's. */
typealias b_2 = com.google.gson.annotations.SerializedName
