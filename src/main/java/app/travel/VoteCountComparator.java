/*
 * Provides a Comparator that reads vote counts off PlaceUserSayItemModel objects so lists of them
 * can be sorted.
 */
package app.travel;

import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel;


import java.util.Comparator;

// Orders items by vote count, highest first; a missing count counts as 0.
public final class VoteCountComparator<T> implements Comparator<T> {
  @Override // java.util.Comparator
  public final int compare(Object first, Object second) {
    Integer secondVotes;
    // Both arguments are cast to PlaceUserSayItemModel, so any other type throws
    // ClassCastException.
    Integer secondVoteCount = ((PlaceUserSayItemModel) second).getVoteCount();
    int firstVotes = 0;
    if (secondVoteCount != null) {
      secondVotes = Integer.valueOf(secondVoteCount.intValue());
    } else {
      secondVotes = 0;
    }
    Integer firstVoteCount = ((PlaceUserSayItemModel) first).getVoteCount();
    if (firstVoteCount != null) {
      firstVotes = firstVoteCount.intValue();
    }
    // Comparing second to first reverses the order: votes 5 and 2 give 2.compareTo(5) < 0, so the
    // item with 5 comes first.
    return secondVotes.compareTo(firstVotes);
  }
}
