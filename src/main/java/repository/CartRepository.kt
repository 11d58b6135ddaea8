/*
 * A repository holding the API service, visible within the module, on BaseRepository.
 */
package repository

import base.BaseRepository
import network.ApiService

class CartRepository(internal val api: ApiService) : BaseRepository()
