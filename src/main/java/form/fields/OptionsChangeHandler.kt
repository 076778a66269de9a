package form.fields

/**
 * Refreshes the field at the given index when its list changes.
 */
class OptionsChangeHandler(private val state: FormController<Any>, private val index: Int) : (List<*>) -> Unit {

    override fun invoke(p1: List<*>) {
        // An index without a field view does nothing. The new list itself is unused.
        val selectField = state.fieldViews.getOrNull(index)
        selectField?.let { FormController.refreshField(it) }
    }
}
