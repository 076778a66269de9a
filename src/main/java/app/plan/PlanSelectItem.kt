/*
 * A list item with a type code, untyped payload and mutable selection flag.
 */
package app.plan

data class PlanSelectItem(val itemType: Int,
                          val data: Any?,
                          var isSelect: Boolean)
