/*
 * Turns weather status strings into Android drawable resource ids and display settings. Each
 * public static method is a stateless lookup: it seeds a fallback value, overrides it inside a
 * String switch keyed by a code such as "00" or "301" (or, for the first two methods, a
 * description string), and returns it. Nothing is stored or shared between calls, so the methods
 * can be called in any order. Results are icons, background images for two surfaces, and
 * WeatherHomeBg objects that carry an image, an animation name and a color string. Because Java
 * switches on a String by hashing it, a null argument throws NullPointerException in every method.
 */
package weather.mapping;

import com.gardetor.bearbill.R;
import com.gardetor.bearbill.bean.WeatherHomeBg;

/**
 * The class has no fields and only static methods, so a result depends on nothing but the
 * argument. getBgResByCode, getDesktopBgByCode, getHomeBgByCode, getHbBgByCode and
 * getIconResByCode all list exactly the same set of code keys. A code added to only some of them
 * shows a matched image on some surfaces and a fallback on others.
 */
public class WeatherResolver {

    /**
     * Icon for a weather description; every known description currently uses the same icon.
     */
    public static int getIconByText(String status) {
        // No case below ever reassigns this seed. For any non-null status the method returns
        // icon_cloudy, whether the status is one of the twelve listed strings or anything else.
        int drawableId = R.mipmap.icon_cloudy;
        // Matching is exact string equality. A status with leading or trailing spaces falls to
        // default, which here gives the same icon anyway.
        switch (status) {
            case "晴":
                // Each case only breaks. To give a description its own icon, assign drawableId
                // inside that case before its break; otherwise the seed set above is what comes
                // back.
                break;
            case "多云":
                break;
            case "阴":
                break;
            case "雷阵雨":
                break;
            case "雨夹雪":
                break;
            case "小雨":
                break;
            case "中雨":
                break;
            case "大雨":
                break;
            case "暴雨":
                break;
            case "大雪":
                break;
            case "中雪":
                break;
            case "冰雹":
                break;
            default:
                // The default branch also leaves the seed untouched, so the returned value cannot
                // tell a known description from an unknown one.
                break;
        }
        return drawableId;
    }

    /**
     * Same twelve cases and same icon_cloudy seed as getIconByText, and again no case assigns a
     * value, so every non-null status yields icon_cloudy. The two tables are separate code:
     * editing one changes nothing for callers of the other.
     */
    public static int getIconByTextAlt(String status) {
        int drawableId = R.mipmap.icon_cloudy;
        switch (status) {
            case "晴":
                break;
            case "多云":
                break;
            case "阴":
                break;
            case "雷阵雨":
                break;
            case "雨夹雪":
                break;
            case "小雨":
                break;
            case "中雨":
                break;
            case "大雨":
                break;
            case "暴雨":
                break;
            case "大雪":
                break;
            case "中雪":
                break;
            case "冰雹":
                break;
            default:
                break;
        }
        return drawableId;
    }

