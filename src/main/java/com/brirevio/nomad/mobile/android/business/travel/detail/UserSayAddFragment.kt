/*
 * Screen for adding either a comment or a user-say entry (name, price, message) to a place, with
 * up to nine photos; args.isComment picks the mode. Photos live in photoViewModel.items, a list
 * the fragment changes in place, which ends in an empty-Uri placeholder slot while room remains.
 * Confirm first uploads through photoViewModel, and each successful result goes to
 * addSelectedItem. When loading turns true and selectedItems covers the real photos, the loading
 * observer calls submitComment. commentViewModel, shared across travel_graph, sends the form, and
 * a successful placeResult pops the screen.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.PhotoAdapter
import app.clicklisteners.BaseFragment
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.clicklisteners.getFormattedString
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.databinding.FragmentUserSayAddBinding
import app.error.ActionResult
import extensions.applyInsets
import app.nav.args.UserSayAddViewModel
import app.nav.args.UserSayAddFragmentArgs
import app.nav.args.refreshUserSay
import app.travel.PlaceDetailViewModel
import app.util.UriFileInfo

import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.manager.PermissionManager

class UserSayAddFragment : BaseFragment<FragmentUserSayAddBinding>() {

	/**
	 * Scoped to this fragment, so the picked photos last only as long as it does, while
	 * commentViewModel is shared by every destination in travel_graph.
	 */
	val photoViewModel: UserSayAddViewModel by viewModels({ this })
	val commentViewModel: PlaceDetailViewModel by navGraphViewModels(R.id.travel_graph)

	override fun inflateContent(root: FrameLayout): FragmentUserSayAddBinding {
		val view = layoutInflater.inflate(R.layout.fragment_user_say_add, root, false)
		root.addView(view)
		return FragmentUserSayAddBinding.bind(view)
	}

	val args: UserSayAddFragmentArgs by navArgs()
	var photoAdapter: PhotoAdapter? = null

	override fun setupViews() {
		val binding = this.binding

		binding.clComment.applyInsets()

		// Only one of the two forms is shown; submitComment reads the same flag to pick which
		// fields to send.
		if (args.isComment) {
			setHeaderTextRes(R.string.travel_comments_add_title)
			binding.clUsersSay.isGone = true
			binding.clComment.isVisible = true
		} else {
			setHeaderTextRes(R.string.travel_place_detail_add_new)
			binding.clUsersSay.isVisible = true
			binding.clComment.isGone = true
		}

		binding.tvPhotos.setOnClickListener {
			openPicker()
		}

		binding.tilName.editText?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				updateSendButtonState()
			}
		})

		binding.edtMessage.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {

			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				// The counter shows the current message length through a format string, e.g. 12
				// for "Hello, world".
				binding.tvCounter.text = getFormattedString(
					R.string.profile_contact_us_message_limit,
					s.toString().length
				)
				updateSendButtonState()
			}
		})

		binding.pbwConfirm.setOnClickListener {
			clearInputFocus()
			// Photos not yet uploaded go first; the last upload sends the form.
			if (photoViewModel.selectedItems.size < photoViewModel.items.count { it.uri.toString().isNotEmpty() }) {
				photoViewModel.uploadPhotos()
			} else {
				submitComment()
			}
		}

		photoAdapter = PhotoAdapter().apply {
			onAddClick = {
				showConfirmDialog(negativeTextRes = R.string.profile_account_upload_from_photos,
					positiveTextRes = R.string.profile_account_open_the_camera,
					onNegativeClick = {
						permissionManager.requestGalleryPermission(this@UserSayAddFragment)
					},
					onPositiveClick = {
						permissionManager.requestCameraPermission(this@UserSayAddFragment)
					})
			}
			// Removes the tapped photo by position, then updatePhotoList restores the placeholder
			// if the list now ends with a real photo, e.g. nine photos become eight plus an empty
			// slot.
			onItemClick = {
				photoViewModel.items.removeAt(it)
				updatePhotoList(photoViewModel.items)
			}
		}

		// PREVENT holds until the first refill of the grid (refreshUserSay) lifts it.
		photoAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
		binding.recyclerview.adapter = photoAdapter
		// Three columns, so the nine-slot limit fills at most three rows.
		binding.recyclerview.layoutManager = GridLayoutManager(context, 3)
		binding.recyclerview.addItemDecoration(PhotoSpacingDecoration())

		updatePhotoList(photoViewModel.items)
		photoViewModel.getPictureLanguage()
	}

	override fun setupObservers() {
		observeLoading(photoViewModel)
		observeLoading(commentViewModel)

		commentViewModel.placeResult.observe(viewLifecycleOwner) {
			it?.handleResult(
				onSuccess = { findNavController().popBackStack() },
				onFailure = {
					showError(it)
					commentViewModel.resetPlaceResult()
				}
			)
		}

		// Each successful upload is handed to addSelectedItem, which feeds the selectedItems
		// counts checked in the loading observer.
		photoViewModel.result.observe(viewLifecycleOwner) { result ->
			result?.handleResult(
				onSuccess = { photoViewModel.addSelectedItem(result) },
				onFailure = {
					showError(it)
					photoViewModel.resetResult()
				}
			)
		}

		photoViewModel.loading.observe(viewLifecycleOwner) {
			if (it) {
				// The expected count leaves out a trailing placeholder: with three items whose
				// last is empty, the form is sent at two selected; with nine real photos, at nine.
				// A false loading value shows a timeout error instead.
				if (photoViewModel.items.last().uri.toString().isNullOrEmpty()) {
					if (photoViewModel.selectedItems.size == photoViewModel.items.size - 1) {
						submitComment()
					}
				} else {
					if (photoViewModel.selectedItems.size == photoViewModel.items.size) {
						submitComment()
					}
				}

			} else {
				showError(ActionResult.TimeoutError())
			}
		}

		commentViewModel.reportResult.observe(viewLifecycleOwner) {
			it.handleResult(
				onSuccess = {
					findNavController().popBackStack()
				},
				onFailure = ::showError
			)
		}
	}

	/**
	 * Created in onCreate, before any view or click listener can use it.
	 */
	lateinit var permissionManager: PermissionManager

	override fun onCreate(savedInstanceState: Bundle?) {
		permissionManager = PermissionManager(this)
		// Registered before super.onCreate so the manager sees the whole lifecycle
		lifecycle.addObserver(permissionManager)
		super.onCreate(savedInstanceState)
	}

	fun updatePhotoList(photos: ArrayList<UriFileInfo>) {
		// Append an empty placeholder item while fewer than 9 photos are present
		if (photos.size == 0 || (photos.size < 9 && photos[photos.size - 1].uri.toString()
				.isNotEmpty())
		) {
			photos.add(UriFileInfo(Uri.parse(""), ""))
		}

		launchWhenStarted {
			refreshUserSay(this@UserSayAddFragment, photos)
		}
	}

	private fun openPicker() {
		showConfirmDialog(negativeTextRes = R.string.profile_account_upload_from_photos,
			positiveTextRes = R.string.profile_account_open_the_camera,
			onNegativeClick = {
				permissionManager.requestGalleryPermission(this@UserSayAddFragment)
			},
			onPositiveClick = {
				permissionManager.requestCameraPermission(this@UserSayAddFragment)
			})

	}

	fun updateSendButtonState() {
		val binding = this.binding
		// The button is disabled only when name and message are both empty; text in either one
		// enables it.
		if (TextUtils.isEmpty(binding.edtName.text.toString()) && TextUtils.isEmpty(binding.edtMessage.text.toString())) {
			binding.pbwConfirm.setEnable(false)
		} else {
			binding.pbwConfirm.setEnable(true)
		}
	}

	fun clearInputFocus() {
		val binding = this.binding
		if (binding.edtName.hasFocus()) {
			binding.edtName.clearFocus()
		}
		if (binding.edtPrice.hasFocus()) {
			binding.edtPrice.clearFocus()
		}
		if (binding.edtMessage.hasFocus()) {
			binding.edtMessage.clearFocus()
		}
	}

	fun submitComment() {
		if (args.isComment) {
			// Null text skips the request without feedback; comment mode sends only the message
			// and photos, while user-say mode also sends type, name and price.
			val message = binding.edtMessage.text
			if (message != null) {
				commentViewModel.createComment(
					args.placeId,
					message.toString(),
					photoViewModel.selectedItems
				)
			}
		} else {
			val name = binding.edtName.text
			if (name != null) {
				commentViewModel.createUserSay(
					args.type,
					args.placeId,
					name.toString(),
					binding.edtPrice.text.toString(),
					photoViewModel.selectedItems
				)
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the adapter with the view; setupViews builds a fresh one when the view is next
		// created.
		photoAdapter = null
	}
}
