package database

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.businessaccount.android.network.response.AttributesData
import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.Content
import app.businessaccount.android.network.response.FeaturedMedia
import app.businessaccount.android.network.response.Tags

/** A page as listed, kept for offline use. */
@Entity(tableName = "post_summaries")
data class PostSummaryEntity(
    @PrimaryKey val id: String,
    val slug: String?,
    val authorId: Long?,
    val parentId: String?,
    val menuOrder: Int?,
    val guid: String?,
    val date: String?,
    val modified: String?,
    val link: String?,
    val contentList: List<Content>,
    val title: String?,
    val featuredMedia: FeaturedMedia?,
    val type: String?,
    val status: String?,
    val commentStatus: String?,
    val excerpt: String?,
    val feedId: String?,
    val keywords: List<String>,
    val template: String?,
    val format: String?,
    val ratingCount: Int?,
    val viewCount: Int?,
    val likeCount: Int?,
    val shareCount: Int?,
    val favoriteCount: Int?,
    val authorName: String?,
    val firstName: String?,
    val lastName: String?,
    val sortOrder: Int?,
    val email: String?,
    val categories: List<Categories>,
    val isSticky: Int?,
    val isFeatured: Int,
    val thumbnail: String?,
    val tags: List<Tags>,
    val attributeNames: List<String>,
    val attributes: List<AttributesData>,
    val position: Int?,
)
