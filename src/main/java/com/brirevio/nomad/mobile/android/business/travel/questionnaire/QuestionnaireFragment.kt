/*
 * Shows a questionnaire fetched through the view model as one inflated question block per entry,
 * then passes the chosen answers to the filter screen. setupViews starts the fetch only when the
 * view model holds no result yet, so a recreated view reuses the earlier response. The observer
 * builds the blocks from that response, and label taps write selection straight into the
 * response's option objects. The confirm button state and the navigation arguments are both read
 * back from those same objects.
 */
package com.brirevio.nomad.mobile.android.business.travel.questionnaire

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import app.questionnaire.QuestionnaireFragmentArgs
import app.questionnaire.QuestionnaireViewModel
import app.questionnaire.getQuestionnaire
import com.brirevio.nomad.mobile.android.databinding.LayoutQuestionnaireBinding
import com.brirevio.nomad.mobile.android.databinding.QuestionnaireBinding
import app.util.AppContextHolder
import android.widget.FrameLayout
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetQuestionnaireRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetShortlistItemReqModel
import com.brirevio.nomad.mobile.android.domain.model.QuestionModel
import com.brirevio.nomad.mobile.android.ui.LabelLayout

class QuestionnaireFragment : BaseFragment<QuestionnaireBinding>() {

    companion object {
        /**
         * Index of the first question block, which keeps its layout padding unchanged.
         */
        private const val NO_INDEX = 0
    }

    private val viewModel by viewModels<QuestionnaireViewModel>()
    private val args by navArgs<QuestionnaireFragmentArgs>()

    override fun inflateContent(layout: FrameLayout): QuestionnaireBinding {
        return QuestionnaireBinding.inflate(layoutInflater, layout, true)
    }

    override fun setupViews() {
        // A non-null value means a request already ran, so skipping it keeps answers already
        // stored in the shared option objects.
        viewModel.getQuestionnaireRspModel.value ?: run {
            // Without a questionnaire type nothing is requested and the loading indicator is not
            // shown.
            val questionnaireType = args.questionnaireType ?: return@run
            showLoadingIndicator(true)
            viewModel.getQuestionnaire(questionnaireType)
        }

        binding!!.pbwConfirm.setOnClickListener {
            // The shortlist loads with the landing key and the answers chosen here.
            val questionnaires = ((viewModel.getQuestionnaireRspModel.value as? Result.Success<*>)?.data
                as? GetQuestionnaireRspModel)?.questionnaires.orEmpty()
            navigate(QuestionnaireFragmentDirections.openFilter().apply {
                arguments["landingItemKey"] = args.questionnaireType
                // Each question becomes its key, or an empty string when the key is missing, plus
                // the keys of its selected options with null keys dropped. For example, options a
                // (selected), b and c (selected) give [a, c].
                arguments["getShortlistItemReqModel"] = GetShortlistItemReqModel(questionnaires.map { q ->
                    QuestionModel(q.key.orEmpty(), q.options.filter { it.isSelect }.mapNotNull { it.key })
                })
            })
        }
    }

    override fun setupObservers() {
        // The loading indicator is hidden on every delivery, success or failure.
        viewModel.getQuestionnaireRspModel.observe(viewLifecycleOwner) { state ->
            hideLoadingIndicator()
            state.handleResult({
                ((state as? Result.Success<*>)?.data as? GetQuestionnaireRspModel)?.questionnaires?.forEachIndexed { index, questionnaire ->
                    val questionnaireBinding = LayoutQuestionnaireBinding.inflate(
                        layoutInflater,
                        null,
                        false
                    )
                    val labelLayout = questionnaireBinding.labelLayout
                    questionnaireBinding.tvQuestion.text = questionnaire.question
                    // Options without a name get no label, so the change callback applies the same
                    // name filter to make items[i] line up with the i-th named option. With
                    // options [A, null, B], label 1 updates B. The selection cap falls back to
                    // Int.MAX_VALUE when the question sets none.
                    labelLayout.setLabels(
                        questionnaire.options.mapNotNull {
                            val name = it.name ?: return@mapNotNull null
                            LabelLayout.LabelItem(
                                name,
                                it.isSelect
                            )
                        },
                        onLabelChanged = { items ->
                            questionnaire.options.filter { it.name != null }.forEachIndexed { i, option ->
                                option.isSelect = items[i].selected
                            }
                            updateNextButton()
                        },
                        maxSelectedItemCanSelected = questionnaire.maxSelectedCount
                            ?: Int.MAX_VALUE
                    )

                    // Every question after the first gets extra top spacing
                    if (index != NO_INDEX) {
                        questionnaireBinding.root.setPadding(
                            questionnaireBinding.root.paddingLeft,
                            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL),
                            questionnaireBinding.root.paddingRight,
                            questionnaireBinding.root.paddingBottom
                        )
                    }

                    // Blocks are appended to the container in response order.
                    binding!!.llLayout.addView(questionnaireBinding.root)
                }

                // Sets the initial button state from selections already present in the response.
                updateNextButton()
            }, {
                showError(it)
            })
        }
    }

    // Enabled unless some question has no option selected yet
    private fun updateNextButton() {
        // When there is no successful response or it lists no questionnaires, the chain yields
        // null and the button is enabled. Unnamed options still count here, so a selected option
        // without a name satisfies its question.
        binding!!.pbwConfirm.setEnable(
            ((viewModel.getQuestionnaireRspModel.value as? Result.Success<*>)?.data as? GetQuestionnaireRspModel)
                ?.questionnaires?.firstOrNull { q ->
                    q.options.none {
                        it.isSelect
                    }
                } == null
        )
    }
}
