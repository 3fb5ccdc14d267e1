package com.quavafen.carlife.badge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardetor.bearbill.QuavafenApplication;

import java.util.List;

import module.core.service.badge.BadgeInfo;

/**
 * Red-dot store. Badges come from the server per type; a consumed badge is remembered by its
 * timestamp (prefs file "badge") so it does not come back until the server sends a newer one.
 */
public class BadgeManager {
    public static final String ACTION_UPDATE_BADGE = "update_badge_action";

    public enum BadgeType {
        MAIN_TAB
    }

    private static volatile BadgeManager instance;

    private final java.util.Map<BadgeType, java.util.Map<String, BadgeInfo>> badges = new java.util.HashMap<>();

    public static BadgeManager getInstance() {
        if (instance == null) {
            synchronized (BadgeManager.class) {
                if (instance == null) {
                    instance = new BadgeManager();
                }
            }
        }
        return instance;
    }

    private static String key(String action, String code) {
        return (action == null ? "" : action) + "|" + (code == null ? "" : code);
    }

    private SharedPreferences prefs() {
        return QuavafenApplication.getContext().getSharedPreferences("badge", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the badges of a type with the ones the server sent and tells the screens to redraw
     * (local broadcast update_badge_action).
     */
    public synchronized void updateBadges(BadgeType type, List<BadgeInfo> list) {
        java.util.Map<String, BadgeInfo> map = new java.util.HashMap<>();
        if (list != null) {
            for (BadgeInfo badge : list) {
                if (badge != null) {
                    map.put(key(badge.getAction(), badge.getCode()), badge);
                }
            }
        }
        badges.put(type, map);
        Context context = QuavafenApplication.getAppContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UPDATE_BADGE));
        }
    }

    /**
     * The badge to show for the item with this action and code, or null when there is none or it
     * was already consumed.
     */
    public synchronized BadgeInfo getBadge(BadgeType type, String action, String code) {
        java.util.Map<String, BadgeInfo> map = badges.get(type);
        if (map == null) {
            return null;
        }
        BadgeInfo badge = map.get(key(action, code));
        if (badge == null) {
            return null;
        }
        long consumed = prefs().getLong(type.name() + "_" + key(action, code), -1L);
        if (consumed >= 0 && consumed >= badge.getTimestamp()) {
            return null;
        }
        return badge;
    }

    /**
     * Marks the badge as seen and returns what remains to be shown (null).
     */
    public synchronized BadgeInfo consumeBadge(BadgeType type, BadgeInfo badge) {
        if (badge == null) {
            return null;
        }
        String key = key(badge.getAction(), badge.getCode());
        prefs().edit().putLong(type.name() + "_" + key, badge.getTimestamp()).apply();
        java.util.Map<String, BadgeInfo> map = badges.get(type);
        if (map != null && map.get(key) == badge) {
            map.remove(key);
        }
        return null;
    }
}
