/*
 * Holds the server API paths as relative string constants, plus a nested class that builds
 * absolute web page addresses and web-view launch JSON payloads. Relative paths all start with a
 * slash and are meant to be joined to a host elsewhere. Every field in WebUrls is a static final
 * computed once, when that class is first initialized. At that moment the debug flag and the
 * bearbill.server system property are read, and later changes to either have no effect on the
 * stored strings. The launch payloads take their host from getBaseUrl(), so they follow the
 * system-property override.
 */
package ad.banner.feed;

import common.core.debug.AdDebugConfig;

/**
 * Only static constants and one nested class; nothing here keeps per-instance state.
 */
public class ApiEndpoints {
    public static final String CONFIG_URL = "/config/url";
    public static final String USER_ACTIVATE = "/user/activate";
    public static final String PANGLE_CALLBACK_SELF_BUILT = "/pangle/callback/self-built";
    public static final String USER_ACTIVATE_EVERY = "/user/activate/every";
    public static final String NEW_USER_GUIDE_GET = "/new-user-guide/get";
    public static final String NEWBIE_BONUS = "/newbie-bonus";
    public static final String NEWBIE_BONUS_SKIP = "/newbie-bonus/skip";//跳过新手红包
    public static final String BENEFITS_CENTER_FIRST = "/benefits-center/first";
    public static final String AD_ACTIVE = "/ad/active";
    public static final String BONUS = "/bonus";


    public static final String USER_WECHAT_BINDING = "/user/wechat/binding";
    public static final String USER_WECHAT = "/user/wechat";
    public static final String USER_LOGIN_SWITCH = "/user/login/switch";
    public static final String BONUS_CALLBACK = "/bonus/callback";
    public static final String EXPORTATIONS_TAB = "/exportations/tab";
    public static final String EXPORTATIONS_RILI_ACTIVITY = "/exportations/rili_activity";
    public static final String CALENDAR_TAB = "/calendar/tab";
    public static final String CALENDAR_NEW_TAB = "/calendar/new-tab";

    public static final String CALENDAR_SIMPLE_REPORT = "/calendar/simple-report";
    public static final String TASK_WEATHER_HOME = "/task/weather-home";
    public static final String CALENDAR_SIMPLE_CONSTELLATION = "/calendar/simple-constellation";
    public static final String TASK_NEXT_TASK = "/task/next-task";
    public static final String WEATHER_FUTURE_15 = "/weather/future/15";
    public static final String WEATHER_TODAY_YH = "/weather/today/yh";
    public static final String WEATHER_TODAY_ALARM = "/weather/today/alarm";
    public static final String AD_GET_APP_MCODE = "/ad/get-appMCode";
    public static final String WEATHER_TODAY_CITY = "/weather/today/city";
    public static final String VERSION_ABTEST_INIT = "/version/abtest-init";
    /**
     * Ends with a slash, so it works as a prefix and a suffix must be appended. The specific
     * exportation paths such as EXPORTATIONS_TAB share this prefix.
     */
    public static final String EXPORTATIONS_PREFIX = "/exportations/";
    public static final String EXPORTATIONS_MAIN_EGG = "/exportations/main_egg";
    public static final String EXPORTATIONS_CHART_FLOAT = "/exportations/chart_float";
    public static final String UPDATE = "/update";
    public static final String EXPORTATIONS_TEST = "/exportations/test";
    public static final String BONUS_CHECK = "/bonus/check";
    public static final String AD_GET = "/ad/get";
    /**
     * The trailing slash means an identifier is expected to follow, as with AD_CLICK and
     * CONFIG_USER_DEFINITION.
     */
    public static final String AD_GET_OWN = "/ad/get/own/";
    public static final String AD_CLICK = "/ad/click/";
    public static final String LOG = "/log";

    public static final String VERSION_CHECK_UPDATE = "/version/check-update";// 检查是否有版本更新


    // 常驻通知栏
    public static final String NOTICE_PERMANENT = "/notice/permanent";// 内容获取
    public static final String SWITCH_SCREEN_LOCK_OPEN = "/switch/is-screen-lock-open"; // 锁屏开关

    // 计步
    public static final String SPORT_POPUP = "/sport/popup";
    public static final String SPORT_INDEX_V2 = "/sport/index/v2";
    public static final String SPORT_GUIDE = "/sport/guide";
    public static final String EXPORTATIONS_SPORT_ICON = "/exportations/sport_icon";
    public static final String EXPORTATIONS_SPORT_HOT_ACTIVITY = "/exportations/sport_hot_activity";
    public static final String EXPORTATIONS_SPORT_RECOMMEND = "/exportations/sport_recommend";
    public static final String SPORT_POPUP_STAGE = "/sport/popup/stage";
    public static final String SPORT_POPUP_STEP = "/sport/popup/step";
    public static final String SPORT_RANDOM = "/sport/random";


