/*
 * Lets Retrofit send and receive String bodies as raw text/plain instead of passing them through a
 * JSON converter. Retrofit asks each registered factory in turn, and a null return passes the type
 * on to the next one. As a result only String is handled here and every other type falls through.
 */
package com.fendatix.dk.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PlainTextConverterFactory extends Converter.Factory {
    /**
     * Parsed once and shared by every request converter this factory creates.
     */
    private static final MediaType mediaType = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(mediaType, value);
                }
            };
        }
        // Returning null means "not handled", not an error.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override public String convert(ResponseBody value) throws IOException {
                    // Reads the whole body into memory as one String and closes the body, so it
                    // can be consumed only once.
                    return value.string();
                }
            };
        }
        return null;
    }
}
