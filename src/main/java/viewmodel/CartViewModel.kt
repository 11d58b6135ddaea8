/*
 * A ViewModel that holds its CartRepository and no other state.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import repository.CartRepository

class CartViewModel(val repository: CartRepository) : ViewModel()
