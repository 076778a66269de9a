/*
 * Calls the controller's value update for autofillIndex with a null value, also passing
 * originIndex.
 */
package form.fields

class ValueSetAction(private val state: FormController<Any>, private val autofillIndex: Int,
                     private val originIndex: Int) : () -> Unit {

    override fun invoke() {
        state.updateValue(autofillIndex, null, originIndex)
    }
}
