/*
 * Featured media type with no fields; the cache stores it as a JSON column.
 */
package app.businessaccount.android.network.response

class FeaturedMedia
