/*
 * Base class for request callbacks that works out its result type T from the subclass's generic
 * superclass, so the response body can be read into that type.
 */
package app.login;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The answer of a JsonHttpClient request; mType is the type argument, into which the body is read.
 */
public abstract class RequestCallback2<T> {
    public Type mType;

    public RequestCallback2() {
        Type superclass = getClass().getGenericSuperclass();
        // Falls back to String when the subclass gives no type argument, for example a raw
        // subclass.
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
    }

    public abstract void onRequestBefore();

    public abstract void onFailure(Request request, Exception e);

    public abstract void onSuccess(Response response, T result);

    public abstract void onError(Response response, int code, Exception e);
}
