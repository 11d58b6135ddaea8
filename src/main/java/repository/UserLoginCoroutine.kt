/*
 * Logs a user in by sending the caller's parameter map with headers that carry only the master
 * token.
 */
package repository

class UserLoginCoroutine(
    private val repository: LoginRepository,
    private val masterToken: String,
    private val loginParams: HashMap<String, Any>,
) {
    suspend fun run() = repository.api.userLogin(
        headers = repository.buildHeaders(masterToken = masterToken),
        body = loginParams,
    )
}