    public static final String CONFIG_TONGWAN_ADD = "/config/tongwan-add";
    public static final String SWITCH_CHANNEL_BLOCKED = "/switch/is-channel-blocked"; // 查询渠道是否被屏蔽
    /**
     * Ends with a slash, so a definition key is appended before the request is sent.
     */
    public static final String CONFIG_USER_DEFINITION = "/config/user-definition/";
    public static final String CONFIG_TAOBAO_ACTION = "/config/taobao/action";
    public static final String DOUBLE_PRIVILEGE_INFO = "/double-privilege/info";

    public static final String CLEAN_NEWBIE_BONUS_CHECK="/clean/newbie-bonus/check";//清理新手红包校验

    /**
     * Fields are initialized in textual order when the class first loads. getBaseUrl() is a static
     * method rather than a field, so the launch JSON fields further down can call it during that
     * same initialization.
     */
    public static class WebUrls {

        /**
         * 根据调试开关返回测试环境或正式环境的根地址
         */
        public static String getBaseUrl(){
            // The system property bearbill.server (e.g. "http://127.0.0.1:8990/") points the app
            // at another server; without it the app's own hosts are used.
            String server = System.getProperty("bearbill.server");
            // A null or zero-length property falls through to the debug/release choice. Any
            // non-empty value wins over the debug flag.
            if (server != null && server.length() > 0) {
                return server.endsWith("/") ? server : server + "/";
            }
            // Unlike the fields below, this reads the debug flag on every call.
            return AdDebugConfig.isDebug()?"http://test.service.example/":"https://service.example/";
        }

        /**
         * 奖励弹窗
         */
        public static final String AWARD_POP_URL = AdDebugConfig.isDebug()
                ? "http://test.service.example/bookkeeping_service/common?appid=3&funname=award_pop&isapp=1&prdId=8022"
                : "http://service.example/bookkeeping_service/common?appid=3&funname=award_pop&isapp=1&prdId=8022";

        /**
         * 转盘规则
         */
        public static final String WHEEL_RULE_URL = AdDebugConfig.isDebug()
                ? "http://test.service.example/bookkeeping_service/common?appid=3&funname=wheel_rule"
                : "http://service.example/bookkeeping_service/common?appid=3&funname=wheel_rule";

        /**
         * 转盘信息
         */
        public static final String TURNTABLE_INFO_URL = AdDebugConfig.isDebug()
                ? "http://test.service.example/bookkeeping_service/common?appid=3&funname=game/turntable/info&service=cash-game"
                : "http://service.example/bookkeeping_service/common?appid=3&funname=game/turntable/info&service=cash-game";

        /**
         * 用户协议
         */
        public static final String PROTOCOL_URL_1 = AdDebugConfig.isDebug() ? "http://test.service.example/clearApp/protocol?id=1"
                : "http://service.example/clearApp/protocol?id=1";

        /**
         * This and the other fixed addresses pick their host only from the debug flag. They do not
         * consult the bearbill.server property, so the override leaves them pointing at the
         * built-in hosts.
         */
        public static final String CUSTOMER_SERVICE_URL = AdDebugConfig.isDebug()
                ? "https://test.service.example/bookkeeping_service/common?appid=3&funname=customer_service"
                : "https://service.example/bookkeeping_service/common?appid=3&funname=customer_service";


        /**
         * 用户协议
         */
        public static final String PROTOCOL_URL_0 = AdDebugConfig.isDebug() ? "http://test.service.example/clearApp/protocol?id=0"
                : "http://service.example/clearApp/protocol?id=0";

        /**
         * The page shown is selected by the funname query value; appid=3 is common to all of these
         * service pages.
         */
        public static final String GUESS_RULE_URL = AdDebugConfig.isDebug()
                ? "http://test.service.example/bookkeeping_service/common?appid=3&funname=guess_rule"
                : "http://service.example/bookkeeping_service/common?appid=3&funname=guess_rule";

        /**
         * Like TURNTABLE_INFO_URL, this adds service=cash-game next to a funname path, so the
         * request goes through the same common endpoint with a different service.
         */
        public static final String GUESS_IDIOM_INFO_URL = AdDebugConfig.isDebug()
                ? "http://test.service.example/bookkeeping_service/common?appid=3&funname=game/guess-idiom/info&service=cash-game"
                : "http://service.example/bookkeeping_service/common?appid=3&funname=game/guess-idiom/info&service=cash-game";

        /**
         * Unlike AWARD_POP_URL, both the test and release variants of this address use https.
         */
        public static final String DOUBLE_EGG_URL = AdDebugConfig.isDebug()
                ? "https://test.service.example/bookkeeping_service/common?appid=3&funname=double-egg"
                : "https://service.example/bookkeeping_service/common?appid=3&funname=double-egg";


        /**
         * The dialog variant and the in-app flag are fixed in the query string, so every use opens
         * the same dialog type.
         */
        public static final String COMMON_REWARD_POP_URL = AdDebugConfig.isDebug()
                ? "https://test.service.example/bookkeeping_service/common?appid=3&funname=commom_reward_pop&showdialogtype=RECORD-GUIDE-0&isapp=1"
                : "https://service.example/bookkeeping_service/common?appid=3&funname=commom_reward_pop&showdialogtype=RECORD-GUIDE-0&isapp=1";

