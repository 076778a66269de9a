package form.fields

/**
 * Optionally drops focus from the field at [autofillIndex], clears the value at [originIndex]
 * and refreshes that field.
 */
class FocusClearAction(private val focusOwner: Boolean, private val state: FormController<Any>, private val autofillIndex: Int, private val originIndex: Int,
                       private val clearIndex: Int) : () -> Unit {

    override fun invoke() {
        if (focusOwner) {
            // A missing field view is skipped without error.
            val originField = state.fieldViews.getOrNull(autofillIndex)
            originField?.clearFocus()
        }
        // originIndex fills ValueSetAction's autofillIndex slot, so the null is written at
        // originIndex and clearIndex is passed as its origin.
        ValueSetAction(state, originIndex, clearIndex)()
        val field = state.fieldViews.getOrNull(originIndex)
        field?.let { FormController.refreshField(it) }
    }
}
