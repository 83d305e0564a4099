/*
 * Builds the signed parameter list for a request keyed by a mobile number: a new one-entry list
 * holding mobile is returned on each getParams call, bound to the dispatcher given to the
 * constructor.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class MobileFindParams extends RequestDispatcher.SignedRequest {
    MobileFindParams(RequestDispatcher dispatcher, String mobile) {
        dispatcher.super();
        this.m = dispatcher;
        this.mobile = mobile;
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
