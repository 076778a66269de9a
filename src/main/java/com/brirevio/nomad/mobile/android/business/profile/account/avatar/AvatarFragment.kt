/*
 * Lets the user build a profile avatar: an icon picked from a two-span grid, a background colour
 * picked from a horizontal strip, or a photo taken from the gallery or camera. setupViews asks the
 * view model for the profile and the avatar list. The adapters write each pick into the view
 * model's mutableMessage and mutableBgColor. The observers in setupObservers then redraw ivAvatar
 * from message, title and userProfile. Both photo launchers are registered while the fragment is
 * being constructed, because result launchers must be registered before the fragment is created. A
 * camera result goes through uploadAvatar.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.avatar

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarViewModel
import app.avatar.PhotoPickResultCallback
import app.avatar.getAvatars
import app.avatar.prepareUploadImage
import app.avatar.refreshAvatarList
import app.avatar.updateUserProfile
import app.clicklisteners.BaseFragment
import app.clicklisteners.ThrottledClickAction
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.clicklisteners.parseColorOrNull
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.manager.PermissionManager
import app.ui.components.SpacingItemDecoration
import com.brirevio.nomad.mobile.android.databinding.AvatarBinding
import app.error.ActionResult
import app.ui.model.IconItem
import ui.picker.AvatarBgAdapter
import ui.picker.AvatarIconAdapter
import app.util.AppContextHolder
import app.util.LayoutUtil
import app.util.PickImageContract
import app.util.TakePhotoContract
import app.util.UriFileInfo

class AvatarFragment : BaseFragment<AvatarBinding>() {

    /**
     * These are nullable so they can be released in onDestroyView while the fragment instance
     * outlives its view.
     */
    var iconAdapter: AvatarIconAdapter? = null
    var bgColorAdapter: AvatarBgAdapter? = null

    /**
     * This is assigned in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionManager: PermissionManager

    val viewModel: AvatarViewModel by viewModels()

    /**
     * The gallery result is handed to PhotoPickResultCallback with this fragment.
     */
    var chooseFileLauncher: ActivityResultLauncher<Unit>? = registerForActivityResult(PickImageContract(), PhotoPickResultCallback(this))
    /**
     * A null camera result skips the upload entirely.
     */
    var takePhotoLauncher: ActivityResultLauncher<Unit>? = registerForActivityResult(TakePhotoContract()) { uri ->
        uri?.let(::uploadAvatar)
    }

    override fun inflateContent(container: FrameLayout) =
        AvatarBinding.inflate(layoutInflater, container, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The manager is attached to this fragment's lifecycle so it follows the same create and
        // destroy events.
        permissionManager = PermissionManager(this)
        lifecycle.addObserver(permissionManager)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        chooseFileLauncher = null
        takePhotoLauncher = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        iconAdapter = null
        bgColorAdapter = null
        super.onDestroyView()
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_account_create_your_avatar)
        // The indicator stays up until loadResult is observed, which hides it.
        showLoadingIndicator(true)
        viewModel.getUserProfile()
        viewModel.getAvatars()

        // The dialog's positive button leads to the gallery and its negative button to the camera,
        // each through its permission-request action.
        binding.clAvatar.setOnClickListener(ThrottledClickAction {
            showConfirmDialog(
                positiveTextRes = R.string.profile_account_upload_from_photos,
                negativeTextRes = R.string.profile_account_open_the_camera,
                onPositiveClick = RequestGalleryPermissionAction(this),
                onNegativeClick = RequestCameraPermissionAction(this),
            )
        })

        // If message is null, no icon has been chosen yet and the tap does nothing.
        binding.pbwConfirm.setOnClickListener {
            viewModel.message.value?.let {
                viewModel.updateUserProfile(
                    userProfileType = EnumUserProfile.AVATAR,
                    value = it
                )
            }
        }

        iconAdapter = AvatarIconAdapter().apply {
            // PREVENT stops the RecyclerView from restoring its saved layout state for this
            // adapter.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            // Storing the tapped icon in mutableMessage lets the message observer redraw ivAvatar
            // with it.
            onIconClick = {
                viewModel.mutableMessage.value = it
            }
        }
        binding.rvIcons.adapter = iconAdapter
        val layoutManager = GridLayoutManager(context, 2)
        binding.rvIcons.layoutManager = layoutManager
        // Each item gets XS on both sides by default. Positions 0 and 1 get XL on the left, and
        // the last two positions get L on the right. Because the when branch that matches first
        // wins, with 3 items positions 0 and 1 get XL/XS and position 2 gets XS/L. An even
        // position (span 0) gets only a bottom inset, and an odd position gets only a top inset. A
        // NO_POSITION of -1 gives a span index of -1, so that item gets no vertical inset.
        binding.rvIcons.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                val spanIndex = position % layoutManager.spanCount
                outRect.left = LayoutUtil.getDimensionPixelSize2(R.dimen.XS)
                outRect.right = LayoutUtil.getDimensionPixelSize2(R.dimen.XS)
                when {
                    position == 0 || position == 1 -> {
                        outRect.left = LayoutUtil.getDimensionPixelSize2(R.dimen.XL)
                        outRect.right = LayoutUtil.getDimensionPixelSize2(R.dimen.XS)
                    }
                    position + 1 == parent.adapter?.itemCount -> {
                        outRect.left = LayoutUtil.getDimensionPixelSize2(R.dimen.XS)
                        outRect.right = LayoutUtil.getDimensionPixelSize2(R.dimen.L)
                    }
                    position + 2 == parent.adapter?.itemCount -> {
                        outRect.left = LayoutUtil.getDimensionPixelSize2(R.dimen.XS)
                        outRect.right = LayoutUtil.getDimensionPixelSize2(R.dimen.L)
                    }
                }
                if (spanIndex == 0) {
                    outRect.top = 0
                    outRect.bottom = LayoutUtil.getDimensionPixelSize2(R.dimen.XS)
                }
                if (spanIndex == 1) {
                    outRect.top = LayoutUtil.getDimensionPixelSize2(R.dimen.XS)
                    outRect.bottom = 0
                }
            }
        })

        bgColorAdapter = AvatarBgAdapter().apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            onBgClick = {
                viewModel.mutableBgColor.value = it
            }
        }
        binding.rvBgColor.adapter = bgColorAdapter
        val layoutManagerBgColor = LinearLayoutManager(context)
        layoutManagerBgColor.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvBgColor.layoutManager = layoutManagerBgColor
        // These dimensions are read from the application context rather than from the fragment's
        // own context.
        val horizontalMargin = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.horizontal_margin)
        val spacing = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L)
        binding.rvBgColor.addItemDecoration(
            SpacingItemDecoration(spacing, horizontalMargin, 0)
        )
    }

    override fun setupObservers() {
        observeLoading(viewModel)
        // The photo is loaded only when it is non-null. The background colour changes only when
        // photoColor parses.
        viewModel.userProfile.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.photo != null)
                    Glide.with(this)
                        .load(it.photo)
                        .into(binding.ivAvatar)
                parseColorOrNull(it.photoColor)?.let { color ->
                    binding.ivAvatar.setBackgroundColor(color.toInt())
                }
            }
        }

        // Every load result, success or error, hides the indicator before it is dispatched to the
        // success or error handler.
        viewModel.loadResult.observe(viewLifecycleOwner) { result ->
            hideLoadingIndicator()
            result.handleResult(LoadResultSuccessHandler(result, this), LoadResultErrorHandler(this))
        }

        viewModel.message.observe(viewLifecycleOwner) {
            // refresh selected avatar
            if (it != null) {
                Glide.with(this)
                    .load(it)
                    .into(binding.ivAvatar)
            }
        }
        // title is treated as a colour string, and a value that doesn't parse leaves the
        // background unchanged.
        viewModel.title.observe(viewLifecycleOwner) {
            parseColorOrNull(it)?.let { color ->
                binding.ivAvatar.setBackgroundColor(color.toInt())
            }
        }
        // An empty list is ignored, so the shown avatars stay as they were. An icon is marked
        // selected only when message is non-null and equals it.
        viewModel.suggestions.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                launchWhenStarted {
                    refreshAvatarList(
                        it.map { icon ->
                            IconItem(
                                icon,
                                viewModel.message.value != null && viewModel.message.value == icon
                            )
                        }
                    )
                }
            }
        }

        viewModel.navigation.observe(viewLifecycleOwner) { result ->
            result.handleResult(AvatarCloseAction(this), AvatarGalleryResultHandler(this))
        }
        // hideLoading runs before the error is dispatched, so a failure still clears the loading
        // state.
        viewModel.error.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(FieldRendering(result, this), AvatarCameraResultHandler(this))
        }
        // On success, message is set to selectedAvatarUrl, which makes the message observer reload
        // ivAvatar. On failure, a TimeoutError is shown.
        viewModel.updateResult.observe(viewLifecycleOwner) {
            hideLoading()
            if (it) viewModel.mutableMessage.value = viewModel.selectedAvatarUrl
            else showError(ActionResult.TimeoutError())
        }
    }

    /**
     * viewModel.scope holds the whole file info before prepareUploadImage is called with only the
     * file name.
     */
    fun uploadAvatar(fileInfo: UriFileInfo) {
        showLoading()
        viewModel.scope = fileInfo
        viewModel.prepareUploadImage(fileInfo.fileName)
    }
}
