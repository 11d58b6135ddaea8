/*
 * A repository holding the API service for module use, extending BaseRepository.
 */
package repository

import base.BaseRepository
import network.ApiService

class ProductDetailsRepository(internal val api: ApiService) : BaseRepository()
