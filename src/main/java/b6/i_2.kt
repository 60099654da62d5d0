/*
 * Declares an empty class in package b6 with no members.
 */
package b6

class i_2
