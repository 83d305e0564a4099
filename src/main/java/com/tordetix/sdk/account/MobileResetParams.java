/*
 * Lists a mobile number, verification code and new password as three Params, in the order mobile,
 * vcode, password, each time getParams runs. The dispatcher is both the enclosing instance of
 * SignedRequest and the factory for each Param.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed password reset request with the same three keys as registration: mobile, vcode and password,
 * passed as given.
 */
class MobileResetParams extends RequestDispatcher.SignedRequest {

    MobileResetParams(RequestDispatcher dispatcher, String phoneNumber, String vcode, String passwd) {
        // Required because SignedRequest is an inner class of RequestDispatcher.
        dispatcher.super();
        this.m = dispatcher;
        // The phoneNumber argument is sent under the key "mobile".
        this.mobile = phoneNumber;
        this.vcode = vcode;
        this.password = passwd;
    }

    @Override
    public List<RequestDispatcher.Param> getParams() {
        List<RequestDispatcher.Param> l = new ArrayList<RequestDispatcher.Param>();
        l.add(m.new Param("mobile", this.mobile));
        l.add(m.new Param("vcode", this.vcode));
        l.add(m.new Param("password", this.password));
        return l;
    }

    /**
     * Set once in the constructor. Because no toString is applied, null values reach the Param
     * unchanged.
     */
    final String mobile, vcode, password;
    final RequestDispatcher  m;
}
