/*
 * Defines the Room database that caches posts and page summaries in a file named app.db, with two
 * DAOs over it. Room cannot store list or object columns directly, so the nested Converters turn
 * each of them into a Gson JSON string and back. A double-checked singleton in the companion
 * builds the database once per process from the application context, and every caller shares that
 * one instance.
 */
package app.businessaccount.android.base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import app.businessaccount.android.network.response.AttributesData
import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.Content
import app.businessaccount.android.network.response.FeaturedMedia
import app.businessaccount.android.network.response.Tags
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import database.AppDao
import database.PostDao
import database.PostSummaryEntity
import entity.PostEntity

@Database(entities = [PostEntity::class, PostSummaryEntity::class], version = 1, exportSchema = false)
@TypeConverters(AppDatabase.Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun appDao(): AppDao
    abstract fun postDao(): PostDao

    /** The list and object columns are stored as Gson JSON. */
    class Converters {
        private val gson = Gson()
        /**
         * The anonymous TypeToken subclass captures the reified type, for example List<Tags>, so
         * Gson builds the real element objects rather than untyped maps.
         */
        private inline fun <reified T> read(json: String): T = gson.fromJson(json, object : TypeToken<T>() {}.type)

        @TypeConverter fun fromContent(value: List<Content>): String = gson.toJson(value)
        @TypeConverter fun toContent(json: String): List<Content> = read(json)
        @TypeConverter fun fromCategories(value: List<Categories>): String = gson.toJson(value)
        @TypeConverter fun toCategories(json: String): List<Categories> = read(json)
        @TypeConverter fun fromTags(value: List<Tags>): String = gson.toJson(value)
        @TypeConverter fun toTags(json: String): List<Tags> = read(json)
        @TypeConverter fun fromStrings(value: List<String>): String = gson.toJson(value)
        @TypeConverter fun toStrings(json: String): List<String> = read(json)
        @TypeConverter fun fromAttributes(value: List<AttributesData>): String = gson.toJson(value)
        @TypeConverter fun toAttributes(json: String): List<AttributesData> = read(json)
        @TypeConverter fun fromMedia(value: FeaturedMedia?): String = gson.toJson(value)
        /**
         * Unlike the list readers, this uses a plain class token because the type is not generic.
         * A null value is written as the JSON text null and reads back as null.
         */
        @TypeConverter fun toMedia(json: String): FeaturedMedia? = gson.fromJson(json, FeaturedMedia::class.java)
    }

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            // Checked again inside the lock so that two threads racing past the first check build
            // only one database. The application context keeps an activity from being held by the
            // singleton.
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app.db")
                .build().also { instance = it }
        }
    }
}
