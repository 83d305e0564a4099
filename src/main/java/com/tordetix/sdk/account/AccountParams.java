/*
 * Builds the signed parameter list for a request keyed by account: the qualified super call binds
 * this SignedRequest to its dispatcher, and each getParams call returns a new one-entry list
 * holding the account.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class AccountParams extends RequestDispatcher.SignedRequest {
    AccountParams(RequestDispatcher dispatcher, String account) {
        dispatcher.super();
        this.m = dispatcher;
        this.account = account;
    }
    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> l = new ArrayList<RequestDispatcher.Param>();
        l.add(m.new Param("account", this.account));
        return l;
    }

    final String account;
    final RequestDispatcher  m;
}
