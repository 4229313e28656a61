package com.fendatix.dk.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MultipartUploadApi {

    /**
     * @param fileUrl 上传地址
     * @param params 请求参数
     * @param description 描述参数
     * @param file 文件参数
     * @return Call<ResponseBody>
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadWithParams(@Url String fileUrl,@QueryMap Map<String, Object> params , @Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * @param fileUrl 上传地址
     * @param description 描述参数
     * @param file 文件参数
     * @return Call<ResponseBody>
     */
    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String fileUrl, @Part("description") RequestBody description, @Part MultipartBody.Part file);
}
