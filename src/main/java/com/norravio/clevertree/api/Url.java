/*
 * Holds the API base address, the relative REST paths that the DevMvpService annotations
 * reference, and the absolute addresses of hash-routed H5 pages that are loaded into WebViews. The
 * values must stay compile-time constants, because Java annotation arguments accept only constant
 * expressions.
 */
package com.norravio.clevertree.api;

/**
 * Relative paths have no leading slash, so they append to BASE_URL's path. Some values repeat:
 * HOME_GET_GRIDVIEW and GET_CATEGORY name the same path, and GET_USERINFO and CLEVER_COIN_CHANGE
 * are each used by both a GET and a POST.
 */
public class Url {

    /**
     * The trailing slash matters: Retrofit requires a base URL to end in '/', and the relative
     * paths below resolve under it.
     */
    public static final String BASE_URL ="https://api.app.example/";
    /**
     * Holds exactly the same value as BASE_URL.
     */
    public static final String BASE_URL1 ="https://api.app.example/";

    //公共接口
    public static final String UPLOAD_FILE="api/common/upload";


    /*

    开发联调组

     */
    //首页分类
    public static final String HOME_GET_GRIDVIEW="api/index/type";

    //首页banner
    public static final String HOME_GET_BANNER="api/index/banner";

    //首页推荐
    public static final String HOME_GET_NEWALL="api/index/course";

    //最热
    public static final String HOME_GET_HOT="api/index/hot";

    //最新
    public static final String HOME_GET_LATEST="api/index/recentView";

    //搜索
    public static final String HOME_SEARCH="api/index/search";

    //智慧币配置
    public static final String PAY_CONFIG="api/pay/payConfig";

    //书籍详情
    public static final String GET_BOOKDETAIL="api/index/detail";

    //获取vip状态
    public static final String GET_IFVIP="api/index/vipStatus";

    //已购列表
    public static final String GET_BOUGHT_LIST="api/personal/purchased";

    //分类界面
    public static final String GET_CATEGORY="api/index/type";

    //分类列表
    public static final String GET_CATEGORY_LIST="api/classify/classifyList";

    //登录验证码
    public static final String GET_LOGIN_CODE="api/sms/send";

    //验证码检测
    public static final String CHECK_CODE="api/sms/check";

    //验证码登录
    public static final String CODE_LOGIN="api/login/mobileLogin";

    //账号密码登录
    public static final String ZH_LOGIN="api/login/login";

    //忘记密码
    public static final String FORGET_PSWD="api/login/forgetPwd";

    //微信登录
    public static final String WX_LOGIN="api/login/wxLoginApp";

    //导航选择
    public static final String  HOME_GET_FENLEI="api/index/nav";


    //获取笔记列表
    public static final String GET_BOOKNOTELIST="api/index/chapterNote";

    //获取书籍地址
    public static final String GET_NOVELURL="api/personal/downloadNovel";

    //添加笔记
    public static final String ADD_BOOKNOTE="api/index/addNote";

    //修改笔记
    public static final String EDIT_NOTE="api/index/editNote";

    //删除笔记
    public static final String DELETE_BOOKNOTE="api/index/delNote";

    //本书全部看书笔记
    public static final String NOTE_LIST="api/index/noteList";


    /*

    我的组

     */

    //获取个人资料
    public static final String GET_USERINFO="api/personal/profile";

    //积分记录
    public static final String GET_SCORE_LIST="api/personal/signLog";

    //阅读历史记录
    public static final String GET_HISTORY_LIST="api/index/viewList";

    //关于我们
    public static final String ABOUT_US="api/personal/about";

    //购买
    public static final String PAY_BUY="api/pay/pay";

    //问题反馈
    public static final String USER_REPORT="api/personal/problem";

    //收藏接口
    public static final String SET_ADDBOOK="api/personal/book";

    //积分兑换vip
    public static final String SCORE_CHANGE_VIP="api/pay/scoreToVip";

    //积分充值记录
    public static final String CHARGE_LIST="api/pay/chargeList";

    //签到
    public static final String USER_SIGN="api/personal/signIn";

    //修改密码
    public static final String SET_PSWD="api/login/setPwd";

    //注销
    public static final String UNREGIST="api/login/cancellation";

    //添加手机号码
    public static final String ADD_PHONE="api/login/bindAccount";

    //获取邀请记录
    public static final String GET_INVITE_RECORD="api/index/inviteList";

    //修改手机号码
    public static final String CHANGE_MOBILE="api/personal/changemobile";

    //积分兑换智慧币
    public static final String CLEVER_COIN_CHANGE="api/pay/scoreToCoin";

    //购买课程
    public static final String BUY_BOOK="api/pay/consumeCoin";

    //添加当前播放/阅读位置
    public static final String ADD_CURRENT="api/index/addCurrent";

    //添加浏览记录
    public static final String ADD_VIEW="api/index/addView";



    /**
     * The page route follows the '#', so the page's client-side router picks it and the server
     * only ever receives the part before the '#'.
     */
    public static final String WEBVIEW_HOME_TAB_CATEGORY="https://h5.app.example/#/pages/classify/index";

    /**
     * VBoughtFragment appends ?token=... to this value. Because that text comes after the '#', it
     * stays in the fragment, is not sent in the HTTP request and can be read only by page script.
     * The same fragment also compares this URL's host with each link the page opens, to decide
     * which links stay in its WebView.
     */
    public static final String  WEBVIEW_HOME_TAB_BOUGHT="https://h5.app.example/#/pages/alreadyBrought/index";

    /**
     * Points at the H5 root route '#/' rather than at a named page.
     */
    public static final String WEBVIEW_HOME_TAB_MINE="https://h5.app.example/#/";

    public static final String WEBVIEW_COURSE_DETAIL="https://h5.app.example/#/pages/courseDetails/index";

    public static final String WEBVIEW_HOME_ALL="https://h5.app.example/#/pages/allMoudel/index";

    public static final String WEBVIEW_TS_DETAIL="https://h5.app.example/#/pages/storytelling/index";

    //具体课程h5
    public static final String WEBVIEW_YY_DETAIL="https://h5.app.example/#/pages/courseMusic/index";





}
