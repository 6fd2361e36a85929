/*
 * Turns an HTTP response into the data of a BaseResponse envelope whose payload type comes from
 * the subclass's type argument. The type is resolved once per instance and the UTF-8 body is
 * parsed with it. The server time is then passed to the listener held by HttpClientManager, and
 * any code other than 200 becomes an ApiException.
 */
package com.vallemex.advertsdk.net;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;
import com.vallemex.kknetwork.model.BaseResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResponseCallback3<T> extends ResponseCallback<T> {

	public Type responseType = resolveResponseType(getClass());

	/**
	 * Takes the first type argument of the runtime class's direct generic superclass, as in an
	 * anonymous new ResponseCallback3<List<Foo>>(){}, which yields BaseResponse<List<Foo>>; a raw,
	 * unparameterized superclass throws instead.
	 */
	public static Type resolveResponseType(Class<?> clazz) {
		Type superclass = clazz.getGenericSuperclass();
		if (superclass instanceof Class) {
			throw new RuntimeException(StringTable.decode("", ""));
		}
		Type ownerType = null;
		Type entityType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
		Type responseType = $Gson$Types.newParameterizedTypeWithOwner(ownerType, BaseResponse.class, entityType);
		Type type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(responseType));
		$Gson$Types.getRawType(type);
		type.hashCode();
		return type;
	}

	@Override
	public T parseResponse(Call call, Response response) throws IOException {
		final String s = new String(response.body().bytes(), StandardCharsets.UTF_8);
		DebugLog2.debug(call.request().url().toString() + StringTable.decode("", "") + s);
		final BaseResponse baseResponse = (BaseResponse) GsonHolder.GSON.fromJson(s, responseType);
		// The time is reported before the code check, so the listener also hears it on error
		// responses.
		final TimeCallback callback = HttpClientManager.getInstance().listener;
		if (callback != null) {
			callback.onTick(baseResponse.time);
		}
		if (baseResponse.code != 200) {
			throw new ApiException(StringTable.decode("", "") + baseResponse.code + StringTable.decode("", "") + baseResponse.msg);
		}
		// The cast to T is unchecked; it relies on Gson having built data from the type resolved
		// for T.
		return (T) baseResponse.data;
	}
}