        public static final String WITHDRAWAL_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":false,\"title\":\"提现\",\"htmlUrl\":\"" + getBaseUrl()+"clearApp/withdrawal\",\"withHead\":1,\"showToolbar\":false,\"showTitle\":true}}";

        /**
         * Opens the same page as FORTUNE_LAUNCH_JSON but with a visible title and no toolbar or
         * immersive title bar.
         */
        public static final String CONSTELLATION_FORTUNE_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":false,\"title\":\"星座运势详情\",\"htmlUrl\":\"" + getBaseUrl()+"clearApp/fortune?code=DAY_CONSTELLATION\",\"withHead\":1,\"showToolbar\":false,\"showTitle\":true}}";

        public static final String FIVE_ELEMENTS_OUTFIT_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"title\":\"五行穿衣\",\"htmlUrl\":\"" + getBaseUrl() + "clearApp/luckyColor$%f\",\"withHead\":1,\"showToolbar\":false,\"showTitle\":true}}";

        /**
         * Carries two %s placeholders, so the string must be formatted before use. With
         * String.format, the first argument fills code and the second fills adCode.
         */
        public static final String DRESS_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"title\":\"\",\"htmlUrl\":\"" + getBaseUrl() + "clearApp/dress?code=%s&adCode=%s\",\"withHead\":1,\"showToolbar\":false,\"showTitle\":true}}";

        /**
         * Shares taskCode FORCAST_15D with CALENDAR_WEATHER_LAUNCH_JSON; only the page path
         * differs.
         */
        public static final String FIFTEEN_DAY_WEATHER_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"title\":\"\",\"htmlUrl\":\"" + getBaseUrl()+"clearApp/fifteenDayWeather?taskCode=FORCAST_15D\",\"withHead\":1,\"showToolbar\":false,\"showTitle\":false}}";

        public static final String CALENDAR_WEATHER_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"title\":\"\",\"htmlUrl\":\"" + getBaseUrl() + "clearApp/calendarWeather?taskCode=FORCAST_15D\",\"withHead\":1,\"showToolbar\":false,\"showTitle\":false}}";

        /**
         * Same htmlUrl as CONSTELLATION_FORTUNE_LAUNCH_JSON, but with an immersive title bar, a
         * toolbar and no title.
         */
        public static final String FORTUNE_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"title\":\"\",\"htmlUrl\":\"" + getBaseUrl() + "clearApp/fortune?code=DAY_CONSTELLATION\",\"withHead\":1,\"showToolbar\":true,\"showTitle\":false}}";

        /**
         * Has a single %s placeholder for adCode and must be formatted first. The taskCode in the
         * query is fixed.
         */
        public static final String EARLY_WARNING_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"title\":\"\",\"htmlUrl\":\"" + getBaseUrl() + "clearApp/earlyWarning?adCode=%s&taskCode=DAY_CONSTELLATION\",\"withHead\":1,\"showToolbar\":true,\"showTitle\":false}}";

        /**
         * Has one %s placeholder for adCode; the task code here is NOW_AQI.
         */
        public static final String AIR_QUALITY_LAUNCH_JSON = "{\"launch\":\"launch_vc_webView\",\"launchParams\":{\"isTitleBarImmerse\":true,\"title\":\"\",\"htmlUrl\":\"" + getBaseUrl() + "clearApp/air?adCode=%s&taskCode=NOW_AQI\",\"withHead\":1,\"showToolbar\":true,\"showTitle\":false}}";

        /**
         * Uses the "launch_main_tab" action instead of the web-view action and carries a larger
         * option set, including "tab":"web". The embedded newlines and indentation are only
         * whitespace to a JSON parser. Here withHead is the boolean true, whereas the single-line
         * payloads pass the number 1.
         */
        public static final String CALENDAR_NEW_LAUNCH_JSON = "{\n" +
                "    \"launch\":\"launch_main_tab\",\n" +
                "    \"launchParams\":{\n" +
                "        \"callbackWhenResumeAndPause\":true,\n" +
                "        \"canBlockNetworkImg\":true,\n" +
                "        \"clearTop\":false,\n" +
                "        \"code\":\"\",\n" +
                "        \"coinFirst\":0,\n" +
                "        \"coinSecond\":0,\n" +
                "        \"coinThird\":0,\n" +
                "        \"htmlUrl\":\"" + getBaseUrl() + "clearApp/calendarNew\",\n" +
                "        \"injectCss\":false,\n" +
                "        \"injectJs\":false,\n" +
                "        \"isMyIconWhite\":false,\n" +
                "        \"isTitleBarImmerse\":true,\n" +
                "        \"mustLogin\":false,\n" +
                "        \"reloadWhenLogin\":true,\n" +
                "        \"showTitle\":false,\n" +
                "        \"showToolbar\":false,\n" +
                "        \"tab\":\"web\",\n" +
                "        \"takeOverBackPressed\":false,\n" +
                "        \"taskCode\":\"YEAR_CONSTELLATION\",\n" +
                "        \"title\":\"\",\n" +
                "        \"withHead\":true\n" +
                "    }\n" +
                "}";

    }
}
