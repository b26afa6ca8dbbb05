/*
 * Declares the app's HTTP endpoints for accounts, stations, devices, charts, messages and
 * invitations as one Retrofit interface whose implementation is generated at runtime. Each method
 * maps its Kotlin arguments to query parameters, form fields, a converter-serialized body or
 * multipart parts, and the reply is parsed into SaResult with the payload type that the method
 * declares. The methods share no state and need no call order. With the RxJava adapter, each
 * returned Flowable is cold: no request goes out until subscription, and every subscriber sends
 * its own request. Paths beginning with a slash resolve from the host root, while the two paths
 * without one resolve against the base URL's path.
 */
package com.ralrevo.app.service

import com.google.gson.JsonObject
import com.ralrevo.app.bean.BatteryDataBean
import com.ralrevo.app.bean.BeehiveStatus
import com.ralrevo.app.bean.BeehiveWeather
import com.ralrevo.app.bean.CaptchaBean
import com.ralrevo.app.bean.CbMeterStatus
import com.ralrevo.app.bean.ChartBean
import com.ralrevo.app.bean.CurrencyBean
import com.ralrevo.app.bean.FindPasswordBean
import com.ralrevo.app.bean.GApp
import com.ralrevo.app.bean.GneInverter
import com.ralrevo.app.bean.GneMessage
import com.ralrevo.app.bean.GneMessageUnReadCountVo
import com.ralrevo.app.bean.Group
import com.ralrevo.app.bean.GroupPvPanels
import com.ralrevo.app.bean.HomeDataStatisticsVo
import com.ralrevo.app.bean.HoneybeeData
import com.ralrevo.app.bean.HoneybeeStatus
import com.ralrevo.app.bean.InverterBrand
import com.ralrevo.app.bean.InverterPVModuleType
import com.ralrevo.app.bean.InverterPowerChartData
import com.ralrevo.app.bean.InverterRemoteSetting
import com.ralrevo.app.bean.InverterStatus
import com.ralrevo.app.bean.Invite
import com.ralrevo.app.bean.InviteReq
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.bean.Page
import com.ralrevo.app.bean.QueenbeeAlarmLog
import com.ralrevo.app.bean.QueryBean
import com.ralrevo.app.bean.RegeditBean
import com.ralrevo.app.bean.SinengInverterStatus
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationCount
import com.ralrevo.app.bean.StationDailyEnergy
import com.ralrevo.app.bean.StationIncome
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.bean.StationPhoto
import com.ralrevo.app.bean.StationUser
import com.ralrevo.app.bean.StatisticsBatteryAh
import com.ralrevo.app.bean.StatisticsInverterEnergy
import com.ralrevo.app.bean.SwarmRingWhiteGroup
import com.ralrevo.app.bean.SwarmStatus
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.bean.WhiteListCommand
import com.ralrevo.app.model.GneTimezone
import com.ralrevo.app.service.model.SaResult
import okhttp3.MultipartBody
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit turns each method into an HTTP call. The Flowable return type works only if a
 * matching call adapter factory is registered when the service is created. Default argument values
 * here apply only to Kotlin callers, and Retrofit always receives every parameter. Form-encoded
 * methods must carry at least one Field, and Body cannot be mixed with Field or Part in one
 * method.
 */
interface AppService {

    /**
     * The whole CaptchaBean is serialized as the request body by the registered converter, so the
     * property names of that class decide the body keys.
     */
    @POST("/app2/register/unRegister")
    fun unRegedit(@Body reqParams: CaptchaBean): Flowable<SaResult<Boolean>>

    @POST("/app2/register/doRegister")
    fun regedit(@Body reqParams: RegeditBean): Flowable<SaResult<Any>>

    /**
     * The reply payload is a String, and nothing in this declaration stores it, so keeping it for
     * later calls is left to the caller.
     */
    @POST("/login")
    fun login(@Body reqParams: LoginBean): Flowable<SaResult<String>>

