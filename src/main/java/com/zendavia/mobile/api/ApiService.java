/*
 * Declares the app's HTTP API for Retrofit. Each method maps to one endpoint: its annotation gives
 * the verb and path, and its parameters become query string entries, form fields, request headers
 * or multipart parts. Retrofit generates the implementation at runtime from an instance built with
 * a base URL. Relative paths resolve against that base, while the two absolute WeChat pay URLs
 * ignore it. Every call returns an RxJava 2 Observable that sends the request only when
 * subscribed, and sends it again on each new subscription. The reply is converted into the named
 * bean by whatever converter the Retrofit builder was configured with, and the interface itself
 * holds no state.
 */
package com.zendavia.mobile.api;

import io.reactivex.Observable;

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

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.Map;

import okhttp3.RequestBody;

public interface ApiService {
    /**
     * Wrapped in Response so the subscriber gets every HTTP reply, 4xx and 5xx included, with its
     * status code and headers. Only transport failures reach onError. On a non-successful status,
     * body() is null and the payload must be read from errorBody().
     */
    @GET("v4/login/register")
    Observable<Response<RegisterBean>> register(@Query("phoneNum") String phoneNum, @Query("verifyCode") String verifyCode,
                                       @Query("unencryptedPass") String unencryptedPass, @Query("inviterId") String inviterId,
                                       @Query("versionCode") String versionCode, @Query("deviceName") String deviceName,
                                       @Query("osName") String osName, @Query("osType") String osType);

    /**
     * With a plain bean type, a non-2xx status arrives in onError as an HttpException and no bean
     * is produced. intlCode goes next to the phone number here, as it does in login and
     * thirdPartyLogin.
     */
    @GET("v3/login/sendCode")
    Observable<SendCodeBean> sendVerifyCode(@Query("phoneNum") String phoneNum, @Query("intlCode") String intlCode);

    /**
     * No header map, so the phone number, verification code and new password in the query string
     * are the only per-call data sent.
     */
    @GET("v3/login/resetPass")
    Observable<LossPwdBean> resetPassword(@Query("phoneNum") String phoneNum, @Query("verifyCode") String verifyCode, @Query("unencryptedPass") String unencryptedPass);

    /**
     * Unlike register and resetPassword, this call takes a header map next to the phone, code and
     * password, so whatever headers the caller puts in it go out with the request.
     */
    @GET("v4/login/wechatBindPhone")
    Observable<BindWXPhoneBean> bindWeChatPhone(@HeaderMap Map<String, String> headerMap, @Query("phoneNum") String phoneNum,
                                       @Query("verifyCode") String verifyCode, @Query("unencryptedPass") String unencryptedPass);

    /**
     * Like register, this returns Response so the caller can read the status and headers of the
     * reply and not only the parsed LoginBean. The device fields versionCode, deviceName, osName
     * and osType travel next to the credentials.
     */
    @GET("v4/login/login")
    Observable<Response<LoginBean>> login(@Query("phoneNum") String phoneNum, @Query("password") String password,
                                 @Query("intlCode") String intlCode, @Query("versionCode") String versionCode,
                                 @Query("deviceName") String deviceName, @Query("osName") String osName, @Query("osType") String osType);

    /**
     * Nine query values, none required by Retrofit: a null one, such as unionId, is dropped from
     * the URL rather than sent empty. type is passed through unchanged.
     */
    @GET("v4/login/thirdPartyLogin")
    Observable<Response<ThirdPartyLoginBean>> thirdPartyLogin(@Query("osType") String osType, @Query("openId") String openId,
                                                     @Query("unionId") String unionId, @Query("avatarUrl") String avatarUrl,
                                                     @Query("type") String type, @Query("intlCode") String intlCode,
                                                     @Query("versionCode") String versionCode, @Query("deviceName") String deviceName,
                                                     @Query("osName") String osName);

