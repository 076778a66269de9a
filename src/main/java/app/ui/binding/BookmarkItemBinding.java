/*
 * Binds a bookmark list item's views and exposes them through four loosely typed fields that three
 * layout variants share. Each constructor records its variant in mode and puts its own views into
 * the same fields, which is why the field types are widened to View or ViewGroup. bind() looks up
 * four required children in a fixed order and builds the mode 0 variant. The first child that is
 * missing aborts binding with a NullPointerException that names that resource. getRoot returns
 * rootLayout whatever the mode.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirevio.nomad.mobile.android.R;
import com.brirevio.nomad.mobile.android.ui.Label;
import com.brirevio.nomad.mobile.android.ui.PrimaryButton;
import com.brirevio.nomad.mobile.android.ui.ShapeableImageViewWrap;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookmarkItemBinding implements ViewBinding {
    /**
     * Records which constructor built the binding: 0 for the image-and-Label variant, 1 for the
     * AppCompatImageView variant, 2 for the button-and-containers variant.
     */
    public final int mode;
    public final ConstraintLayout rootLayout;

    public final ViewGroup categoryLayout;
    public final View bookmarkImage;
    public final View titleText;
    public final View categoryLabel;

    public BookmarkItemBinding(ConstraintLayout rootLayout, ShapeableImageViewWrap bookmarkImage, ConstraintLayout categoryLayout, Label categoryLabel, TextView titleText) {
        this.mode = 0;
        this.rootLayout = rootLayout;
        this.bookmarkImage = bookmarkImage;
        this.categoryLayout = categoryLayout;
        this.categoryLabel = categoryLabel;
        this.titleText = titleText;
    }

    public BookmarkItemBinding(ConstraintLayout rootLayout, ConstraintLayout categoryLayout, AppCompatImageView bookmarkImage, TextView titleText, TextView categoryLabel) {
        this.mode = 1;
        this.rootLayout = rootLayout;
        this.categoryLayout = categoryLayout;
        this.bookmarkImage = bookmarkImage;
        this.titleText = titleText;
        this.categoryLabel = categoryLabel;
    }

    /**
     * In this variant the fields hold other kinds of views than their names suggest:
     * categoryLayout holds the PrimaryButton, bookmarkImage holds the score container and
     * categoryLabel holds the title container.
     */
    public BookmarkItemBinding(ConstraintLayout rootLayout, PrimaryButton pbSeeDetail, LinearLayout llScoreContainer, LinearLayoutCompat llTitleContainer, View tvTitle) {
        this.mode = 2;
        this.rootLayout = rootLayout;
        this.categoryLayout = pbSeeDetail;
        this.bookmarkImage = llScoreContainer;
        this.categoryLabel = llTitleContainer;
        this.titleText = tvTitle;
    }

    public static BookmarkItemBinding bind(View rootView) {
        int id;
        // Each failed lookup stores the missing ID and breaks out of this labeled block, which
        // skips the return and falls through to the error path. Lookups run in a fixed order, so
        // if both cl_bookmark and tv_title are absent, the error names cl_bookmark.
        missingId: {
            ShapeableImageViewWrap clBookmark = (ShapeableImageViewWrap) ViewBindings.findChildViewById(rootView, R.id.cl_bookmark);
            if (clBookmark == null) {
                id = R.id.cl_bookmark;
                break missingId;
            }

            ConstraintLayout clBookmarkCategory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_bookmark_category);
            if (clBookmarkCategory == null) {
                id = R.id.cl_bookmark_category;
                break missingId;
            }

            Label tvBookmarkCategory = (Label) ViewBindings.findChildViewById(rootView, R.id.tv_bookmark_category);
            if (tvBookmarkCategory == null) {
                id = R.id.tv_bookmark_category;
                break missingId;
            }

            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle == null) {
                id = R.id.tv_title;
                break missingId;
            }

            return new BookmarkItemBinding((ConstraintLayout) rootView, clBookmark, clBookmarkCategory, tvBookmarkCategory, tvTitle);
        }
        // getResourceName turns the numeric ID into its full resource name, so the exception
        // message shows the view's name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Both branches return rootLayout, so mode does not change the result.
        switch (this.mode) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