    /**
     * The method has no parameters, so Retrofit sends this POST with an empty request body.
     */
    @POST("/logout")
    fun logout(): Flowable<SaResult<Any>>

    @POST("/app2/qrCodeLogin")
    fun qrCodeLogin(@Body reqParams: LoginBean): Flowable<SaResult<Boolean>>

    /**
     * Both ids are non-nullable query parameters, so every call sends both of them.
     */
    @GET("/station/checkUsable")
    fun checkBeehiveMac(@Query("stationId")stationId:String,@Query("unitId")unitId:String): Flowable<SaResult<Boolean>>

    /**
     * The Kotlin parameter beehiveIds goes out under the query name unitIds, because the server
     * sees the annotation value and not the Kotlin name. All ids travel in a single string, so the
     * caller has to join them.
     */
    @GET("/app2/station/checkHoneybeeMacs")
    fun checkHoneybeeMacs(@Query("stationId")stationId:String,@Query("unitIds")beehiveIds:String): Flowable<SaResult<Map<String,List<String>>>>

    /**
     * This uses the same unitIds key as checkHoneybeeMacs and returns the same map shape, keyed by
     * String with a list of strings for each key.
     */
    @GET("/app2/station/checkBeehiveMacs")
    fun checkBeehiveMacs(@Query("stationId")stationId:String,@Query("unitIds")unitIds:String): Flowable<SaResult<Map<String,List<String>>>>

    /**
     * No JvmSuppressWildcards is needed here because String is final, so Kotlin generates no
     * wildcard for the value type, unlike the Map of Any in cmdControl.
     */
    @POST("/station/submitBeehive")
    fun saveBeehives(@Body reqParams: Map<String, String>): Flowable<SaResult<Any>>

    @GET("/app2/station/checkHoneybeeMac")
    fun checkHoneybeeMac(@Query("stationId")stationId:String,@Query("unitId")unitId:String): Flowable<SaResult<Boolean>>

    @GET("/dict/timezone")
    fun getTimezone(): Flowable<SaResult<List<GneTimezone>>>

    @GET("/dict/currency")
    fun getCurrency(): Flowable<SaResult<List<CurrencyBean>>>

    /**
     * The email travels in the URL query string of a GET. The CaptchaBean returned here is the
     * same type that unRegedit sends as its body.
     */
    @GET("/app2/captcha/toEmail")
    fun sendVerify4Regedit(@Query("email") email: String): Flowable<SaResult<CaptchaBean>>

    /**
     * Each map entry becomes one key of the body. The matching submit step is modifyPassword,
     * which uses a relative findPwd path.
     */
    @POST("/findPwd/send")
    fun sendVerify(@Body reqParams: Map<String, String>): Flowable<SaResult<Any>>

    @GET("/app2/register/isExist")
    fun isExist(@Query("value")value:String):Flowable<SaResult<Boolean>>

    @GET("/station/getStationPic")
    fun getStationPic(@Query("stationId")stationId:String):Flowable<SaResult<List<StationPhoto>>>

    /**
     * An unnamed Part of MultipartBody.Part type requires every element to carry its own part
     * headers, and Retrofit adds the elements in list order. The reply is a raw JsonObject, so the
     * caller has to read its keys.
     */
    @Multipart
    @POST("/station/savePhotos1")
    fun savePhotos(@Part parts:List<MultipartBody.Part>):Flowable<SaResult<JsonObject>>

    /**
     * photoName defaults to null, and Retrofit leaves out null form fields, so a call that passes
     * only stationId sends one field.
     */
    @FormUrlEncoded
    @POST("/station/changeStationPhoto")
    fun changeStationPhoto(@Field("stationId")stationId:String,@Field("photoName")photoName:String? = null):Flowable<SaResult<Boolean>>

    /**
     * The default empty string is still sent, as searchDate with an empty value, because Retrofit
     * drops only null query values and not empty ones.
     */
    @GET("/apphome/getDataStatistics")
    fun getDataStatistics(@Query("searchDate")searchDate:String = ""):Flowable<SaResult<HomeDataStatisticsVo>>