    /**
     * Takes the same phone and code pair that register uses, with no header map.
     */
    @GET("v4/login/isRegPhone")
    Observable<IsRegPhoneBean> isPhoneRegistered(@Query("phoneNum") String phoneNum, @Query("verifyCode") String verifyCode);

    /**
     * pageNum and pageSize go out as given. Nothing here checks their range, so "0" or a negative
     * value reaches the server unchanged.
     */
    @GET("v3/activities")
    Observable<PublishMoreBean> fetchActivities(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                         @Query("pageSize") String pageSize);

    /**
     * catId sits before the paging values, so positional callers must pass the category first.
     */
    @GET("v5/exam/byCat")
    Observable<ExamBean> fetchExams(@HeaderMap Map<String, String> headerMap, @Query("catId") String catId,
                                              @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Header-only request with no query string.
     */
    @GET("v5/examCat")
    Observable<ExamCatBean> fetchExamCategories(@HeaderMap Map<String, String> headerMap);

    /**
     * Uses the keys activityPageNum and activityPageSize rather than pageNum and pageSize, so the
     * server sees different paging names from most other list calls.
     */
    @GET("v3/works/allActivity")
    Observable<DiscoverActivitiesBean> fetchAllActivities(@HeaderMap Map<String, String> headerMap, @Query("activityPageNum") String activityPageNum,
                                                 @Query("activityPageSize") String activityPageSize);

    /**
     * Header-only request with no paging.
     */
    @GET("v3/works/allTag")
    Observable<DiscoverRankBean> fetchWorkTags(@HeaderMap Map<String, String> headerMap);

    /**
     * One keyword with three separate limits, each a count sent as text. For example, "5", "10"
     * and "3" add userNum=5&songNum=10&courseNum=3 after the keyword.
     */
    @GET("v5/search")
    Observable<SearchAllBean> search(@HeaderMap Map<String, String> headerMap, @Query("keyword") String keyword,
                            @Query("userNum") String userNum, @Query("songNum") String songNum,
                            @Query("courseNum") String courseNum);

    @GET("v3/works/rankTagsAndActivities")
    Observable<TagsAndActivitiesBean> fetchRankTagsAndActivities(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType,
                                                        @Query("songId") String songId, @Query("activityNum") String postNum);

    /**
     * Buys one course by courseId and also sends osType. The curriculum variant below takes currId
     * instead and sends no osType.
     */
    @GET("v4/course/buyBySteelCoin")
    Observable<CourseBuySingleByGBBean> buyCourseWithSteelCoin(@HeaderMap Map<String, String> headerMap, @Query("osType") String osType, @Query("courseId") String courseId);

    /**
     * Only currId and the headers are sent; no price or payment data travels with this request.
     */
    @GET("v4/curriculum/buyBySteelCoin")
    Observable<CourseBuyMulByGBBean> buyCurriculumWithSteelCoin(@HeaderMap Map<String, String> headerMap, @Query("currId") String currId);

    /**
     * The comment text rides in the query string. Retrofit percent-encodes it, so spaces and
     * non-ASCII characters are escaped and long text lengthens the URL.
     */
    @GET("v4/course/comment")
    Observable<CourseCommentDemandBean> commentCourse(@HeaderMap Map<String, String> headerMap, @Query("courseId") String courseId,
                                             @Query("comment") String comment);

    /**
     * lessonType and lessonId together name the shared item; both are needed, or Retrofit omits
     * the null one.
     */
    @GET("v5/courseCoupon/shareCompleted")
    Observable<CourseShareCompletedBean> shareCourseCompleted(@HeaderMap Map<String, String> headerMap, @Query("lessonType") String lessonType,
                                                     @Query("lessonId") String lessonId);

    /**
     * The only endpoint with no parameters at all, neither headers nor query. Its reply is parsed
     * into the generic BaseBean.
     */
    @GET("v5/courseCoupon")
    Observable<BaseBean> fetchCouponCourses();

    /**
     * The coupon code is forwarded exactly as the caller passes it, with no trimming or case
     * change.
     */
    @GET("v4/coupon/use")
    Observable<UseCouponBean> useCoupon(@HeaderMap Map<String, String> headerMap, @Query("code") String code);

    /**
     * Header-only request.
     */
    @GET("v4/courseCat/top")
    Observable<CourseCatBean> fetchTopCategories(@HeaderMap Map<String, String> headerMap);

    /**
     * Standard pageNum and pageSize paging.
     */
    @GET("v4/curriculum/recommend")
    Observable<RecommendCourseBean> fetchRecommendCourses(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                                 @Query("pageSize") String pageSize);

    /**
     * Header-only; the counterpart fetchShareCouponNum below uses a different path and bean.
     */
    @GET("v4/user/getCourseCouponNum")
    Observable<CourseCouponNumBean> fetchCourseCouponNum(@HeaderMap Map<String, String> headerMap);

    /**
     * Header-only request.
     */
    @GET("v4/user/getShareCouponNum")
    Observable<CourseGetShareNumBean> fetchShareCouponNum(@HeaderMap Map<String, String> headerMap);

    /**
     * Paged under the curriculum path, unlike fetchLivingCourseList, which uses the courseCurrMix
     * path.
     */
    @GET("v4/curriculum/lvbPre")
    Observable<CourseLivingFirstPreBean> fetchLivingFirstPre(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                                    @Query("pageSize") String pageSize);

    /**
     * Same paging keys as fetchLivingFirstPre, with a different path and bean.
     */
    @GET("v4/courseCurrMix/lvb")
    Observable<LivingBean> fetchLivingCourseList(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                        @Query("pageSize") String pageSize);

    /**
     * catId comes before the paging values, as in fetchExams and fetchVodByCategory.
     */
    @GET("v4/course/lvbPreByCat")
    Observable<CourseLivingPreByCatBean> fetchLivingPreByCategory(@HeaderMap Map<String, String> headerMap, @Query("catId") String catId,
                                                         @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Besides paging, the only request data is the header map; no user id is passed as a query
     * value.
     */
    @GET("v4/course/lvbByUserBuy")
    Observable<CourseMineLiveBean> fetchLivingCourses(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                             @Query("pageSize") String pageSize);

    /**
     * Same shape as fetchLivingCourses, but for curricula, parsed into CourseMineSystemBean.
     */
    @GET("v4/curriculum/byUserBuy")
    Observable<CourseMineSystemBean> fetchCurriculumByUserBuy(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                                     @Query("pageSize") String pageSize);

    /**
     * Same shape again, for on-demand courses, parsed into CourseMineDemandBean.
     */
    @GET("v4/course/vodByUserBuy")
    Observable<CourseMineDemandBean> fetchVodByUserBuy(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                              @Query("pageSize") String pageSize);

    /**
     * Plain paged list.
     */
    @GET("v4/courseCurrMix/excellent")
    Observable<CourseHomeMoreBean> fetchExcellentCourses(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                                @Query("pageSize") String pageSize);

    /**
     * lessonNum and lessionNum are sent as two separate query keys. Passing null for either drops
     * that key from the URL.
     */
    @GET("v4/courseCurrMix/homepage")
    Observable<CourseHomeBean> fetchHomepageCourses(@HeaderMap Map<String, String> headerMap, @Query("lessonNum") String lessonNum,
                                           @Query("lessionNum") String lessionNum);

    /**
     * Only courseId and headers are sent; the result arrives in LvbUrlBean.
     */
    @GET("v4/course/resolveLvbUrl")
    Observable<LvbUrlBean> resolveLvbUrl(@HeaderMap Map<String, String> headerMap, @Query("courseId") String courseId);

    /**
     * The reply is parsed into TestBean, the same bean logout uses.
     */
    @GET("v4/curriculum/boughtDetail")
    Observable<TestBean> fetchBoughtCurriculumDetail(@HeaderMap Map<String, String> headerMap, @Query("currId") String currId);

    /**
     * Keyed by courseId, like resolveLvbUrl, but with a different path and bean.
     */
    @GET("v4/course/urlInfo")
    Observable<CourseUrlInfoBean> fetchCourseUrlInfo(@HeaderMap Map<String, String> headerMap, @Query("courseId") String courseId);

    /**
     * orderField and sortType are forwarded as given; nothing here restricts their values.
     */
    @GET("v4/course/vod")
    Observable<CourseDemandAllBean> fetchVodCourses(@HeaderMap Map<String, String> headerMap, @Query("orderField") String orderField,
                                           @Query("sortType") String sortType, @Query("pageNum") String pageNum,
                                           @Query("pageSize") String pageSize);

    /**
     * keyword comes before the paging values here, but after them in searchVodInCategory.
     * Positional callers must follow each method's own order.
     */
    @GET("v4/course/vodSearch")
    Observable<CourseDemandSearchBean> searchVodCourses(@HeaderMap Map<String, String> headerMap, @Query("keyword") String keyword,
                                               @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * The parameter order is paging first, then keyword, then catId, which differs from the
     * neighbouring search and category calls.
     */
    @GET("v4/course/vodSearchInCat")
    Observable<CourseDemandSearchByCatBean> searchVodInCategory(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                                       @Query("pageSize") String pageSize, @Query("keyword") String keyword,
                                                       @Query("catId") String catId);

    /**
     * Parsed into CourseDemandByCatBean, the same bean fetchVodByKnowledgePoint uses, so both
     * lists share one result shape.
     */
    @GET("v4/course/vodByCat")
    Observable<CourseDemandByCatBean> fetchVodByCategory(@HeaderMap Map<String, String> headerMap, @Query("catId") String catId,
                                                @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Filters by kpId instead of catId; otherwise it matches fetchVodByCategory.
     */
    @GET("v4/course/vodByKnowledgePoint")
    Observable<CourseDemandByCatBean> fetchVodByKnowledgePoint(@HeaderMap Map<String, String> headerMap, @Query("kpId") String kpId,
                                                      @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Curriculum detail keyed by currId; single courses use fetchCourseDetail with courseId.
     */
    @GET("v4/curriculum/detail")
    Observable<CourseMulDetailBean> fetchCurriculumDetail(@HeaderMap Map<String, String> headerMap, @Query("currId") String currId);

    /**
     * Keyed by courseId.
     */
    @GET("v4/course/detail")
    Observable<CourseSingleDetailBean> fetchCourseDetail(@HeaderMap Map<String, String> headerMap, @Query("courseId") String courseId);

    /**
     * Comments for one course, paged.
     */
    @GET("v4/course/vodComments")
    Observable<VodCommentsBean> fetchVodComments(@HeaderMap Map<String, String> headerMap, @Query("courseId") String courseId,
                                        @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Sends two content counts plus paging; fetchHomeRecommend below adds audioNum and videoNum.
     */
    @GET("v5/homepage/latestBasicInfo")
    Observable<HomeNewBean> fetchLatestHome(@HeaderMap Map<String, String> headerMap, @Query("lessonNum") String lessonNum,
                                   @Query("songNum") String songNum, @Query("pageNum") String pageNum,
                                   @Query("pageSize") String pageSize);

    /**
     * Six query values. For example, "4", "6", "3", "3", "1", "10" yields
     * lessonNum=4&songNum=6&audioNum=3&videoNum=3&pageNum=1&pageSize=10.
     */
    @GET("v5/homepage/recommendBasicInfo")
    Observable<HomeRecommendBean> fetchHomeRecommend(@HeaderMap Map<String, String> headerMap, @Query("lessonNum") String lessonNum,
                                            @Query("songNum") String songNum, @Query("audioNum") String audioNum,
                                            @Query("videoNum") String videoNum, @Query("pageNum") String pageNum,
                                            @Query("pageSize") String pageSize);

    /**
     * Sends only otherId; unfollowUser sends two more ids.
     */
    @GET("v4/user/follow")
    Observable<StartFollowBean> followUser(@HeaderMap Map<String, String> headerMap, @Query("otherId") String otherId);

    /**
     * Sends otherId, userId and userBId together; any of them left null is simply omitted from the
     * URL.
     */
    @GET("v4/user/unfollow")
    Observable<CancelFollowBean> unfollowUser(@HeaderMap Map<String, String> headerMap, @Query("otherId") String otherId,
                                     @Query("userId") String userId, @Query("userBId") String userBId);

    /**
     * Plain paged list.
     */
    @GET("v4/works/byFollow")
    Observable<HomeRefreshThingBean> fetchFollowedWorks(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                               @Query("pageSize") String pageSize);

    /**
     * playNum travels as text with workType and workId, so the count's format is set by the
     * caller.
     */
    @GET("v3/works/addPlayNum")
    Observable<AddPlayNumBean> addPlayNum(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType, @Query("workId") String workId,
                                 @Query("playNum") String playNum);

    /**
     * Plain paged list.
     */
    @GET("v4/accountDetail/byUser")
    Observable<MoneyHistoryBean> fetchMoneyHistory(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                          @Query("pageSize") String pageSize);

    /**
     * Only songId and headers are sent with the purchase.
     */
    @GET("v4/song/buy")
    Observable<WantSingBugBean> buySong(@HeaderMap Map<String, String> headerMap, @Query("songId") String songId);

    /**
     * Plain paged list.
     */
    @GET("v4/song/byBought")
    Observable<WantSingBoughtListBean> fetchBoughtSongs(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                               @Query("pageSize") String pageSize);

    /**
     * Header-only request.
     */
    @GET("v3/category")
    Observable<WantSingClassifyBean> fetchWantSingCategories(@HeaderMap Map<String, String> headerMap);

    /**
     * The three song-list calls all parse into SingListBean. This one combines keyword and
     * categoryId, in that order, before paging.
     */
    @GET("v3/song/searchInCategory")
    Observable<SingListBean> searchSongInCategory(@HeaderMap Map<String, String> headerMap, @Query("keyword") String keyword,
                                         @Query("categoryId") String categoryId, @Query("pageNum") String pageNum,
                                         @Query("pageSize") String pageSize);

    /**
     * Category filter without a keyword.
     */
    @GET("v3/song/byCategory")
    Observable<SingListBean> fetchSongsByCategory(@HeaderMap Map<String, String> headerMap, @Query("categoryId") String categoryId,
                                         @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Keyword filter without a category.
     */
    @GET("v3/song/search")
    Observable<SingListBean> searchSongs(@HeaderMap Map<String, String> headerMap, @Query("keyword") String keyword,
                                @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Keyed by songId; the reply is parsed into PreDownBean.
     */
    @GET("v4/song/preDownload")
    Observable<PreDownBean> preDownloadSong(@HeaderMap Map<String, String> headerMap, @Query("songId") String songId);

    /**
     * Header-only request.
     */
    @GET("v3/recharge/items")
    Observable<MoneyItemBean> fetchRechargeItems(@HeaderMap Map<String, String> headerMap);

    /**
     * Twelve query values, with prices sent as text. updateCourse shares most of these keys but
     * adds courseId and leaves out price, rprice and available.
     */
    @GET("v4/teacher/genCourse")
    Observable<GenerateCourseBean> createCourse(@HeaderMap Map<String, String> headerMap, @Query("name") String name,
                                       @Query("coverUrl") String coverUrl, @Query("start") String start,
                                       @Query("end") String end, @Query("brief") String brief,
                                       @Query("kpBrief") String kpBrief, @Query("catId") String catId,
                                       @Query("kpId") String kpId, @Query("price") String price,
                                       @Query("rprice") String rprice, @Query("deviceType") String deviceType,
                                       @Query("available") String available);

    /**
     * Teacher fields use t-prefixed keys tname, tavatarUrl and tbrief.
     */
    @GET("v4/teacher/update")
    Observable<UpdateTeacherMsgBean> updateTeacherInfo(@HeaderMap Map<String, String> headerMap, @Query("tname") String tname,
                                              @Query("tavatarUrl") String tavatarUrl, @Query("tbrief") String tbrief);

    /**
     * Plain paged list.
     */
    @GET("v4/teacher/timeTable")
    Observable<GetTimeTableBean> fetchTimeTable(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                       @Query("pageSize") String pageSize);

    /**
     * courseId selects the course, and the rest mirror createCourse's keys. A null field is
     * omitted from the URL rather than sent empty.
     */
    @GET("v4/teacher/updateCourse")
    Observable<UpdateCourseBean> updateCourse(@HeaderMap Map<String, String> headerMap, @Query("courseId") String courseId,
                                     @Query("name") String name, @Query("coverUrl") String coverUrl,
                                     @Query("start") String start, @Query("end") String end,
                                     @Query("brief") String brief, @Query("kpBrief") String kpBrief,
                                     @Query("catId") String catId, @Query("kpId") String kpId,
                                     @Query("deviceType") String deviceType);

    /**
     * The Java names phoneNum and deliveryAddress go out under the snake_case keys phone_num and
     * delivery_address.
     */
    @GET("v4/user/addWelfare")
    Observable<AddWelfareBean> addWelfare(@HeaderMap Map<String, String> headerMap, @Query("welfareId") String welfareId,
                                 @Query("name") String name, @Query("phone_num") String phoneNum,
                                 @Query("delivery_address") String deliveryAddress);

    /**
     * Plain paged list.
     */
    @GET("v5/welfare/items")
    Observable<GetWelfareBean> fetchWelfareItems(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                        @Query("pageSize") String pageSize);

    /**
     * Header-only request.
     */
    @GET("v4/user/getBalance")
    Observable<GetBalanceBean> fetchBalance(@HeaderMap Map<String, String> headerMap);

    /**
     * An absolute URL, so Retrofit sends this request there whatever base URL the instance was
     * built with. checkWeChatPay is absolute in the same way.
     */
    @GET("https://app-server.example/api/v4/wxpay")
    Observable<WeChatPayGetSignBean> getWeChatPaySign(@HeaderMap Map<String, String> headerMap, @Query("goodsType") String goodsType,
                                             @Query("tradeType") String tradeType, @Query("id") String id);

    /**
     * A relative path: the trailing slash stays in the path, so the query string follows alipay/
     * under the base URL.
     */
    @GET("v4/alipay/")
    Observable<AliPayGetSignBean> getAlipaySign(@HeaderMap Map<String, String> headerMap, @Query("goodsType") String goodsType,
                                       @Query("id") String id);

    /**
     * The order is identified by the key ordersId, whereas checkAlipay uses orderNo. Both parse
     * into CheckPayBean.
     */
    @GET("https://app-server.example/api/v4/wxpay/check")
    Observable<CheckPayBean> checkWeChatPay(@HeaderMap Map<String, String> headerMap, @Query("tradeType") String tradeType,
                                   @Query("ordersId") String ordersId);

    /**
     * Relative path resolved against the base URL, unlike the WeChat check.
     */
    @GET("v4/alipay/check")
    Observable<CheckPayBean> checkAlipay(@HeaderMap Map<String, String> headerMap, @Query("orderNo") String orderNo);

    /**
     * Parsed into TestBean.
     */
    @GET("v4/login/logout")
    Observable<TestBean> logout(@HeaderMap Map<String, String> headerMap);

    /**
     * The only form-encoded POST. Each map entry becomes a form field in an
     * application/x-www-form-urlencoded body, and an empty map sends an empty form.
     */
    @POST("v4/user/update")
    @FormUrlEncoded
    Observable<UpdateMineMsgBean> updateUserInfo(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> fields);

    /**
     * Plain paged list.
     */
    @GET("v3/message")
    Observable<MineMsgBean> fetchMessages(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                 @Query("pageSize") String pageSize);

    /**
     * Three timestamps, each forwarded as text, so their format and unit are whatever the caller
     * passes.
     */
    @GET("v4/user/alert")
    Observable<MineMsgAlertBean> fetchAlert(@HeaderMap Map<String, String> headerMap, @Query("likeTimestamp") String likeTimestamp,
                                   @Query("commentTimestamp") String commentTimestamp,
                                   @Query("messageTimestamp") String messageTimestamp);

    /**
     * Plain paged list.
     */
    @GET("v4/like")
    Observable<MineMsgPraiseBean> fetchLikes(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                    @Query("pageSize") String pageSize);

    /**
     * Plain paged list.
     */
    @GET("v4/comment/byUser")
    Observable<MsgCommentBean> fetchMyComments(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                      @Query("pageSize") String pageSize);

    /**
     * Only workNum is sent; no user id, unlike fetchOtherUserDetail.
     */
    @GET("v4/user/show")
    Observable<MineDetailMsgBean> fetchUserDetail(@HeaderMap Map<String, String> headerMap, @Query("workNum") String workNum);

    /**
     * otherId picks the user, and workNum is sent alongside it.
     */
    @GET("v4/user/showOther")
    Observable<OtherDetailMsgBean> fetchOtherUserDetail(@HeaderMap Map<String, String> headerMap, @Query("otherId") String otherId,
                                               @Query("workNum") String workNum);

    /**
     * keyword first, then paging.
     */
    @GET("v4/user/search")
    Observable<SearchUserBean> searchUsers(@HeaderMap Map<String, String> headerMap, @Query("keyword") String keyword,
                                  @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Plain paged list.
     */
    @GET("v4/works/byUserLike")
    Observable<LikesBean> fetchLikedWorks(@HeaderMap Map<String, String> headerMap, @Query("pageNum") String pageNum,
                                 @Query("pageSize") String pageSize);

    /**
     * Same path and parameters as fetchFans; only the bean type differs. followType decides which
     * list the server returns, so callers must pick the method whose bean matches that value.
     */
    @GET("v4/user/follows")
    Observable<FollowBean> fetchFollows(@HeaderMap Map<String, String> headerMap, @Query("followType") String followType,
                               @Query("otherId") String otherId, @Query("pageNum") String pageNum,
                               @Query("pageSize") String pageSize);

    /**
     * Shares its path with fetchFollows but parses into FansBean.
     */
    @GET("v4/user/follows")
    Observable<FansBean> fetchFans(@HeaderMap Map<String, String> headerMap, @Query("followType") String followType,
                          @Query("otherId") String otherId, @Query("pageNum") String pageNum,
                          @Query("pageSize") String pageSize);

    /**
     * Takes an explicit userId before the paging values.
     */
    @GET("v3/works/byUser")
    Observable<MineWorksBean> fetchUserWorks(@HeaderMap Map<String, String> headerMap, @Query("userId") String userId,
                                    @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * likeNum and commentNum are counts sent with the work's type and id.
     */
    @GET("v4/work/detail")
    Observable<PlayRadioVideoBean> fetchWorkDetail(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType,
                                          @Query("workId") String workId, @Query("likeNum") String likeNum,
                                          @Query("commentNum") String commentNum);

    /**
     * workType and workId identify the work, followed by paging.
     */
    @GET("v4/comment/byWork")
    Observable<PlayCommentBean> fetchWorkComments(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType,
                                         @Query("workId") String workId, @Query("pageNum") String pageNum,
                                         @Query("pageSize") String pageSize);

    /**
     * Reply text goes in the query string and is percent-encoded like other comments.
     */
    @GET("v4/comment/reply")
    Observable<ReplyCommentBean> replyComment(@HeaderMap Map<String, String> headerMap, @Query("commentId") String commentId,
                                     @Query("comment") String comment);

    /**
     * workType, workId and the comment text are all query values.
     */
    @GET("v4/works/comment")
    Observable<SendCommentBean> sendWorkComment(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType,
                                       @Query("workId") String workId, @Query("comment") String comment);

    /**
     * likeWork and unlikeWork have identical parameters and share WorkLikeBean; only the path
     * differs.
     */
    @GET("v4/works/like")
    Observable<WorkLikeBean> likeWork(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType, @Query("workId") String workId);

    /**
     * Same inputs as likeWork, sent to the unLike path.
     */
    @GET("v4/works/unLike")
    Observable<WorkLikeBean> unlikeWork(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType, @Query("workId") String workId);

    /**
     * tagIdList is one string, so the caller joins any ids itself. This variant sends songId;
     * saveWorkWithCover hits the same path with name and coverUrl instead.
     */
    @GET("v4/works/save")
    Observable<PublishBean> saveWork(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType,
                            @Query("songId") String songId, @Query("activityId") String activityId,
                            @Query("tagIdList") String tagIdList, @Query("fileUrl") String fileUrl,
                            @Query("description") String description);

    /**
     * Same path as saveWork, but with name and coverUrl in place of songId.
     */
    @GET("v4/works/save")
    Observable<PublishBean> saveWorkWithCover(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType,
                                     @Query("activityId") String activityId, @Query("tagIdList") String tagIdList,
                                     @Query("fileUrl") String fileUrl, @Query("name") String name,
                                     @Query("coverUrl") String coverUrl, @Query("description") String description);

    /**
     * workType and workId identify the work to remove.
     */
    @GET("v4/works/delete")
    Observable<DeleteWorkBean> deleteWork(@HeaderMap Map<String, String> headerMap, @Query("workType") String workType, @Query("workId") String workId);

    // The part name also carries the file name sent in the multipart header.
    @POST("v3/upload")
    @Multipart
    Observable<UploadBean> uploadVideo(@HeaderMap Map<String, String> headerMap,
                              @Part("uploadFile\"; filename=\"publish.mp4") RequestBody body);

    /**
     * Uses the same part-name header as uploadVideo, so the server always sees the filename
     * avatar.png whatever the local file is called. The RequestBody's own media type becomes the
     * part's Content-Type.
     */
    @POST("v3/upload")
    @Multipart
    Observable<UploadBean> uploadAvatar(@HeaderMap Map<String, String> headerMap,
                               @Part("uploadFile\"; filename=\"avatar.png") RequestBody body);

    /**
     * Same multipart form, with the fixed filename publish.mp3.
     */
    @POST("v3/upload")
    @Multipart
    Observable<UploadBean> uploadAudio(@HeaderMap Map<String, String> headerMap, @Part("uploadFile\"; filename=\"publish.mp3") RequestBody body);


    /**
     * The Java parameter versionCode is sent under the key version, next to osType.
     */
    @GET("v3/version/check")
    Observable<CheckVersionBean> checkVersion(@HeaderMap Map<String, String> headerMap, @Query("version") String versionCode,
                                     @Query("osType") String osType);

    /**
     * Header-only request, parsed into CourseIMTokenBean.
     */
    @GET("v4/rongCloud/getToken")
    Observable<CourseIMTokenBean> fetchRongCloudToken(@HeaderMap Map<String, String> headerMap);

    /**
     * Header-only request; no file data is sent here, only headers, and the reply is parsed into
     * VideoSignatureBean.
     */
    @GET("v4/upload/signature")
    Observable<VideoSignatureBean> getUploadSignature(@HeaderMap Map<String, String> headerMap);
}