    /**
     * Icon named after the weather code itself; unknown codes use icon_304.
     */
    public static int getIconByCode(String code) {
        // The seed is only reached by codes that no case lists. "302" and "99" are handled by the
        // background tables but not here, so getIconByCode("302") and getIconByCode("99") both
        // return icon_304.
        int drawableId = R.mipmap.icon_304;
        // Keys compare as whole strings, leading zero included. "1" does not match "01", so a
        // number turned into text without its zero lands on the fallback.
        switch (code) {
            case "00":
                drawableId = R.mipmap.icon_00;
                break;
            case "01":
                drawableId = R.mipmap.icon_01;
                break;
            case "02":
                drawableId = R.mipmap.icon_02;
                break;
            case "03":
                drawableId = R.mipmap.icon_03;
                break;
            case "04":
                drawableId = R.mipmap.icon_04;
                break;
            case "05":
                drawableId = R.mipmap.icon_05;
                break;
            case "06":
                drawableId = R.mipmap.icon_06;
                break;
            case "07":
                drawableId = R.mipmap.icon_07;
                break;
            case "08":
                drawableId = R.mipmap.icon_08;
                break;
            case "09":
                drawableId = R.mipmap.icon_09;
                break;
            // There is no "10" case between "09" and "11". getIconByCode("10") therefore drops to
            // default and returns the seed, while every other table in this class has its own
            // entry for "10".
            case "11":
                drawableId = R.mipmap.icon_11;
                break;
            case "12":
                drawableId = R.mipmap.icon_12;
                break;
            case "13":
                drawableId = R.mipmap.icon_13;
                break;
            case "14":
                drawableId = R.mipmap.icon_14;
                break;
            case "15":
                drawableId = R.mipmap.icon_15;
                break;
            case "16":
                drawableId = R.mipmap.icon_16;
                break;
            case "17":
                drawableId = R.mipmap.icon_17;
                break;
            case "18":
                drawableId = R.mipmap.icon_18;
                break;
            case "19":
                drawableId = R.mipmap.icon_19;
                break;
            case "20":
                drawableId = R.mipmap.icon_20;
                break;
            case "21":
                drawableId = R.mipmap.icon_21;
                break;
            case "22":
                drawableId = R.mipmap.icon_22;
                break;
            case "23":
                drawableId = R.mipmap.icon_23;
                break;
            case "24":
                drawableId = R.mipmap.icon_24;
                break;
            case "25":
                drawableId = R.mipmap.icon_25;
                break;

            case "26":
                drawableId = R.mipmap.icon_26;
                break;
            case "27":
                drawableId = R.mipmap.icon_27;
                break;
            case "28":
                drawableId = R.mipmap.icon_28;
                break;
            case "29":
                drawableId = R.mipmap.icon_29;
                break;
            case "30":
                drawableId = R.mipmap.icon_30;
                break;
            case "31":
                drawableId = R.mipmap.icon_31;
                break;
            // "301" and "303" sit among two-digit keys. Position in a String switch does not
            // affect matching, and a duplicate label will not compile, so each code maps to at
            // most one icon. "303" appears only in this method; the other tables list "302"
            // instead.
            case "301":
                drawableId = R.mipmap.icon_301;
                break;
            case "303":
                drawableId = R.mipmap.icon_303;
                break;
            // "53" comes after the three-digit codes here but, like every case, it is found by
            // equality, not by its place in the list.
            case "53":
                drawableId = R.mipmap.icon_53;
                break;
            default:
                break;
        }
        return drawableId;
    }


