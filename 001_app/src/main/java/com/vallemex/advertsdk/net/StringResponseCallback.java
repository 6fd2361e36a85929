/*
 * Reads the response body as a UTF-8 string; any failure while reading is swallowed and an empty
 * string is returned instead.
 */
package com.vallemex.advertsdk.net;

import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringResponseCallback extends ResponseCallback {

    @Override
    public Object parseResponse(Call call, Response response) {
		String responseString = "";
		try {
			responseString = new String(response.body().bytes(), StandardCharsets.UTF_8);
		} catch (Exception e){
		}
        return responseString;
    }
}
