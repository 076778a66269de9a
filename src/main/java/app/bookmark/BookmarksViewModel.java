/*
 * Keeps bookmark screen state: the loaded items, the filters, the selected item, and the paging
 * key and page number, next to three event streams. Each stream is published twice, as a mutable
 * field and as a second field that refers to the same object, so values posted through one reach
 * observers of the other. updateBookmarks builds the item list, creating it on first use.
 */
package app.bookmark;

import app.clicklisteners.LoadingViewModel;
import app.clicklisteners.Result;
import app.clicklisteners.SingleLiveEvent;
import app.questionnaire.remote.TravelRepository;

import com.brirevio.nomad.mobile.android.domain.model.BookmarksItemModel;
import com.brirevio.nomad.mobile.shared.remote.dto.BookmarksFilter;
import com.brirevio.nomad.mobile.shared.remote.dto.LastBookmarksPageEvaluatedKey;

import java.util.ArrayList;
import java.util.List;

public final class BookmarksViewModel extends LoadingViewModel {

    public final TravelRepository disposables = new TravelRepository();
    public List<BookmarksFilter> filters;
    public ArrayList<BookmarksItemModel> bookmarks;
    public BookmarksItemModel selectedItem;
    public LastBookmarksPageEvaluatedKey lastEvaluatedKey;
    public Integer pageNumber;
    public final SingleLiveEvent<Result<Object>> mutableNavigationEvents = new SingleLiveEvent<Result<Object>>();

    public final SingleLiveEvent<Result<Object>> navigationEvents = mutableNavigationEvents;

    public final SingleLiveEvent<Result<Object>> mutableUiEvents = new SingleLiveEvent<Result<Object>>();

    public final SingleLiveEvent<Result<Object>> uiEvents = mutableUiEvents;

    public final SingleLiveEvent<Result<Object>> mutableErrorEvents = new SingleLiveEvent<Result<Object>>();

    public final SingleLiveEvent<Result<Object>> errorEvents = mutableErrorEvents;

    // Appends items to the cached list, creating it if needed or clearing it first on request.
    public static final void updateBookmarks(BookmarksViewModel viewModel, List listItems, boolean clearList) {
        // On the first call the list is created empty, so clearList has nothing to clear there.
        if (viewModel.bookmarks == null) {
            viewModel.bookmarks = new ArrayList();
        } else if (clearList) {
            viewModel.bookmarks.clear();
        }

        ArrayList bookmarks = viewModel.bookmarks;
        if (bookmarks != null) {
            // With [a, b] cached, passing [c] gives [a, b, c], or just [c] when clearList is true.
            // A null listItems makes addAll throw NullPointerException.
            bookmarks.addAll(listItems);
        }

    }

}
