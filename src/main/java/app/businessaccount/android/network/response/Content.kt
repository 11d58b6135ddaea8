/*
 * Content block type with no fields; posts hold lists of it as JSON.
 */
package app.businessaccount.android.network.response

class Content
