/*
 * Turns a login into request params: the account and password are held as CharSequence and become
 * two Params each time getParams runs. The dispatcher passed in is both the enclosing instance
 * that SignedRequest needs and the factory for every Param.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

/**
 * Signed login request carrying account then password in that order.
 */
class AccountLoginParams extends RequestDispatcher.SignedRequest {
    /**
     * Kept because Param is also an inner class of RequestDispatcher and can only be created
     * through an instance of it.
     */
    final RequestDispatcher outer;
    final CharSequence account;
    final CharSequence password;

    AccountLoginParams(RequestDispatcher outer, CharSequence account, CharSequence password) {
        // SignedRequest is an inner class of RequestDispatcher, so it needs the outer instance.
        outer.super();
        this.outer = outer;
        this.account = account;
        this.password = password;
    }

    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> params = new ArrayList<>();
        // toString is taken when getParams runs, so it picks up the source's contents at that
        // moment.
        params.add(outer.new Param("account", account.toString()));
        // A null account or password throws NullPointerException at toString here, not in the
        // constructor.
        params.add(outer.new Param("password", password.toString()));
        return params;
    }
}
