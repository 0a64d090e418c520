// Stand-in for the Zendesk SDK, which no registry serves here; the app names its classes by their
// obfuscated names. up0.a_2 is the error that a failed chat SDK call reports.
package up0

class a_2(val reason: String)
