/*
 * Declares a single-method interface whose commit behaviour implementers define.
 */
package app.storage

/** Handed in by ItemHolder's caller. */
interface StorageManager {
    fun commit()
}
