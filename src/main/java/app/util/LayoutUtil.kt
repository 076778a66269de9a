package app.util

import androidx.annotation.DimenRes
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.NodeCoordinator
import duration.TimeInterval
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlinePrimitiveDescriptor
import kotlin.math.roundToLong

object LayoutUtil {
    // Helper function to pack two Floats into a Long
    fun packFloatPair(firstFloat: Float, secondFloat: Float): Long {
        return (firstFloat.toBits().toLong() shl 32) or (secondFloat.toBits()
            .toLong() and 0xffffffffL)
    }


    /**
     * Creates an inline class descriptor named [text] that wraps [serializer].
     */
    fun <T> createTextSource(text: String, serializer: KSerializer<T>): SerialDescriptor {
        return InlinePrimitiveDescriptor(text, serializer)
    }

    fun packFloatPairAlt(firstFloat: Float, secondFloat: Float): Long {
        return (firstFloat.toBits().toLong() shl 32) or (secondFloat.toBits()
            .toLong() and 0xffffffffL)
    }

    fun roundToTwoDecimals(number: Double): Double {
        var multiplier = 1.0f
        for (i in 0 until 2) {
            multiplier *= 10.0f
        }
        return Math.rint(number * multiplier) / multiplier
    }

    /**
     * Gets the bounds of [layoutNode] in its parent, or a rect of its own size when it has no parent.
     */
    fun getNodeBounds(
        layoutNode: LayoutCoordinates
    ): Rect {
        return layoutNode.parentLayoutCoordinates
            ?.localBoundingBoxOf(layoutNode, true)
            ?: Rect(0f, 0f, layoutNode.size.width.toFloat(), layoutNode.size.height.toFloat())
    }

    /**
     * Gets the bounds of [layoutModifierNode], clipped to the outermost coordinates and mapped
     * into window coordinates.
     */
    fun getBoundingBox(layoutModifierNode: LayoutCoordinates): Rect {
        val outermostNode = findOutermostNode(layoutModifierNode)
        val childRect =
            findOutermostNode(layoutModifierNode)
                .localBoundingBoxOf(
                    sourceCoordinates = layoutModifierNode,
                    clipBounds = true
                )
        val width = outermostNode.size.width.toFloat()
        val height = outermostNode.size.height.toFloat()

        val left = childRect.left.coerceIn(0f, width)
        val top = childRect.top.coerceIn(0f, height)
        val right = childRect.right.coerceIn(0f, width)
        val bottom = childRect.bottom.coerceIn(0f, height)
        // Nothing is visible when the clipped area is empty
        if (left == right || top == bottom) {
            return Rect.Zero
        }

        val corner1 = Offset(left, top)
        val corner2 = Offset(right, top)
        val corner3 = Offset(right, bottom)
        val corner4 = Offset(left, bottom)

        val corner1InRoot = outermostNode.localToWindow(corner1)
        val corner2InRoot = outermostNode.localToWindow(corner2)
        val corner3InRoot = outermostNode.localToWindow(corner3)
        val corner4InRoot = outermostNode.localToWindow(corner4)

        val minX = minOf(corner1InRoot.x, corner2InRoot.x, corner4InRoot.x, corner3InRoot.x)
        val minY = minOf(corner1InRoot.y, corner2InRoot.y, corner4InRoot.y, corner3InRoot.y)

        val maxX = maxOf(corner1InRoot.x, corner2InRoot.x, corner4InRoot.x, corner3InRoot.x)
        val maxY = maxOf(corner1InRoot.y, corner2InRoot.y, corner4InRoot.y, corner3InRoot.y)

        return Rect(minX, minY, maxX, maxY)
    }

    fun getDimension2(@DimenRes resourceId : Int): Float {
        if(resourceId == 0) {
            return 0f;
        }
        return AppContextHolder.context.resources.getDimension(resourceId)
    }

    fun getDimensionPixelSize2(@DimenRes resourceId : Int): Int {
        if(resourceId == 0) {
            return 0;
        }
        return AppContextHolder.context.resources.getDimensionPixelSize(resourceId)
    }

    fun findOutermostNode(node: LayoutCoordinates): LayoutCoordinates {
        var outermostNode: LayoutCoordinates = node
        var next: LayoutCoordinates? = node.parentLayoutCoordinates
        while (next != null) {
            outermostNode = next
            next = next.parentLayoutCoordinates
        }
        var layoutNode = outermostNode as? NodeCoordinator ?: return outermostNode
        var outerWrapperNext: NodeCoordinator? = layoutNode.wrappedBy
        while (outerWrapperNext != null) {
            layoutNode = outerWrapperNext
            outerWrapperNext = outerWrapperNext.wrappedBy
        }
        return layoutNode
    }


    fun Int.toDuration(): TimeInterval {
        val nanos =
            (this * 1000.0 * 1000.0 * 1000.0).roundToLong()
        return TimeInterval(nanos)
    }
    fun getLayoutSize(modifier: LayoutCoordinates) : Offset {
        return modifier.localToRoot(Offset.Zero)
    }
}
