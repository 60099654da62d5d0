/*
 * Names a downloadable font by family, source URL and the MD5 hash its bytes must match.
 */
package fontspec

data class FontSpec(val family: String, val url: String, val expectedHash: String)
