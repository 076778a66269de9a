/*
 * Data classes describing the styling and content of the three field kinds: text, email and
 * select. Each subtype has its own content values and overrides the shared label and colour
 * properties that the sealed parent declares abstractly. Each subtype also nests a holder whose
 * mutable value starts as the all-default instance and can be replaced with an updated copy.
 */
package form.fields

/**
 * The constructor parameters are not stored; callers read the abstract properties that each
 * subtype overrides.
 */
sealed class FieldStyle constructor(label: String?, borderColor: Int, focusedBorderColor: Int) {

    abstract val label: String?
    abstract val borderColor: Int
    abstract val focusedBorderColor: Int
    /**
     * All colour values default to 0 in every subtype.
     */
    abstract val onDangerColor: Int
    abstract val textColor: Int

    data class Text (
        val text: String? = null,
        val minLength: Int = 0,
        val maxLength: Int = Int.MAX_VALUE,
        val placeholder: String? = null,
        override val label: String? = null,
        override val onDangerColor: Int = 0,
        override val borderColor: Int = 0,
        override val focusedBorderColor: Int = 0,
        override val textColor: Int = 0,
    ) : FieldStyle(label, borderColor, focusedBorderColor) {

        /**
         * Holds one replaceable Text, starting from the default.
         */
        class TextStyleHolder {
            var value: Text = Text()
        }
    }

    data class Email (
        val email: String? = null,
        val placeholder: String? = null,
        override val label: String? = null,
        override val onDangerColor: Int = 0,
        override val borderColor: Int = 0,
        override val focusedBorderColor: Int = 0,
        override val textColor: Int = 0,
    ) : FieldStyle(label, borderColor, focusedBorderColor) {

        class EmailStyleHolder {
            var value: Email = Email()
        }
    }

    data class Select (
        val options: List<SelectOption> = emptyList(),
        val select: List<SelectOption> = emptyList(),
        val placeholder: String? = null,
        override val label: String? = null,
        override val onDangerColor: Int = 0,
        override val borderColor: Int = 0,
        override val focusedBorderColor: Int = 0,
        override val textColor: Int = 0,
    ) : FieldStyle(label, borderColor, focusedBorderColor) {

        class SelectStyleHolder {
            var value: Select = Select()
        }
    }
}
