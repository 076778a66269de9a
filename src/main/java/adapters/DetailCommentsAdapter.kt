package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.databinding.ItemPlaceDetailCommentBinding
import app.util.TimeFormatUtil
import app.ui.drawable.setRoundedBackground
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlaceCommentsModel
import java.util.Date

/**
 * Adapter showing place comments on the place detail page.
 */
class DetailCommentsAdapter : RecyclerView.Adapter<DetailCommentsAdapter.DetailCommentViewHolder>() {

    val comments = ArrayList<PlaceCommentsModel>()

    /**
     * Returns the number of comments in the list.
     */
    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Binds a comment payload to the rendered item view.
     */
    override fun onBindViewHolder(holder: DetailCommentViewHolder, position: Int) {
        val comment = comments[position]
        holder.nickname.text = comment.userNickname
        val timeMillis = TimeFormatUtil.parseTimeMillis(comment.creationTime)
        // parseTimeMillis may return null, and then formatRelativeTime receives a null Date.
        holder.creationTime.text = TimeFormatUtil.formatRelativeTime(timeMillis?.toLong()?.let(::Date), false)
        holder.comment.text = comment.comment
        // Even an empty listener makes the row clickable, so taps are consumed here instead of
        // reaching the parent.
        holder.root.setOnClickListener {
            // Clicking a comment row does nothing.
        }
    }

    /**
     * Inflates the detailed comment item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailCommentViewHolder {
        val binding = ItemPlaceDetailCommentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The background is the same for every row, so it is applied once when the holder is
        // created rather than on each bind.
        binding.rootLayout.setRoundedBackground(R.color.midnight_400, R.dimen.L)
        return DetailCommentViewHolder(binding)
    }

    /** Holds the views used to render one detailed place comment. */
        class DetailCommentViewHolder(itemBinding: ItemPlaceDetailCommentBinding) : RecyclerView.ViewHolder(itemBinding.rootLayout) {
        val root: ConstraintLayout = itemBinding.rootLayout
        val nickname: TextView = itemBinding.tvNickname
        val creationTime: TextView = itemBinding.tvCreationTime
        val comment: TextView = itemBinding.tvComment
    }
}
