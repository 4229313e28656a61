package com.fendatix.common.upload;

import java.util.Map;

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.x;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitUploadService {
    @POST
    @Multipart
    Call<ad> uploadFileWithoutParams(@Url String url,
                                     @Part("description") ab description,
                                     @Part x.b_2 file);

    /**
     * Params travel as URL query entries rather than form parts; both variants send the
     * description as a part named description.
     */
    @POST
    @Multipart
    Call<ad> uploadFileWithParams(@Url String url,
                                  @QueryMap Map<String, Object> params,
                                  @Part("description") ab description,
                                  @Part x.b_2 file);
}
