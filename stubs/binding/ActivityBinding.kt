// Stand-in for the Flutter plugin activity binding.
package binding

interface ActivityBinding
