package viewmodel

import base.BaseRepository
import repository.UpdateUserDetailsCoroutine

suspend fun updateUserProfileData(
    viewModel: ProfileViewModel,
    fields: HashMap<String, String>,
    token: String,
    userId: String
) {
    val result = BaseRepository.safeApiCall(
        UpdateUserDetailsCoroutine(
            repository = viewModel.repository,
            masterToken = userId,
            authorizationToken = token,
            body = fields
        )::run
    )
    // Both success and error go to profileResult; setting value requires the main thread.
    viewModel.profileResult.value = result
}
