/*
 * Holds SplashRepository and the LiveData that the splash content calls fill. Each LiveData
 * receives a Resource: Success with the parsed value, or Error. Each stays null until its first
 * call finishes.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.businessaccount.android.network.response.Categories
import app.businessaccount.android.network.response.GetAllPagesResponseList
import app.businessaccount.android.network.response.Tags
import com.google.gson.JsonObject
import network.Resource
import repository.SplashRepository

class SplashViewModel(val repository: SplashRepository) : ViewModel() {
    var addBookmarkInProgress = false
    /**
     * Holds a raw JsonObject that callers read by key; the tests read value["pages"].asInt.
     */
    val initResult: MutableLiveData<Resource<JsonObject>> = MutableLiveData()
    val pagesResult: MutableLiveData<Resource<List<GetAllPagesResponseList>>> = MutableLiveData()
    val categoriesResult: MutableLiveData<Resource<List<Categories>>> = MutableLiveData()
    val tagsSearchResult: MutableLiveData<Resource<List<Tags>>> = MutableLiveData()
}
