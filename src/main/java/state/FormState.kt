package state

/**
 * The contact form's field values as loaded: the customer's details, the order and the chosen
 * contact reason.
 */
class FormState {
    var firstName: String = ""
    var email: String = ""
    var phone: String = ""
    var orderNumber: String = ""
    var orderDate: String = ""
    var queryTypeId: String = ""
    var queryTypeName: String = ""
}