    /**
     * The key set differs from getIconByCode's: it has "10", "302" and "99" but no "303". Unlisted
     * keys such as "21" to "23" or "303" return weather_bg_yun from the seed.
     */
    public static int getBgResByCode(String status) {
        // This seed is also the fallback. "01" and "99" assign this same value explicitly, so
        // removing either case would not change its result. Changing the seed, however, changes
        // the result for every unlisted code.
        int drawableId = R.mipmap.weather_bg_yun;
        switch (status) {
            case "00":
                drawableId = R.mipmap.weather_bg_qing;
                break;
            case "01":
                drawableId = R.mipmap.weather_bg_yun;
                break;
            case "02":
                drawableId = R.mipmap.weather_bg_yin;
                break;
            case "03":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            // "04" and "05" share weather_bg_shandian. In getIconResByCode these two codes get
            // icon_yu instead, so their icon and background come from differently named groups.
            case "04":
                drawableId = R.mipmap.weather_bg_shandian;
                break;
            case "05":
                drawableId = R.mipmap.weather_bg_shandian;
                break;
            case "06":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            // "03", "07" to "12", "19", "24", "25" and "301" all resolve to weather_bg_yu, eleven
            // codes in total. Replacing that image affects every one of them.
            case "07":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            case "08":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            case "09":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            case "10":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            case "11":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            case "12":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            // "13" to "17" join "06", "26" to "28" and "302" on weather_bg_xue, ten codes in
            // total.
            case "13":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            case "14":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            case "15":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            case "16":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            case "17":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            // "18" is the only code mapped to weather_bg_wu, and "53" below is the only one mapped
            // to weather_bg_mai.
            case "18":
                drawableId = R.mipmap.weather_bg_wu;
                break;
            case "19":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            // "20" and "29" to "31" share weather_bg_chen.
            case "20":
                drawableId = R.mipmap.weather_bg_chen;
                break;
            // The keys jump from "20" to "24". getBgResByCode("22"), for example, finds no case
            // and returns weather_bg_yun.
            case "24":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            case "25":
                drawableId = R.mipmap.weather_bg_yu;
                break;

            case "26":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            case "27":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            case "28":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            case "29":
                drawableId = R.mipmap.weather_bg_chen;
                break;
            case "30":
                drawableId = R.mipmap.weather_bg_chen;
                break;
            case "31":
                drawableId = R.mipmap.weather_bg_chen;
                break;
            case "53":
                drawableId = R.mipmap.weather_bg_mai;
                break;
            case "301":
                drawableId = R.mipmap.weather_bg_yu;
                break;
            case "302":
                drawableId = R.mipmap.weather_bg_xue;
                break;
            // This explicit "99" entry yields the same image as the fallback.
            case "99":
                drawableId = R.mipmap.weather_bg_yun;
                break;

            default:
                break;
        }
        return drawableId;
    }

    /**
     * 桌面插件背景图
     */
    public static int getDesktopBgByCode(String code) {
        // The table mirrors getBgResByCode case for case, using desktop_bg_ resources in place of
        // weather_bg_ ones and a matching seed. For every listed code, the desktop image carries
        // the same suffix as the main background, e.g. "04" gives desktop_bg_shandian here and
        // weather_bg_shandian there.
        int drawableId = R.mipmap.desktop_bg_yun;
        // This switch and the one in getBgResByCode are separate code. A code added to only one of
        // them shows its own image on that surface and the yun fallback on the other.
        switch (code) {
            case "00":
                drawableId = R.mipmap.desktop_bg_qing;
                break;
            case "01":
                drawableId = R.mipmap.desktop_bg_yun;
                break;
            case "02":
                drawableId = R.mipmap.desktop_bg_yin;
                break;
            case "03":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "04":
                drawableId = R.mipmap.desktop_bg_shandian;
                break;
            case "05":
                drawableId = R.mipmap.desktop_bg_shandian;
                break;
            case "06":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "07":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "08":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "09":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "10":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "11":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "12":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "13":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "14":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "15":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "16":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "17":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "18":
                drawableId = R.mipmap.desktop_bg_wu;
                break;
            case "19":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "20":
                drawableId = R.mipmap.desktop_bg_chen;
                break;
            case "24":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            case "25":
                drawableId = R.mipmap.desktop_bg_yu;
                break;

            case "26":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "27":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "28":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "29":
                drawableId = R.mipmap.desktop_bg_chen;
                break;
            case "30":
                drawableId = R.mipmap.desktop_bg_chen;
                break;
            case "31":
                drawableId = R.mipmap.desktop_bg_chen;
                break;
            case "53":
                drawableId = R.mipmap.desktop_bg_mai;
                break;
            case "301":
                drawableId = R.mipmap.desktop_bg_yu;
                break;
            // "302" lands in the xue group, the same as "06", just as it does in getBgResByCode.
            case "302":
                drawableId = R.mipmap.desktop_bg_xue;
                break;
            case "99":
                drawableId = R.mipmap.desktop_bg_yun;
                break;

            default:
                break;
        }
        // Unlisted codes such as "21" or "303" reach this line still holding desktop_bg_yun.
        return drawableId;
    }

