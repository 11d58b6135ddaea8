/*
 * Runs one login-screen request chosen by its code and stores the outcome in the matching LiveData
 * of LoginViewModel. The master token and email are read once from the fields. Login, profile and
 * forgot-password go through BaseRepository.safeApiCall, so their failures become Resource.Error,
 * while verify and register are passed to verifyUser and registerUser. A code not listed here does
 * nothing.
 */
package viewmodel

import base.BaseRepository
import repository.LoginForgotPasswordCoroutine
import repository.LoginGetUserProfileCoroutine
import repository.UserLoginCoroutine

const val REQUEST_VERIFY_USER = "verify_user"
const val REQUEST_REGISTER = "register"
const val REQUEST_LOGIN = "login"
const val REQUEST_PROFILE = "profile"
const val REQUEST_FORGOT_PASSWORD = "forgot_password"

/** Keys of the tokens in fields; they go in the headers, not in the login body. */
const val FIELD_MASTER_TOKEN = "master_token"
const val FIELD_USER_TOKEN = "user_token"

suspend fun performRequest(
    viewModel: LoginViewModel,
    fields: HashMap<String, String>,
    requestCode: String
) {
    // Absent fields become empty strings, so the request is still sent.
    val masterToken = fields[FIELD_MASTER_TOKEN].orEmpty()
    val email = fields["email_address"].orEmpty()
    when (requestCode) {
        REQUEST_VERIFY_USER -> verifyUser(viewModel, email = email, masterToken = masterToken)
        REQUEST_REGISTER -> registerUser(viewModel, email = email, password = fields["password"].orEmpty(), masterToken = masterToken)
        // The body is every field except the two tokens: master token, email and password leave
        // just email and password.
        REQUEST_LOGIN -> viewModel.loginResult.value = BaseRepository.safeApiCall(
            UserLoginCoroutine(viewModel.repository, masterToken, HashMap<String, Any>(fields - FIELD_MASTER_TOKEN - FIELD_USER_TOKEN))::run
        )
        REQUEST_PROFILE -> viewModel.profileResult.value = BaseRepository.safeApiCall(
            LoginGetUserProfileCoroutine(viewModel.repository, fields[FIELD_USER_TOKEN].orEmpty(), masterToken)::execute
        )
        REQUEST_FORGOT_PASSWORD -> viewModel.forgotPasswordResult.value = BaseRepository.safeApiCall(
            LoginForgotPasswordCoroutine(viewModel.repository, masterToken, email)::execute
        )
    }
}
