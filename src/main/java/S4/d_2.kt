/*
 * Declares an empty class with no fields, methods or constructor arguments.
 */
package S4

class d_2
