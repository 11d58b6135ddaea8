/*
 * Gives callers an API service, an optional local database and an optional network monitor,
 * converts stored post-summary entities into GetAllPagesResponseList objects, and builds the
 * headers that AddBookmarkCoroutine sends. Bookmark flags in the local database are set through
 * the DAO's setBookmarked, with 1 marking a post bookmarked and 0 clearing it. Its header builder
 * produces the same map as those in LoginRepository and ProfileRepository.
 */
package repository

import constants.AppConstants
import app.businessaccount.android.base.AppDatabase
import network.ApiService
import network.NetworkState
import app.businessaccount.android.network.response.AttributesData
import app.businessaccount.android.network.response.AuthorData
import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.Content
import app.businessaccount.android.network.response.GetAllPagesResponseList
import app.businessaccount.android.network.response.Tags
import database.PostSummaryEntity
import base.BaseRepository

/**
 * database and networkMonitor may be null; with no database, the bookmark writes below do nothing
 * and no error is raised.
 */
class SplashRepository(
    internal val api: ApiService,
    internal val database: AppDatabase?,
    internal val networkMonitor: NetworkState?,
) : BaseRepository() {
    // Library flag, read once when the repository is created.
    internal val demo: Boolean = ae.d_2.z

    // ─── Mapper: Entity → GetAllPagesResponseList ────────────────────────────
    private fun PostSummaryEntity.toPagesResponse() = GetAllPagesResponseList(
        slug = this.slug,
        author = this.authorId,
        parent = this.parentId,
        menuOrder = this.menuOrder,
        guid = this.guid,
        date = this.date,
        modified = this.modified,
        link = this.link,
        contentList = this.contentList as ArrayList<Content>,
        title = this.title,
        featuredMedia = this.featuredMedia,
        type = this.type,
        status = this.status,
        commentStatus = this.commentStatus,
        excerpt = this.excerpt,
        restId = this.feedId,
        keywords = this.keywords as ArrayList<String>,
        template = this.template,
        format = this.format,
        ratingCount = this.ratingCount,
        viewCount = this.viewCount,
        likeCount = this.likeCount,
        shareCount = this.shareCount,
        favoritesCount = this.favoriteCount,
        id = this.id,
        authorName = this.authorName,
        authorData = AuthorData(
            id = this.ratingCount.toString(),
            first_name = this.firstName,
            last_name = this.lastName,
        ),
        sortOrder = this.sortOrder,
        email = this.email,
        categories = this.categories as ArrayList<Categories>,
        isSticky = this.isSticky,
        isFeatured = this.isFeatured,
        thumbnail = this.thumbnail,
        tags = this.tags as ArrayList<Tags>,
        attributes = this.attributeNames as ArrayList<String>,
        attributesData = this.attributes as ArrayList<AttributesData>,
        position = this.position ?: 0,
    )

    /**
     * Applies two flag writes in order, ids to 1 and then postIds to 0, so an id in both lists
     * ends at 0; for example ids [a, b] and postIds [b, c] leave a at 1 and b and c at 0.
     */
    suspend fun updateBookmarkInOffline(ids: ArrayList<String>, postIds: ArrayList<String>) {
        database?.appDao()?.setBookmarked(ids, isBooked = 1)
        database?.appDao()?.setBookmarked(postIds, isBooked = 0)
    }

    /**
     * Builds a fresh map per call: the five fixed app headers plus UDID and AmsClientID,
     * X-App-Demo-Token when AppConstants.isDemo is true, and Authorization or AmsMasterToken only
     * for non-empty tokens, so AddBookmarkCoroutine, which passes both tokens, gets both headers
     * when both are set.
     */
    fun buildHeaders(authorizationToken: String = "", masterToken: String = ""): HashMap<String, String> {
        val headers: HashMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        headers["X-App-Device-Type"] = "android"
        try {
            headers["X-App-Ver"] = "1.0.0"
        } catch (e: Exception) {
            headers["X-App-Ver"] = "1.0.0"
        }
        headers["X-App-Code-Ver"] = "1.4.1"
        headers["UDID"] = AppConstants.udid
        headers["AmsClientID"] = AppConstants.amsClientId
        if (AppConstants.isDemo) headers["X-App-Demo-Token"] = "YOUR_DEMO_TOKEN"
        // An empty token is treated as absent rather than sent as an empty header value.
        if (authorizationToken.isNotEmpty()) headers["Authorization"] = authorizationToken
        if (masterToken.isNotEmpty()) headers["AmsMasterToken"] = masterToken
        return headers
    }
}