    @GET("/home/getPowerLineData")
    fun getPowerLineData(@Query("stationId")stationId:String,@Query("time")time:String):Flowable<SaResult<ChartBean<Double>>>

    @GET("/home/getWeekData")
    fun getWeekData(@Query("stationId")stationId:String,@Query("time")time:String):Flowable<SaResult<ChartBean<Double>>>

    @GET("/home/getYearData")
    fun getYearData(@Query("stationId")stationId:String,@Query("time")time:String):Flowable<SaResult<ChartBean<Double>>>

    /**
     * Unlike the other chart calls here, this one takes a year range through two separate string
     * parameters instead of one time value.
     */
    @GET("/home/getTotalData")
    fun getTotalData(@Query("stationId")stationId:String,@Query("startYear")startYear:String,@Query("endYear")endYear:String):Flowable<SaResult<ChartBean<Double>>>

    /**
     * The Kotlin parameter id is sent under the query name deviceId.
     */
    @GET("/gneInverterSet/getById")
    fun getInverterRemoteSetting(@Query("deviceId")id:String):Flowable<SaResult<InverterRemoteSetting>>

    /**
     * The JsonObject goes out exactly as the caller built it, so this declaration fixes no schema
     * for the body.
     */
    @POST("/gneInverterSet/editLCDInfo")
    fun editInverterRemoteSetting(@Body reqParams: JsonObject):Flowable<SaResult<Boolean>>

    @GET("/app2/user/getTopic")
    fun getUserTopic():Flowable<SaResult<String>>

    @FormUrlEncoded
    @POST("/app2/user/registerJPush")
    fun registerJPush(@Field("registrationId")registrationId:String):Flowable<SaResult<Boolean>>

    @GET("/stationlayout/detailByStationId")
    fun getStationLayoutByStationId(@Query("stationId") stationId: String, @Query("dateTime") dateTime: String):Flowable<SaResult<StationLayout>>

    /**
     * The Int step is turned into its decimal string. For example, 2 is sent as step=2.
     */
    @GET("/stationlayout/getLayoutDetailByStationId")
    fun getLayoutDetailByStationId(@Query("stationId") stationId: String, @Query("step") step: Int):Flowable<SaResult<StationLayout>>

    @GET("/stationlayout/getGroupHoneyooByInverterId")
    fun getGroupHoneybeeByInverterId(@Query("stationId") stationId: String, @Query("inverterId") inverterId: Int):Flowable<SaResult<List<Group>>>

    /**
     * This call pages through the alarms with current and size, and the result comes back wrapped
     * in Page.
     */
    @GET("/queenbeeAlarm/pageAlarmData")
    fun pageQueenbeeAlarmData(@Query("inverterId")inverterId:String,@Query("current")current:Int,@Query("size")size:Int):Flowable<SaResult<Page<QueenbeeAlarmLog>>>

    @GET("/inverter/getInverterBrand")
    fun getInverterBrandList():Flowable<SaResult<List<InverterBrand>>>

    /**
     * This path has no leading slash, so it resolves under the base URL's path. The root-based
     * paths elsewhere ignore that path.
     */
    @GET("gapp/appInfo")
    fun getAppInfo(@Query("appId")appId:String):Flowable<SaResult<GApp>>

    @POST("/stationlayout/setInverterPVModuleType")
    fun saveInverterAndModule(@Body body:InverterPVModuleType):Flowable<SaResult<Any>>

    /**
     * The reply payload is an Int, whereas saveInverterAndModule returns Any.
     */
    @POST("/stationlayout/saveGroupPVpanel")
    fun saveGroupPVpanel(@Body body:GroupPvPanels):Flowable<SaResult<Int>>

