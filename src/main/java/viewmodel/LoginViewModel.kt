/*
 * Holds the LiveData results of the login-side requests. Top-level suspend functions such as
 * verifyUser and registerUser write into these fields, and submitRequest starts performRequest
 * with a request code.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.businessaccount.android.network.models.login.ForgotPasswordData
import app.businessaccount.android.network.models.login.LoginData
import app.businessaccount.android.network.models.login.VerifyUserData
import app.businessaccount.android.network.models.userProfile.ProfileData
import network.Resource
import kotlinx.coroutines.launch
import repository.LoginRepository

class LoginViewModel(val repository: LoginRepository) :
    ViewModel() {
    val verifyUserResult: MutableLiveData<Resource<VerifyUserData>> = MutableLiveData()
    val loginResult: MutableLiveData<Resource<LoginData>> = MutableLiveData()
    val registerResult: MutableLiveData<Resource<LoginData>> = MutableLiveData()
    val profileResult: MutableLiveData<Resource<ProfileData>> = MutableLiveData()
    val forgotPasswordResult: MutableLiveData<Resource<ForgotPasswordData>> = MutableLiveData()

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared. It
     * starts on the main dispatcher, where setting a LiveData value is allowed.
     */
    fun submitRequest(fields: HashMap<String, String>, requestCode: String) {
        viewModelScope.launch { performRequest(this@LoginViewModel, fields, requestCode) }
    }
}
