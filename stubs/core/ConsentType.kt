// Stand-in for Google Analytics for Firebase consent types, in their fixed order.
package core

enum class ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
