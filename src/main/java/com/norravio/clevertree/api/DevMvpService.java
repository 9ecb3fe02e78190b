/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable of an untyped
 * Object body. Calling a method only builds the request: nothing is sent until the Observable is
 * subscribed, and each new subscription sends the request again. Read-style calls pass their
 * parameters as a query map on GET, and most writes send the map as a POST body encoded by the
 * client's converter. Calls for signed-in actions take the session token as a separate argument,
 * which is sent as the token header.
 */
package com.norravio.clevertree.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Paths come from Url, and some are shared, so the HTTP method tells the calls apart: get_UserInfo
 * (GET) and edit_UserInfo (POST) both use GET_USERINFO, get_CleverCoin and clever_CoinChange both
 * use CLEVER_COIN_CHANGE, and get_Gridview and getCategory hit the same path value, with
 * getCategory adding a token header. Query maps must hold no null keys or values, because Retrofit
 * rejects them with IllegalArgumentException when it builds the request. delete_Note removes a
 * note through a GET, so its parameters travel in the URL. upload_File sends its single Part as
 * one multipart form part.
 */
public interface DevMvpService {


    /**
     * 开发联调组
     */

    @GET(Url.HOME_GET_GRIDVIEW)
    Observable<Object> get_Gridview(@QueryMap Map<String, String> map);

    //获取banner
    @GET(Url.HOME_GET_BANNER)
    Observable<Object> get_Banner(@QueryMap Map<String, String> map);

    //首页推荐
    @GET(Url.HOME_GET_NEWALL)
    Observable<Object> get_NewAll(@QueryMap Map<String, String> map);

    /**
     * Like the other home-feed calls it sends no token header, so the request carries only the
     * query map; an empty map requests the bare path.
     */
    @GET(Url.HOME_GET_HOT)
    Observable<Object> get_Hot(@QueryMap Map<String, String> map);

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path instead of
     * replacing that path; every Url constant used in this interface follows the same form.
     */
    @GET(Url.HOME_GET_LATEST)
    Observable<Object> get_Latest(@QueryMap Map<String, String> map);


    //搜索
    @POST(Url.HOME_SEARCH)
    Observable<Object> home_Search(@Body Map<String, String> map);


    //导航选择
    @POST(Url.HOME_GET_FENLEI)
    Observable<Object> get_Fenlei(@Body Map<String, String> map);


    //智慧币配置
    @GET(Url.PAY_CONFIG)
    Observable<Object> pay_Config(@QueryMap Map<String, String> map);

    //书籍详情
    @GET(Url.GET_BOOKDETAIL)
    Observable<Object> get_BookDetail(@QueryMap Map<String, String> map);

    //获取当前用户vip状态
    @GET(Url.GET_IFVIP)
    Observable<Object> get_IfVip(@Header("token") String token, @QueryMap Map<String, String> map);

    //已购列表
    @GET(Url.GET_BOUGHT_LIST)
    Observable<Object> getBought_List(@Header("token") String token, @QueryMap Map<String, String> map);

    //分类页面筛选
    @GET(Url.GET_CATEGORY)
    Observable<Object> getCategory(@Header("token") String token, @QueryMap Map<String, String> map);


    //分类列表
    @GET(Url.GET_CATEGORY_LIST)
    Observable<Object> getCategory_List(@Header("token") String token, @QueryMap Map<String, String> map);

    //登录获取验证码
    @POST(Url.GET_LOGIN_CODE)
    Observable<Object> get_Code(@Body Map<String, String> map);

    //验证码验证
    @POST(Url.CHECK_CODE)
    Observable<Object> check_Code(@Body Map<String, String> map);

    //验证码登录
    @POST(Url.CODE_LOGIN)
    Observable<Object> login(@Body Map<String, String> map);

    //账号密码登录
    @POST(Url.ZH_LOGIN)
    Observable<Object> zh_Login(@Body Map<String, String> map);

    //忘记密码
    @POST(Url.FORGET_PSWD)
    Observable<Object> forget_Psw(@Body Map<String, String> map);


    //微信登录
    @POST(Url.WX_LOGIN)
    Observable<Object> wx_Login(@Body Map<String, String> map);


    //书籍笔记
    @GET(Url.GET_BOOKNOTELIST)
    Observable<Object> get_NoteList(@QueryMap Map<String, String> map);


    //获取书籍
    @GET(Url.GET_NOVELURL)
    Observable<Object> get_NovelUrl(@QueryMap Map<String, String> map);


