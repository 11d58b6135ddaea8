/*
 * A repository that exposes its API service within the module and inherits BaseRepository.
 */
package repository

import base.BaseRepository
import network.ApiService

class BookmarkRepository(internal val api: ApiService) : BaseRepository()
