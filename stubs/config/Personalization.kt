// Stand-in for the remote-config personalization logger's state.
package config

class Personalization(@JvmField val state: Personalization.State) {
    /** connectorProvider: a LazyValue of the event connector; loggedChoiceIds: key -> last logged choiceId. */
    class State(@JvmField val connectorProvider: Any?, @JvmField val loggedChoiceIds: Any?)
}