    /**
     * 首页，根据天气情况取动画 & 天气背景图 & 背景图取色头部
     */
    public static WeatherHomeBg getHomeBgByCode(String code) {
        // A new WeatherHomeBg is built on each call, so a caller may change the returned object
        // without affecting any later lookup.
        WeatherHomeBg homeBg = new WeatherHomeBg();

        // Every branch, default included, calls all three setters. The returned object therefore
        // never keeps whatever initial values the WeatherHomeBg constructor leaves. Each color
        // passed in has the six-hex-digit "#RRGGBB" form.
        switch (code) {
            // "00" pairs home_bg_qing with "sun" and "#1283FF". "99" and default pair that same
            // animation name and color with home_bg_yun, so these three outcomes differ only in
            // the image.
            case "00":
                homeBg.setBgResource(R.mipmap.home_bg_qing);
                homeBg.setBgJson("sun");
                homeBg.setBgColor("#1283FF");
                break;
            case "01":
                homeBg.setBgResource(R.mipmap.home_bg_yun);
                homeBg.setBgJson("overcast");
                homeBg.setBgColor("#1171FD");
                break;
            // "02" and "18" share the color "#596D8F" but use different images and animation names
            // ("cloudy day" and "fog"). The color alone therefore does not identify a code's
            // group.
            case "02":
                homeBg.setBgResource(R.mipmap.home_bg_yin);
                homeBg.setBgJson("cloudy day");
                homeBg.setBgColor("#596D8F");
                break;
            case "03":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            // "04" and "05" repeat identical values, as every duplicate group here does. Restyling
            // a group means editing each of its branches: eleven carry "rain" with "#5D7AAD" and
            // ten carry "snow" with "#385E9E".
            case "04":
                homeBg.setBgResource(R.mipmap.home_bg_shandian);
                homeBg.setBgJson("flash");
                homeBg.setBgColor("#456599");
                break;
            case "05":
                homeBg.setBgResource(R.mipmap.home_bg_shandian);
                homeBg.setBgJson("flash");
                homeBg.setBgColor("#456599");
                break;
            case "06":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "07":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "08":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "09":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "10":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "11":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "12":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "13":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "14":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "15":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "16":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "17":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "18":
                homeBg.setBgResource(R.mipmap.home_bg_wu);
                homeBg.setBgJson("fog");
                homeBg.setBgColor("#596D8F");
                break;
            case "19":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            // "20", "29", "30" and "31" all produce home_bg_chen, "dust" and "#E69E38".
            case "20":
                homeBg.setBgResource(R.mipmap.home_bg_chen);
                homeBg.setBgJson("dust");
                homeBg.setBgColor("#E69E38");
                break;
            case "24":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "25":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;

            case "26":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "27":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "28":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "29":
                homeBg.setBgResource(R.mipmap.home_bg_chen);
                homeBg.setBgJson("dust");
                homeBg.setBgColor("#E69E38");
                break;
            case "30":
                homeBg.setBgResource(R.mipmap.home_bg_chen);
                homeBg.setBgJson("dust");
                homeBg.setBgColor("#E69E38");
                break;
            case "31":
                homeBg.setBgResource(R.mipmap.home_bg_chen);
                homeBg.setBgJson("dust");
                homeBg.setBgColor("#E69E38");
                break;
            // "53" is the only code that yields "haze" and "#858585".
            case "53":
                homeBg.setBgResource(R.mipmap.home_bg_mai);
                homeBg.setBgJson("haze");
                homeBg.setBgColor("#858585");
                break;
            case "301":
                homeBg.setBgResource(R.mipmap.home_bg_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "302":
                homeBg.setBgResource(R.mipmap.home_bg_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "99":
                homeBg.setBgResource(R.mipmap.home_bg_yun);
                homeBg.setBgJson("sun");
                homeBg.setBgColor("#1283FF");
                break;
            // Any code without a case, for example "21" or "303", gets the same three values as
            // "99". To keep the two equal, a change to the fallback has to be made in both
            // branches.
            default:
                homeBg.setBgResource(R.mipmap.home_bg_yun);
                homeBg.setBgJson("sun");
                homeBg.setBgColor("#1283FF");
                break;
        }
        return homeBg;
    }


    /**
     * Maps codes to a smaller icon set than getIconByCode. Each listed code resolves to one of six
     * resources: icon_qing, icon_duoyun, icon_yin, icon_yu, icon_xue or icon_cloudy. Unlisted
     * codes such as "21" or "303" keep the icon_cloudy seed, and a null code throws
     * NullPointerException at the switch.
     */
    public static int getIconResByCode(String status) {
        int drawableId = R.mipmap.icon_cloudy;
        switch (status) {
            case "00":
                drawableId = R.mipmap.icon_qing;
                break;
            case "01":
                drawableId = R.mipmap.icon_duoyun;
                break;
            case "02":
                drawableId = R.mipmap.icon_yin;
                break;
            case "03":
                drawableId = R.mipmap.icon_yu;
                break;
            // "04" and "05" get icon_yu here, joining "03" and the other yu codes, even though the
            // background tables give these two their own shandian image.
            case "04":
                drawableId = R.mipmap.icon_yu;
                break;
            case "05":
                drawableId = R.mipmap.icon_yu;
                break;
            case "06":
                drawableId = R.mipmap.icon_xue;
                break;
            case "07":
                drawableId = R.mipmap.icon_yu;
                break;
            case "08":
                drawableId = R.mipmap.icon_yu;
                break;
            case "09":
                drawableId = R.mipmap.icon_yu;
                break;
            case "10":
                drawableId = R.mipmap.icon_yu;
                break;
            case "11":
                drawableId = R.mipmap.icon_yu;
                break;
            case "12":
                drawableId = R.mipmap.icon_yu;
                break;
            case "13":
                drawableId = R.mipmap.icon_xue;
                break;
            case "14":
                drawableId = R.mipmap.icon_xue;
                break;
            case "15":
                drawableId = R.mipmap.icon_xue;
                break;
            case "16":
                drawableId = R.mipmap.icon_xue;
                break;
            case "17":
                drawableId = R.mipmap.icon_xue;
                break;
            // "18", "20", "29" to "31", "53" and "99" are all set explicitly to icon_cloudy, the
            // same value as the seed. Removing any of these cases would not change its result.
            case "18":
                drawableId = R.mipmap.icon_cloudy;
                break;
            case "19":
                drawableId = R.mipmap.icon_yu;
                break;
            case "20":
                drawableId = R.mipmap.icon_cloudy;
                break;
            case "24":
                drawableId = R.mipmap.icon_yu;
                break;
            case "25":
                drawableId = R.mipmap.icon_yu;
                break;

            case "26":
                drawableId = R.mipmap.icon_xue;
                break;
            case "27":
                drawableId = R.mipmap.icon_xue;
                break;
            case "28":
                drawableId = R.mipmap.icon_xue;
                break;
            case "29":
                drawableId = R.mipmap.icon_cloudy;
                break;
            case "30":
                drawableId = R.mipmap.icon_cloudy;
                break;
            case "31":
                drawableId = R.mipmap.icon_cloudy;
                break;
            // "99" and "53" come after "31" here, in a different order from the background tables.
            // Cases match by equality, so the order has no effect on results.
            case "99":
                drawableId = R.mipmap.icon_cloudy;
                break;
            case "53":
                drawableId = R.mipmap.icon_cloudy;
                break;
            case "301":
                drawableId = R.mipmap.icon_yu;
                break;
            case "302":
                drawableId = R.mipmap.icon_xue;
                break;
            default:
                break;
        }
        return drawableId;
    }

    /**
     * Builds the same three-part result as getHomeBgByCode but with hb_ image resources. Checked
     * code by code, the animation name and color string match getHomeBgByCode's for every key and
     * for default; only the image resource differs, e.g. "53" gives hb_mai with "haze" and
     * "#858585".
     */
    public static WeatherHomeBg getHbBgByCode(String code, boolean flag) {
        // As in getHomeBgByCode, a fresh object is made per call, so the two methods never hand
        // back a shared instance.
        WeatherHomeBg homeBg = new WeatherHomeBg();

        // A null code throws NullPointerException here. Keys must match exactly, so "3" does not
        // reach the "03" branch.
        switch (code) {
            case "00":
                homeBg.setBgResource(R.mipmap.hb_qing);
                homeBg.setBgJson("sun");
                homeBg.setBgColor("#1283FF");
                break;
            case "01":
                homeBg.setBgResource(R.mipmap.hb_yun);
                homeBg.setBgJson("overcast");
                homeBg.setBgColor("#1171FD");
                break;
            case "02":
                homeBg.setBgResource(R.mipmap.hb_yin);
                homeBg.setBgJson("cloudy day");
                homeBg.setBgColor("#596D8F");
                break;
            case "03":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "04":
                homeBg.setBgResource(R.mipmap.hb_shandian);
                homeBg.setBgJson("flash");
                homeBg.setBgColor("#456599");
                break;
            case "05":
                homeBg.setBgResource(R.mipmap.hb_shandian);
                homeBg.setBgJson("flash");
                homeBg.setBgColor("#456599");
                break;
            case "06":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "07":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "08":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "09":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "10":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "11":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "12":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "13":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "14":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "15":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "16":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "17":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            // "18" yields hb_wu with "fog", and its color is the same "#596D8F" used for "02".
            case "18":
                homeBg.setBgResource(R.mipmap.hb_wu);
                homeBg.setBgJson("fog");
                homeBg.setBgColor("#596D8F");
                break;
            case "19":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "20":
                homeBg.setBgResource(R.mipmap.hb_chen);
                homeBg.setBgJson("dust");
                homeBg.setBgColor("#E69E38");
                break;
            case "24":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "25":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;

            case "26":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "27":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "28":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "29":
                homeBg.setBgResource(R.mipmap.hb_chen);
                homeBg.setBgJson("dust");
                homeBg.setBgColor("#E69E38");
                break;
            case "30":
                homeBg.setBgResource(R.mipmap.hb_chen);
                homeBg.setBgJson("dust");
                homeBg.setBgColor("#E69E38");
                break;
            case "31":
                homeBg.setBgResource(R.mipmap.hb_chen);
                homeBg.setBgJson("dust");
                homeBg.setBgColor("#E69E38");
                break;
            case "53":
                homeBg.setBgResource(R.mipmap.hb_mai);
                homeBg.setBgJson("haze");
                homeBg.setBgColor("#858585");
                break;
            case "301":
                homeBg.setBgResource(R.mipmap.hb_yu);
                homeBg.setBgJson("rain");
                homeBg.setBgColor("#5D7AAD");
                break;
            case "302":
                homeBg.setBgResource(R.mipmap.hb_xue);
                homeBg.setBgJson("snow");
                homeBg.setBgColor("#385E9E");
                break;
            case "99":
                homeBg.setBgResource(R.mipmap.hb_yun);
                homeBg.setBgJson("sun");
                homeBg.setBgColor("#1283FF");
                break;
            // This default gives the same hb_yun, "sun" and "#1283FF" as "99". The codes with no
            // case here ("21" to "23", "303") are exactly those missing from getHomeBgByCode, so
            // both methods fall back for the same inputs.
            default:
                homeBg.setBgResource(R.mipmap.hb_yun);
                homeBg.setBgJson("sun");
                homeBg.setBgColor("#1283FF");
                break;
        }
        // Every path through the switch sets all three fields before this return.
        return homeBg;
    }

}
