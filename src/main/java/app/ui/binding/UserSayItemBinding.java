/*
 * Binds one user-say item row with a vote icon, a progress bar, a name text and a vote-count text.
 * inflate creates the row layout, adds it to the parent only when asked, then looks up the four
 * children in order. It throws NullPointerException naming the first id it cannot find. getRoot
 * returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserSayItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView voteIcon;

  public final ProgressBar progressBar;

  public final TextView userSayItemName;

  public final TextView voteCountText;

  public UserSayItemBinding(ConstraintLayout rootView,
      AppCompatImageView voteIcon, ProgressBar progressBar,
      TextView userSayItemName, TextView voteCountText) {
    this.rootView = rootView;
    this.voteIcon = voteIcon;
    this.progressBar = progressBar;
    this.userSayItemName = userSayItemName;
    this.voteCountText = voteCountText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static UserSayItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view separately lets the parent supply layout parameters
    // without attaching; LayoutInflater accepts a null parent here, but the next step then needs
    // attachToParent to be false.
    View root = inflater.inflate(R.layout.layout_user_say_module_item, parent, false);
    // When this is false the caller must add the root to a parent itself.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Checked in the order vote icon, progress bar, name, count, so when several are absent the
      // error names the vote icon's id first.
      id = R.id.iv_vote;
      AppCompatImageView ivVote = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivVote == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_user_say_item_name;
      TextView tvUserSayItemName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserSayItemName == null) {
        break missingId;
      }

      id = R.id.tv_vote_count;
      TextView tvVoteCount = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvVoteCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new UserSayItemBinding((ConstraintLayout) root, ivVote, progressBar,
          tvUserSayItemName, tvVoteCount);
    }
    // id still holds the id whose lookup failed, so the message names that view's resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
