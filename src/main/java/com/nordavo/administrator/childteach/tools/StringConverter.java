package com.nordavo.administrator.childteach.tools;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 的 String 转换器：把 JSON 里的 null 读成 ""，这样对返回的字段调用 equals() 时不会空指针。
 * 字段在 JSON 里根本没有时不经过这里，仍然是 null。
 */
public class StringConverter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            // nextNull consumes the null token. Without it the reader would stay on it and fail on
            // the next read.
            return "";
        }
        // 和 Gson 默认的一样，true/false 读成 "true"/"false"
        if (token == JsonToken.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        // nextString also accepts numbers, so 12 in the JSON is read as "12".
        return in.nextString();
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // A null value is written as JSON null, so writing does not mirror the null-to-"" read.
        out.value(value);
    }
}
