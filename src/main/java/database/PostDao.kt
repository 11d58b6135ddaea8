/*
 * Room access to cached posts: insert or replace by id, read by id, and bulk bookmark updates.
 */
package database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.PostEntity

@Dao
interface PostDao {
    /**
     * REPLACE overwrites any row with the same id, including its is_bookmarked value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPost(post: PostEntity)

    /**
     * Returns at most one row, since id is the primary key; an empty list means the post is not
     * cached.
     */
    @Query("SELECT * FROM posts WHERE id = :id")
    suspend fun getPost(id: String): List<PostEntity>

    @Query("SELECT * FROM posts WHERE id = :id")
    suspend fun getPostDetail(id: String): List<PostEntity>

    @Query("UPDATE posts SET is_bookmarked = :flag WHERE id IN (:ids)")
    suspend fun updateBookmarkStatus(ids: List<String>, flag: Int)
}