    /**
     * beehiveId and swarmId default to null and are then left out of the query, so the list can be
     * narrowed to a station, a beehive or a swarm.
     */
    @GET("/status/getWhiteListGroup")
    fun getWhiteListGroup(@Query("stationId")stationId:String,@Query("beehiveId")beehiveId:String?=null,@Query("swarmId")swarmId:String?=null):Flowable<SaResult<List<SwarmRingWhiteGroup>>>

    @GET("/status/getWhiteListCmd")
    fun getWhiteListCmd(@Query("beehiveId")beehiveId:String,@Query("swarmId")swarmId:String):Flowable<SaResult<List<WhiteListCommand>>>

    /**
     * All seven form fields are non-nullable, so every call sends each of the four ring groups,
     * even as empty strings.
     */
    @FormUrlEncoded
    @POST("/status/saveWhiteListByGroup")
    fun saveWhiteListByGroup(@Field("stationId")stationId:String,@Field("beehiveId")beehiveId:String,@Field("swarmId")swarmId:String,@Field("ring1Group")ring1Group:String,@Field("ring2Group")ring2Group:String,@Field("ring3Group")ring3Group:String,@Field("ring4Group")ring4Group:String):Flowable<SaResult<Boolean>>

    /**
     * A List given to Field repeats the field once per element. For example, a and b are sent as
     * inverterIdList=a&inverterIdList=b. An empty list sends a form body with no fields.
     */
    @FormUrlEncoded
    @POST("/inverterCmd/lcdInfo")
    fun readInverterLcdInfo(@Field("inverterIdList") inverterIdList:List<String>):Flowable<SaResult<Boolean>>

    /**
     * This encodes the list the same way as readInverterLcdInfo, with one inverterIdList field for
     * each id.
     */
    @FormUrlEncoded
    @POST("/inverterCmd/historyAlarms")
    fun readHistoryAlarms(@Field("inverterIdList") inverterIdList:List<String>):Flowable<SaResult<Boolean>>

    /**
     * Without JvmSuppressWildcards, Kotlin would compile the value type as a wildcard, which
     * Retrofit rejects as a parameter type.
     */
    @POST("/status/cmdControl")
    fun cmdControl(@Body body:Map<String,@JvmSuppressWildcards Any>):Flowable<SaResult<Any>>

    /**
     * oldHoneybeeId is sent under the form name orgHoneybeeId.
     */
    @FormUrlEncoded
    @POST("/station/replaceHoneybee")
    fun replaceHoneybee(@Field("stationId") stationId:String,@Field("orgHoneybeeId") oldHoneybeeId:String,@Field("newHoneybeeId") newHoneybeeId:String):Flowable<SaResult<Boolean>>

    /**
     * inverterId is nullable but has no default, so callers must pass it explicitly, and a null
     * leaves it out of the query. searchDate is optional.
     */
    @GET("/stationDailyEnergy/getStationDailyEnergy")
    fun getStationDailyEnergy(@Query("stationId") stationId: String, @Query("inverterId") inverterId: String?,@Query("searchDate")searchDate:String? = null):Flowable<SaResult<StationDailyEnergy>>

    /**
     * enableNegative is sent only when it is non-null, as true or false.
     */
    @GET("/home/getInverterPowerLineData")
    fun getInverterPowerLineData(@Query("stationId") stationId: String,@Query("inverterId") inverterId: String?,@Query("searchDate") searchDate: String,@Query("enableNegative")enableNegative:Boolean?=null):Flowable<SaResult<InverterPowerChartData>>

    @GET("/home/getInverterWeekData")
    fun getInverterWeekData(@Query("stationId") stationId: String,@Query("inverterId") inverterId: String?,@Query("searchDate") searchDate: String):Flowable<SaResult<StatisticsInverterEnergy>>

    @GET("/home/getInverterYearData")
    fun getInverterYearData(@Query("stationId") stationId: String,@Query("inverterId") inverterId: String?,@Query("searchDate") searchDate: String):Flowable<SaResult<StatisticsInverterEnergy>>

