/*
 * Wraps the app's Retrofit service behind a single lazily created manager that owns the whole HTTP
 * stack. The private constructor first records device details in static fields. It then builds one
 * OkHttp client with a header-stamping interceptor, the platform's default trust store and
 * hostname check, and 20-second timeouts. On top of that client it creates the Retrofit service
 * with a Gson converter and an RxJava2 call adapter. Nearly every public method forwards its
 * string arguments to one service call, attaches the stored session cookie, runs the call on the
 * IO scheduler, delivers events on the Android main thread and subscribes the caller's callback.
 * Calls made before a session exists, such as login, registration, verify code and password reset,
 * send no cookie.
 */
package com.zendavia.mobile.http;

import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendavia.mobile.api.ApiService;
import com.zendavia.mobile.application.BaseApplication;
import com.zendavia.mobile.bean.AddPlayNumBean;
import com.zendavia.mobile.bean.AddWelfareBean;
import com.zendavia.mobile.bean.AliPayGetSignBean;
import com.zendavia.mobile.bean.BaseBean;
import com.zendavia.mobile.bean.BindWXPhoneBean;
import com.zendavia.mobile.bean.CancelFollowBean;
import com.zendavia.mobile.bean.CheckPayBean;
import com.zendavia.mobile.bean.CheckVersionBean;
import com.zendavia.mobile.bean.CourseBuyMulByGBBean;
import com.zendavia.mobile.bean.CourseBuySingleByGBBean;
import com.zendavia.mobile.bean.CourseCatBean;
import com.zendavia.mobile.bean.CourseCommentDemandBean;
import com.zendavia.mobile.bean.CourseCouponNumBean;
import com.zendavia.mobile.bean.CourseDemandAllBean;
import com.zendavia.mobile.bean.CourseDemandByCatBean;
import com.zendavia.mobile.bean.CourseDemandSearchBean;
import com.zendavia.mobile.bean.CourseDemandSearchByCatBean;
import com.zendavia.mobile.bean.CourseGetShareNumBean;
import com.zendavia.mobile.bean.CourseHomeBean;
import com.zendavia.mobile.bean.CourseHomeMoreBean;
import com.zendavia.mobile.bean.CourseIMTokenBean;
import com.zendavia.mobile.bean.CourseLivingFirstPreBean;
import com.zendavia.mobile.bean.CourseLivingPreByCatBean;
import com.zendavia.mobile.bean.CourseMineDemandBean;
import com.zendavia.mobile.bean.CourseMineLiveBean;
import com.zendavia.mobile.bean.CourseMineSystemBean;
import com.zendavia.mobile.bean.CourseMulDetailBean;
import com.zendavia.mobile.bean.CourseShareCompletedBean;
import com.zendavia.mobile.bean.CourseSingleDetailBean;
import com.zendavia.mobile.bean.CourseUrlInfoBean;
import com.zendavia.mobile.bean.DeleteWorkBean;
import com.zendavia.mobile.bean.DiscoverActivitiesBean;
import com.zendavia.mobile.bean.DiscoverRankBean;
import com.zendavia.mobile.bean.ExamBean;
import com.zendavia.mobile.bean.ExamCatBean;
import com.zendavia.mobile.bean.FansBean;
import com.zendavia.mobile.bean.FollowBean;
import com.zendavia.mobile.bean.GenerateCourseBean;
import com.zendavia.mobile.bean.GetBalanceBean;
import com.zendavia.mobile.bean.GetTimeTableBean;
import com.zendavia.mobile.bean.GetWelfareBean;
import com.zendavia.mobile.bean.HomeNewBean;
import com.zendavia.mobile.bean.HomeRecommendBean;
import com.zendavia.mobile.bean.HomeRefreshThingBean;
import com.zendavia.mobile.bean.IsRegPhoneBean;
import com.zendavia.mobile.bean.LikesBean;
import com.zendavia.mobile.bean.LivingBean;
import com.zendavia.mobile.bean.LoginBean;
import com.zendavia.mobile.bean.LossPwdBean;
import com.zendavia.mobile.bean.LvbUrlBean;
import com.zendavia.mobile.bean.MineDetailMsgBean;
import com.zendavia.mobile.bean.MineMsgAlertBean;
import com.zendavia.mobile.bean.MineMsgBean;
import com.zendavia.mobile.bean.MineMsgPraiseBean;
import com.zendavia.mobile.bean.MineWorksBean;
import com.zendavia.mobile.bean.MoneyHistoryBean;
import com.zendavia.mobile.bean.MoneyItemBean;
import com.zendavia.mobile.bean.MsgCommentBean;
import com.zendavia.mobile.bean.OtherDetailMsgBean;
import com.zendavia.mobile.bean.PlayCommentBean;
import com.zendavia.mobile.bean.PlayRadioVideoBean;
import com.zendavia.mobile.bean.PreDownBean;
import com.zendavia.mobile.bean.PublishBean;
import com.zendavia.mobile.bean.PublishMoreBean;
import com.zendavia.mobile.bean.RecommendCourseBean;
import com.zendavia.mobile.bean.RegisterBean;
import com.zendavia.mobile.bean.ReplyCommentBean;
import com.zendavia.mobile.bean.SearchAllBean;
import com.zendavia.mobile.bean.SearchUserBean;
import com.zendavia.mobile.bean.SendCodeBean;
import com.zendavia.mobile.bean.SendCommentBean;
import com.zendavia.mobile.bean.SingListBean;
import com.zendavia.mobile.bean.StartFollowBean;
import com.zendavia.mobile.bean.TagsAndActivitiesBean;
import com.zendavia.mobile.bean.TestBean;
import com.zendavia.mobile.bean.ThirdPartyLoginBean;
import com.zendavia.mobile.bean.UpdateCourseBean;
import com.zendavia.mobile.bean.UpdateMineMsgBean;
import com.zendavia.mobile.bean.UpdateTeacherMsgBean;
import com.zendavia.mobile.bean.UploadBean;
import com.zendavia.mobile.bean.UseCouponBean;
import com.zendavia.mobile.bean.VideoSignatureBean;
import com.zendavia.mobile.bean.VodCommentsBean;
import com.zendavia.mobile.bean.WantSingBoughtListBean;
import com.zendavia.mobile.bean.WantSingBugBean;
import com.zendavia.mobile.bean.WantSingClassifyBean;
import com.zendavia.mobile.bean.WeChatPayGetSignBean;
import com.zendavia.mobile.bean.WorkLikeBean;
import com.zendavia.mobile.constants.Urls;
import com.zendavia.mobile.util.AppInfo;
import com.zendavia.mobile.util.PreferenceUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Des: 网络请求管理类
 *
 * ======================================================
 */
