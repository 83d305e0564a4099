/*
 * Wraps a Gson adapter so that writing uses the adapter for a value's actual runtime class
 * whenever the declared type is too general, while reading always goes through the declared-type
 * delegate. write asks getRuntimeTypeIfMoreSpecific for the class, fetches that class's adapter
 * from the shared Gson instance, and then picks between it and the delegate.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;
    public final Gson gson;
    public final Type type;

    public RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public void write(JsonWriter jsonWriter, T value) throws IOException {
        TypeAdapter<T> chosen = this.delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.type, value);
        // This is an identity comparison. If the value's class equals the declared class, the same
        // Class object comes back, and the delegate is kept without a lookup.
        if (runtimeType != this.type) {
            TypeAdapter runtimeTypeAdapter = this.gson.getAdapter(TypeToken.get(runtimeType));
            // A reflective runtime adapter is only preferred when the declared one is reflective too.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || (chosen instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(jsonWriter, value);
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        return this.delegate.read(jsonReader);
    }

    /**
     * Swaps in value.getClass() when the value is non-null and the declared type is a raw Class
     * (Object included) or a type variable. Parameterized types are returned unchanged. Example:
     * declared Object with an Integer value returns Integer.class.
     */
    public final Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        if (value != null && (type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) {
            type = value.getClass();
        }
        return type;
    }
}
