/*
 * Declares an empty class with no state or behaviour.
 */
package network

class Loader
