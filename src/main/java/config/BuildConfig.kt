/*
 * Holds one compile-time flag, DEBUG, fixed to false.
 */
package config

object BuildConfig {
    const val DEBUG = false
}
