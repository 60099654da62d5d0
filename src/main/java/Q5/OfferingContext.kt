/*
 * Records where an offering was presented: placement id and targeting revision and rule.
 */
package Q5

data class TargetingContext(val revision: Int, val ruleId: String)

data class PresentedOfferingContext(val offeringIdentifier: String, val placementIdentifier: String?, val targetingContext: TargetingContext?)
