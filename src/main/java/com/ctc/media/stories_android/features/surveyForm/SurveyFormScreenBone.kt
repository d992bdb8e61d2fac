/*
 * Ties the survey screen to its fragment and resolves its view model through Kodein, passing this
 * bone and the form config as arguments.
 */
package com.ctc.media.stories_android.features.surveyForm

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import pro.sollarex.bones.Phalanx

class SurveyFormScreenBone(
    override val di: DI,
    val formConfig: SurveyForm
) : Phalanx(), DIAware {

    override val seed = { SurveyFormFragment() }

    val vm: SurveyFormViewModel by instance(arg = SurveyFormViewModel.ViewModelParams(this, formConfig))

}
