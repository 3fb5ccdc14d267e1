package module.bear.main.login;

import android.app.Activity;

import app.cash.account.manager.AccountManager;

/**
 * Asks for the WeChat sign-in when a page needs a signed-in user.
 */
public class LoginGuard {
    private static final LoginGuard INSTANCE = new LoginGuard();

    public static LoginGuard getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true when signed in; otherwise starts the sign-in and returns false.
     */
    public boolean checkLogin(Activity activity) {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLogin()) {
            return true;
        }
        accountManager.login();
        return false;
    }
}
