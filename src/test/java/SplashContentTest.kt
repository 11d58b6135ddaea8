/*
 * Tests the splash content calls, bookmarks and the post cache against the backend from
 * startBackend. That backend holds three pages, one category, three tags and one user with the
 * token user-token. The view model and the repositories made by repository() share one
 * AppDatabase, and posts get into it only through cache, which turns on the ae.d_2.z flag.
 */
import android.net.ConnectivityManager
import app.businessaccount.android.base.AppDatabase
import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.GetAllPagesResponseList
import app.businessaccount.android.network.response.Tags
import app.businessaccount.android.network.response.TokenData
import backend.BackendStandIn
import base.ViewModelFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.ApiService
import network.NetworkState
import network.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.SplashGetPostCoroutine
import repository.SplashGetTokensCoroutine
import repository.SplashRemoveBookmarksCoroutine
import repository.SplashRepository
import viewmodel.SplashViewModel
import viewmodel.addBookmark
import viewmodel.getAllCategories
import viewmodel.getAllPages
import viewmodel.getAllTagsSearch
import viewmodel.getInitApi

@RunWith(RobolectricTestRunner::class)
class SplashContentTest {
    private val backend = startBackend().apply {
        posts += GetAllPagesResponseList(id = "1", title = "Welcome")
        posts += GetAllPagesResponseList(id = "2", title = "Shop")
        posts += GetAllPagesResponseList(id = "3", title = "Contact")
        categories += Categories("c1", "News")
        tags += listOf(Tags("t1", "Kotlin"), Tags("t2", "Java"), Tags("t3", "Android"))
        // The user gets a known token directly, so bookmark calls can use user-token without
        // logging in.
        users += BackendStandIn.User("u1", "ann@example.com", "secret").apply { tokens += "user-token" }
    }
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppDatabase.getInstance(context)
    private val viewModel = ViewModelFactory(repository()).create(SplashViewModel::class.java)
    private val masterToken = runBlocking {
        (SplashGetTokensCoroutine(viewModel.repository).execute() as TokenData).master_token!!
    }

    @After
    fun stop() {
        backend.stop()
        // The flag is a static field shared by all tests, so it is reset after each one.
        ae.d_2.z = false
    }

    private fun repository() = SplashRepository(ApiService.create(), database, NetworkState(context))

    /**
     * Fetches one post with the master token; the result can be null, as the last test shows.
     */
    private fun post(repository: SplashRepository, id: String) =
        runBlocking { SplashGetPostCoroutine(repository, masterToken, id).execute() }

    /** Caches the posts through the demo mode's online fetch; their bookmark flags start at 0. */
    private fun cache(vararg ids: String) {
        ae.d_2.z = true
        val repository = repository()
        ids.forEach { post(repository, it) }
    }

    /**
     * single() fails the test unless each post is cached exactly once.
     */
    private fun flags(vararg ids: String) = runBlocking { ids.map { database.postDao().getPost(it).single().isBookmarked } }

    /**
     * Returns what addBookmark reported through its callback, e.g. [true] for user-token and
     * [false] for bad-token.
     */
    private fun bookmark(token: String, vararg ids: String): List<Boolean> {
        val reports = mutableListOf<Boolean>()
        runBlocking { addBookmark(viewModel, token, masterToken, hashMapOf("post_ids" to arrayListOf(*ids))) { reports += it } }
        return reports
    }

    @Test
    fun contentCallsPutWhatTheBackendHoldsIntoTheirLiveData() {
        runBlocking {
            getInitApi(viewModel, masterToken)
            getAllPages(viewModel, masterToken)
            getAllCategories(viewModel, masterToken)
            // The search matches tag names without regard to case, so java finds only Java.
            getAllTagsSearch(viewModel, masterToken, mapOf("search" to "java"))
        }
        assertEquals(3, (viewModel.initResult.value as Resource.Success).value["pages"].asInt)
        assertEquals(listOf("Welcome", "Shop", "Contact"), (viewModel.pagesResult.value as Resource.Success).value.map { it.title })
        assertEquals(listOf(Categories("c1", "News")), (viewModel.categoriesResult.value as Resource.Success).value)
        assertEquals(listOf(Tags("t2", "Java")), (viewModel.tagsSearchResult.value as Resource.Success).value)
    }

    @Test
    fun addBookmarkMarksThePostsOnceAtATime() {
        cache("1", "2")
        assertEquals(listOf(true), bookmark("user-token", "1"))
        assertEquals(listOf(1, 0), flags("1", "2"))
        assertEquals(setOf("1"), backend.users.single().bookmarks)
        // A refused bookmark reports false and leaves the flags as they were.
        assertEquals(listOf(false), bookmark("bad-token", "2"))
        assertEquals(listOf(1, 0), flags("1", "2"))
        val reports = mutableListOf<Boolean>()
        runBlocking {
            // runBlocking runs both launches on one thread, so the second starts while the first
            // waits on its request. The expected false then true means the second call is turned
            // away at once and the first succeeds later.
            repeat(2) { launch { addBookmark(viewModel, "user-token", masterToken, hashMapOf("post_ids" to arrayListOf("2"))) { reports += it } } }
        }
        assertEquals(listOf(false, true), reports)
    }

    @Test
    fun removedAndOfflineBookmarksUpdateTheFlags() {
        cache("1", "2")
        bookmark("user-token", "1", "2")
        runBlocking {
            // Removing post 1 clears only its flag, and the backend keeps only post 2.
            SplashRemoveBookmarksCoroutine(viewModel.repository, "user-token", masterToken, hashMapOf("post_ids" to arrayListOf("1"))).execute()
        }
        assertEquals(listOf(0, 1), flags("1", "2"))
        assertEquals(setOf("2"), backend.users.single().bookmarks)
        // Called with posts 1 and 2 and a second list holding 2, it leaves post 1 at 1 and post 2
        // at 0.
        runBlocking { viewModel.repository.updateBookmarkInOffline(arrayListOf("1", "2"), arrayListOf("2")) }
        assertEquals(listOf(1, 0), flags("1", "2"))
    }

    @Test
    fun postsAreFetchedOnlineAndServedFromTheCacheOfflineInDemoMode() {
        // With the flag off, an online fetch returns the post but caches nothing.
        assertEquals("Contact", post(repository(), "3")?.title)
        runBlocking { assertEquals(0, database.postDao().getPost("3").size) }
        cache("3")
        // With no active network reported, the post comes from the cache. An unknown id 9 gives an
        // empty post rather than null, and with the flag off again the fetch gives null.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals("Contact", post(repository(), "3")?.title)
        assertEquals(GetAllPagesResponseList(), post(repository(), "9"))
        ae.d_2.z = false
        assertNull(post(repository(), "3"))
    }
}
