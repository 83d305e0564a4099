/*
 * Supplies the account and password fields that SignedRequest.buildSignedBody signs and puts into
 * the login JSON. It keeps the caller's character sequences until the body is built.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class LoginRequest extends RequestDispatcher.SignedRequest {
    final RequestDispatcher outer;
    final CharSequence account;
    final CharSequence password;

    LoginRequest(RequestDispatcher dispatcher, CharSequence account, CharSequence password) {
        // SignedRequest is a non-static inner class of RequestDispatcher, so it needs an enclosing
        // dispatcher instance.
        dispatcher.super();
        this.outer = dispatcher;
        this.account = account;
        this.password = password;
    }

    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> list = new ArrayList<>();
        list.add(this.outer.new Param("account", this.account.toString()));
        list.add(this.outer.new Param("password", this.password.toString()));
        return list;
    }
}
