// Stand-in for the app's backend, which can't be had here: an in-memory server on localhost
// (okhttp's MockWebServer) serving ApiService's paths. The tests and the start load it with users,
// pages, categories and tags; every refusal is an HTTP 4xx with an ErrorBody JSON.
package backend

import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.GetAllPagesResponseList
import app.businessaccount.android.network.response.Tags
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

class BackendStandIn(private val clientSecret: String) : Dispatcher() {
    class User(val id: String, val email: String, var password: String) {
        var firstName = ""
        var lastName = ""
        val tokens = mutableSetOf<String>()
        var device: String? = null
        val bookmarks = mutableSetOf<String>()
    }

    private class Refusal(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val masterToken = UUID.randomUUID().toString()
    private val server = MockWebServer().also { it.dispatcher = this }
    var defaultLanguage = "en"
    val posts = mutableListOf<GetAllPagesResponseList>()
    val categories = mutableListOf<Categories>()
    val tags = mutableListOf<Tags>()
    val users = mutableListOf<User>()
    val requests = mutableListOf<RecordedRequest>()

    /** Starts the server and gives its base URL. */
    fun start(): String {
        server.start()
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        return try {
            MockResponse().setBody(gson.toJson(answer(request)))
        } catch (refusal: Refusal) {
            MockResponse().setResponseCode(refusal.code).setBody(gson.toJson(mapOf("message" to refusal.message)))
        }
    }

    private fun answer(request: RecordedRequest): Any {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/")
        val body: Map<String, Any> = gson.fromJson(request.body.clone().readUtf8().ifEmpty { "{}" }, object : TypeToken<Map<String, Any>>() {}.type)
        if (path == "tokens") {
            if (request.getHeader("AmsClientSecret") != clientSecret) throw Refusal(401, "Invalid client secret")
            return mapOf("master_token" to masterToken)
        }
        if (request.getHeader("AmsMasterToken") != masterToken) throw Refusal(401, "Invalid master token")
        if (path.startsWith("account/")) return accountCall(path, request, body)
        val email = body["email_address"] as String?
        return when {
            path == "settings" -> settings()
            path == "init" -> mapOf("settings" to settings(), "pages" to posts.size, "categories" to categories.size)
            path == "pages" -> posts
            path.startsWith("posts/") -> posts.find { it.id == path.removePrefix("posts/") } ?: throw Refusal(404, "No such post")
            path == "categories" -> categories
            path == "tags" -> tags.filter { it.name.orEmpty().contains(url.queryParameter("search").orEmpty(), ignoreCase = true) }
            path == "user/verify" -> mapOf("email_address" to email, "user_exists" to (find(email) != null))
            path == "user/register" -> {
                if (email.isNullOrEmpty() || find(email) != null) throw Refusal(409, "Email already registered")
                val user = User(UUID.randomUUID().toString(), email, body["password"] as String)
                users += user
                session(user, request.getHeader("UDID"))
            }
            path == "user/login" -> {
                val user = find(email)
                if (user == null || user.password != body["password"]) throw Refusal(401, "Wrong email or password")
                session(user, request.getHeader("UDID"))
            }
            path == "user/forgot-password" -> find(email)?.let { mapOf("message" to "Reset mail sent to $email") }
                ?: throw Refusal(404, "Unknown email")
            else -> throw Refusal(404, "No such path")
        }
    }

    /** The calls of a signed-in user: by the user's token, or, for logout, the device's UDID. */
    private fun accountCall(path: String, request: RecordedRequest, body: Map<String, Any>): Any {
        if (path == "account/logout") {
            users.filter { it.device == request.getHeader("UDID") }.forEach { it.tokens.clear() }
            return mapOf("message" to "Logged out")
        }
        val user = users.find { request.getHeader("Authorization") in it.tokens } ?: throw Refusal(401, "Not signed in")
        when (path) {
            "account/profile" -> {}
            "account/update" -> {
                (body["first_name"] as String?)?.let { user.firstName = it }
                (body["last_name"] as String?)?.let { user.lastName = it }
            }
            "account/change-password" -> {
                if (body["old_password"] != user.password) throw Refusal(403, "Wrong password")
                user.password = body["new_password"] as String
            }
            "account/bookmarks/add" -> user.bookmarks += postIds(body)
            "account/bookmarks/remove" -> user.bookmarks -= postIds(body).toSet()
            else -> throw Refusal(404, "No such path")
        }
        return mapOf("user_id" to user.id, "email_address" to user.email, "first_name" to user.firstName,
            "last_name" to user.lastName, "post_ids" to user.bookmarks)
    }

    private fun postIds(body: Map<String, Any>) = (body["post_ids"] as List<*>?).orEmpty().map { it as String }

    private fun settings() = mapOf("general1" to mapOf("default_language" to defaultLanguage))

    private fun find(email: String?) = users.find { it.email == email }

    private fun session(user: User, device: String?): Map<String, String> {
        val token = UUID.randomUUID().toString()
        user.tokens += token
        user.device = device
        return mapOf("user_id" to user.id, "token" to token)
    }
}
