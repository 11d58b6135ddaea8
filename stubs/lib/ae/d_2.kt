// Stand-in for an outside library's obfuscated class: only the flag that SplashRepository reads as
// its demo mode (false unless a test sets it).
package ae

object d_2 {
    @JvmField
    var z: Boolean = false
}
