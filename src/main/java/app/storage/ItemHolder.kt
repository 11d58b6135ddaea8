/*
 * Creates a container with no items and commits the storage manager during construction.
 */
package app.storage

class ItemHolder: Container {
    val items: Iterable<Any>

    constructor(storageManager: StorageManager) {
        this.items = emptyList()
        storageManager.commit()
    }
}
