/*
 * Retrofit endpoints for the effects backend: fetch a page of effect videos or the latest release,
 * and post a created-video event or feedback. Each method returns a Call that the caller must
 * execute or enqueue.
 */
package com.video.effectsmaker.Service;

import com.video.effectsmaker.modalclass.EffectClass;
import com.video.effectsmaker.modalclass.WhatsNewObject;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VideoStatusService {
    /**
     * The boxed Integer parameters accept null, and Retrofit then leaves that query parameter out
     * of the URL.
     */
    @GET("videos")
    Call<ResponseData<List<EffectClass>>> getEffectsList(@Query("skip") Integer skip, @Query("limit") Integer limit, @Query("order_by") Integer filter, @Query("search") String key);

    @GET("latest-release")
    Call<ResponseData<WhatsNewObject>> getLatestRelease();

    @POST("videos/{id}/created")
    Call<ResponseBody> videoCreated(@Path("id") String videoId, @Query("device_id") String deviceId);

    @POST("feedback")
    Call<ResponseBody> sendFeedback(@Query("device_id") String deviceId, @Query("feedback") String feedback);
}
