// Stand-in for the Flutter native-library loader and installer helpers.
package nativelibs

class LibraryHelper(kind: Int)
