/*
 * Declares an interface with no members, usable only as a type.
 */
package app.entitlements

interface f1_2
