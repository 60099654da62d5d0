// Stand-in name for the mobile ads library's ad format.
package Q2

typealias b_2 = ads.AdType
