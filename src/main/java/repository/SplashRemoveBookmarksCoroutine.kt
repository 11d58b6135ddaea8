/*
 * Removes bookmarks on the server, then marks the same posts as not bookmarked in the local post
 * cache, and returns the server's response.
 */
package repository

internal class SplashRemoveBookmarksCoroutine(
    private val repository: SplashRepository,
    private val token: String,
    private val masterToken: String,
    private val bookmarks: HashMap<String, ArrayList<String>>,
) {
    /**
     * For example, removing post 1 when posts 1 and 2 are bookmarked leaves their cached flags at
     * 0 and 1. A repository with a null database skips the cache update.
     */
    suspend fun execute(): Any? {
        // The cache is touched only after this call returns, so a thrown failure leaves the local
        // bookmark flags unchanged.
        val response = repository.api.removeBookmarks(
            repository.buildHeaders(token, masterToken),
            bookmarks
        )
        // Without a post_ids entry, the response is returned and no cached post is updated.
        val postIds = bookmarks["post_ids"] ?: return response
        // Clear the bookmark flag of the removed posts in the local cache
        repository.database?.postDao()?.updateBookmarkStatus(postIds, 0)
        return response
    }
}
