/*
 * Plain JUnit checks, without Robolectric, of a few small helpers: ViewModelFactory matching a
 * repository to a view model, the image cache path, how ItemHolder starts, and the quoting in the
 * LIKE filters.
 */
import app.imagecache.ImageCacheFiles
import app.storage.ItemHolder
import app.storage.StorageManager
import connectivity.NetworkMonitorViewModel
import base.ViewModelFactory
import network.ApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import repository.AttributesLikeFilter
import repository.CartRepository
import repository.CategoriesLikeFilter
import repository.LoginRepository
import viewmodel.LoginViewModel
import java.io.File

class SmallClassesTest {
    @Test
    fun viewModelFactoryBuildsFromTheMatchingRepositoryOnly() {
        val api = ApiService.create()
        val login = ViewModelFactory(LoginRepository(api)).create(LoginViewModel::class.java)
        assertTrue(login.repository is LoginRepository)
        // A factory over CartRepository fails with a cast for LoginViewModel but rejects
        // NetworkMonitorViewModel with IllegalArgumentException.
        assertThrows(ClassCastException::class.java) { ViewModelFactory(CartRepository(api)).create(LoginViewModel::class.java) }
        assertThrows(IllegalArgumentException::class.java) { ViewModelFactory(CartRepository(api)).create(NetworkMonitorViewModel::class.java) }
    }

    @Test
    fun imageCacheIsPlacedUnderTheFileWithOneSeparator() {
        // Exactly one separator goes between the file and the name. With / as separator, "a" gives
        // "a/image_cache", the root gives "/image_cache" rather than "//image_cache", and an empty
        // path gives just "image_cache".
        val expected = "a" + File.separator + "image_cache"
        assertEquals(expected, ImageCacheFiles.resolveCacheFile(File("a")).path)
        assertEquals(File.separator + "image_cache", ImageCacheFiles.resolveCacheFile(File(File.separator)).path)
        assertEquals("image_cache", ImageCacheFiles.resolveCacheFile(File("")).path)
    }

    @Test
    fun itemHolderStartsEmptyAndCommitsOnce() {
        var commits = 0
        val holder = ItemHolder(object : StorageManager { override fun commit() { commits++ } })
        assertEquals(emptyList<Any>(), holder.items.toList())
        assertEquals(1, commits)
    }

    @Test
    fun likeFiltersNameTheirColumnAndEscapeQuotes() {
        // Each single quote is doubled, so O'Hara becomes O''Hara, and the value sits between %
        // wildcards.
        assertEquals("categories LIKE '%O''Hara%'", CategoriesLikeFilter("O'Hara"))
        assertEquals("attributes_data LIKE '%it''s%'", AttributesLikeFilter("it's"))
    }
}
