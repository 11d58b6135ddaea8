/*
 * Builds the app's view models for BaseFragment, handing each one the repository it was given
 * after casting it to that view model's repository type.
 */
package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.BookmarkRepository
import repository.CartRepository
import repository.LoginRepository
import repository.ProductDetailsRepository
import repository.ProfileRepository
import repository.ReviewsRepository
import repository.SplashRepository
import viewmodel.BookmarkViewModel
import viewmodel.CartViewModel
import viewmodel.LoginViewModel
import viewmodel.ProductDetailsViewModel
import viewmodel.ProfileViewModel
import viewmodel.ReviewsViewModel
import viewmodel.SplashViewModel

class ViewModelFactory(val repository: BaseRepository) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The first branch whose view model class is assignable to modelClass wins. A repository of
     * the wrong type throws ClassCastException, and an unlisted class throws
     * IllegalArgumentException, so each new view model needs a branch here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val vm: ViewModel = when {
            modelClass.isAssignableFrom(SplashViewModel::class.java) ->
                SplashViewModel(repository as SplashRepository)
            modelClass.isAssignableFrom(LoginViewModel::class.java) ->
                LoginViewModel(repository as LoginRepository)
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) ->
                ProductDetailsViewModel(repository as ProductDetailsRepository)
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) ->
                ReviewsViewModel(repository as ReviewsRepository)
            modelClass.isAssignableFrom(ProfileViewModel::class.java) ->
                ProfileViewModel(repository as ProfileRepository)
            modelClass.isAssignableFrom(CartViewModel::class.java) ->
                CartViewModel(repository as CartRepository)
            modelClass.isAssignableFrom(BookmarkViewModel::class.java) ->
                BookmarkViewModel(repository as BookmarkRepository)
            else -> throw IllegalArgumentException("------ViewModel Class not found!")
        }
        // This unchecked cast holds because the chosen branch built an instance that is assignable
        // to modelClass.
        return vm as T
    }
}
