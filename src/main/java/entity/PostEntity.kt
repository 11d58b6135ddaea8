package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.businessaccount.android.network.response.AttributesData
import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.Content
import app.businessaccount.android.network.response.FeaturedMedia
import app.businessaccount.android.network.response.Tags

/** A post cached for offline use; is_bookmarked is 1 while the user has it bookmarked. */
@Entity(tableName = "posts")
data class PostEntity(
    @PrimaryKey val id: String,
    val title: String,
    val status: String,
    val level: Int,
    val appId: Int,
    val userId: Int,
    val clientId: Int,
    val type: String,
    val slug: String,
    val description: String,
    val sourceFile: String,
    val excerpt: String,
    val updatedAt: String,
    val createdAt: String,
    val authorUserId: Long,
    val authorName: String,
    val profileImage: String,
    val content: List<Content>,
    val overridePostMaster: Int,
    val showCategories: Int,
    val showTags: Int,
    val showAuthor: Int,
    val showPublishDate: Int,
    val showRelatedPost: Int,
    val relatedTo: String,
    val deletedAt: String,
    val featuredMedia: FeaturedMedia,
    val commentStatus: String,
    val parent: String,
    val relatedPosts: List<String>,
    val categories: List<Categories>,
    val isFeatured: Int,
    val publishedImmediate: Int,
    val publishedAt: String,
    val tags: List<Tags>,
    val attributes: List<String>,
    val attributesData: List<AttributesData>,
    @ColumnInfo(name = "is_bookmarked", defaultValue = "0") val isBookmarked: Int = 0,
)
