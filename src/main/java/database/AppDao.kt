/*
 * Sets the bookmark flag on every cached post whose id is in the given list.
 */
package database

import androidx.room.Dao
import androidx.room.Query

@Dao
interface AppDao {
    @Query("UPDATE posts SET is_bookmarked = :isBooked WHERE id IN (:ids)")
    suspend fun setBookmarked(ids: List<String>, isBooked: Int)
}
