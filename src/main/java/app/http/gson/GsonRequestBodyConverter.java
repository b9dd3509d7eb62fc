/*
 * Turns a request argument into a JSON request body: a JSONObject or String is sent as its own
 * text, and any other value is serialized by the Gson TypeAdapter into UTF-8 bytes.
 */
package app.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

import org.json.JSONObject;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content;
        if (value instanceof JSONObject){
            content = value.toString().getBytes();
        } else if(value instanceof String){
            // A String goes out unquoted, so a String holding {"a":1} is sent as that object
            // rather than as a JSON string literal.
            content = ((String) value).getBytes();
        } else {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; read before
            // this, the bytes could be incomplete.
            jsonWriter.close();

            content = buffer.readByteArray();
        }


        return RequestBody.create(MEDIA_TYPE, content);
    }
}
