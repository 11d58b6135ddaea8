/*
 * Declares the backend's HTTP calls for Retrofit as suspend functions. Each takes a header map
 * and, where needed, a path id, a query map or a JSON body, and returns the Gson-decoded response.
 * A non-2xx response surfaces as an exception from the suspend call rather than as a return value.
 * The companion builds a new client from AppConstants.baseUrl on every call, so a change to
 * baseUrl affects only services created afterwards.
 */
package network

import app.businessaccount.android.network.models.login.ForgotPasswordData
import app.businessaccount.android.network.models.login.LoginData
import app.businessaccount.android.network.models.login.LogoutData
import app.businessaccount.android.network.models.login.VerifyUserData
import app.businessaccount.android.network.models.userProfile.ProfileData
import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.GetAllPagesResponseList
import app.businessaccount.android.network.response.SettingsData
import app.businessaccount.android.network.response.Tags
import app.businessaccount.android.network.response.TokenData
import com.google.gson.JsonObject
import constants.AppConstants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** The backend's calls; every one takes its headers from the repository's buildHeaders. */
interface ApiService {
    /**
     * Called first at startup; its master token is sent with the settings request that follows.
     */
    @GET("tokens")
    suspend fun getTokens(@HeaderMap headers: Map<String, String>): TokenData

    @GET("settings")
    suspend fun getSettings(@HeaderMap headers: Map<String, String>): SettingsData

    @GET("init")
    suspend fun getInitApi(@HeaderMap headers: Map<String, String>): JsonObject

    /**
     * Returns the whole page list in one response; HomeFragment shows the titles.
     */
    @GET("pages")
    suspend fun getAllPages(@HeaderMap headers: Map<String, String>): List<GetAllPagesResponseList>

    /**
     * The id fills the {id} path segment and is URL-encoded by Retrofit.
     */
    @GET("posts/{id}")
    suspend fun getPost(@HeaderMap headers: Map<String, String>, @Path("id") postId: String): GetAllPagesResponseList

    @GET("categories")
    suspend fun getAllCategories(@HeaderMap headers: Map<String, String>): List<Categories>

    /**
     * Each map entry is added as a query parameter; an empty map sends a bare tags request.
     */
    @GET("tags")
    suspend fun getAllTagsSearch(@HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>): List<Tags>

    /**
     * Gson serializes the body as a JSON object whose values are arrays of strings.
     */
    @POST("account/bookmarks/add")
    suspend fun addBookmark(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, ArrayList<String>>): ei.d0_2

    @POST("account/bookmarks/remove")
    suspend fun removeBookmarks(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, ArrayList<String>>): ei.d0_2

    @POST("user/verify")
    suspend fun verifyUser(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, String>): VerifyUserData

    @POST("user/register")
    suspend fun registerUser(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, String>): LoginData

    /**
     * Unlike the other POST bodies, this one accepts any value type, so numbers and booleans keep
     * their JSON types.
     */
    @POST("user/login")
    suspend fun userLogin(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, Any>): LoginData

    @POST("user/forgot-password")
    suspend fun forgotPassword(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, String>): ForgotPasswordData

    @GET("account/profile")
    suspend fun getUserProfile(@HeaderMap headers: Map<String, String>): ProfileData

    @POST("account/update")
    suspend fun updateUserDetails(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, String>): ProfileData

    @POST("account/change-password")
    suspend fun changePassword(@HeaderMap headers: Map<String, String>, @Body body: HashMap<String, String>): ProfileData

    /**
     * Logout sends only headers and no body.
     */
    @POST("account/logout")
    suspend fun logoutUser(@HeaderMap headers: Map<String, String>): LogoutData

    /**
     * Relative paths resolve against baseUrl. If baseUrl has a path, it must end in a slash or
     * Retrofit's builder throws.
     */
    companion object {
        /** The one place that builds the service, from the base-URL setting. */
        fun create(): ApiService = Retrofit.Builder()
            .baseUrl(AppConstants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
