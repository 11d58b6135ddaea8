/*
 * A screen leaves the stack through removeFragment, which removes it and shows the fragment listed
 * just before it. The title bar's left button is rewired by each screen that calls setLeftButton,
 * so that it removes that screen. On a fresh start the stack begins with a HomeFragment flagged
 * fromBottom. After recreation the fragment manager restores the stack on its own.
 */
package app.businessaccount.android.ui.activities

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.businessaccount.android.R
import app.businessaccount.android.ui.fragments.HomeFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Hosts the screens in a stack: each new one is added over the one below, which is hidden. */
class HomeActivity : FragmentActivity() {
    private lateinit var titleBar: AMSTitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        titleBar = findViewById(R.id.title_bar)
        // Skipped on recreation so the restored stack does not get a second home screen.
        if (savedInstanceState == null) {
            addFragment(HomeFragment().apply { arguments = bundleOf("fromBottom" to true) })
        }
    }

    fun addFragment(fragment: Fragment) {
        // lastOrNull is null for the first screen, so nothing is hidden then.
        val below = supportFragmentManager.fragments.lastOrNull()
        val transaction = supportFragmentManager.beginTransaction()
        below?.let { transaction.hide(it) }
        transaction.add(R.id.fragment_container, fragment).commit()
    }

    fun removeFragment(fragment: Fragment) {
        val fragments = supportFragmentManager.fragments
        // indexOf gives -1 for a fragment not in the list and 0 for the bottom one. Index -2 or -1
        // makes getOrNull return null, so nothing is shown.
        val below = fragments.getOrNull(fragments.indexOf(fragment) - 1)
        val transaction = supportFragmentManager.beginTransaction().remove(fragment)
        below?.let { transaction.show(it) }
        transaction.commit()
    }

    fun setLeftButton(leftButton: AMSTitleBar.LeftButton, fragment: Fragment) {
        titleBar.setLeftButton(leftButton)
        // Each call replaces the listener, so the button removes whichever screen registered last.
        titleBar.setOnLeftButtonClick { removeFragment(fragment) }
    }

    /** The back press of the root screen closes the app. */
    fun handleBottomBack() {
        finish()
    }
}
