// Stand-in for a plain listener marker interface.
package util

interface Listener