public class ApiManager {
    /**
     * Retrofit proxy created once in the constructor, and every request method goes through it.
     * getInstance only hands out the manager after the constructor has finished, so this field is
     * always set by the time a request method runs.
     */
    private ApiService apiService;
    /**
     * Built lazily by getOkHttpClient. The constructor forces it to be built before reading it for
     * Retrofit, so one client instance, with its connection pool, serves every call.
     */
    private OkHttpClient okHttpClient;
    /**
     * Static, yet assigned only in the instance constructor, which runs once through
     * SingletonHolder.
     */
    private static Retrofit retrofit;
    /**
     * Shared Gson created on the first getGson call. It is also the Retrofit converter, so every
     * response bean is parsed with its date pattern and integer adapters.
     */
    private static Gson gson;

    /**
     * Seconds, applied to connection setup by getOkHttpClient. A request that cannot connect in
     * time fails its Observable with an error instead of hanging.
     */
    private static final int CONNECT_TIMEOUT = 20;
    /**
     * Seconds of read inactivity allowed after connecting. It limits the gap between reads, not
     * the total time taken to download a response.
     */
    private static final int READ_TIMEOUT = 20;

    /**
     * Initialization-on-demand holder. The JVM runs the ApiManager constructor the first time
     * INSTANCE is read, exactly once and under class-initialization locking, so getInstance needs
     * no synchronization of its own.
     */
    private static class SingletonHolder {
        public static final ApiManager INSTANCE = new ApiManager();
    }

