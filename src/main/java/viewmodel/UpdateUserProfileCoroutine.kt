package viewmodel

import base.BaseRepository
import repository.UpdateUserDetailsCoroutine

suspend fun updateUserProfileData(
    viewModel: ProfileViewModel,
    fields: HashMap<String, String>,
    token: String,
    masterToken: String
) {
    val result = BaseRepository.safeApiCall(
        UpdateUserDetailsCoroutine(
            repository = viewModel.repository,
            masterToken = masterToken,
            authorizationToken = token,
            body = fields
        )::run
    )
    // Both success and error go to profileUpdateResult; setting value requires the main thread.
    viewModel.profileUpdateResult.value = result
}
