package helpcentreconfig

import account.store.AccountStore
import helpcentreuser.HelpCentreUser
import io.reactivex.Observable
import java.util.Optional

/**
 * The help centre's view of the app: the signed-in customer, read from the account store.
 */
class HelpCentreConfiguration(private val accountStore: AccountStore) {

    /**
     * Emits the signed-in customer once, on subscription; empty for a guest.
     */
    fun userStream(): Observable<Optional<HelpCentreUser>> =
        Observable.fromCallable {
            val user = accountStore.getUser()?.let { user ->
                HelpCentreUser(name = listOfNotNull(user.firstName, user.surname).joinToString(" "), email = user.email)
            }
            Optional.ofNullable(user)
        }
}
