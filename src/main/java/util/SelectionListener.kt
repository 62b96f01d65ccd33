package util

/** Told which item of a drop-down list was picked. */
fun interface SelectionListener {
    fun onSelected(position: Int)
}
