/*
 * Holds the LiveData results for the profile requests. changePassword, updateUserProfileData,
 * performLogout and deleteAccount write into these fields directly, and they reach the API through
 * the public repository.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.businessaccount.android.network.models.login.LogoutData
import app.businessaccount.android.network.models.userProfile.ProfileData
import network.Resource
import repository.ProfileRepository

class ProfileViewModel(val repository: ProfileRepository) :
    ViewModel() {
    val profileResult: MutableLiveData<Resource<ProfileData>> = MutableLiveData()
    val profileUpdateResult: MutableLiveData<Resource<ProfileData>> = MutableLiveData()
    val logoutResult: MutableLiveData<Resource<LogoutData>> = MutableLiveData()
    /**
     * This uses the same LogoutData type as logoutResult, because deleteAccount sends the same
     * LogoutUserCoroutine request.
     */
    val deleteResult: MutableLiveData<Resource<LogoutData>> = MutableLiveData()
    val passwordResult: MutableLiveData<Resource<ProfileData>> = MutableLiveData()
}
