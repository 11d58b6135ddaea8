/*
 * Resolves one post by id into a GetAllPagesResponseList, choosing the source from the
 * repository's network monitor and demo flag. Offline in demo mode, it reads PostEntity rows
 * through PostDao and maps the first row field by field. Online, it calls ApiService.getPost and,
 * in demo mode, writes the response back through insertPost. Because that insert uses REPLACE,
 * each online fetch overwrites the cached row for its id and sets is_bookmarked to the entity
 * default of 0. The written row always has an empty relatedPosts list.
 */
package repository

import app.businessaccount.android.network.response.AttributesData
import app.businessaccount.android.network.response.AuthorData
import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.Content
import app.businessaccount.android.network.response.FeaturedMedia
import app.businessaccount.android.network.response.GetAllPagesResponseList
import app.businessaccount.android.network.response.Tags
import entity.PostEntity

/**
 * The repository supplies the API, database, network monitor and demo flag, while the token and
 * post id are fixed for each instance. Since execute keeps no state, calling it again repeats the
 * lookup against the connectivity at that moment.
 */
internal class SplashGetPostCoroutine(
    private val repository: SplashRepository,
    private val amsMasterToken: String,
    private val postId: String,
) {
    /**
     * Offline requests are only served when demo is set: the post-detail cache is read first, then
     * the post cache. Online, the post is fetched and, in demo mode, also cached.
     */
    suspend fun execute(): GetAllPagesResponseList? {
        // The indexed assignment below needs the map from buildHeaders to be mutable. Because it
        // runs after buildHeaders, any AmsMasterToken entry already in the map is overwritten.
        val headers = repository.buildHeaders()
        // This header is only used by the online request. The offline branch builds it but never
        // sends it.
        headers["AmsMasterToken"] = amsMasterToken

        // Read once into a local so that the null check and isConnected use the same value. A null
        // monitor makes the condition false, so the post is then always requested from the
        // network. Connectivity is checked only here, not again before the request.
        val networkMonitor = repository.networkMonitor

        // Without a connection the post is served from the local cache
        return if (networkMonitor != null && !networkMonitor.isConnected()) {
            // Outside demo mode nothing is cached, so an offline request returns null instead of
            // an empty post.
            if (!repository.demo) {
                // The database is not read on this path, even when it holds rows from an earlier
                // demo session.
                return null
            }

            // Detail rows take priority. The post rows are read only when no detail row exists for
            // this id.
            val cachedPosts = repository.database?.postDao()?.getPostDetail(postId)

            // Null means the repository has no database, because the safe calls short-circuit.
            // Null and empty both count as a miss and lead to the second read. For example, a post
            // stored by an earlier online fetch in demo mode gives one row here, and the else
            // branch maps it.
            if (cachedPosts == null || cachedPosts.isEmpty()) {
                // This read also goes through the nullable database. Offline in demo mode with no
                // database, it yields null and the method ends with an empty response object, not
                // null.
                val response = repository.database?.postDao()?.getPost(postId)
                // Only whether this list is empty matters here, since no more than its first row
                // is mapped.
                if (response == null || response.isEmpty()) {
                    // When neither cache has the id, an empty response is returned rather than
                    // null, so callers get an object with no fields set.
                    GetAllPagesResponseList()
                } else {
                    // The list fields are cast to ArrayList, as the response type needs. This
                    // holds for lists the converters produced, because Gson reads a List type into
                    // an ArrayList; any other List would throw ClassCastException. Scalar fields
                    // pass straight through, so fields defaulted on write come back as 0 or an
                    // empty string rather than null.
                    val entity = response.firstOrNull() ?: return null
                    // Only the id and profile image are restored into AuthorData. The id is the
                    // stored authorUserId as text, for example 42L becomes "42".
                    GetAllPagesResponseList(
                        id = entity.id,
                        title = entity.title,
                        status = entity.status,
                        level = entity.level,
                        appId = entity.appId,
                        userId = entity.userId,
                        clientId = entity.clientId,
                        type = entity.type,
                        slug = entity.slug,
                        description = entity.description,
                        sourceFile = entity.sourceFile,
                        excerpt = entity.excerpt,
                        updatedAt = entity.updatedAt,
                        createdAt = entity.createdAt,
                        authorUserId = entity.authorUserId,
                        authorData = AuthorData(id = entity.authorUserId.toString(), profileImage = entity.profileImage),
                        content = entity.content as ArrayList<Content>,
                        overridePostMaster = entity.overridePostMaster,
                        showCategories = entity.showCategories,
                        showTags = entity.showTags,
                        showAuthor = entity.showAuthor,
                        showPublishDate = entity.showPublishDate,
                        showRelatedPost = entity.showRelatedPost,
                        relatedTo = entity.relatedTo,
                        deletedAt = entity.deletedAt,
                        featuredMedia = entity.featuredMedia,
                        commentStatus = entity.commentStatus,
                        parent = entity.parent,
                        categories = entity.categories as ArrayList<Categories>,
                        isFeatured = entity.isFeatured,
                        publishedImmediate = entity.publishedImmediate,
                        publishedAt = entity.publishedAt,
                        tags = entity.tags as ArrayList<Tags>,
                        attributes = entity.attributes as ArrayList<String>,
                        attributesData = entity.attributesData as ArrayList<AttributesData>
                    )
                }
            } else {
                // Only the first row is used, and since id is the primary key of posts at most one
                // row can match. The fields are what the last online fetch stored, so a level the
                // server left out reads back as 0.
                val entity = cachedPosts.firstOrNull() ?: return null
                // Same mapping as the post-cache fallback, applied to the first detail row.
                GetAllPagesResponseList(
                    id = entity.id,
                    title = entity.title,
                    status = entity.status,
                    level = entity.level,
                    appId = entity.appId,
                    userId = entity.userId,
                    clientId = entity.clientId,
                    type = entity.type,
                    slug = entity.slug,
                    description = entity.description,
                    sourceFile = entity.sourceFile,
                    excerpt = entity.excerpt,
                    updatedAt = entity.updatedAt,
                    createdAt = entity.createdAt,
                    authorUserId = entity.authorUserId,
                    authorData = AuthorData(id = entity.authorUserId.toString(), profileImage = entity.profileImage),
                    content = entity.content as ArrayList<Content>,
                    overridePostMaster = entity.overridePostMaster,
                    showCategories = entity.showCategories,
                    showTags = entity.showTags,
                    showAuthor = entity.showAuthor,
                    showPublishDate = entity.showPublishDate,
                    showRelatedPost = entity.showRelatedPost,
                    relatedTo = entity.relatedTo,
                    deletedAt = entity.deletedAt,
                    featuredMedia = entity.featuredMedia,
                    commentStatus = entity.commentStatus,
                    parent = entity.parent,
                    categories = entity.categories as ArrayList<Categories>,
                    isFeatured = entity.isFeatured,
                    publishedImmediate = entity.publishedImmediate,
                    publishedAt = entity.publishedAt,
                    tags = entity.tags as ArrayList<Tags>,
                    attributes = entity.attributes as ArrayList<String>,
                    attributesData = entity.attributesData as ArrayList<AttributesData>
                )
            }
        } else {
            // A failed request throws before the caching step, so the cache keeps its previous
            // rows.
            val response = repository.api.getPost(headers, postId)
            // Missing fields are stored as "" or 0, and missing featured media as an empty
            // FeaturedMedia, so the cached row never holds those nulls.
            if (repository.demo) {
                // Cache the fetched post for offline use
                repository.database?.postDao()?.insertPost(
                    PostEntity(
                        response.id ?: "",
                        response.title ?: "",
                        response.status ?: "",
                        response.level ?: 0,
                        response.appId ?: 0,
                        response.userId ?: 0,
                        response.clientId ?: 0,
                        response.type ?: "",
                        response.slug ?: "",
                        response.description ?: "",
                        response.sourceFile ?: "",
                        response.excerpt ?: "",
                        response.updatedAt ?: "",
                        response.createdAt ?: "",
                        response.authorUserId ?: 0L,
                        response.authorData?.name ?: "",
                        response.authorData?.profileImage ?: "",
                        response.content,
                        response.overridePostMaster ?: 0,
                        response.showCategories ?: 0,
                        response.showTags ?: 0,
                        response.showAuthor ?: 0,
                        response.showPublishDate ?: 0,
                        response.showRelatedPost ?: 0,
                        response.relatedTo ?: "",
                        response.deletedAt ?: "",
                        response.featuredMedia ?: FeaturedMedia(),
                        response.commentStatus ?: "",
                        response.parent ?: "",
                        ArrayList(),
                        response.categories,
                        response.isFeatured,
                        response.publishedImmediate,
                        response.publishedAt ?: "",
                        response.tags,
                        response.attributes,
                        response.attributesData ?: ArrayList()
                    )
                )
            }

            // The caller receives the response as fetched, with its nulls, not the defaulted
            // values written to the cache.
            response
        }
    }
}
