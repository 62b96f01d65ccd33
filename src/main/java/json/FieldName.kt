package json

/** The key annotation of the response models is Gson's. */
typealias FieldName = com.google.gson.annotations.SerializedName
