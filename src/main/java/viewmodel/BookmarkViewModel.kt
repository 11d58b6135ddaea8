/*
 * A ViewModel that only exposes its BookmarkRepository and keeps no state.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import repository.BookmarkRepository

class BookmarkViewModel(val repository: BookmarkRepository) : ViewModel()
