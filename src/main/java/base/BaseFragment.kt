/*
 * Gives each screen fragment a shared setup. It creates the view binding, builds the view model
 * through ViewModelFactory from the repository the subclass supplies, opens the app database and a
 * NetworkState, and copies the activity's layout direction. Navigation requests are passed to the
 * host only while it is a HomeActivity. A back-press callback stays registered only while the
 * fragment is resumed and shown, and it calls handleBack. Under HomeActivity the fragment also
 * watches the activity-wide network status, and once the view has been laid out it stores the
 * settings' default language in shared preferences.
 */
package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.businessaccount.android.MainActivity
import app.businessaccount.android.base.AppDatabase
import app.businessaccount.android.network.APIData
import app.businessaccount.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import config.BuildConfig
import connectivity.NetworkMonitorViewModel
import language.Languages
import logging.LogPrinter
import network.Loader
import network.NetworkState
import util.Logger

/**
 * Subclasses implement createRepository, createBinding and getViewModelClass, and R must be the
 * repository type that ViewModelFactory casts to for VM, or view model creation fails.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment(){
    /**
     * binding and viewModel are assigned in onCreateView, and reading either one earlier throws
     * because both are lateinit.
     */
    lateinit var binding: B
    lateinit var viewModel: VM
    /**
     * Set in onCreate, so both are usable from onCreateView onward.
     */
    lateinit var database: AppDatabase
    lateinit var networkManager: NetworkState
    /**
     * Gates onNetworkConnected and stays false until the runnable posted in onViewCreated runs.
     */
    var networkReady = false
    /**
     * Added and removed by the lifecycle and visibility callbacks below, so only a resumed, shown
     * fragment takes back presses.
     */
    var backCallback: OnBackPressedCallback? = null
    val loader = Loader()

    /**
     * Does nothing when detached or when the host is not a HomeActivity, and exceptions from the
     * host are printed instead of thrown.
     */
    fun addFragment(fragment: Fragment) {
        try {
            if(isAdded)
            {Logger.log( "Inside add Fragment")
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).addFragment(fragment)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun setLeftButton(leftButton:AMSTitleBar.LeftButton, fragment: Fragment){
        try {
            if (isAdded) {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).setLeftButton(leftButton, fragment)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Unlike removeFragment, this lets exceptions reach the caller, and handleBack wraps its calls
     * in a try.
     */
    fun removeSelf(){
        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).removeFragment(this)
            }
        }
    }

    fun removeFragment(fragment: BaseFragment<*,*,*>){
        try {
            if(isAdded)
            { Logger.log( "Inside Remove")
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).removeFragment(fragment)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    abstract fun createRepository(): R
    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): B
    abstract fun getViewModelClass(): Class<VM>
    open fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { handleBack() }
        }
        // Bound to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)
        database = AppDatabase.getInstance(requireContext())
        networkManager = NetworkState(requireContext())

    }

    /**
     * Returns the name of the Languages.list() entry that matches the settings' default language.
     * It returns an empty string when nothing matches, when settings are missing or when anything
     * throws. The loop never breaks, so a later match overwrites an earlier one.
     */
    fun loadDefaultLanguage():String{
        var lang = ""
        var langTitle=""
        try{
            val nativeLang = Languages.list()
            // Creates the shared APIData instance on first use so that getSettings has a receiver.
            if (APIData.instance == null) {
                APIData.instance = APIData()
            }
            val setting = (APIData.instance ?: APIData()).getSettings(requireContext())
            if(setting?.getGeneral1()?.getDefault_language() != null) {
                // Keeps only the text before the first underscore, so "en_US" gives "en".
                val systemLang = setting.getGeneral1()!!.getDefault_language()!!.split("_").toTypedArray()[0]
                for (i in nativeLang) {
                    val defLang = i.code.split("-").toTypedArray()[0]
                    // Codes are compared with hyphens removed, so a setting of "zhTW" matches
                    // "zh-TW". A two-letter "en" matches any code whose part before the hyphen is
                    // "en", such as "en-GB".
                    val code = i.code.replace("-", "")
                    // Longer language codes are matched with their region part, short ones by language only
                    if (systemLang.length > 2) {
                        if (code.equals(systemLang, ignoreCase = true)) {
                            lang = i.name
                            langTitle = i.title
                        }
                    } else if (defLang.equals(systemLang, ignoreCase = true)) {

                        lang = i.name
                        langTitle= i.title
                    }
                }
            }
            // Name and title go under separate keys of one preferences file, and only when a match
            // was found.
            if (lang.isNotEmpty()) {
                val editor = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                editor.putString("defLanguageName", lang)
                editor.apply()
                val editorTitle = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                editorTitle.putString("defLanguageTitle", langTitle)
                editorTitle.apply()
            }

        }
        catch (e:Exception){
            e.printStackTrace()
        }

        return lang
    }

    /**
     * Final, so every subclass keeps this order: binding, then setupViews, then the view model.
     * setupViews therefore runs before viewModel is assigned and must not read it.
     */
    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, parent)
        setupViews()
        // If the provider already holds a view model for this fragment it returns that one, and
        // the new repository is then unused.
        viewModel = ViewModelProvider(this, ViewModelFactory(createRepository())).get(getViewModelClass())
        binding.root.layoutDirection = requireActivity().window.decorView.layoutDirection
        return binding.root
    }

    val isDebug: Boolean = BuildConfig.DEBUG

    /**
     * When "fromBottom" is false or absent, the fragment removes itself. When it is true,
     * HomeActivity handles the back press as a bottom-navigation back, and if that throws, the
     * task's activities are finished. Nothing happens while the fragment is not visible.
     */
    open fun handleBack() {
        val bundle: Bundle? =arguments
        try {
            if(isVisible) {
                if (bundle != null && bundle.containsKey("fromBottom")) {
                    val isSubFragment: Boolean = bundle.getBoolean("fromBottom")
                    Logger.log("Inside acitvity back base")
                    if (isAdded) {
                        if (!isSubFragment) {
                            Logger.log("Inside acitvity back base 2")
                            removeSelf()
                        } else {
                            try {
                                (requireActivity() as HomeActivity).handleBottomBack()
                            } catch (e: Exception) {
                                (requireActivity() as MainActivity).finishAffinity()
                            }
                        }
                    }
                } else {
                    removeSelf()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        LogPrinter.print( javaClass.name,"STARTED") }
    override fun onResume() {
        super.onResume()
        LogPrinter.print( javaClass.name,"RESUMED")
        // Added again on each resume because onPause removes it. Adding it again also puts it
        // ahead of callbacks added earlier.
        backCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
    }
    override fun onPause() {
        super.onPause()
        LogPrinter.print( javaClass.name,"PAUSED")
        backCallback?.remove()
    }
    override fun onStop() {
        super.onStop()
        LogPrinter.print( javaClass.name,"STOPPED")
    }
    /**
     * Final, so subclasses cannot skip removing the back callback.
     */
    final override fun onDestroy() {
        super.onDestroy()
        LogPrinter.print( javaClass.name,"DESTROYED")
        backCallback?.remove()
    }
    final override fun onDetach() {
        super.onDetach()
        LogPrinter.print( javaClass.name,"DETACHED")
    }

    /**
     * Called on the main thread each time the shared status reports connected once the view is
     * ready.
     */
    open fun onNetworkConnected() {
        // default: do nothing, subclasses override if needed
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden fragments stay resumed, so this method has to add and remove the back callback
        // when visibility changes.
        if (!hidden) {
            backCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
        } else {
            backCallback?.remove()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.requireView().layoutDirection = requireActivity().window.decorView.layoutDirection
        Logger.log("layout in Fragment - "+this.requireView().layoutDirection)
        LogPrinter.print(javaClass.name, "VIEW CREATED")
        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                networkReady = false
                // Scoped to the activity, so all fragments share one status, and the observer
                // stops when this view is destroyed.
                val monitorNetwork = ViewModelProvider(requireActivity())[NetworkMonitorViewModel::class.java].networkStatus
                monitorNetwork.observe(viewLifecycleOwner) { isConnected ->
                    if (isConnected != null){
                        if (isConnected && isAdded && networkReady) {
                            LogPrinter.print("Base Library", "------- Network monitor")
                            onNetworkConnected()
                        }
                    }
                }
                // Runs once the view is attached. Connected values observed before this runs are
                // ignored.
                view.post {
                    networkReady = true
                    loadDefaultLanguage()
                }
            }
        }
    }

    companion object {
        const val NONE = 0
    }
}
