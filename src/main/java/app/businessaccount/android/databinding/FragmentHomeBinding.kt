/*
 * Binds the home layout, whose root is itself a TextView, so the root and pageTitles are the same
 * view.
 */
package app.businessaccount.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.businessaccount.android.R

/** The binding of res/layout/fragment_home.xml, written as the view-binding generator would. */
class FragmentHomeBinding private constructor(private val rootView: TextView, @JvmField val pageTitles: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
            // Inflated with attachToRoot false and then added by hand, so bind always gets the
            // layout's own root rather than the parent.
            val root = inflater.inflate(R.layout.fragment_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentHomeBinding = FragmentHomeBinding(rootView as TextView, rootView)
    }
}
