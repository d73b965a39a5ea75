/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method maps to one request
 * and returns an RxJava Observable that emits the parsed response bean. No request is sent until
 * the Observable is subscribed, which the model classes do on the io scheduler. Endpoints that
 * need the signed-in user take the Authorization value as their first parameter, and the shown
 * callers pass "Bearer " plus the stored token. Paging endpoints take a page query parameter, and
 * several actions come in pairs that share one path: POST to add and DELETE to remove.
 */
package com.weltevik.sdkuilibrary.networkAPI;

import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.CommentDetailBean;
import com.weltevik.sdkuilibrary.model.bean.CommentMsgBean;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;
import com.weltevik.sdkuilibrary.model.bean.LabelBean;
import com.weltevik.sdkuilibrary.model.bean.LoginSuccessBean;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.model.bean.NewsDetailBean;
import com.weltevik.sdkuilibrary.model.bean.PublishRequestBean;
import com.weltevik.sdkuilibrary.model.bean.RecommendBean;
import com.weltevik.sdkuilibrary.model.bean.SupportBean;
import com.weltevik.sdkuilibrary.model.bean.TeacherBean;
import com.weltevik.sdkuilibrary.model.bean.UploadFileBean;
import com.weltevik.sdkuilibrary.model.bean.UploadLabelBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatLoginBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommonAPI {
    /**
     * A path starting with "/" replaces any path part of the base URL, while one without it, such
     * as "api/logout", resolves under the base URL's path; with a base URL that has no path, both
     * reach the same place.
     */
    @GET("/api/wx/user")
    Observable<LoginSuccessBean> normalLogin(@Header("Authorization") String utoken);

    @GET("api/logout")
    Observable<BaseBean> logout(@Header("Authorization") String utoken);

    /**
     * No Authorization header is sent, so this list is requested anonymously, and page goes out as
     * ?page=N.
     */
    @GET("/api/post/list")
    Observable<NewsBean> getHotListData(@Query("page") int page);

    /**
     * Retrofit URL-encodes the value placed into {post_uid}, so a "/" inside it becomes %2F rather
     * than a path separator.
     */
    @GET("/api/post/{post_uid}")
    Observable<NewsDetailBean> getNewsDetail(@Header("Authorization") String utoken, @Path("post_uid") String newsUID);

    @GET("/api/post/relate/{post_uid}")
    Observable<RecommendBean> getRecommendList(@Path("post_uid") String newsUID);

    @GET("/api/post/{post_uid}/comments")
    Observable<CommentDetailBean> getCommentList(@Header("Authorization") String utoken, @Path("post_uid") String newsUID, @Query("page") int page);

    /**
     * Form-encoded POST; encoded = false makes Retrofit percent-encode the comment text itself, so
     * callers pass raw text.
     */
    @FormUrlEncoded
    @POST("/api/post/{post_uid}/comment")
    Observable<BaseBean> comment(@Header("Authorization") String utoken, @Path("post_uid") String newsUID, @Field(value = "content", encoded = false) String comment);

    /**
     * The comment-like, post-like, favorite and follow endpoints each pair a POST that sets the
     * state with a DELETE on the same path that clears it.
     */
    @POST("/api/comment/{comment_id}/like")
    Observable<BaseBean> supportComment(@Header("Authorization") String utoken, @Path("comment_id") String commentID);

    @DELETE("/api/comment/{comment_id}/like")
    Observable<BaseBean> cancelSupportComment(@Header("Authorization") String utoken, @Path("comment_id") String commentID);

    @POST("/api/post/{post_uid}/favorite")
    Observable<BaseBean> collect(@Header("Authorization") String utoken, @Path("post_uid") String newsUID);

    @DELETE("/api/post/{post_uid}/favorite")
    Observable<BaseBean> cancelCollect(@Header("Authorization") String utoken, @Path("post_uid") String newsUID);

    @POST("/api/post/{post_uid}/like")
    Observable<BaseBean> support(@Header("Authorization") String utoken, @Path("post_uid") String newsUID);

    @DELETE("/api/post/{post_uid}/like")
    Observable<BaseBean> cancelSupport(@Header("Authorization") String utoken, @Path("post_uid") String newsUID);

    @DELETE("/api/comment/{comment_id}")
    Observable<BaseBean> deleteComment(@Header("Authorization") String utoken, @Path("comment_id") String commentID);

    @GET("/api/timeline")
    Observable<NewsBean> getFocusListData(@Header("Authorization") String utoken, @Query("page") int page);

    @FormUrlEncoded
    @POST("/api/post/{post_uid}/comment/{comment_id}")
    Observable<BaseBean> replyComment(@Header("Authorization") String utoken, @Path("post_uid") String newsUID, @Path("comment_id") String commentID, @Field(value = "content", encoded = false) String comment);

    @GET("/api/user")
    Observable<UserInfoBean> getMyUserInfo(@Header("Authorization") String utoken);

    @GET("/api/notice/comments")
    Observable<CommentMsgBean> getCommentListData(@Header("Authorization") String utoken, @Query("page") int page);

    @GET("/api/notice/likes")
    Observable<SupportBean> getSupportListData(@Header("Authorization") String utoken, @Query("page") int page);

    @GET("/api/favorite/post")
    Observable<NewsBean> getCollectionListData(@Header("Authorization") String utoken, @Query("page") int page);

    /**
     * This is the one endpoint here that sends both page and size query parameters.
     */
    @GET("/api/t/fav")
    Observable<LabelBean> getTagListData(@Header("Authorization") String utoken, @Query("page") int page, @Query("size") int size);

    /**
     * The DELETE carries the tag name as a ?name= query parameter because it has no body, whereas
     * collectTag below sends it as a form field.
     */
    @DELETE("api/t/fav")
    Observable<BaseBean> cancelCollectTag(@Header("Authorization") String utoken, @Query("name") String tagName);

    @FormUrlEncoded
    @POST("api/t/fav")
    Observable<BaseBean> collectTag(@Header("Authorization") String utoken, @Field(value = "name", encoded = false) String tagName);

    @FormUrlEncoded
    @POST("api/tag")
    Observable<UploadLabelBean> uploadLabel(@Field("name") String tagName);

    /**
     * Multipart POST: each map entry becomes one part named by its key, and type travels in the
     * query string rather than as a part.
     */
    @Multipart
    @POST("api/upload")
    Observable<UploadFileBean> uploadFile(@Query("type") String type, @PartMap Map<String, RequestBody> uploadFile);

    @PUT("api/post/{post_uid}")
    Observable<BaseBean> updatePublish(@Header("Authorization") String utoken, @Body PublishRequestBean publishBean, @Path("post_uid") String newUid);

    @POST("api/post")
    Observable<BaseBean> publish(@Header("Authorization") String utoken, @Body PublishRequestBean publishBean);

    @GET("/api/mypost")
    Observable<ContentBean> getContentListData(@Header("Authorization") String utoken, @Query("page") int page);

    @GET("/api/mypost/{user_id}")
    Observable<ContentBean> getUserPublishListData(@Path("user_id") String userID, @Query("page") int page);

    @PUT("/api/user/info")
    Observable<BaseBean> uploadUserInfo(@Header("Authorization") String utoken, @Body UserInfoBean.DataEntity uploadBean);

    @GET("api/user/info/{user_id}")
    Observable<UserInfoBean> getUserInfo(@Header("Authorization") String utoken, @Path("user_id") String userID);

    @POST("/api/follow/{user_id}")
    Observable<BaseBean> followUser(@Header("Authorization") String utoken, @Path("user_id") String userID);

    @DELETE("/api/follow/{user_id}")
    Observable<BaseBean> cancelFollowUser(@Header("Authorization") String utoken, @Path("user_id") String userID);

    @GET("/api/follow")
    Observable<TeacherBean> getTeacherListData(@Header("Authorization") String utoken, @Query("page") int page);

    @POST("api/user/device")
    Observable<BaseBean> registerDevice(@Header("Authorization") String utoken, @Body DeviceInfoBean deviceBean);

    @HTTP(hasBody = true, method = "DELETE", path = "api/user/device")
    Observable<BaseBean> deleteDevice(@Header("Authorization") String utoken, @Body DeviceInfoBean deviceBean);

    /**
     * An absolute URL overrides the Retrofit base URL, so this one request goes to a different
     * host, and it sends no Authorization header.
     */
    @POST("https://login.host.example/v1/users/appLogin")
    Observable<WeChatResultBean> wetchatLogin(@Body WeChatLoginBean loginBean);
}
