package mapper

/**
 * The flow response mapper the consumer-help flow sheet is given; the sheet's view model maps the
 * API's steps itself (steps.FlowStepMapper).
 */
class ResponseMapper
