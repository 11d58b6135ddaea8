// Stand-in for the title bar view of an outside library that no registry serves: a plain text view
// that shows its left button as a word and reports a click on it.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AMSTitleBar(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    enum class LeftButton { NONE, BACK }

    var leftButton = LeftButton.NONE
        private set

    fun setLeftButton(button: LeftButton) {
        leftButton = button
        text = if (button == LeftButton.BACK) "Back" else ""
    }

    fun setOnLeftButtonClick(listener: () -> Unit) {
        setOnClickListener { if (leftButton == LeftButton.BACK) listener() }
    }
}
