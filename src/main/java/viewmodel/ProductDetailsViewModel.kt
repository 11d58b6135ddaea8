/*
 * A ViewModel that only exposes its ProductDetailsRepository and keeps no state.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import repository.ProductDetailsRepository

class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel()
