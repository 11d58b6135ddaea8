/*
 * Gives repositories one wrapper for network calls that turns each outcome into a Resource. A
 * success carries the result, and a failure becomes Resource.Error with a network-error flag, plus
 * an HTTP code and parsed error body where available.
 */
package base

import app.businessaccount.android.network.response.ErrorBody
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogPrinter
import network.Resource
import retrofit2.HttpException
import java.net.SocketTimeoutException

abstract class BaseRepository() {
    companion object {


        /**
         * Runs apiCall on the IO dispatcher. Any Throwable it raises becomes Resource.Error,
         * so callers branch on the result instead of catching.
         */
        suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> {

              // The call runs on the IO dispatcher, so callers can start it from the main thread.
              return  withContext(Dispatchers.IO) {

                  try {

                      Resource.Success(apiCall.invoke())

                  } catch (throwable: Throwable) {

                      throwable.printStackTrace()

                      // Only a socket timeout sets the network-error flag, and any other non-HTTP
                      // failure returns an error with no code and no body.
                      when (throwable) {

                          is HttpException -> {

                              try {

                                  val gson = Gson()

                                  // The server's error body is parsed as ErrorBody, and if parsing
                                  // throws, the status code is dropped too and a bare error is
                                  // returned.
                                  val response =  gson.fromJson(throwable.response()?.errorBody()?.charStream(),

                                      ErrorBody::class.java)

                                  Resource.Error(false, throwable.code(), response)

                              } catch (ex: Exception) {

                                  LogPrinter.print( "----->",throwable.toString())

                                  Resource.Error(isNetWorkError = false, code=null,response = null)

                              }

                          }

                          is SocketTimeoutException -> Resource.Error(isNetWorkError = true,code=null,response = null)

                          else -> {

                              LogPrinter.print( "------->",throwable.toString())

                              Resource.Error(isNetWorkError = false,code=null,response = null)

                          }

                      }

                  }

              }



        }

    }

}
