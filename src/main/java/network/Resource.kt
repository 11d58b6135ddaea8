/*
 * Error carries a network flag, an optional HTTP code and the parsed error body. Because it is a
 * Resource<Nothing>, it fits any Resource<T>.
 */
package network

import app.businessaccount.android.network.response.ErrorBody

/**
 * The outcome of BaseRepository.safeApiCall: the call's value, or why it failed.
 */
sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()
    data class Error(val isNetWorkError: Boolean, val code: Int?, val response: ErrorBody?) : Resource<Nothing>()
}
