/*
 * Signed request carrying one parameter, the account; getParams builds a new single-entry list on
 * each call.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class AccountOnlyParams extends RequestDispatcher.SignedRequest {
	final private RequestDispatcher dispatcher;
	final private String account;
	AccountOnlyParams(RequestDispatcher dispatcher, String account) {
		// SignedRequest is an inner class, so its super call must name the owning dispatcher
		// instance.
		dispatcher.super();
		this.dispatcher = dispatcher;
		this.account = account;
	}

	@Override
	public List<RequestDispatcher.Param> getParams() {
		List<RequestDispatcher.Param> params = new ArrayList<RequestDispatcher.Param>();
		params.add(dispatcher.new Param("account", account));
		return params;
	}
}
