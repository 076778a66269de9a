package form.fields

/**
 * Sets the value at the given index and passes all current values on to the form's change callback.
 */
class ListItemSetter(private val state: FormController<Any>, private val index: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        state.values[index] = value
        // The callback receives the whole values list, not only the changed entry.
        state.config.onValuesChanged.invoke(state.values)
    }
}
