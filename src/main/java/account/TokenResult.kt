/*
 * Lets account code refer to authapi.TokenResult by a local name.
 */
package account

typealias TokenResult = authapi.TokenResult
