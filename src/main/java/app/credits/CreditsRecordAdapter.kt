/*
 * Shows credits records in a RecyclerView, with one placeholder row when the list is known but
 * empty. updateRecords copies the given records into the adapter's own list and redraws.
 * getItemCount and getItemViewType read that list to choose between no rows, a single placeholder
 * row, or one row per record. onBindViewHolder fills each record row with its name, acquire date,
 * optional expiry date and points.
 */
package app.credits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.getFormattedString
import app.util.TimeFormatUtil
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.CreditsRecord
import com.brirevio.nomad.mobile.android.databinding.ItemPointsNoRecordBinding
import com.brirevio.nomad.mobile.android.databinding.ItemPointsRecordBinding

class CreditsRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Stays null until the first updateRecords call, and while null the adapter shows no rows at
   * all, not even the placeholder.
   */
  var records: ArrayList<CreditsRecord>? = null


  /**
   * Replaces the contents rather than the list object, so passing null leaves an empty list and
   * the placeholder row appears.
   */
  fun updateRecords(records: List<CreditsRecord>?) {
    if (this.records == null) {
      this.records = ArrayList()
    }

    this.records?.clear()
    if (records != null) {
      this.records?.addAll(records)
    }

    // Every row is rebound, since no per-item change is reported.
    this.notifyDataSetChanged()
  }

  override fun getItemCount(): Int {

    val records = this.records
    if (records != null) {
      // An empty list still yields one row, the placeholder: 0 records give 1 row, while 3 records
      // give 3 rows.
      if (records.isEmpty()) {
        return 1
      } else {
        return records.size
      }
    } else {
      return 0
    }
  }

  /**
   * Position is ignored, because either the single row is the placeholder or every row is a
   * record.
   */
  override fun getItemViewType(position: Int): Int {
    val records = this.records
    if (records != null) {
      if (records.isEmpty()) {
        return VIEW_TYPE_NO_RECORD
      }
    }
    return VIEW_TYPE_RECORD
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is RecordViewHolder) {
      val records = this.records
      if (records != null) {
        val record = records[position]
        if (record != null) {
          // Falls back to the record's key when it has no name.
          holder.nameView.text = record.name ?: record.key
          holder.acquireTimeView.text = getFormattedString(
            R.string.profile_points_record_acquire,
            TimeFormatUtil.convertDateFormat(record.creationTime, "MMM d, yyyy")
          )

          if (record.isShowExpiry) {
            holder.expireTimeView.visibility = View.VISIBLE
            holder.expireTimeView.text = getFormattedString(
              R.string.profile_points_record_expire,
              TimeFormatUtil.convertDateFormat(record.expiry, "MMM d, yyyy")
            )
          } else {
            // Resetting to GONE matters because a recycled holder may still show an earlier
            // record's expiry.
            holder.expireTimeView.visibility = View.GONE
          }
          holder.pointsView.text = record.formattedPoints
        }
      }
    }
  }

  /**
   * The placeholder gets a holder with nothing to bind, and any other view type inflates the
   * record layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    if (viewType == VIEW_TYPE_NO_RECORD) {
      val binding = ItemPointsNoRecordBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
      return NoRecordViewHolder(binding.root)
    } else {
      val binding = ItemPointsRecordBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
      return RecordViewHolder(binding)
    }

  }

  class RecordViewHolder(binding: ItemPointsRecordBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val nameView: TextView = binding.tvName
    val acquireTimeView: TextView = binding.tvAcquireTime
    val expireTimeView: TextView = binding.tvExpireTime
    val pointsView: TextView = binding.tvPoints

  }

  class NoRecordViewHolder(view: View) : RecyclerView.ViewHolder(view)

  companion object {
    const val VIEW_TYPE_RECORD = 2
    const val VIEW_TYPE_NO_RECORD = 1
  }
}
