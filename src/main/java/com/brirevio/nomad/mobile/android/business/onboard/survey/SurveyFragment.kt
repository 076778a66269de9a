/*
 * Runs a travel-type survey with three selectable cards and leaves toward the welcome destination
 * once it is done. A card click passes a type index to the view model through updateUserType. The
 * observer on userTypeLiveData then redraws all three icons and gates the confirm button. Confirm
 * calls submitSurvey, and the events observer logs analytics before running the exit path. When
 * navArgs.hasSkip is set, a skip action takes the same exit without submitting anything.
 */
package com.brirevio.nomad.mobile.android.business.onboard.survey

import app.analytics.events.TravelSkipParams
import app.analytics.events.TravelTypeParams
import app.analytics.events.UserPropertyRule
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import app.clicklisteners.setImageResId
import com.brirevio.nomad.mobile.android.databinding.SurveyBinding
import app.survey.SurveyFragmentArgs
import app.survey.UserTypeViewModel
import app.survey.submitSurvey
import app.survey.updateUserType

class SurveyFragment : BaseFragment<SurveyBinding>() {

    private val viewModel: UserTypeViewModel by viewModels()
    private val navArgs: SurveyFragmentArgs by navArgs()

    override fun inflateContent(container: FrameLayout): ViewBinding =
        SurveyBinding.inflate(layoutInflater, container, true)

    override fun setupObservers() {
        observeLoading(viewModel)

        viewModel.userTypeLiveData.observe(viewLifecycleOwner) {

            val oldUserType = viewModel.userType
            // Confirm is enabled only when the current pick differs from viewModel.userType. For
            // example, if userType is 1 and the user taps Explorer again, enable is false.
            val enable = oldUserType != it

            binding.pbwConfirm.setEnable(enable)

            // 0 = data saver, 1 = explorer, 2 = nomad, -1 = nothing selected
            when (it) {
                // The when has no else branch, so a value outside 0..2 and -1 leaves every icon as
                // it was.
                0 -> {
                    binding.ivDataSaver.setImageResId(R.drawable.ic_data_saver_selected)
                    binding.ivExplorer.setImageResId(R.drawable.ic_explorer_unselected)
                    binding.ivNomad.setImageResId(R.drawable.ic_nomad_unselected)
                }
                1 -> {
                    binding.ivExplorer.setImageResId(R.drawable.ic_explorer_selected)
                    binding.ivDataSaver.setImageResId(R.drawable.ic_data_saver_unselected)
                    binding.ivNomad.setImageResId(R.drawable.ic_nomad_unselected)
                }
                2 -> {
                    binding.ivNomad.setImageResId(R.drawable.ic_nomad_selected)
                    binding.ivDataSaver.setImageResId(R.drawable.ic_data_saver_unselected)
                    binding.ivExplorer.setImageResId(R.drawable.ic_explorer_unselected)
                }
                (-1) -> {
                    binding.ivNomad.setImageResId(R.drawable.ic_nomad_unselected)
                    binding.ivDataSaver.setImageResId(R.drawable.ic_data_saver_unselected)
                    binding.ivExplorer.setImageResId(R.drawable.ic_explorer_unselected)
                }
            }
        }

        viewModel.events.observe(viewLifecycleOwner) {
            // The analytics event is sent only while a selection value exists. With hasSkip the
            // source is reported as "Signup", otherwise as "Profile".
            viewModel.userTypeLiveData.value?.let { userType ->

                // Reports the chosen travel type, whether it was saved and where the survey was opened from
                UserPropertyRule.INSTANCE.a(
                    "Survey_Travel_Type",
                    TravelTypeParams(userType, it is Result.Success, if (navArgs.hasSkip) "Signup" else "Profile")
                )
            }
            // The exit path sets the fragment result before navigating, so it is posted while this
            // fragment is still active. showError receives the other outcome.
            it.handleResult({
                setFragmentResult("JUMP_SHOP_PAGE_REQUEST_KEY", Bundle())
                // The pop is inclusive. If it returns false, navigateUp is used as the fallback.
                if (!popBackStackTo(R.id.welcomeFragment, true)) {
                    navigateUp()
                }
            }, this::showError)
        }
    }

    override fun setupViews() {
        // The skip action is added only in the flow that carries hasSkip. It mirrors the success
        // exit but does not submit a type.
        if (navArgs.hasSkip) {
            resetHeader()
            addTextAction(R.string.sign_up_skip) {
                UserPropertyRule.INSTANCE.a("Survey_Travel_Skip", TravelSkipParams)

                setFragmentResult("JUMP_SHOP_PAGE_REQUEST_KEY", Bundle())
                if (!popBackStackTo(R.id.welcomeFragment, true)) {
                    navigateUp()
                }
            }
        }
        // These indices must match the cases in the userTypeLiveData observer above.
        binding.clDataSaver.setOnClickListener {
            viewModel.updateUserType(0)
        }
        binding.clExplorer.setOnClickListener {
            viewModel.updateUserType(1)
        }
        binding.clNomad.setOnClickListener {
            viewModel.updateUserType(2)
        }

        binding.pbwConfirm.setOnClickListener {
            viewModel.submitSurvey()
        }
    }

}