    //添加书籍笔记
    @POST(Url.ADD_BOOKNOTE)
    Observable<Object> add_Note(@Header("token") String token, @Body Map<String, String> map);

    //修改书籍笔记
    @POST(Url.EDIT_NOTE)
    Observable<Object> edit_Note(@Header("token") String token, @Body Map<String, String> map);

    //删除书籍笔记
    @GET(Url.DELETE_BOOKNOTE)
    Observable<Object> delete_Note(@Header("token") String token, @QueryMap Map<String, String> map);


    //本书全部笔记
    @GET(Url.NOTE_LIST)
    Observable<Object> get_NoteList_All(@Header("token") String token, @QueryMap Map<String, String> map);


    /**
     * 我的页面上组
     */

    //获取当前用户信息
    @GET(Url.GET_USERINFO)
    Observable<Object> get_UserInfo(@Header("token") String token, @QueryMap Map<String, String> map);


    //积分记录
    @GET(Url.GET_SCORE_LIST)
    Observable<Object> get_ScoreList(@Header("token") String token, @QueryMap Map<String, String> map);

    //积分兑换智慧币
    @GET(Url.CLEVER_COIN_CHANGE)
    Observable<Object> get_CleverCoin(@Header("token") String token, @QueryMap Map<String, String> map);

    //积分兑换智慧币
    @POST(Url.CLEVER_COIN_CHANGE)
    Observable<Object> clever_CoinChange(@Header("token") String token, @Body Map<String, String> map);


    //阅读历史记录
    @GET(Url.GET_HISTORY_LIST)
    Observable<Object> get_HistoryList(@Header("token") String token, @QueryMap Map<String, String> map);


    //修改个人资料
    @POST(Url.GET_USERINFO)
    Observable<Object> edit_UserInfo(@Header("token") String token, @Body Map<String, String> map);

    //关于我们
    @POST(Url.ABOUT_US)
    Observable<Object> get_AboutUs(@Header("token") String token, @Body Map<String, String> map);

    //智慧币购买
    @POST(Url.PAY_BUY)
    Observable<Object> pay_Buy(@Header("token") String token, @Body Map<String, String> map);

    //智慧币购买课程
    @POST(Url.BUY_BOOK)
    Observable<Object> buy_book(@Header("token") String token, @Body Map<String, String> map);

    //反馈上传图片
    @Multipart
    @POST(Url.UPLOAD_FILE)
    Observable<Object> upload_File(@Part MultipartBody.Part file, @Header("token") String token);

    //问题反馈
    @POST(Url.USER_REPORT)
    Observable<Object> user_Report(@Header("token") String token, @Body Map<String, String> map);

    //收藏操作
    @POST(Url.SET_ADDBOOK)
    Observable<Object> set_AddBook(@Header("token") String token, @Body Map<String, String> map);


    //积分兑换vip
    @POST(Url.SCORE_CHANGE_VIP)
    Observable<Object> score_Changevip(@Header("token") String token, @Body Map<String, String> map);


    //购买记录
    @GET(Url.CHARGE_LIST)
    Observable<Object> charge_List(@Header("token") String token, @QueryMap Map<String, String> map);

    //签到
    @GET(Url.USER_SIGN)
    Observable<Object> user_Sign(@Header("token") String token, @QueryMap Map<String, String> map);

    //修改密码
    @POST(Url.SET_PSWD)
    Observable<Object> set_Psw(@Header("token") String token, @Body Map<String, String> map);

    //注销
    @POST(Url.UNREGIST)
    Observable<Object> unregist(@Header("token") String token, @Body Map<String, String> map);

    //绑定手机号
    @POST(Url.ADD_PHONE)
    Observable<Object> add_Phone(@Header("token") String token, @Body Map<String, String> map);


    //获取邀请记录
    @GET(Url.GET_INVITE_RECORD)
    Observable<Object> get_InviteRecord(@Header("token") String token, @QueryMap Map<String, String> map);

    //修改手机号
    @POST(Url.CHANGE_MOBILE)
    Observable<Object> change_Mobile(@Header("token") String token, @Body Map<String, String> map);

    //添加播放/阅读当前位置
    @POST(Url.ADD_CURRENT)
    Observable<Object> add_Current(@Header("token") String token, @Body Map<String, String> map);

    //添加浏览记录
    @GET(Url.ADD_VIEW)
    Observable<Object> add_View(@Header("token") String token, @QueryMap Map<String, String> map);


}
