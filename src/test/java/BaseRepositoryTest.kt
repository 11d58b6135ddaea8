/*
 * Checks that BaseRepository.safeApiCall turns a block's outcome into a Resource. A value becomes
 * Success, and an HttpException becomes Error with its status code and the message from its JSON
 * body. A SocketTimeoutException becomes Error with true as the first argument, and any other
 * exception becomes Error with false.
 */
import base.BaseRepository
import kotlinx.coroutines.runBlocking
import network.Resource
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class BaseRepositoryTest {
    /**
     * Runs the suspend safeApiCall in runBlocking, so each check stays a one-line call.
     */
    private fun call(block: () -> String) = runBlocking { BaseRepository.safeApiCall { block() } }

    @Test
    fun safeApiCallTurnsValuesAndFailuresIntoResources() {
        assertEquals(Resource.Success("ok"), call { "ok" })
        val http = HttpException(Response.error<String>(404, """{"message":"No such post"}""".toResponseBody()))
        val error = call { throw http } as Resource.Error
        assertEquals(404, error.code)
        assertEquals("No such post", error.response?.message)
        assertEquals(Resource.Error(true, null, null), call { throw SocketTimeoutException() })
        assertEquals(Resource.Error(false, null, null), call { throw IllegalStateException() })
    }
}
