/*
 * Renders a chat thread as three kinds of rows, namely own messages, others' messages and time
 * labels, chosen by each MessageItem's type. Message rows get their rounded coloured bubble once
 * when the holder is created, then show either media or text. Media URLs are fetched
 * asynchronously and loaded through Glide, and the ImageView's tag makes sure a recycled row shows
 * only the image of the message it currently holds. Taps on loaded media report the URL through
 * onMediaClickListener.
 */
package app.messages

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.clicklisteners.launchWhenStarted
import chat.MessageItem
import com.brirevio.nomad.mobile.android.databinding.ItemMessageOtherBinding
import com.brirevio.nomad.mobile.android.databinding.ItemMessageSelfBinding
import com.brirevio.nomad.mobile.android.databinding.ItemMessageTimeBinding
import app.ui.drawable.GradientBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.MessageModel
import com.twilio.conversations.extensions.getTemporaryContentUrlsForMedia

/**
 * getItemViewType passes item types through unchanged, so items meant as own messages must carry
 * this value.
 */
private const val MESSAGE_TYPE_SELF: Int = 1

private const val MESSAGE_TYPE_OTHER: Int = 2

class MessageAdapter(private val fragment: Fragment) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Each item's type decides the row kind, and its data must match that kind: a MessageModel for
     * types 1 and 2, a String for any other type.
     */
    val messages: ArrayList<MessageItem> = ArrayList<MessageItem>()
    /**
     * Receives the fetched media URL when loaded media is tapped; null means taps do nothing.
     */
    var onMediaClickListener: ((String) -> Unit)? = null

    class OtherMessageViewHolder(binding: ItemMessageOtherBinding) : ViewHolder(binding.root) {
        val text = binding.tvMessageText
        val media = binding.ivMessageMedia
    }

    class SelfMessageViewHolder(binding: ItemMessageSelfBinding) : ViewHolder(binding.root) {
        val text = binding.tvMessageText
        val media = binding.ivMessageMedia
    }

    class TimeMessageViewHolder(binding: ItemMessageTimeBinding) : ViewHolder(binding.root) {
        val time = binding.tvMessageTime
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            MESSAGE_TYPE_SELF -> {
                val binding = ItemMessageSelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The background is styled once per holder here, so rebinding never rebuilds it.
                GradientBuilder().apply {
                    shape = GradientDrawable.RECTANGLE
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT

                    setSolidColor(R.color.blue_400, 0.0)

                    // The top right corner keeps its default radius
                    setCornerRadiiDimen(topLeft = R.dimen.M, bottomRight = R.dimen.M, bottomLeft = R.dimen.M)
                }.applyTo(binding.tvMessageText)
                return SelfMessageViewHolder(binding)
            }

            MESSAGE_TYPE_OTHER -> {
                val binding = ItemMessageOtherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GradientBuilder().apply {
                    shape = GradientDrawable.RECTANGLE
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT

                    setSolidColor(R.color.midnight_400, 0.0)

                    // The top left corner keeps its default radius
                    setCornerRadiiDimen(topRight = R.dimen.M, bottomRight = R.dimen.M, bottomLeft = R.dimen.M)
                }.applyTo(binding.tvMessageText)
                return OtherMessageViewHolder(binding)
            }
            else -> {
                val binding = ItemMessageTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TimeMessageViewHolder(binding)
            }
        }
    }

    /**
     * Dispatches on holder class rather than item type; the two agree because getItemViewType and
     * onCreateViewHolder share one mapping.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = messages[position]

        when (holder) {
            is SelfMessageViewHolder -> {
                bindMessage(holder.itemView.context, item, holder.text, holder.media)
            }

            is OtherMessageViewHolder -> {
                bindMessage(holder.itemView.context, item, holder.text, holder.media)
            }

            is TimeMessageViewHolder -> {
                // Throws ClassCastException if a time item's data is not a String.
                holder.time.text = item.data as String
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        return messages[position].type
    }

    /**
     * Media takes precedence over text. A message with both media and a body shows only the image,
     * one with only a non-empty body shows only the text, and one with neither hides both views.
     */
    private fun bindMessage(context: Context, item: MessageItem, text: TextView, media: ImageView) {
        // Throws ClassCastException if a self or other item carries non-MessageModel data.
        val messageModel = item.data as MessageModel
        // The tag records which message this view now shows; the coroutine below compares it by
        // identity before loading.
        media.tag = messageModel
        val mediaItem = messageModel.media
        val textItem = messageModel.body

        if (mediaItem != null) {
            text.visibility = View.GONE
            media.visibility = View.VISIBLE
            // A request with no model clears any image left from an earlier bind and shows the
            // placeholder until the URL arrives.
            loadImage(context, null, media)
            // Drops the tap handler from a previous bind, so a recycled view can't open another
            // message's media while this URL is pending.
            media.setOnClickListener(null)

            fragment.launchWhenStarted {
                // Each early return below leaves the placeholder showing with no tap handler.
                val message = messageModel.rawMessage ?: return@launchWhenStarted
                val urls = message.getTemporaryContentUrlsForMedia(listOf(mediaItem)) ?: return@launchWhenStarted
                // The returned map is keyed by media sid.
                val url = urls[mediaItem.sid] ?: return@launchWhenStarted
                // While the URL was fetched, the row may have been rebound to another message with
                // a new tag; loading then would put this image in the wrong row.
                if (media.tag !== messageModel) return@launchWhenStarted
                loadImage(context, url, media)

                media.setOnClickListener {
                    onMediaClickListener?.invoke(url)
                }
            }
        } else if (!TextUtils.isEmpty(textItem)) {
            media.visibility = View.GONE
            text.visibility = View.VISIBLE
            text.text = textItem
        } else {
            text.visibility = View.GONE
            media.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun loadImage(context: Context, url: String?, view: ImageView) {
            val requestBuilder: RequestBuilder<Drawable> = Glide.with(context)
                    .load(url)
                    .override(300, Int.MAX_VALUE)

            // Glide's shared fit-centre options
            val scaledBuilder = requestBuilder.apply(RequestOptions.fitCenterTransform())
            // Rounds the corners with a 16-pixel radius.
            val transformation = RoundedCorners(16)

            // dontAnimate skips Glide's fade, so a recycled row swaps images without a transition.
            scaledBuilder.apply(RequestOptions.bitmapTransform(transformation)).dontAnimate()
                    .placeholder(R.drawable.ic_picture_placeholder)
                    .into(view)
        }
    }
}
