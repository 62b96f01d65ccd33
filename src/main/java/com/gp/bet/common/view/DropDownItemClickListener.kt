package com.gp.bet.common.view

import android.view.View
import android.widget.AdapterView
import android.widget.PopupWindow

/** A pick in a drop-down's list (0): shows it, closes the list and tells the view's listener. */
class DropDownItemClickListener(
    private val view: CustomDropDownView,
    private val popup: PopupWindow,
    private val id: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, item: View?, position: Int, rowId: Long) {
        view.setDropDownText(view.items[position])
        popup.dismiss()
        view.selectionListener?.onSelected(position)
    }
}
