/*
 * Writes the value at index; no change callback is invoked here.
 */
package form.fields

class ValueSetter(private val state: FormController<Any>, private val index: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        state.values[index] = p1
    }
}
