/*
 * Handles the response to an upload request by writing one debug log line: success when status is
 * the string "0", otherwise failure with the server's msg.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.report.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UploadAccessCallback extends AccountRequestCallback {

	UploadAccessCallback(RequestDispatcher dispatcher, Activity context, String requestApi) {
		super(context, requestApi);
	}

	@Override
	protected void onResponse(JSONObject resp) throws JSONException {
		if("0".equals(resp.getString("status"))) {
			Logger.getInstance().debug("上传接口接入情况成功");
		} else {
			Logger.getInstance().debug("上传接口接入情况失败：" + resp.getString("msg"));
		}
	}



}
