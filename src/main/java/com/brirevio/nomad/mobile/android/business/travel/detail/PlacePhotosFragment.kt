/*
 * Shows a two-column grid of photos for a place, taken either from the image URIs in the
 * navigation args (comment photos) or from a photo load started on the view model shared across
 * the travel graph. setupViews picks the source, builds the adapter and the grid, and
 * setupObservers feeds loaded results into that adapter. Tapping a photo opens a full-screen
 * preview dialog whose download button saves the image to the device's pictures. The adapter is
 * cleared in onDestroyView, so later callbacks that reach it through the nullable field do
 * nothing.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import adapters.PlacePhotosAdapter
import android.app.Dialog
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import android.provider.MediaStore
import app.clicklisteners.BaseFragment.Companion.createDialog
import app.clicklisteners.getDimensionPixelSize
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.domain.model.GetPhotosRspModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentPlacePhotosBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutPlacePhotosPreviewBinding
import app.ui.drawable.GradientBuilder
import app.nav.args.PlacePhotosFragmentArgs
import app.travel.PlaceDetailViewModel

class PlacePhotosFragment : BaseFragment<FragmentPlacePhotosBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: PlaceDetailViewModel by navGraphViewModels(R.id.travel_graph)

    private val navArgs by navArgs<PlacePhotosFragmentArgs>()

    private var photoAdapter: PlacePhotosAdapter? = null

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        return FragmentPlacePhotosBinding.inflate(layoutInflater, layout, false).also {
            layout.addView(it.root)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        photoAdapter = null
    }

    /**
     * Every emission hides the loading shown by setupViews, then either fills the grid or shows
     * the error.
     */
    override fun setupObservers() {
        viewModel.photosLiveData.observe(viewLifecycleOwner) {
            // Comment photos come from the nav args, so place photo results do not apply here.
            if (navArgs.commentPhotos) return@observe
            hideLoading()
            val result = it
            result.handleResult(
                onSuccess = {
                    val data = (result as? app.clicklisteners.Result.Success<*>)?.value as? GetPhotosRspModel
                    photoAdapter?.setItems(data?.photos.orEmpty().mapNotNull { photo -> photo.photo ?: photo.thumbnail })
                },
                onFailure = { errorModel ->
                    showError(errorModel)
                }
            )
        }
    }

    override fun setupViews() {
        val placeId = navArgs.placeId

        if (navArgs.commentPhotos) {
            setHeaderTextRes(R.string.travel_comments_photos_more)

            if(!navArgs.imageUriList.isNullOrEmpty()) {
                val list = navArgs.imageUriList!!.toList()
                // photoAdapter is read when this block runs, not when it is launched, so the list
                // only reaches the adapter if the one assigned below exists by then.
                launchWhenStarted {
                    photoAdapter?.setItems(list)
                }
            }
        } else {
            setHeaderTextRes(R.string.travel_place_detail_tab_photos)

            showLoading()
            viewModel.startPhotosLoad(placeId)
        }

        binding.refreshLayout.setEnableRefresh(false)
        // A refresh reloads the same placeId, and its result comes back through the observer in
        // setupObservers.
        binding.refreshLayout.setOnRefreshListener { viewModel.startPhotosLoad(placeId) }

        photoAdapter = PlacePhotosAdapter(1).apply {
            onPhotoClick = { url ->
                context?.let { context ->
                    // Assigned once the dialog is created; tapping the photo closes the preview
                    var dialog: Dialog? = null

                    val view = layoutInflater.inflate(R.layout.layout_place_photos_preview, null, false).let {
                        LayoutPlacePhotosPreviewBinding.bind(it)
                    }

                    view.photoView.setOnClickListener { dialog?.dismiss() }
                    // Saves the photo to the device's pictures, with loading shown meanwhile.
                    view.ivDownload.setOnClickListener {
                        showLoading()
                        launchWhenStarted {
                            // Glide's submit().get() blocks until the bitmap is ready, which is
                            // why the load and the save run on the IO dispatcher.
                            val saved = withContext(Dispatchers.IO) {
                                // Any exception from loading or saving becomes null, and so does a
                                // null return from insertImage, so both cases show the failure
                                // message.
                                runCatching {
                                    val target = Glide.with(context).asBitmap().load(url).submit()
                                    try {
                                        val bitmap = target.get()
                                        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, null, null)
                                    } finally {
                                        // Clearing the target in finally releases the loaded
                                        // bitmap whether or not the save succeeded.
                                        Glide.with(context).clear(target)
                                    }
                                }.getOrNull()
                            }
                            hideLoading()
                            showSnackbar(getString(if (saved != null) R.string.travel_photos_saved else R.string.travel_photos_save_failed))
                        }
                    }

                    Glide.with(context).load(url).fitCenter()
                        .placeholder(R.drawable.ic_picture_placeholder).into(view.photoView)

                    // The photo's click listener reads dialog when it is clicked, so this
                    // assignment must happen before the preview can be closed by a tap.
                    dialog = createDialog(
                        customView = view.root,
                        widthPercent = 1f,
                        heightPercent = 1f,
                        customBackground = GradientBuilder().apply {
                            shape = GradientDrawable.RECTANGLE
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                            setSolidColor(R.color.translucency, 0.0)
                            setCornerRadiusRes(R.dimen.XXL)
                        }.build()
                    )
                }
            }
        }.also {
            // With PREVENT, the RecyclerView holds back any saved scroll state for this adapter.
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }

        binding.rvPhotos.adapter = photoAdapter
        binding.rvPhotos.layoutManager =
            GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        // Each cell gets XXXS padding on every side, so the gap between two neighbouring cells is
        // twice XXXS.
        binding.rvPhotos.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.left = getDimensionPixelSize(R.dimen.XXXS)
                outRect.right = getDimensionPixelSize(R.dimen.XXXS)
                outRect.top = getDimensionPixelSize(R.dimen.XXXS)
                outRect.bottom = getDimensionPixelSize(R.dimen.XXXS)
            }
        })
    }
}
