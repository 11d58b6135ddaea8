/*
 * Drives the login and profile requests from the view models to the backend from startBackend and
 * back. LoginViewModel and ProfileViewModel share one ApiService, and each test checks both the
 * Resource in the LiveData and what the backend recorded or now holds. The tests cover every login
 * request code, profile update and password change, and logout and deletion, which must call their
 * routing callback only on success.
 */
import androidx.lifecycle.MutableLiveData
import app.businessaccount.android.network.models.login.LoginData
import app.businessaccount.android.network.response.TokenData
import base.ViewModelFactory
import kotlinx.coroutines.runBlocking
import network.ApiService
import network.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.LoginRepository
import repository.ProfileRepository
import repository.SplashGetTokensCoroutine
import repository.SplashRepository
import viewmodel.FIELD_MASTER_TOKEN
import viewmodel.FIELD_USER_TOKEN
import viewmodel.LoginViewModel
import viewmodel.ProfileViewModel
import viewmodel.REQUEST_FORGOT_PASSWORD
import viewmodel.REQUEST_LOGIN
import viewmodel.REQUEST_PROFILE
import viewmodel.REQUEST_REGISTER
import viewmodel.REQUEST_VERIFY_USER
import viewmodel.changePassword
import viewmodel.deleteAccount
import viewmodel.performLogout
import viewmodel.updateUserProfileData

@RunWith(RobolectricTestRunner::class)
class LoginProfileTest {
    /**
     * Declared first because properties initialize in order: the backend is running and
     * AppConstants.baseUrl is set before the api and the token request below are created.
     */
    private val backend = startBackend()
    private val api = ApiService.create()
    private val login = ViewModelFactory(LoginRepository(api)).create(LoginViewModel::class.java)
    private val profile = ViewModelFactory(ProfileRepository(api)).create(ProfileViewModel::class.java)
    /**
     * The backend makes a random master token when it is built, so the token has to be fetched
     * from this instance's backend.
     */
    private val masterToken = runBlocking {
        (SplashGetTokensCoroutine(SplashRepository(api, null, null)).execute() as TokenData).master_token!!
    }

    @After
    fun stop() = backend.stop()

    /**
     * Clearing the LiveData first makes await wait for this request's result, not the previous
     * one. Every request also carries the master token and the test email.
     */
    private fun <T> request(result: MutableLiveData<Resource<T>>, code: String, vararg fields: Pair<String, String>): Resource<T> {
        result.value = null
        login.submitRequest(hashMapOf(FIELD_MASTER_TOKEN to masterToken, "email_address" to "ann@example.com", *fields), code)
        return await(result)
    }

    /**
     * Registers with the password secret; the cast fails the test if an Error comes back.
     */
    private fun signUp(): LoginData =
        (request(login.registerResult, REQUEST_REGISTER, "password" to "secret") as Resource.Success).value

    private fun logIn(password: String) = request(login.loginResult, REQUEST_LOGIN, "password" to password)

    /**
     * The session's token goes in as FIELD_USER_TOKEN, which performRequest keeps out of the
     * request body.
     */
    private fun profileOf(session: LoginData) =
        request(login.profileResult, REQUEST_PROFILE, FIELD_USER_TOKEN to session.token!!, "user_id" to session.user_id!!)

    /**
     * Returns the latest recorded request with that path, e.g. "/user/verify"; last throws if
     * there was none.
     */
    private fun lastRequest(path: String) = backend.requests.last { it.path == path }

    @Test
    fun performRequestReachesTheBackendForEachRequestCode() {
        val registered = signUp()
        assertEquals("ann@example.com", backend.users.single().email)
        assertTrue((request(login.verifyUserResult, REQUEST_VERIFY_USER) as Resource.Success).value.user_exists)
        // Verify carries the master token but no Authorization header.
        assertNull(lastRequest("/user/verify").getHeader("Authorization"))
        assertEquals(masterToken, lastRequest("/user/verify").getHeader("AmsMasterToken"))
        val session = (logIn("secret") as Resource.Success).value
        assertEquals(registered.user_id, session.user_id)
        // The token fields are left out of the login body.
        assertEquals("""{"password":"secret","email_address":"ann@example.com"}""", lastRequest("/user/login").body.readUtf8())
        assertEquals("ann@example.com", (profileOf(session) as Resource.Success).value.email_address)
        assertEquals(session.token, lastRequest("/account/profile").getHeader("Authorization"))
        assertEquals(masterToken, lastRequest("/account/profile").getHeader("AmsMasterToken"))
        assertTrue(request(login.forgotPasswordResult, REQUEST_FORGOT_PASSWORD) is Resource.Success)
        // A wrong password gives Error with the backend's 401 and the message parsed from its
        // error body.
        val refused = logIn("wrong") as Resource.Error
        assertEquals(401, refused.code)
        assertEquals("Wrong email or password", refused.response?.message)
    }

    @Test
    fun profileUpdateAndPasswordChangeReachTheBackend() {
        val session = signUp()
        runBlocking { updateUserProfileData(profile, hashMapOf("first_name" to "Ann"), session.token!!, masterToken) }
        assertEquals("Ann", (profile.profileUpdateResult.value as Resource.Success).value.first_name)
        assertEquals("Ann", backend.users.single().firstName)
        val change = hashMapOf("old_password" to "secret", "new_password" to "better")
        runBlocking { changePassword(profile, change, session.token!!, masterToken) }
        assertTrue(profile.passwordResult.value is Resource.Success)
        // After the change only the new password logs in; the old one now gets 401.
        assertTrue(logIn("better") is Resource.Success)
        assertEquals(401, (logIn("secret") as Resource.Error).code)
    }

    @Test
    fun logoutAndDeleteRouteOnlyOnSuccess() {
        val session = signUp()
        // Counts the calls of the callback given to performLogout and deleteAccount.
        var routes = 0
        runBlocking { performLogout(profile, masterToken) { routes++ } }
        assertTrue(profile.logoutResult.value is Resource.Success)
        assertNull(lastRequest("/account/logout").getHeader("Authorization"))
        // The backend clears the tokens of users whose stored device matches the logout's UDID
        // header, so the earlier session token now gets 401 on profile.
        assertEquals(401, (profileOf(session) as Resource.Error).code)
        runBlocking { deleteAccount(profile, masterToken) { routes++ } }
        assertTrue(profile.deleteResult.value is Resource.Success)
        assertEquals(2, routes)
        runBlocking {
            // With the master token nobody, both calls are refused and the callback is not called,
            // so routes stays at 2.
            performLogout(profile, "nobody") { routes++ }
            deleteAccount(profile, "nobody") { routes++ }
        }
        assertEquals(401, (profile.logoutResult.value as Resource.Error).code)
        assertFalse(profile.deleteResult.value is Resource.Success)
        assertEquals(2, routes)
    }
}
