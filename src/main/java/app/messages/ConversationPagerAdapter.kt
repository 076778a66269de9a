/*
 * Pages through one SmsInboxFragment per phone number in a ViewPager2, with stable ids held in a
 * parallel list. Both lists are indexed by position, so they must stay equal in length and order.
 */
package app.messages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.sms.phonenumber.SmsInboxFragment

class ConversationPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    val phoneNumbers: ArrayList<String> = ArrayList<String>()
    val itemIds: ArrayList<Long> = ArrayList<Long>()

    override fun createFragment(position: Int): Fragment {
        // The page's fragment is built from the number at this position.
        return SmsInboxFragment.newInstance(phoneNumbers[position])
    }

    override fun getItemCount(): Int {
        return phoneNumbers.size
    }

    /**
     * FragmentStateAdapter uses this to decide whether a saved fragment still belongs to the data;
     * an id no longer in itemIds has its fragment dropped.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position].toLong()
    }
}
