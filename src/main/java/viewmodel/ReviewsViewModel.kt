/*
 * A ViewModel that holds its ReviewsRepository and no other state.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import repository.ReviewsRepository

class ReviewsViewModel(val repository: ReviewsRepository) : ViewModel()
