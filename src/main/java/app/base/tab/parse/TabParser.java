/*
 * Converts server export items into ServiceItemInfo tabs and BadgeInfo badges. The JSONArray entry
 * points turn the array into text and let Gson rebuild it as ItemsBean objects, then reuse the
 * list-based parsers, so both paths share one mapping. codeOf supplies the code for tabs and
 * badges alike, so a badge's launch name and code match the tab built from the same item.
 */
package app.base.tab.parse;

import com.gardetor.bearbill.bean.ExportationResult;
import com.gardetor.bearbill.bean.ExportationResultTest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavafen.carlife.bean.ServiceItemInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.core.service.badge.BadgeInfo;

/**
 * Turns the export items of the server (/exportations/...) into tab items and badges. A tab's
 * action is its launch name, its code the launch parameter "code" (or "tab"), its value the whole
 * launch JSON; a badge belongs to the same action and code.
 */
public class TabParser {

    /**
     * Gson instances are thread-safe, so one instance serves every conversion here.
     */
    private static final Gson GSON = new Gson();

    /**
     * Null input gives an empty list and null items are skipped; an item without an action still
     * becomes a tab, with only name, summary and icons set.
     */
    public static ArrayList<ServiceItemInfo> parseItemTabs(List<ExportationResult.DataBean.ItemsBean> items) {
        ArrayList<ServiceItemInfo> tabs = new ArrayList<>();
        if (items == null) {
            return tabs;
        }
        for (ExportationResult.DataBean.ItemsBean item : items) {
            if (item == null) {
                continue;
            }
            ServiceItemInfo info = new ServiceItemInfo();
            info.setName(item.getTitle());
            info.setSummary(item.getTitle());
            info.setIcon(item.getBefore_click_img_url());
            info.setAf_icon(item.getAfter_click_img_url());
            ExportationResult.DataBean.ItemsBean.ActionBean action = item.getAction();
            if (action != null) {
                info.setAction(action.getLaunch());
                info.setCode(codeOf(action));
                // The value wraps launch and launchParams in one object, e.g. launch "web" with
                // params {"code":"a"} becomes a JSON object holding launch "web" and launchParams
                // {"code":"a"}.
                Map<String, Object> launch = new HashMap<>();
                launch.put("launch", action.getLaunch());
                launch.put("launchParams", action.getLaunchParams());
                info.setValue(GSON.toJson(launch));
                Object mustLogin = action.getLaunchParams() == null ? null : action.getLaunchParams().get("mustLogin");
                // mustLogin is true for a Boolean true or any value whose text is "true", such as
                // the string "true"; a missing value or missing params give false.
                info.setMustLogin(Boolean.TRUE.equals(mustLogin) || "true".equals(String.valueOf(mustLogin)));
            }
            tabs.add(info);
        }
        return tabs;
    }

    /**
     * Only items carrying both a badge and an action produce a badge; null input gives an empty
     * list, and the fifth BadgeInfo argument is always true.
     */
    public static List<BadgeInfo> parseItemBadges(List<ExportationResult.DataBean.ItemsBean> items) {
        List<BadgeInfo> badges = new ArrayList<>();
        if (items == null) {
            return badges;
        }
        for (ExportationResult.DataBean.ItemsBean item : items) {
            if (item == null || item.getBadge() == null || item.getAction() == null) {
                continue;
            }
            ExportationResult.DataBean.ItemsBean.BadgeBean badge = item.getBadge();
            badges.add(new BadgeInfo(item.getAction().getLaunch(), codeOf(item.getAction()), badge.getState(),
                    badge.getText(), true, badge.getTimestamp()));
        }
        return badges;
    }

    public static ArrayList<ServiceItemInfo> parseTestItemTabs(List<ExportationResultTest.DataBean.ItemsBean> items) {
        return parseItemTabs(items);
    }

    public static ArrayList<ServiceItemInfo> parseTabs(JSONArray array) {
        // A null array reaches toItems as null text and so yields an empty list.
        return parseItemTabs(toItems(array == null ? null : array.toString()));
    }

    public static List<BadgeInfo> parseBadges(JSONArray array) {
        return parseItemBadges(toItems(array == null ? null : array.toString()));
    }

    /**
     * One line per tab: title, launch name and code.
     */
    public static String describeTabs(JSONArray array) {
        StringBuilder sb = new StringBuilder();
        // Each line reads title, launch and code separated by " | ", e.g. "Home | web | a".
        for (ServiceItemInfo info : parseTabs(array)) {
            sb.append(info.getName()).append(" | ").append(info.getAction()).append(" | ").append(info.getCode()).append('\n');
        }
        return sb.toString();
    }

    private static List<ExportationResult.DataBean.ItemsBean> toItems(String json) {
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds ItemsBean objects rather than
        // generic maps.
        return GSON.fromJson(json, new TypeToken<List<ExportationResult.DataBean.ItemsBean>>() {
        }.getType());
    }

    /**
     * Prefers the code parameter and falls back to tab when code is missing or its text is empty;
     * for params {"code":"","tab":"mine"} the result is "mine", and with neither key, or no
     * params, it is the empty string.
     */
    private static String codeOf(ExportationResult.DataBean.ItemsBean.ActionBean action) {
        Map<String, Object> params = action.getLaunchParams();
        if (params == null) {
            return "";
        }
        Object code = params.get("code");
        if (code == null || String.valueOf(code).isEmpty()) {
            code = params.get("tab");
        }
        return code == null ? "" : String.valueOf(code);
    }
}
