package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpcentre.consumer.ConsumerHelpService
import flow.FlowStateData
import flow.TemplateConfig
import flows.FlowError
import flows.FlowSuccess
import fp.core.Either
import fp.core.fold
import kotlinx.coroutines.launch
import steps.FlowContent
import steps.FlowStepMapper

/**
 * The consumer-help flow sheet's state: the url and method it was opened with and the form posted
 * ([postData]), the step shown ([flow], [stepName]) and the template it is shown in. Each step
 * comes from the consumer-help API: a get of a step's url or a post of a step's form.
 */
class ConsumerHelpViewModel(
    private val consumerHelpService: ConsumerHelpService,
) : ViewModel() {

    val state = MutableLiveData<ConsumerHelpState?>()

    var url: String? = null
    var method: String? = null
    var postData: Map<String, Any> = emptyMap()
    var flow: FlowContent? = null
    var stepName: String? = null
    var templateConfig: TemplateConfig = TemplateConfig.STEP

    val stateData: FlowStateData
        get() = FlowStateData(url, stepName, flow?.modals.orEmpty())

    /** Waits for the first step, which the sheet requests on start. */
    fun loadDefault() {
        templateConfig = TemplateConfig.STEP
        state.value = ConsumerHelpState(ConsumerHelpState.Status.LOADING)
    }

    fun loadFlow(flow: FlowContent, templateConfig: TemplateConfig) {
        this.flow = flow
        this.templateConfig = templateConfig
        state.value = ConsumerHelpState(ConsumerHelpState.Status.SUCCESS)
    }

    fun requestUrl(url: String) {
        this.url = url
        load { consumerHelpService.getFromUrl(url) }
    }

    fun submitForm(url: String, data: Map<String, Any>) {
        this.url = url
        postData = data
        load { consumerHelpService.postToUrl(url, data) }
    }

    private fun load(request: suspend () -> Either<FlowError, FlowSuccess>) {
        state.value = ConsumerHelpState(ConsumerHelpState.Status.LOADING)
        viewModelScope.launch {
            request().fold(
                { state.value = ConsumerHelpState(ConsumerHelpState.Status.ERROR) },
                { success ->
                    stepName = success.responseType.name
                    loadFlow(FlowStepMapper.map(success), TemplateConfig.STEP)
                },
            )
        }
    }
}
