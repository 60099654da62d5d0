/*
 * Customer center event kinds: an impression or a chosen survey option.
 */
package app.customercenter.events

enum class CustomerCenterEventType {
    IMPRESSION,
    SURVEY_OPTION_CHOSEN,
}
