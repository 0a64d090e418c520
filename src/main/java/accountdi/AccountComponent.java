package accountdi;

import accountcredit.AccountCreditFragment;
import app.core.AppComponent;
import com.renvalio.account.accountinfo.AccountInfoFragment;
import com.renvalio.account.changepassword.ChangePasswordFragment;

/**
 * The account screens of the legacy settings graph (account info, change password, account
 * credit), built on the application's component.
 */
public interface AccountComponent {

  void inject(AccountInfoFragment fragment);

  void inject(ChangePasswordFragment fragment);

  void inject(AccountCreditFragment fragment);

  interface Builder {

    Builder appComponent(AppComponent appComponent);

    AccountComponent build();
  }
}
