/*
 * Clears a tab's tooltip text when the tab is long-clicked.
 */
package app.clicklisteners;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TooltipClearListener implements View.OnLongClickListener {
    public final TabLayout.Tab tab;

    public TooltipClearListener(TabLayout.Tab tab) {
        this.tab = tab;
    }

    @Override
    public final boolean onLongClick(View view) {
        tab.view.setTooltipText("");
        // Returning false leaves the long click unconsumed, so other long-click handling still
        // runs.
        return false;
    }
}
