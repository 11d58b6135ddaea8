/*
 * Declares a marker interface with no members.
 */
package app.storage

interface Container
