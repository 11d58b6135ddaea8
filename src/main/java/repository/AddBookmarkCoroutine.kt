/*
 * Sends a bookmark map to the server with headers carrying both tokens and returns the server
 * result, touching the local database only after the call has returned.
 */
package repository

class AddBookmarkCoroutine(
    private val repository: SplashRepository,
    private val authorizationToken: String,
    private val masterToken: String,
    private val bookmarks: HashMap<String, ArrayList<String>>,
) {
    suspend fun run(): ei.d0_2 {
        // If this call throws, nothing is written locally; a map without a "post_ids" entry also
        // skips the local write.
        val result: ei.d0_2 = repository.api.addBookmark(
            headers = repository.buildHeaders(
                authorizationToken = authorizationToken,
                masterToken = masterToken,
            ),
            body = bookmarks,
        )
        // Mark the sent post ids as bookmarked in the local database.
        bookmarks["post_ids"]?.let { ids ->
            repository.database?.appDao()?.setBookmarked(ids, isBooked = 1)
        }
        return result
    }
}
