/*
 * A repository that keeps the API service module-visible and extends BaseRepository.
 */
package repository

import base.BaseRepository
import network.ApiService

class ReviewsRepository(internal val api: ApiService) : BaseRepository()
