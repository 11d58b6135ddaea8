// Stand-in for an outside library's obfuscated class: the body type of the bookmark calls, a plain
// class that Gson fills.
package ei

class d0_2
