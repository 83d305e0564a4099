/*
 * Lists an account name, verification code and new password as three Params, in the order account,
 * vcode, password, each time getParams runs. The dispatcher serves as the enclosing instance of
 * SignedRequest and creates each Param.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed reset request. Params go out as account, vcode and password, each passed as given.
 */
class PhonePasswordParams extends RequestDispatcher.SignedRequest {

    PhonePasswordParams(RequestDispatcher dispatcher, String account, String vcode, String passwd) {
        // Required because SignedRequest is an inner class of RequestDispatcher.
        dispatcher.super();
        this.m = dispatcher;
        this.account = account;
        this.vcode = vcode;
        this.password = passwd;
    }
    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> l = new ArrayList<RequestDispatcher.Param>();
        // Plain Strings are passed straight through, so a null field becomes a Param with a null
        // value instead of throwing.
        l.add(m.new Param("account", this.account));
        l.add(m.new Param("vcode", this.vcode));
        l.add(m.new Param("password", this.password));
        return l;
    }

    final String account;
    final String password;
    final String vcode;
    /**
     * Kept because Param is an inner class of RequestDispatcher and needs this instance to be
     * created.
     */
    final RequestDispatcher  m;
}
