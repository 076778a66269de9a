/*
 * Ignores the rendering it receives and returns the owning view's current field state.
 */
package form.fields

class RenderingAccessor(private val owner: FieldView) : (FieldRendering) -> Any? {

    override fun invoke(p1: FieldRendering): Any? {
        return owner.fieldState
    }
}
