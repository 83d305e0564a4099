/*
 * Builds the signed parameter list for a request keyed by a phone number, returning a new list
 * with one mobile entry on each getParams call, tied to the dispatcher passed to the constructor.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class MobileParams extends RequestDispatcher.SignedRequest {
    MobileParams(RequestDispatcher dispatcher, String phoneNumber) {
        dispatcher.super();
        this.m = dispatcher;
        this.mobile = phoneNumber;
    }

    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> l = new ArrayList<RequestDispatcher.Param>();
        l.add(m.new Param("mobile", this.mobile));
        return l;
    }

    final String mobile;
    final RequestDispatcher  m;
}
