/*
 * Shows the app's page titles, one per line, or an error message in a single text view. The
 * observer is registered before the first load so that the first result reaches the view.
 * loadPages reads the master token saved at startup and runs getAllPages in the view model's
 * scope. The same load runs again whenever onNetworkConnected fires.
 */
package app.businessaccount.android.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.businessaccount.android.MainActivity
import app.businessaccount.android.databinding.FragmentHomeBinding
import base.BaseFragment
import kotlinx.coroutines.launch
import network.ApiService
import network.Resource
import repository.SplashRepository
import viewmodel.SplashViewModel
import viewmodel.getAllPages

/** The home screen: the titles of the app's pages, reloaded when the network comes back. */
class HomeFragment : BaseFragment<SplashViewModel, FragmentHomeBinding, SplashRepository>() {
    override fun createRepository() = SplashRepository(ApiService.create(), database, networkManager)
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = FragmentHomeBinding.inflate(inflater, parent, false)
    override fun getViewModelClass() = SplashViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed even while
        // the fragment lives on.
        viewModel.pagesResult.observe(viewLifecycleOwner) { result ->
            binding.pageTitles.text = when (result) {
                is Resource.Success -> result.value.joinToString("\n") { it.title.orEmpty() }
                is Resource.Error -> result.response?.message ?: "Error ${result.code ?: ""}"
            }
        }
        loadPages()
    }

    override fun onNetworkConnected() = loadPages()

    private fun loadPages() {
        val token = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString(MainActivity.MASTER_TOKEN, "").orEmpty()
        // Launched in the view model's scope, so a load survives the view being recreated and is
        // cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { getAllPages(viewModel, token) }
    }
}