    @GET("/home/getInverterTotalData")
    fun getInverterTotalData(@Query("stationId") stationId: String,@Query("inverterId") inverterId: String?,@Query("startYear") startYear: String,@Query("endYear") endYear: String):Flowable<SaResult<StatisticsInverterEnergy>>

    /**
     * The Kotlin parameter is named inverterId but is sent as batteryId. The same holds for the
     * year and total battery calls below.
     */
    @GET("/home/getBatteryWeekData")
    fun getBatteryWeekData(@Query("stationId") stationId: String,@Query("batteryId") inverterId: String?,@Query("searchDate") searchDate: String):Flowable<SaResult<StatisticsBatteryAh>>

    @GET("/home/getBatteryYearData")
    fun getBatteryYearData(@Query("stationId") stationId: String,@Query("batteryId") inverterId: String?,@Query("searchDate") searchDate: String):Flowable<SaResult<StatisticsBatteryAh>>

    @GET("/home/getBatteryTotalData")
    fun getBatteryTotalData(@Query("stationId") stationId: String,@Query("batteryId") inverterId: String?,@Query("startYear") startYear: String,@Query("endYear") endYear: String):Flowable<SaResult<StatisticsBatteryAh>>

    @GET("/inverter/getGneInverter")
    fun getGneInverter(@Query("stationId") stationId: String,@Query("inverterId") inverterId:String):Flowable<SaResult<GneInverter>>

    /**
     * The reply payload is a String, whereas getStation returns a full Station.
     */
    @POST("/station/save")
    fun saveStationInfo(@Body body: Station):Flowable<SaResult<String>>

    @GET("/app2/station/getStation")
    fun getStation(@Query("stationId") stationId: String):Flowable<SaResult<Station>>

    /**
     * email is optional, and a null leaves that form field out.
     */
    @FormUrlEncoded
    @POST("/app2/login/checkGoogleToken")
    fun checkGoogleToken(@Field("googleTokenId")googleTokenId: String,@Field("email")email:String? = null):Flowable<SaResult<Boolean>>

    /**
     * This call takes a RegeditBean and returns a LoginBean, which is the type that login sends.
     */
    @POST("/app2/login/googleLogin")
    fun googleLogin(@Body body:RegeditBean):Flowable<SaResult<LoginBean>>

    @GET("/app2/station/countStation")
    fun countStation():Flowable<SaResult<StationCount>>

    /**
     * search is non-nullable, so it is always sent, even when empty. status is left out when null.
     */
    @GET("/app2/station/queryList")
    fun queryStationList(@Query("current")current:Int,@Query("size")size:Int,@Query("search")search:String,@Query("status")status:Int? = null):Flowable<SaResult<Page<Station>>>

    /**
     * Because the default is false, a plain call sends needWeather=false. Only an explicit null
     * leaves the parameter out.
     */
    @GET("/app2/station/getHeaderData")
    fun getStationIncome(@Query("stationId") stationId: String,@Query("needWeather")needWeather:Boolean? = false):Flowable<SaResult<StationIncome>>

    @GET("/app2/inviteStationManager/countInvitee")
    fun countInvitee():Flowable<SaResult<Int>>

    /**
     * The Boolean invite is sent as true or false, and paging uses current and size.
     */
    @GET("/app2/inviteStationManager/queryList")
    fun queryInviteList(@Query("invite")invite:Boolean,@Query("current")current:Int,@Query("size")size:Int):Flowable<SaResult<Page<Invite>>>

    @FormUrlEncoded
    @POST("/app2/inviteStationManager/cancel")
    fun cancelInvite(@Field("inviteId")inviteId:String):Flowable<SaResult<Boolean>>

    /**
     * accept goes out as the form value true or false.
     */
    @FormUrlEncoded
    @POST("/app2/inviteStationManager/accept")
    fun acceptInvite(@Field("inviteId")inviteId:String,@Field("accept")accept:Boolean):Flowable<SaResult<Boolean>>

