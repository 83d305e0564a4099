/*
 * Builds the signed parameter list for a mobile query: each getParams call returns a new one-entry
 * list holding mobile, bound to the constructor's dispatcher.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class MobileQueryParams extends RequestDispatcher.SignedRequest {
    MobileQueryParams(RequestDispatcher dispatcher, String mobile) {
        dispatcher.super();
        this.m = dispatcher;
        this.mobile = mobile;
    }
    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> l = new ArrayList<RequestDispatcher.Param>();
        // toString on a String returns the same string, but a null mobile throws
        // NullPointerException here.
        l.add(m.new Param("mobile", this.mobile.toString()));
        return l;
    }

    final String mobile;
    final RequestDispatcher  m;
}
