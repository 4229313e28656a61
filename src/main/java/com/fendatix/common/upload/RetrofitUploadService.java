/*
 * Declares two Retrofit multipart POST calls whose target address is given per call through @Url,
 * each sending a "description" part and one file part.
 */
package com.fendatix.common.upload;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitUploadService {
    @POST
    @Multipart
    Call<ResponseBody> uploadFileWithoutParams(@Url String url,
                                     @Part("description") RequestBody description,
                                     @Part MultipartBody.Part file);

    /**
     * Entries of params go into the request URL as query parameters, not into the multipart body.
     */
    @POST
    @Multipart
    Call<ResponseBody> uploadFileWithParams(@Url String url,
                                  @QueryMap Map<String, Object> params,
                                  @Part("description") RequestBody description,
                                  @Part MultipartBody.Part file);
}