    @FormUrlEncoded
    @POST("/app2/inviteStationManager/save")
    fun sendInvite(@Field("account")account:String,@Field("stationIdStr")stationIdStr:String):Flowable<SaResult<Boolean>>

    /**
     * Unlike sendInvite, this variant sends a whole InviteReq as the body instead of two form
     * fields.
     */
    @POST("/app2/inviteStationManager/saveInvite")
    fun sendInviteWithRight(@Body body: InviteReq):Flowable<SaResult<Boolean>>

    /**
     * date defaults to null, and the parameter is then omitted.
     */
    @GET("/app2/station/getWeather")
    fun getWeather(@Query("stationId") stationId: String, @Query("date") date: String? = null):Flowable<SaResult<Weather>>

    /**
     * The Kotlin parameter id is sent as stationId.
     */
    @GET("/app2/station/setNotice")
    fun setNotice(@Query("stationId")id:String,@Query("receiveNotice")receiveNotice:Boolean):Flowable<SaResult<Boolean>>

    @GET("/hyxi/getHyxiInverterPowerLineData")
    fun getHyxiInverterPowerLineData(@Query("stationId") stationId: String,@Query("inverterId") inverterId: String?,@Query("searchDate") searchDate: String):Flowable<SaResult<InverterPowerChartData>>

    /**
     * The value is sent as searchDate here, while the monthly and yearly calls send it as year. As
     * with getDataStatistics, an empty default is still sent with an empty value.
     */
    @GET("/apphome/getDayData")
    fun getDailyData(@Query("searchDate")time:String = ""):Flowable<SaResult<ChartBean<Double>>>

    @GET("/apphome/getMonthData")
    fun getMonthlyData(@Query("year")time:String = ""):Flowable<SaResult<ChartBean<Double>>>

    @GET("/apphome/getYearData")
    fun getYearlyData(@Query("year")time:String = ""):Flowable<SaResult<ChartBean<Double>>>

    @FormUrlEncoded
    @POST("/app2/station/saveFeedback")
    fun saveFeedback(@Field("content")content:String):Flowable<SaResult<Any>>

    @FormUrlEncoded
    @POST("/gneMessage/read")
    fun readGneMessage(@Field("idStr")idStr:String,@Field("stationId")stationId:String?=null):Flowable<SaResult<Boolean>>

    @GET("/gneMessage/count")
    fun getGneMessageCount(@Query("stationId")stationId:String? = null):Flowable<SaResult<GneMessageUnReadCountVo>>

    /**
     * The first parameter, named Int, is sent as current. With every default, the query is
     * current=1&size=10, because each null filter is left out.
     */
    @GET("/gneMessage/list")
    fun getGneMessageList(@Query("current")Int:Int = 1,
                          @Query("size")size:Int = 10,
                          @Query("startDate")startDate:String? = null,
                          @Query("endDate")endDate:String? = null,
                          @Query("stationId")stationId:String? = null,
                          @Query("msgType")msgType:Int? = null,
                          @Query("status")status:Int? = null,
                          @Query("deviceType")deviceType:Int? = null,
                          @Query("orderStr") orderStr:String? = null
    ):Flowable<SaResult<Page<GneMessage>>>

    @GET("/weather/getCurrentWeatherStatus")
    fun getCurrentWeatherStatus(@Query("stationId")stationId: String):Flowable<SaResult<BeehiveWeather>>

    @GET("/weather/getStationWeatherData")
    fun getStationWeatherData(@Query("stationId")stationId: String,@Query("searchTime")searchTime: String):Flowable<SaResult<BeehiveWeather>>

    /**
     * stationId is sent as beehiveId, and currentTime is sent as searchTime.
     */
    @GET("/cbMeterData/getCbMeterDataByTime")
    fun getCbMeterDataByTime(@Query("beehiveId")stationId: String,@Query("searchTime")currentTime: String):Flowable<SaResult<CbMeterStatus>>

