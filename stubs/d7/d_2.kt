// Stand-in for the AndroidX activity base class, which Maven Central does not serve.
package d7

open class d_2 : android.app.Activity()
