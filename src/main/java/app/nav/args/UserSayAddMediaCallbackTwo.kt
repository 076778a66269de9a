/*
 * Handles the album picks from OpenPictureSupporterAction. It appends each picked item to the
 * photo view model's list as a UriFileInfo from its available path and file name, then passes the
 * whole list to updatePhotoList.
 */
package app.nav.args

import android.net.Uri
import android.text.TextUtils
import app.util.UriFileInfo
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayAddFragment
import java.util.ArrayList

class UserSayAddMediaCallbackTwo(
    private val fragment: UserSayAddFragment
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // Drop the empty placeholder at the end before adding the picked media
        if (result != null && !result.isEmpty()) {
            fragment.photoViewModel.photos.let {
                // An empty uri string marks the trailing placeholder; it is dropped only when
                // something was picked, e.g. [a, placeholder] plus b and c gives [a, b, c].
                if (TextUtils.isEmpty(it[it.size - 1].uri.toString())) {
                    it.removeAt(it.size - 1)
                }
            }
        }

        result?.forEach { media ->
            fragment.photoViewModel.photos.add(UriFileInfo(Uri.parse(media.availablePath), media.fileName))
        }

        // Also runs when nothing came back, so the unchanged list is redrawn.
        fragment.updatePhotoList(fragment.photoViewModel.photos)
    }

    /**
     * A cancelled pick changes nothing.
     */
    override fun onCancel() {
    }
}
