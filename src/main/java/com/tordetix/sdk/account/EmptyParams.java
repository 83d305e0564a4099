/*
 * Signed request with no parameters; getParams returns a new, empty, mutable list on every call.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class EmptyParams extends RequestDispatcher.SignedRequest {

	EmptyParams(RequestDispatcher dispatcher) {
		dispatcher.super();
	}

	@Override
	public List<RequestDispatcher.Param> getParams() {
		return new ArrayList<RequestDispatcher.Param>();
	}
}
