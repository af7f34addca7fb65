/*
 * Stand-in for the Twitter Kit's TwitterApiClient: hands out the local account service.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {

    private final AccountService accountService;

    TwitterApiClient(TwitterCore core) {
        accountService = new AccountService(core);
    }

    public AccountService getAccountService() {
        return accountService;
    }
}
