/*
 * Declares an open, empty class that other classes can extend.
 */
package tracking

open class Tracker
