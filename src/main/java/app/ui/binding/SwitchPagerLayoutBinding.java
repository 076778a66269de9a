/*
 * Holds the views of a layout built around a LinearLayout root: a switch button, a content area, a
 * bottom bar, a nested scroll view and a ViewPager2. It also holds two fields typed as other
 * binding classes. The caller supplies every object, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.brirevio.nomad.mobile.android.ui.SwitchButton;

import androidx.viewbinding.ViewBinding;

public final class SwitchPagerLayoutBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SwitchButton switchButton;

  public final ConstraintLayout contentLayout;

  /**
   * This field and emptyStateBinding hold binding objects rather than View instances, so their
   * views are reached through those objects' own fields.
   */
  public final LayoutRegionalBinding pagerHeader;

  public final ItemQuickLinkBinding emptyStateBinding;

  public final LinearLayout bottomBar;

  public final NestedScrollView scrollView;

  public final ViewPager2 pager;

  public SwitchPagerLayoutBinding(LinearLayout rootView, SwitchButton switchButton,
      ConstraintLayout contentLayout, LayoutRegionalBinding pagerHeader,
      ItemQuickLinkBinding emptyStateBinding, LinearLayout bottomBar,
      NestedScrollView scrollView, ViewPager2 pager) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.contentLayout = contentLayout;
    this.pagerHeader = pagerHeader;
    this.emptyStateBinding = emptyStateBinding;
    this.bottomBar = bottomBar;
    this.scrollView = scrollView;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
