/*
 * Sends a bookmark request through BaseRepository.safeApiCall and reports the outcome only through
 * the checkBookmarkStatus callback. The SplashViewModel flag addBookmarkInProgress is set before
 * the call and cleared after it, so a call that overlaps a running one is refused.
 */
package viewmodel

import base.BaseRepository
import network.Resource
import repository.AddBookmarkCoroutine

suspend fun addBookmark(
    viewModel: SplashViewModel,
    authorizationToken: String,
    masterToken: String,
    bookmarks: HashMap<String, ArrayList<String>>,
    checkBookmarkStatus: (Boolean) -> Unit
) {
    // Only one bookmark request may run at a time; a second one reports failure
    if (!viewModel.addBookmarkInProgress)
        viewModel.addBookmarkInProgress = true
    else {
        checkBookmarkStatus.invoke(false)
        return
    }

    val result = BaseRepository.safeApiCall(
        AddBookmarkCoroutine(
            repository = viewModel.repository,
            masterToken = masterToken,
            bookmarks = bookmarks,
            authorizationToken = authorizationToken
        )::run
    )

    when (result) {
        is Resource.Success -> checkBookmarkStatus.invoke(true)
        is Resource.Error -> checkBookmarkStatus.invoke(false)
    }

    // The flag is cleared only after the callback has run, so a request started from inside the
    // callback is refused with false.
    viewModel.addBookmarkInProgress = false
}
