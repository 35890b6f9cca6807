package com.management.module.utils.network.http;

import com.management.module.utils.Constants;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface HttpService {


    /**
     * Interface fields are implicitly public static final, so this is a constant copied from
     * Constants.APP_UPLOAD.
     */
    String apkUpdate      = Constants.APP_UPLOAD;


    /**
     * 上传手机微信登录后得到的信息到我们的服务器
     *
     * @param expire_in
     * @param token
     * @param openId
     * @param platformType
     *
     * @return
     */
    @FormUrlEncoded
    @POST("platformLogin")
    Observable<String> platformLogin(
            @Field("expires_in") int expire_in,
            @Field("token") String token,
            @Field("openId") String openId,
            @Field("platformType") int platformType
    );

    /**
     * 上传注册信息
     * @param userId
     * @param age
     * @param userName
     * @param sex
     * @param province
     * @param city
     * @param area
     * @param address
     * @param career
     * @param marriage
     * @param disposition
     * @param bloodType
     * @param education
     * @param latitude
     * @param longitude
     * @param headerPath
     * @return
     */

    @FormUrlEncoded
    @POST("info")
    Observable<String> info(
            @Field("userId") String userId,
            @Field("age") int age,
            @Field("userName") String userName,
            @Field("sex") String sex,
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("address") String address,
            @Field("career") String career,
            @Field("marriage") String marriage,
            @Field("disposition") String disposition,
            @Field("bloodType") String bloodType,
            @Field("education") String education,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("headerPath") String headerPath
    );

    /**
     * 获取运动
     * @return
     */
    @GET("sports")
    Observable<String> sports();

    /**
     * 上传运动选择
     * @param sportsType
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("sports")
    Observable<String> sports(
            @Field("sportsType") String sportsType,
            @Field("userId") String userId
    );
    /**
     * 获取饮食
     * @return
     */
    @GET("diets")
    Observable<String> diets();

    /**
     *上传饮食选择
     * @param dietType
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("diets")
    Observable<String> diets(
            @Field("dietType") String dietType,
            @Field("userId") String userId
    );

    /**
     * 获得需要评估的量表（简单）
     * @return
     */
    @GET("question/sample")
    Observable<String> sample();
    /**
     * 获得需要评估的量表（简单）
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("question/sample")
    Observable<String> sample(@Body RequestBody ids);

    /**
     * 获得需要评估的量表（复杂）
     * @param ids
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("question/complex")
    Observable<String> complex(@Body RequestBody ids);

    /**
     * 获得需要评估的量表（复杂）
     * @return
     */
    @GET("question/complex")
    Observable<String> complex();

    /**
     * 获得需要评估的睡眠问题问题
     * @param ids
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("question/sleepReason")
    Observable<String> sleepReason(@Body RequestBody ids);
    /**
     * 获得需要评估的睡眠问题问题
     * @return
     */
    @GET("question/sleepReason")
    Observable<String> sleepReason();
    /**
     * 睡眠比优
     *
     * @param uid
     *
     * @return
     */
    @GET("rank/sleeprecord/{userId}")
    Observable<String> ranksleeprecord(
            @Path("userId") String uid
    );
/**
     * 当月平均用户评分
     *
     * @param uid
     *
     * @return
     */
    @GET("rank/monthmean/{userId}")
    Observable<String> monthmean(
            @Path("userId") String uid
    );
    /**
     * 任务完成率，即完成任务数/总任务数
     *
     * @param uid
     *
     * @return
     */
    @GET("rank/taskfinish/{userId}")
    Observable<String> taskfinish(
            @Path("userId") String uid
    );
/**
     * 在任务完成率的基础上，好转率比例，即好转任务数的比例
     *
     * @param uid
     *
     * @return
     */
    @GET("rank/improve/{userId}")
    Observable<String> improve(
            @Path("userId") String uid
    );

    /**
     * 睡眠预测
     *
     * @param uid
     *
     * @return
     */
    @GET("sleep/prediction/{userId}")
    Observable<String> prediction(
            @Path("userId") String uid
    );
/**
     *获得社区信息
     *
     * @param page
     *
     * @return
     */
    @GET("forums/{page}")
    Observable<String> bbsList(
            @Path("page") String page
    );
/**
     * 新增帖子
     *
     * @param content
     * @param title
     * @param userId
     *
     * @return
     */
    @FormUrlEncoded
    @POST("forum")
    Observable<String> addCard(
            @Field("content") String content,
            @Field("title") String title,
            @Field("userId") String userId
    );

/**
     * 获得用户自己的帖子
     *
     * @param userId
     * @param page
     *
     * @return
     */
    @GET("forums/{userId}/{page}")
    Observable<String> myBbsList(
            @Path("userId") String userId,
            @Path("page") String page
    );
    /**
     * 多文件上传
     */
    @Multipart
    @POST("forum/img")
    Observable<ResponseBody> fileUpload(@Part List<MultipartBody.Part> files);




    /**
     * 文件上传
     */
    @Headers("Content-Type:multipart/form-data")
    @POST("forum/img")
    Observable<ResponseBody> uploadFile(@Body RequestBody body);
    /**
     * 上传睡眠纪录
     *
     * @param userId
     * @param sleepTime
     * @param sleepDepth
     * @param fallAsleepTime
     * @param wakeCount
     * @param wakeMentality
     * @param sleepDesc
     * @param sleepAssessment
     * @param createDate
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sleeprecord")
    Observable<String> sleeprecord(
            @Field("userId") String userId,
            @Field("sleepTime") float sleepTime,
            @Field("sleepDepth") String sleepDepth,
            @Field("fallAsleepTime") int fallAsleepTime,
            @Field("wakeCount") int wakeCount,
            @Field("wakeMentality") String wakeMentality,
            @Field("sleepDesc") String sleepDesc,
            @Field("sleepAssessment") String sleepAssessment,
            @Field("createDate") String createDate
    );

    /**
     * 获得睡眠建议
     *
     * @param uid
     *
     * @return
     */
    @GET("sleepPropose/{userId}")
    Observable<String> sleepPropose(
            @Path("userId") String uid
    );

    /**
     * 自定义任务
     *
     * @param userId
     * @param groupId
     * @param customizeType
     * @param customize
     *
     * @return
     */
    @FormUrlEncoded
    @POST("task/customize")
    Observable<String> taskModify(
            @Field("userId") String userId,
            @Field("groupId") String groupId,
            @Field("customizeType") String customizeType,
            @Field("customize") String customize
    );
    /**
     * 获得今日的睡眠纪录
     *
     * @param uid
     * * @return
     */
    @GET("sleeprecord/today/{userId}")
    Observable<String> sleeprecord(
            @Path("userId") String uid
    );
    /**
     * 按日分页获得睡眠纪录
     *
     * @param userId
     * @param page
     *
     * @return
     */
    @GET("sleeprecord/date/{userId}/{page}")
    Observable<String> sleepDateRecord(
            @Path("userId") String userId,
            @Path("page") String page
    );

    /**
     * 提交完成的日常任务
     *
     * @return
     */
    @FormUrlEncoded
    @POST("task/finish")
    Observable<String> commitTask(
            @Field("userId") String userId,
            @Field("taskName") String taskName,
            @Field("task") String task,
            @Field("id") String id
    );

    /**
     * 获得任务完成情况
     *
     * @return
     */
    @GET("task/situation/{userId}")
    Observable<String> situation(@Path("userId") String uid);
/**
     * 获得未完成的任务
     *
     * @param uid
     *
     * @return
     */
    @GET("task/unfinish/{userId}")
    Observable<String> unfinish(@Path("userId") String uid
    );

    /**
     * 获得已完成的任务
     *
     * @param uid
     *
     * @return
     */
    @GET("task/finish/{userId}")
    Observable<String> finishTask(@Path("userId") String uid);

    /**
     * 按周分页获得睡眠纪录
     *
     * @param uid
     * @param page
     *
     * @return
     */
    @GET("sleeprecord/week/{userId}/{page}")
    Observable<String> sleepWeekRecord(
            @Path("userId") String uid,
            @Path("page") String page
    );

/**
     * 按月分页获得睡眠纪录
     *
     * @param uid
     * @param page
     *
     * @return
     */
    @GET("sleeprecord/month/{userId}/{page}")
    Observable<String> sleepMonthRecord(
            @Path("userId") String uid,
            @Path("page") String page
    );

    /**
     * 留言
     * @param forumId
     * @param content
     * @param userId
     * @param parentCmentId
     * @return
     */
    @FormUrlEncoded
    @POST("forum/comment")
    Observable<String> comment(
            @Field("forumId") String forumId,
            @Field("content") String content,
            @Field("userId") String userId,
            @Field("parentCmentId") String parentCmentId
    );
/**
     * 点赞
     * @param forumId
     * @return
     */
    @GET("forum/like/{forumId}")
    Observable<String> like(
            @Path("forumId") String forumId
    );

/**
     * 取消点赞
     * @param forumId
     * @return
     */
    @GET("forum/unlike/{forumId}")
    Observable<String> unlike(
            @Path("forumId") String forumId
    );
    /**
     * 论坛贴子详情
     * @param forumId
     * @return
     */
    @GET("forum/{forumId}")
    Observable<String> forum(
            @Path("forumId") String forumId
    );

/**
     * 贴子留言回复列表
     * @param forumId
     * @param page
     * @return
     */
    @GET("forum/comment/{forumId}/{page}")
    Observable<String> commentList(
            @Path("forumId") String forumId,
            @Path("page") String page
    );
    /**
     * 获得版本信息
     * @param platform
     * @return
     */
    @GET("platform/{platformType}")
    Observable<String> platform(
            @Path("platformType") String platform
    );

    /**
     * 音乐列表
     *
     * @return
     */
    @GET("music/{type}/{page}")
    Observable<String> music(
            @Path("type") String type,
            @Path("page") String page
    );

    /**
     * 热门音乐列表
     *
     * @return
     */
    @GET("music/hot/{type}/{page}")
    Observable<String> musicList(
            @Path("type") String type,
            @Path("page") String page
    );
/**
     * 文章列表
     *
     * @param type
     * @param page
     *
     * @return
     */
    @GET("essay/{type}/{page}")
    Observable<String> essay(
            @Path("type") String type,
            @Path("page") String page
    );

    /**
     * 分页获得文章列表
     *
     * @param type
     * @param page
     *
     * @return
     */
    @GET("essay/{type}/{page}")
    Observable<String> getPageList(
            @Path("type") String type,
            @Path("page") String page
    );
    /**
     * 按日分页获得评分
     *
     * @param uid
     * @param page
     *
     * @return
     */
    @GET("score/date/{userId}/{page}")
    Observable<String> score(
            @Path("userId") String uid,
            @Path("page") String page
    );
/**
     * 今日评分
     *
     * @return
     */
    @GET("score/today/{userId}")
    Observable<String> todayScore(
            @Path("userId") String uid
    );
/**
     * 按周分页获得评分
     *
     * @param uid
     * @param page
     *
     * @return
     */
    @GET("score/week/{userId}/{page}")
    Observable<String> weekScore(
            @Path("userId") String uid,
            @Path("page") String page
    );

    /**
     * 按月分页获得评分
     *
     * @param uid
     * @param page
     *
     * @return
     */
    @GET("score/month/{userId}/{page}")
    Observable<String> monthScore(
            @Path("userId") String uid,
            @Path("page") String page
    );

/**
     * 文章详情
     *
     * @param essayId
     *
     * @return
     */
    @GET("essayone/{id}")
    Observable<String> essay(
            @Path("id") String essayId
    );
}