    /**
     * The query for this page travels in the POST body as a QueryBean, not as current and size in
     * the URL.
     */
    @POST("/app2/station/getPageBatteryData")
    fun getPageBatteryData(@Body reqParams: QueryBean<BatteryDataBean>): Flowable<SaResult<Page<BatteryDataBean>>>

    @GET("/sineng/hasSinengInverter")
    fun hasSinengInverter(@Query("stationId")stationId:String):Flowable<SaResult<Boolean>>

    @GET("/sineng/getSinengInverterPowerLineData")
    fun getSinengInverterPowerLineData(@Query("stationId") stationId: String,@Query("inverterId") inverterId: String?,@Query("searchDate") searchDate: String):Flowable<SaResult<InverterPowerChartData>>

    @GET("/sineng/getSinengInverterStatus")
    fun getSinengInverterStatus(@Query("stationId") stationId: String):Flowable<SaResult<List<SinengInverterStatus>>>

    @GET("/app2/station/queryHoneybees")
    fun queryHoneybees(@Query("current")current:Int,@Query("size")size:Int,@Query("stationId")stationId:String):Flowable<SaResult<Page<HoneybeeStatus>>>

    @GET("/app2/station/queryBeehives")
    fun queryBeehives(@Query("current")current:Int, @Query("size")size:Int, @Query("stationId")stationId:String):Flowable<SaResult<Page<BeehiveStatus>>>

    @GET("/app2/station/querySwarms")
    fun querySwarms(@Query("current")current:Int,@Query("size")size:Int,@Query("stationId")stationId:String):Flowable<SaResult<Page<SwarmStatus>>>

    @GET("/app2/station/queryInverters")
    fun queryInverters(@Query("current")current:Int, @Query("size")size:Int, @Query("stationId")stationId:String):Flowable<SaResult<Page<InverterStatus>>>

    /**
     * The reply is a list of lists of HoneybeeData, so callers index both levels.
     */
    @GET("/stationlayout/getHoneybeeLayoutDateLineData")
    fun getHoneybeeLayoutDateLineData(@Query("stationId") stationId: String,@Query("dataTime") dataTime: String,@Query("endTime") endTime: String):Flowable<SaResult<List<List<HoneybeeData>>>>

    /**
     * All ids go in one unitIds string, as in checkHoneybeeMacs.
     */
    @GET("/app2/station/getHoneybeeIdsByBeehiveIds")
    fun getHoneybeeIdsByBeehiveIds(@Query("unitIds") unitIds: String):Flowable<SaResult<List<String>>>

    @POST("/app2/user/saveStationUser")
    fun saveStationUser(@Body body: StationUser):Flowable<SaResult<Any>>

    @GET("/app2/user/getUserByUsername")
    fun getUserByUsername(@Query("username")username:String):Flowable<SaResult<StationUser>>

    /**
     * This sends the StationLayout type that getStationLayoutByStationId and
     * getLayoutDetailByStationId return.
     */
    @POST("/stationlayout/setLayoutAssist")
    fun saveLayout(@Body body: StationLayout):Flowable<SaResult<Boolean>>

    /**
     * JvmSuppressWildcards is needed for the same reason as in cmdControl, because the map values
     * are of type Any.
     */
    @POST("/stationlayout/delGroupById")
    fun delPanelByGroupId(@Body body: Map<String, @JvmSuppressWildcards Any>): Flowable<SaResult<Any>>

    /**
     * This is the second relative path, so it resolves under the base URL's path, whereas
     * sendVerify's slash-prefixed findPwd path resolves from the host root.
     */
    @POST("findPwd/submit")
    fun modifyPassword(@Body body: FindPasswordBean):Flowable<SaResult<Any>>

    /**
     * stationId is the only form field, and it is always sent.
     */
    @FormUrlEncoded
    @POST("/app2/station/remove")
    fun removeStation(@Field("stationId") stationId:String):Flowable<SaResult<Any>>
}
