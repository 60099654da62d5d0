/*
 * Locked read and replace of one PurchasesState; a read-modify-write needs an outer lock, such as
 * PurchasesCore's.
 */
package purchases

class PurchasesStateHolder(private var state: PurchasesState = PurchasesState()) {
    @Synchronized
    fun current(): PurchasesState = state

    @Synchronized
    fun update(state: PurchasesState) {
        this.state = state
    }
}
