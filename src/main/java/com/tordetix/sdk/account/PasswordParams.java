/*
 * Signed request carrying the account and password as two parameters, in that order; getParams
 * builds a new list on each call.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class PasswordParams extends RequestDispatcher.SignedRequest {
	final private RequestDispatcher dispatcher;
	final private String account;
	final private String password;
	PasswordParams(RequestDispatcher dispatcher, String account, String password) {
		// The qualified super call binds this inner-class instance to the given dispatcher.
		dispatcher.super();
		this.dispatcher = dispatcher;
		this.account = account;
		this.password = password;
	}

	@Override
	public List<RequestDispatcher.Param> getParams() {
		List<RequestDispatcher.Param> params = new ArrayList<RequestDispatcher.Param>();
		params.add(dispatcher.new Param("account", this.account));
		params.add(dispatcher.new Param("password", this.password));
		return params;
	}

}
