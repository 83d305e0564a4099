/*
 * Builds the signed parameter list for choosing a password-reset method: each getParams call
 * returns a new list holding the account followed by the reset type.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class ResetTypeParams extends RequestDispatcher.SignedRequest {
    ResetTypeParams(RequestDispatcher dispatcher, String account, int resetType) {
        dispatcher.super();
        this.m = dispatcher;
        this.account = account;
        this.resetType = resetType;

    }
    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> l = new ArrayList<RequestDispatcher.Param>();
        l.add(m.new Param("account", this.account));
        // The int becomes text through string concatenation, so resetType 2 is sent as "2".
        l.add(m.new Param("resetType", "" + this.resetType));
        return l;
    }

    final String account;
    final int resetType;
    final RequestDispatcher  m;
}
