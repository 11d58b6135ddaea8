/*
 * Declares an empty abstract class with no members or behaviour.
 */
package app.files

abstract class FileCacheBase