    /**
     * The first call pays for building the client, the TLS setup and the Retrofit service. If that
     * throws, the holder class fails to initialize: the first caller gets
     * ExceptionInInitializerError and later callers get NoClassDefFoundError.
     */
    public static ApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns a new raw-typed transformer on every call, and every request method composes one.
     * The result is that the Retrofit call is subscribed on the IO scheduler while the callback
     * receives its events on the main thread, where it may touch views.
     */
    public static ObservableTransformer schedulerTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(@NonNull Observable upstream) {
                // Without subscribeOn, the blocking HTTP call would run on whatever thread calls
                // subscribe, usually the main thread. unsubscribeOn keeps disposal, which cancels
                // the underlying call, off the main thread as well.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Creates the instance on the first call and caches it in the static field for reuse. Date
     * fields are read and written with the pattern yyyy-MM-dd HH:mm:ss, which uses a 24-hour
     * clock. A date string in any other shape fails parsing for that field.
     */
    public static Gson getGson() {
        if (gson == null) {
            // The adapter is registered for both Integer.class and int.class because Gson looks
            // adapters up by exact type. Registering only one would leave the other kind of field
            // on Gson's built-in number handling.
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .registerTypeAdapter(Integer.class, new IntegerDefaultZeroAdapter())
                    .registerTypeAdapter(int.class, new IntegerDefaultZeroAdapter())
                    .create();
        }
        return gson;
    }

    /**
     * Reads the id saved under SESSION_ID in preferences on every request, with "" given as the
     * default. Because nothing is cached, a login or logout that rewrites preferences takes effect
     * on the very next call without rebuilding the client or service.
     */
    private Map<String, String> getCookieHeaders() {
        return buildCookieHeaders((String) PreferenceUtils.get(BaseApplication.getContext(), "SESSION_ID", ""));
    }

    /**
     * Returns a fresh mutable map on each call. For a non-empty id it holds one entry, Cookie,
     * whose value is the cookie name from Urls, an equals sign and the id; id abc123 gives
     * "<name>=abc123". A null or empty id yields an empty map, so the request carries no Cookie
     * header at all rather than an empty one.
     */
    private Map<String, String> buildCookieHeaders(String sessionId) {
        Map<String, String> cookies = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sessionId)) {
            StringBuilder sb = new StringBuilder();
            sb.append(Urls.SESSION_COOKIE_NAME).append("=").append(sessionId);
            cookies.put("Cookie", sb.toString());
        }
        return cookies;
    }

    /**
     * Application interceptor that adds client identity headers to every outgoing request. It is a
     * static class and reads the static osName, deviceName and versionCode fields at request time.
     * Those fields are filled by the constructor before the client is even built, so every request
     * sees them set.
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // addHeader appends rather than replaces, so a request that already carries one of
            // these names ends up with both values. osType is always the fixed text android,
            // whatever the other fields hold.
            Request.Builder builder = request.newBuilder()
                    .addHeader("Connection", "close")
                    .addHeader("osName", osName)
                    .addHeader("versionCode", versionCode)
                    .addHeader("deviceName", deviceName)
                    .addHeader("osType", "android");
            request = builder.build();
            // proceed passes the rebuilt request down the chain. The original Request object is
            // immutable and is left unchanged.
            return chain.proceed(request);
        }
    }

    /**
     * Set in the constructor to "Android " plus Build.VERSION.RELEASE; release 10, for example,
     * gives "Android 10".
     */
    private static String osName;
    /**
     * Device model string from Build.MODEL, sent in the deviceName header.
     */
    private static String deviceName;
    /**
     * Version code from AppInfo, held as a String and sent unchanged in the versionCode header.
     */
    private static String versionCode;

    /**
     * Passing a null KeyStore to init makes the factory load the platform's default trusted
     * certificates. As a result, createSslSocketFactory and getTrustManager trust the same system
     * CA set. Each call builds a new factory and returns a new array.
     */
    private static TrustManager[] getTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    /**
     * Shows the pattern most methods below follow: the arguments go through unchanged as strings,
     * the stored session cookie is added, and the callback is subscribed. subscribe only schedules
     * the call on the IO thread, so this method returns at once and the result reaches the
     * callback later on the main thread.
     */
    public void getCourseHomeMore(String pageNum, String pageSize,
                                  HttpCallback<CourseHomeMoreBean> callback) {
        apiService.fetchExcellentCourses(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getPlayRadioVideo(String workType, String workId, String commentNum,
                                  HttpCallback<PlayRadioVideoBean> callback) {

        // The fourth service argument is always null here; the caller supplies only the work type,
        // the work id and commentNum.
        apiService.fetchWorkDetail(getCookieHeaders(), workType, workId, null, commentNum)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void searchDemandCourseByCat(String catId, String keyword, String pageNum, String pageSize,
                                        HttpCallback<CourseDemandSearchByCatBean> callback) {
        // The order differs from this method's signature: paging goes first, then keyword, then
        // catId. All four are Strings, so a swap while editing would still compile but would send
        // values under the wrong names.
        apiService.searchVodInCategory(getCookieHeaders(), pageNum, pageSize, keyword, catId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Sends no cookie headers and no parameters, and types the result as BaseBean. The callback
     * therefore receives the response parsed only into that base type.
     */
    public void ping(HttpCallback<BaseBean> callback) {
        apiService.fetchCouponCourses()
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getDemandCourseByCat(String catId, String pageNum, String pageSize,
                                     HttpCallback<CourseDemandByCatBean> callback) {

        // catId comes before paging, the same order as in this method's signature.
        apiService.fetchVodByCategory(getCookieHeaders(), catId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * No cookie headers are sent, so this works before the user has a session. The phone number
     * and verify code are passed straight through.
     */
    public void checkPhoneRegistered(String phoneNum, String verifyCode,
                                     HttpCallback<IsRegPhoneBean> callback) {

        apiService.isPhoneRegistered(phoneNum, verifyCode)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Same shape as getDemandCourseByCat, but the filter is a knowledge-point id sent to
     * fetchVodByKnowledgePoint.
     */
    public void getDemandCourseByKp(String kpId, String pageNum, String pageSize,
                                    HttpCallback<CourseDemandByCatBean> callback) {

        apiService.fetchVodByKnowledgePoint(getCookieHeaders(), kpId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Pairs with unlikeWork, which sends the same two arguments to the reverse service call. Both
     * report into WorkLikeBean.
     */
    public void likeWork(String workType, String workId,
                         HttpCallback<WorkLikeBean> callback) {
        apiService.likeWork(getCookieHeaders(), workType, workId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getVodComments(String courseId, String pageNum, String pageSize,
                               HttpCallback<VodCommentsBean> callback) {

        // courseId comes first, then page number and page size.
        apiService.fetchVodComments(getCookieHeaders(), courseId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * The observer receives the full retrofit2.Response rather than just the body, so it can read
     * the HTTP status and headers as well as the LoginBean. The versionCode, deviceName and osName
     * used here are this method's parameters, which shadow the static fields of the same names.
     * The literal "android" fills the OS type, and no cookie is sent.
     */
    public void login(String phoneNum, String pwd, String intlCode, String versionCode, String deviceName,
                      String osName, ResultObserver<retrofit2.Response<LoginBean>> callback) {

        apiService.login(phoneNum, pwd, intlCode, versionCode, deviceName, osName, "android")
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getDiscoverActivities(String activitiesPageNum, String activitiesPageSize,
                                      HttpCallback<DiscoverActivitiesBean> callback) {

        // The activity paging arguments are forwarded unchanged to fetchAllActivities.
        apiService.fetchAllActivities(getCookieHeaders(), activitiesPageNum, activitiesPageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Builds the cookie from the sessionId argument instead of preferences. The caller therefore
     * decides which session is ended, even if the stored id has already been changed or cleared.
     * An empty id sends no cookie.
     */
    public void logout(String sessionId, HttpCallback<TestBean> callback) {
        apiService.logout(buildCookieHeaders(sessionId))
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getDiscoverRank(HttpCallback<DiscoverRankBean> callback) {
        // Takes only the callback; the ranking data comes from fetchWorkTags with the session
        // cookie.
        apiService.fetchWorkTags(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Unauthenticated, like the other account calls: the phone, code and new password are sent
     * exactly as given.
     */
    public void resetPassword(String phoneNum, String code, String pwd,
                              HttpCallback<LossPwdBean> callback) {
        apiService.resetPassword(phoneNum, code, pwd)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Unlike most methods here, the callback comes first and the category and paging strings
     * follow it. The service call still receives catId ahead of the paging values.
     */
    public void getExam(HttpCallback<ExamBean> callback, String catId,
                        String pageNum, String pageSize) {

        apiService.fetchExams(getCookieHeaders(), catId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * The twelve strings go to createCourse positionally, in the declared order. Because every one
     * is a String, reordering either list compiles silently but mislabels the data. price and
     * rprice travel as text, so any number formatting is the caller's job.
     */
    public void generateCourse(String name, String coverUrl, String start, String end,
                               String brief, String kpBrief, String catId, String kpId,
                               String price, String rprice, String deviceType, String available,
                               HttpCallback<GenerateCourseBean> callback) {

        apiService.createCourse(getCookieHeaders(), name, coverUrl, start, end,
                brief, kpBrief, catId, kpId, price, rprice, deviceType, available)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getExamCategories(HttpCallback<ExamCatBean> callback) {
        apiService.fetchExamCategories(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Follows the same positional rule as generateCourse, with courseId leading. It carries no
     * price, rprice or available values.
     */
    public void updateCourse(String courseId, String name, String coverUrl, String start, String end,
                             String brief, String kpBrief, String catId, String kpId,
                             String deviceType, HttpCallback<UpdateCourseBean> callback) {

        apiService.updateCourse(getCookieHeaders(), courseId, name, coverUrl, start, end,
                brief, kpBrief, catId, kpId, deviceType)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Sends the literal "1" ahead of otherId. getFollows sends "0" in that slot, with the rest of
     * the arguments laid out the same way.
     */
    public void getFans(String otherId, String pageNum, String pageSize,
                        HttpCallback<FansBean> callback) {
        apiService.fetchFans(getCookieHeaders(), "1", otherId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getPreDownload(String songId, HttpCallback<PreDownBean> callback) {
        apiService.preDownloadSong(getCookieHeaders(), songId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Mirrors getFans, but with "0" in the leading slot and fetchFollows as the target.
     */
    public void getFollows(String otherId, String pageNum, String pageSize,
                           HttpCallback<FollowBean> callback) {
        apiService.fetchFollows(getCookieHeaders(), "0", otherId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Saves a work that references a song by songId. publishWorkDetail instead sends name and
     * coverUrl and has no songId. tagIdList is a single string, so the caller must already have
     * joined the ids into one value.
     */
    public void publishWork(String workType, String songId, String activityId,
                            String tagIdList, String fileUrl, String description,
                            HttpCallback<PublishBean> callback) {
        apiService.saveWork(getCookieHeaders(), workType, songId, activityId, tagIdList, fileUrl, description)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * 使用系统默认的主机名校验
     *
     * @return
     */
    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public void publishWorkDetail(String workType, String activityId, String tagIdList,
                                  String fileUrl, String name, String coverUrl,
                                  String description, HttpCallback<PublishBean> callback) {

        // Eight values go positionally, in this order: headers, workType, activityId, tagIdList,
        // fileUrl, name, coverUrl, description.
        apiService.saveWorkWithCover(getCookieHeaders(), workType, activityId, tagIdList, fileUrl,
                name, coverUrl, description)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getImToken(HttpCallback<CourseIMTokenBean> callback) {
        // Takes only the callback; the result is typed as CourseIMTokenBean and depends on the
        // stored session cookie.
        apiService.fetchRongCloudToken(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void register(String phoneNum, String code, String unpwd, String invitedId,
                         String versionCode, String deviceName, String osName,
                         ResultObserver<retrofit2.Response<RegisterBean>> callback) {

        // Like login, this returns the full Response, sends no cookie, uses the shadowing
        // parameters instead of the static fields, and appends the literal "android".
        apiService.register(phoneNum, code, unpwd, invitedId, versionCode, deviceName, osName, "android")
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * commentId names the comment being answered, and comment carries the reply text.
     */
    public void replyComment(String commentId, String comment, HttpCallback<ReplyCommentBean> callback) {
        apiService.replyComment(getCookieHeaders(), commentId, comment)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getLiving(String pageNum, String pageSize, HttpCallback<LivingBean> callback) {
        // Plain paging call to fetchLivingCourseList.
        apiService.fetchLivingCourseList(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getLivingFirstPre(String pageNum, String pageSize,
                                  HttpCallback<CourseLivingFirstPreBean> callback) {
        // Paging call to fetchLivingFirstPre; its shape matches getLiving, but it targets a
        // different service method and bean.
        apiService.fetchLivingFirstPre(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * keyword is followed by userNum, songNum and courseNum, in that order. The signature and the
     * service call list them identically.
     */
    public void searchAll(String keyword, String userNum, String songNum, String courseNum,
                          HttpCallback<SearchAllBean> callback) {

        apiService.search(getCookieHeaders(), keyword, userNum, songNum, courseNum)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getLivingPreByCat(String catId, String pageNum, String pageSize,
                                  HttpCallback<CourseLivingPreByCatBean> callback) {

        // catId precedes paging, as in getDemandCourseByCat.
        apiService.fetchLivingPreByCategory(getCookieHeaders(), catId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void searchSongs(String keyword, String pageNum, String pageSize,
                            HttpCallback<SingListBean> callback) {
        // keyword precedes paging.
        apiService.searchSongs(getCookieHeaders(), keyword, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getLvbUrl(String courseId, HttpCallback<LvbUrlBean> callback) {
        // Only courseId is sent, to resolveLvbUrl, along with the cookie.
        apiService.resolveLvbUrl(getCookieHeaders(), courseId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void searchSongsByCategory(String keyword, String categoryId, String pageNum, String pageSize,
                                      HttpCallback<SingListBean> callback) {
        // keyword comes before categoryId in both this signature and the service call.
        // getSongsByCategory, which has no keyword, puts categoryId first.
        apiService.searchSongInCategory(getCookieHeaders(), keyword, categoryId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMineDemand(String pageNum, String pageSize,
                              HttpCallback<CourseMineDemandBean> callback) {
        // Forwards the user's purchased on-demand list request to fetchVodByUserBuy.
        apiService.fetchVodByUserBuy(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void searchDemandCourse(String keyword, String pageNum, String pageSize,
                                   HttpCallback<CourseDemandSearchBean> callback) {

        // Search over on-demand courses without a category. searchDemandCourseByCat adds catId and
        // uses a different argument order.
        apiService.searchVodCourses(getCookieHeaders(), keyword, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMineDetailMsg(String workNum, HttpCallback<MineDetailMsgBean> callback) {
        // workNum is the only argument the caller supplies.
        apiService.fetchUserDetail(getCookieHeaders(), workNum)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void sendVerifyCode(String phoneNum, String intlCode,
                               HttpCallback<SendCodeBean> callback) {

        // No cookie is sent; intlCode accompanies the phone number.
        apiService.sendVerifyCode(phoneNum, intlCode)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getLikes(String pageNum, String pageSize,
                         HttpCallback<LikesBean> callback) {
        // Pages through fetchLikedWorks.
        apiService.fetchLikedWorks(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void sendComment(String workType, String workId, String comment,
                            HttpCallback<SendCommentBean> callback) {

        // workType and workId go first, followed by the comment text.
        apiService.sendWorkComment(getCookieHeaders(), workType, workId, comment)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMineLive(String pageNum, String pageSize,
                            HttpCallback<CourseMineLiveBean> callback) {
        // Forwards paging to fetchLivingCourses, while getLiving targets fetchLivingCourseList.
        apiService.fetchLivingCourses(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void shareCompleted(String lessonType, String lessonId,
                               HttpCallback<CourseShareCompletedBean> callback) {

        // lessonType and lessonId are forwarded in that order.
        apiService.shareCourseCompleted(getCookieHeaders(), lessonType, lessonId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMineMsg(String pageNum, String pageSize,
                           HttpCallback<MineMsgBean> callback) {
        // Pages through fetchMessages.
        apiService.fetchMessages(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void startFollow(String otherId, HttpCallback<StartFollowBean> callback) {
        // Sends only otherId besides the cookie. cancelFollow reaches a service method that also
        // takes two further arguments.
        apiService.followUser(getCookieHeaders(), otherId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMsgAlert(String likeTimestamp, String commentTimestamp, String messageTimestamp,
                            HttpCallback<MineMsgAlertBean> callback) {

        // The three timestamps are forwarded as strings in the order like, comment, message. The
        // caller keeps and supplies them; nothing here stores them.
        apiService.fetchAlert(getCookieHeaders(), likeTimestamp, commentTimestamp, messageTimestamp)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void thirdPartyLogin(String osType, String openId, String unionId,
                                String avatarUrl, String type, String intlCode,
                                String versionCode, String deviceName, String osName,
                                ResultObserver<retrofit2.Response<ThirdPartyLoginBean>> callback) {

        // Unlike login, the OS type comes from the osType parameter rather than a fixed "android".
        // No cookie is sent, and the observer again gets the full Response.
        apiService.thirdPartyLogin(osType, openId, unionId,
                avatarUrl, type, intlCode, versionCode, deviceName, osName)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMsgComments(String pageNum, String pageSize,
                               HttpCallback<MsgCommentBean> callback) {
        // Pages through fetchMyComments.
        apiService.fetchMyComments(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void unlikeWork(String workType, String workId,
                           HttpCallback<WorkLikeBean> callback) {
        apiService.unlikeWork(getCookieHeaders(), workType, workId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMsgPraise(String pageNum, String pageSize,
                             HttpCallback<MineMsgPraiseBean> callback) {
        // Pages through fetchLikes, the service method behind the praise messages list.
        apiService.fetchLikes(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void updateMineMsg(Map<String, String> fieldMap,
                              HttpCallback<UpdateMineMsgBean> callback) {

        // The caller's map is sent unchanged and this method adds only the cookie header, so its
        // keys must already match what updateUserInfo expects.
        apiService.updateUserInfo(getCookieHeaders(), fieldMap)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMineSystemMsg(String pageNum, String pageSize,
                                 HttpCallback<CourseMineSystemBean> callback) {
        // Pages through fetchCurriculumByUserBuy.
        apiService.fetchCurriculumByUserBuy(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void updateTeacherMsg(String tname, String tavatarUrl, String tbrief,
                                 HttpCallback<UpdateTeacherMsgBean> callback) {
        // The three teacher fields are forwarded in order: tname, tavatarUrl, tbrief.
        apiService.updateTeacherInfo(getCookieHeaders(), tname, tavatarUrl, tbrief)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMineWorks(String userId, String pageNum, String pageSize,
                             HttpCallback<MineWorksBean> callback) {
        // userId selects whose works are listed and comes before paging.
        apiService.fetchUserWorks(getCookieHeaders(), userId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void uploadMedia(RequestBody body,
                            HttpCallback<UploadBean> callback) {
        // uploadMedia and uploadImage both call uploadAvatar with the caller's body, while
        // uploadFile goes to uploadAudio. The RequestBody, including its content type, is built
        // entirely by the caller.
        apiService.uploadAvatar(getCookieHeaders(), body)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMoneyHistory(String pageNum, String pageSize,
                                HttpCallback<MoneyHistoryBean> callback) {
        // Pages through fetchMoneyHistory.
        apiService.fetchMoneyHistory(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void uploadFile(RequestBody body, HttpCallback<UploadBean> callback) {
        // Sends the caller's body to uploadAudio along with the cookie.
        apiService.uploadAudio(getCookieHeaders(), body)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void addPlayNum(String workType, String workId, String playNum,
                           HttpCallback<AddPlayNumBean> callback) {
        // playNum is forwarded as a string after workType and workId.
        apiService.addPlayNum(getCookieHeaders(), workType, workId, playNum)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMoneyItems(HttpCallback<MoneyItemBean> callback) {
        // Takes only the callback and forwards it to fetchRechargeItems.
        apiService.fetchRechargeItems(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void uploadImage(RequestBody body, HttpCallback<UploadBean> callback) {
        // Same service call and result type as uploadMedia.
        apiService.uploadAvatar(getCookieHeaders(), body)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void addWelfare(String welfareId, String name, String phoneNum,
                           String deliveryAddress, HttpCallback<AddWelfareBean> callback) {

        // The four strings go positionally in the order welfareId, name, phoneNum,
        // deliveryAddress.
        apiService.addWelfare(getCookieHeaders(), welfareId, name, phoneNum, deliveryAddress)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMulCourseDetail(String currId, HttpCallback<CourseMulDetailBean> callback) {
        // currId identifies the curriculum whose detail is fetched.
        apiService.fetchCurriculumDetail(getCookieHeaders(), currId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void useCoupon(String code, HttpCallback<UseCouponBean> callback) {
        // The coupon code goes out with the session cookie.
        apiService.useCoupon(getCookieHeaders(), code)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void bindWeChatPhone(Map<String, String> headerMap, String phone, String code, String pwd,
                                HttpCallback<BindWXPhoneBean> callback) {

        // Uses the caller's headerMap instead of getCookieHeaders, so exactly the headers the
        // caller assembled are sent, with no stored cookie added.
        apiService.bindWeChatPhone(headerMap, phone, code, pwd)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getHomeNew(String lessonNum, String songNum, String pageNum, String pageSize,
                           HttpCallback<HomeNewBean> callback) {

        // lessonNum and songNum precede paging.
        apiService.fetchLatestHome(getCookieHeaders(), lessonNum, songNum, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getWantSingBug(String songId, HttpCallback<WantSingBugBean> callback) {
        // Sends songId with the session cookie to buySong.
        apiService.buySong(getCookieHeaders(), songId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getOtherDetailMsg(String otherId, String workNum, HttpCallback<OtherDetailMsgBean> callback) {
        // otherId comes before workNum, unlike getMineDetailMsg, which has only workNum.
        apiService.fetchOtherUserDetail(getCookieHeaders(), otherId, workNum)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getPublishMore(String pageNum, String pageSize, HttpCallback<PublishMoreBean> callback) {
        // Pages through fetchActivities.
        apiService.fetchActivities(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getMulCourseBuy(String currId, HttpCallback<CourseBuyMulByGBBean> callback) {
        // Buys a curriculum by currId through buyCurriculumWithSteelCoin. buySingleCourse targets
        // the per-course variant.
        apiService.buyCurriculumWithSteelCoin(getCookieHeaders(), currId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getRecommendCourse(String pageNum, String pageSize, HttpCallback<RecommendCourseBean> callback) {
        // Pages through fetchRecommendCourses.
        apiService.fetchRecommendCourses(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void buySingleCourse(String courseId, HttpCallback<CourseBuySingleByGBBean> callback) {
        // The literal "0" precedes courseId in the call to buyCourseWithSteelCoin.
        apiService.buyCourseWithSteelCoin(getCookieHeaders(), "0", courseId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getHomeRecommend(String bannerNum, String lessonNum, String songNum,
                                 String audioNum, String videoNum, String pageNum,
                                 String pageSize, HttpCallback<HomeRecommendBean> callback) {

        // Forwards lessonNum, songNum, audioNum, videoNum and then paging, in that order.
        apiService.fetchHomeRecommend(getCookieHeaders(), lessonNum,
                songNum, audioNum, videoNum, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void cancelFollow(String otherId, HttpCallback<CancelFollowBean> callback) {
        // The caller supplies only otherId; the service method's last two arguments are always
        // null here.
        apiService.unfollowUser(getCookieHeaders(), otherId, null, null)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getHomeRefresh(String pageNum, String pageSize, HttpCallback<HomeRefreshThingBean> callback) {
        // Pages through fetchFollowedWorks.
        apiService.fetchFollowedWorks(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void checkPay(String orderNo, HttpCallback<CheckPayBean> callback) {
        // Checks by order number through checkAlipay. checkPayOrder checks through checkWeChatPay
        // and adds "APP" before the order number. Both report into CheckPayBean.
        apiService.checkAlipay(getCookieHeaders(), orderNo)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * 创建使用系统默认信任证书的SSLSocketFactory
     *
     * @return
     */
    public SSLSocketFactory createSslSocketFactory() {
        // Null key managers mean no client certificate is offered. Trust comes from
        // getTrustManagers, and randomness from a new SecureRandom. Any checked failure is
        // rethrown unchecked, which aborts getOkHttpClient and, through it, the constructor.
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, getTrustManagers(), new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 系统默认的X509TrustManager，与createSslSocketFactory信任同一组证书
     *
     * @return
     */
    public X509TrustManager getTrustManager() {
        try {
            // Takes element 0 and casts it, relying on the default factory returning an
            // X509TrustManager first. OkHttp's sslSocketFactory(factory, manager) needs this
            // manager to agree with the socket factory's trust. That holds because both are
            // initialized from the same default store.
            return (X509TrustManager) getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public void checkVersion(String version, HttpCallback<CheckVersionBean> callback) {
        // The literal "0" is sent after the version string.
        apiService.checkVersion(getCookieHeaders(), version, "0")
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void checkPayOrder(String orderNo, HttpCallback<CheckPayBean> callback) {
        // The literal "APP" is sent ahead of orderNo.
        apiService.checkWeChatPay(getCookieHeaders(), "APP", orderNo)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void commentDemandCourse(String courseId, String comment, HttpCallback<CourseCommentDemandBean> callback) {
        // courseId comes first, then the comment text.
        apiService.commentCourse(getCookieHeaders(), courseId, comment)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getShareNum(HttpCallback<CourseGetShareNumBean> callback) {
        // Takes only the callback and forwards it to fetchShareCouponNum.
        apiService.fetchShareCouponNum(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void deleteWork(String workType, String workId, HttpCallback<DeleteWorkBean> callback) {
        // Uses the same workType and workId pair as the like calls.
        apiService.deleteWork(getCookieHeaders(), workType, workId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getSongsByCategory(String categoryId, String pageNum, String pageSize,
                                   HttpCallback<SingListBean> callback) {

        // categoryId precedes paging.
        apiService.fetchSongsByCategory(getCookieHeaders(), categoryId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getAliPaySign(String goodsType, String id, HttpCallback<AliPayGetSignBean> callback) {
        // goodsType and id are forwarded in that order.
        apiService.getAlipaySign(getCookieHeaders(), goodsType, id)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getSingleCourseDetail(String courseId, HttpCallback<CourseSingleDetailBean> callback) {
        // Single-course detail by courseId. getMulCourseDetail is the curriculum counterpart,
        // keyed by currId.
        apiService.fetchCourseDetail(getCookieHeaders(), courseId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getWantSingClassify(HttpCallback<WantSingClassifyBean> callback) {
        // Takes only the callback and forwards it to fetchWantSingCategories.
        apiService.fetchWantSingCategories(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getTestInfo(String currId, HttpCallback<TestBean> callback) {
        // Fetches through fetchBoughtCurriculumDetail by currId and types the result as TestBean.
        apiService.fetchBoughtCurriculumDetail(getCookieHeaders(), currId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getBalance(HttpCallback<GetBalanceBean> callback) {
        // Takes only the callback and forwards it to fetchBalance.
        apiService.fetchBalance(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getTagsAndActivities(String workType, String songId, String activityNum,
                                     HttpCallback<TagsAndActivitiesBean> callback) {

        // workType, songId and activityNum are forwarded in that order.
        apiService.fetchRankTagsAndActivities(getCookieHeaders(), workType, songId, activityNum)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getWantSingBoughtList(String pageNum, String pageSize,
                                      HttpCallback<WantSingBoughtListBean> callback) {

        // Pages through fetchBoughtSongs.
        apiService.fetchBoughtSongs(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getTimeTable(String pageNum, String pageSize, HttpCallback<GetTimeTableBean> callback) {
        // Pages through fetchTimeTable.
        apiService.fetchTimeTable(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public OkHttpClient getOkHttpClient() {
        // Built on the first call and returned from the field afterwards. The constructor calls
        // this method before reading okHttpClient, so Retrofit never receives an unset client.
        if (okHttpClient == null) {
            // HeaderInterceptor is an application interceptor and Stetho a network interceptor,
            // and application interceptors run first, so Stetho sees the added headers.
            // retryOnConnectionFailure lets OkHttp retry some failed connection attempts before an
            // error reaches the callback.
            okHttpClient = new OkHttpClient().newBuilder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new HeaderInterceptor())
                    .sslSocketFactory(createSslSocketFactory(), getTrustManager())
                    .hostnameVerifier(getHostnameVerifier())
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public void getPlayComments(String workType, String workId, String pageNum, String pageSize,
                                HttpCallback<PlayCommentBean> callback) {

        // workType and workId come before paging.
        apiService.fetchWorkComments(getCookieHeaders(), workType, workId, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getCourseUrlInfo(String courseId, HttpCallback<CourseUrlInfoBean> callback) {
        // Only courseId is sent, to fetchCourseUrlInfo.
        apiService.fetchCourseUrlInfo(getCookieHeaders(), courseId)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getCourseCategories(HttpCallback<CourseCatBean> callback) {
        // Takes only the callback and forwards it to fetchTopCategories.
        apiService.fetchTopCategories(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void searchUsers(String keyword, String pageNum, String pageSize,
                            HttpCallback<SearchUserBean> callback) {

        // keyword precedes paging.
        apiService.searchUsers(getCookieHeaders(), keyword, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getCouponNum(HttpCallback<CourseCouponNumBean> callback) {
        // Takes only the callback and forwards it to fetchCourseCouponNum.
        apiService.fetchCourseCouponNum(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getVideoSignature(HttpCallback<VideoSignatureBean> callback) {
        // Takes only the callback; the result comes from getUploadSignature.
        apiService.getUploadSignature(getCookieHeaders())
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getDemandCourseAll(String orderField, String sortType, String pageNum, String pageSize,
                                   HttpCallback<CourseDemandAllBean> callback) {
        // orderField and sortType go ahead of paging.
        apiService.fetchVodCourses(getCookieHeaders(), orderField, sortType, pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getWeChatPaySign(String id, HttpCallback<WeChatPayGetSignBean> callback) {
        // The literals "1" and "APP" precede the id.
        apiService.getWeChatPaySign(getCookieHeaders(), "1", "APP", id)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getCourseHome(String lessonNum, String lessionNum, HttpCallback<CourseHomeBean> callback) {
        // The two count arguments are forwarded in the order they are declared.
        apiService.fetchHomepageCourses(getCookieHeaders(), lessonNum, lessionNum)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    public void getWelfare(String pageNum, String pageSize, HttpCallback<GetWelfareBean> callback) {
        // Pages through fetchWelfareItems.
        apiService.fetchWelfareItems(getCookieHeaders(), pageNum, pageSize)
                .compose(schedulerTransformer()).subscribe(callback);
    }

    /**
     * Private, so SingletonHolder is the only creator. The order of steps matters. The statics
     * read by HeaderInterceptor are set first. getOkHttpClient then fills the okHttpClient field
     * that Retrofit reads next. Only after that is the service proxy created that every request
     * method uses.
     */
    private ApiManager() {
        osName = "Android " + Build.VERSION.RELEASE;
        deviceName = Build.MODEL;
        versionCode = AppInfo.getVersionCode();
        getOkHttpClient();
        // Relative endpoint paths in ApiService resolve against this base URL. Retrofit requires a
        // base URL to end with a slash, which this one does.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://app-server.example/api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        // create returns a dynamic proxy. By default Retrofit checks each ApiService method's
        // annotations the first time that method is called, not here.
        apiService = retrofit.create(ApiService.class);
    }
}
