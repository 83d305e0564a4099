/*
 * Lists uid, password and newAccount as three Params in that order. The values are held as
 * CharSequence and converted each time getParams runs, so the Params carry whatever text the
 * sources hold at send time. The dispatcher is the enclosing instance and the Param factory.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed request carrying uid, password and newAccount.
 */
class RegisterParams extends RequestDispatcher.SignedRequest {
    RegisterParams(RequestDispatcher dispatcher,
            CharSequence uid, CharSequence password, CharSequence newAccount) {
        // The qualified super call is needed because SignedRequest is an inner class of
        // RequestDispatcher.
        dispatcher.super();
        this.m = dispatcher;
        this.uid = uid;
        this.password = password;
        this.newAccount = newAccount;
    }
    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> l = new ArrayList<RequestDispatcher.Param>();
        // Each value goes through toString, so a null uid, password or newAccount throws here.
        l.add(m.new Param("uid", this.uid.toString()));
        l.add(m.new Param("password", this.password.toString()));
        l.add(m.new Param("newAccount", this.newAccount.toString()));
        return l;
    }
    /**
     * Kept as CharSequence rather than String, so an editable source is read only when getParams
     * converts it.
     */
    final CharSequence uid, password, newAccount;
    /**
     * Needed to create each Param, an inner class of RequestDispatcher.
     */
    final RequestDispatcher  m;
}
