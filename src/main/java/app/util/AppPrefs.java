/*
 * Each accessor opens one named preferences file with MODE_PRIVATE and reads or writes a single
 * key, so the class itself holds no state beyond the key and file-name constants. Getters supply a
 * fallback when a key is absent: 0, -1, false, true, an empty string, an empty set, or a web
 * address from ApiEndpoints.WebUrls, so a fresh install reads those values. A getter and its
 * setter must agree on the key's type, because SharedPreferences throws ClassCastException when a
 * key stored as one type is read as another. The badge accessors take the caller's Context, and
 * two of them write with commit(), which blocks until stored. Two generic methods read and write
 * any string key in data_user_info, and the dialog-queue map is handed to PrefsMapStore.
 */
package app.util;

import android.content.Context;

import app.data.prefs.PrefsMapStore;
import ad.banner.feed.ApiEndpoints;

import com.gardetor.bearbill.QuavafenApplication;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Static accessors over several SharedPreferences files: "key_setting", "data_user_info",
 * "key_first_setting", "badge", "data_html" and "key_randominfo". A value is found by its file and
 * its key together. Moving an accessor to another file, or renaming a key, leaves earlier stored
 * values unread, and the default comes back instead. Most methods use the application context from
 * QuavafenApplication and write with apply(), which returns before the disk write finishes.
 */
public class AppPrefs {
	/**
	 * Holds the same text as the literal in getTimeWindowsCount and setTimeWindowsCount, which use
	 * the key_setting file. Those accessors don't refer to this constant, so changing it alone
	 * changes nothing that is read or stored.
	 */
	public static final String timeWindowsCountKey = "key_time_windows_count";

	/**
	 * This key and serverSwitchLockKey live in data_user_info, unlike the window count above,
	 * which sits in key_setting.
	 */
	public static final String switchLockKey = "key_switch_lock";

	public static final String serverSwitchLockKey = "key_server_switch_lock";

	/**
	 * Returns 0 until setTimeWindowsCount has stored a value. Nothing bounds the int, so any
	 * value, negative included, comes back exactly as stored.
	 */
	public static int getTimeWindowsCount() {
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getInt("key_time_windows_count", 0);
	}

	public static void setTimeWindowsCount(int count) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putInt("key_time_windows_count", count).apply();
	}

	/**
	 * 获取 key_switch_lock，默认 true
	 */
	public static boolean isSwitchLock() {
		// dataUserInfoFileName is declared further down, but as a compile-time constant it can be
		// used here. It names the same file as the "data_user_info" literal used by other
		// accessors.
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(switchLockKey, true);
	}

	public static void setSwitchLock(boolean switchLock) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(switchLockKey, switchLock).apply();
	}

	/**
	 * 获取 key_server_switch_lock，默认 true
	 */
	public static boolean isServerSwitchLock() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(serverSwitchLockKey, true);
	}

	/**
	 * The server lock is stored apart from setSwitchLock: the two flags share a file but not a
	 * key, so writing one leaves the other as it was.
	 */
	public static void setServerSwitchLock(boolean serverSwitchLock) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(serverSwitchLockKey, serverSwitchLock).apply();
	}

	/**
	 * All of these keys belong to data_user_info except bgmKey, which getBgm and setBgm use in
	 * key_setting. The same key text in a different file is a separate value.
	 */
	public static final String adIdKey = "ad_id";
	public static final String hasRedbagKey = "key_has_redbag";
	public static final String redbagUuidKey = "key_redbag_uudi";
	public static final String planIdKey = "plan_id";
	public static final String channelPlatformKey = "channel_platform";
	public static final String campaignIdKey = "campaign_id";
	public static final String creativeIdKey = "creative_id";
	public static final String fieldNamesKey = "field_names";
	public static final String planStageKey = "plan_stage";
	public static final String strategyIdKey = "strategy_id";
	public static final String bgmKey = "bgm";

	/**
	 * 获取 ad_id
	 */
	public static int getAdId() {
		// The default of -1, not 0, marks that no id has been stored, so a stored 0 can still be
		// told apart from an unset value.
		return QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).getInt(adIdKey, -1);
	}

	/**
	 * 设置 ad_id
	 */
	public static void setAdId(int adId) {
		QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).edit().putInt(adIdKey, adId).apply();
	}

	/**
	 * The key text is a bare literal, not a constant of this class, so searching for the string is
	 * the only way to find other readers of it. The counter reads 0 until it is first set.
	 */
	public static int getOfflineDialogTimes() {
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getInt("key_offline_dialog_times", 0);
	}

	public static void setOfflineDialogTimes(int plen) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putInt("key_offline_dialog_times", plen).apply();
	}

	/**
	 * [获取/保存]计划Id
	 */
	public static String getPlanId() {
		// An unset plan id reads as an empty string, never null. Passing null to the setter
		// removes the key in Android's editor, so the getter then returns "" again.
		return QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).getString(planIdKey, "");
	}

	public static void setPlanId(String planId) {
		QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).edit().putString(planIdKey, planId).apply();
	}

	/**
	 * [获取/保存]计划阶段
	 */
	public static String getPlanStage() {
		// Plan id and plan stage are independent keys; setting one does not reset or check the
		// other.
		return QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).getString(planStageKey, "");
	}

	public static void setPlanStage(String planStage) {
		QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).edit().putString(planStageKey, planStage).apply();
	}

	/**
	 * 平台
	 */
	public static String getChannelPlatform() {
		return QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).getString(channelPlatformKey, "");
	}

	/**
	 * 设置平台
	 */
	public static void setChannelPlatform(String channelPlatform) {
		QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).edit().putString(channelPlatformKey, channelPlatform).apply();
	}

	/**
	 * [获取/保存]策略id
	 */
	public static String getStrategyId() {
		// Uses the same file as the plan and platform values above, so all of them sit side by
		// side in data_user_info.
		return QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).getString(strategyIdKey, "");
	}

	public static void setStrategyId(String strategyId) {
		QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).edit().putString(strategyIdKey, strategyId).apply();
	}

	/**
	 * bgm
	 */
	public static Boolean getBgm() {
		// The primitive read is auto-boxed into Boolean, so the result is never null here. It
		// stays false until setBgm(true) has been stored.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getBoolean(bgmKey, false);
	}

	public static void setBgm(boolean bgm) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putBoolean(bgmKey, bgm).apply();
	}

	/**
	 * 获取/保存是否有红包
	 */
	public static boolean hasRedbag() {
		// The setter for this flag is setHasRedbag, further down. The flag and the uuid are
		// separate keys, and nothing here clears the uuid when the flag goes false.
		return QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).getBoolean(hasRedbagKey, false);
	}

	/**
	 * 获取/保存红包id
	 */
	public static String getRedbagUuid() {
		// Returns an empty string when no uuid is stored. Each call to setRedbagUuid replaces the
		// previous value.
		return QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).getString(redbagUuidKey, "");
	}

	public static void setRedbagUuid(String redbagUudi) {
		QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).edit().putString(redbagUuidKey, redbagUudi).apply();
	}

	public static void setHasRedbag(boolean hasRedbag) {
		QuavafenApplication.getContext().getSharedPreferences("data_user_info", Context.MODE_PRIVATE).edit().putBoolean(hasRedbagKey, hasRedbag).apply();
	}

	/**
	 * 获取保存步数指示器显示的某日
	 */
	public static long getStepIndicatorDaytime() {
		// Stored as a long in key_setting and read as 0 until set. The number is kept exactly as
		// passed; no unit conversion happens here.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getLong("key_stepindicatordaytime", 0);
	}

	/**
	 * 设置步数指示器显示的某日
	 */
	public static void setStepIndicatorDaytime(long stepIndicatorDaytime) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putLong("key_stepindicatordaytime", stepIndicatorDaytime).apply();
	}

	/**
	 * 获取保存的步数
	 */
	public static int getStep() {
		// Step count in key_setting, 0 until set. It is an int, so a caller's long value must fit
		// before it is stored.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getInt("key_step", 0);
	}

	/**
	 * 设置步数
	 */
	public static void setStep(int step) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putInt("key_step", step).apply();
	}

	/**
	 * 获取 key_randominfo 中指定键保存的值
	 *
	 * @param ruleName 键名
	 * @return 保存的值，默认0
	 */
	public static long getRandomInfo(String ruleName) {
		// ruleName is used directly as the key, so each distinct name keeps its own long in
		// key_randominfo. For example, after setRandomInfo("a", 500), getRandomInfo("a") returns
		// 500 while getRandomInfo("b") still returns 0.
		return QuavafenApplication.getContext().getSharedPreferences("key_randominfo", Context.MODE_PRIVATE).getLong(ruleName, 0);
	}

	public static void setRandomInfo(String ruleName, long delay) {
		QuavafenApplication.getContext().getSharedPreferences("key_randominfo", Context.MODE_PRIVATE).edit().putLong(ruleName, delay).apply();
	}

	public static long getCurrentTime() {
		// A long in key_setting, 0 until first written. The value is whatever the caller passes to
		// setCurrentTime.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getLong("key_current_time", 0);
	}

	public static void setCurrentTime(long curtime) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putLong("key_current_time", curtime).apply();
	}

	/**
	 * This key and key_today_fst_launchtime2 are independent longs, both 0 until set. Writing one
	 * leaves the other untouched.
	 */
	public static long getTodayFirstLaunchTime() {
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getLong("key_today_fst_launchtime", 0);
	}

	public static void setTodayFirstLaunchTime(long tenMins) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putLong("key_today_fst_launchtime", tenMins).apply();
	}

	public static long getTodayFirstLaunchTime2() {
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getLong("key_today_fst_launchtime2", 0);
	}

	public static void setTodayFirstLaunchTime2(long tenMins) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putLong("key_today_fst_launchtime2", tenMins).apply();
	}

	/**
	 * 是否第一次启动
	 */
	public static Boolean isFirstStart() {
		// key_first_setting holds only this flag and the first-step flag. Both default to true, so
		// they read true on a fresh install until they are set to false.
		return QuavafenApplication.getContext().getSharedPreferences("key_first_setting", Context.MODE_PRIVATE).getBoolean("key_isfirststart", true);
	}

	public static void setKeyIsFirstStart(boolean firstStart) {
		QuavafenApplication.getContext().getSharedPreferences("key_first_setting", Context.MODE_PRIVATE).edit().putBoolean("key_isfirststart", firstStart).apply();
	}

	/**
	 * 是否第一次记步
	 */
	public static Boolean isFirstStep() {
		return QuavafenApplication.getContext().getSharedPreferences("key_first_setting", Context.MODE_PRIVATE).getBoolean("key_isfirststep", true);
	}

	public static void setKeyIsFirstStep(boolean firstStart) {
		QuavafenApplication.getContext().getSharedPreferences("key_first_setting", Context.MODE_PRIVATE).edit().putBoolean("key_isfirststep", firstStart).apply();
	}

	/**
	 * 获取 key_user_definition
	 */
	public static Boolean getUserDefinition() {
		// The value passed to setUserDefinition, whatever its parameter name, is stored under
		// key_user_definition and reads false until set.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getBoolean("key_user_definition", false);
	}

	public static void setUserDefinition(boolean isEmulate) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putBoolean("key_user_definition", isEmulate).apply();
	}

	/**
	 * 获取渠道是否被屏蔽
	 */
	public static Boolean isChannelBlocked() {
		// The key contains an uppercase "B". Preference keys are case-sensitive, so any other code
		// reading this value must use the exact same text.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getBoolean("key_is_channel_Blocked", false);
	}

	public static void setChannelBlocked(boolean isBlocked) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putBoolean("key_is_channel_Blocked", isBlocked).apply();
	}

	/**
	 * Whether the device has been activated with the server (/user/activate).
	 */
	public static boolean isActivated() {
		// Stored in key_setting, not data_user_info, and false until setActivated(true) has been
		// written.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getBoolean("key_activated", false);
	}

	public static void setActivated(boolean activated) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putBoolean("key_activated", activated).apply();
	}

	/**
	 * Whether the server saw this device as new when it was activated.
	 */
	public static boolean isActivateNewUser() {
		// A separate key from the activation flag: setActivated does not change it, and it stays
		// false until set on its own.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getBoolean("key_activate_new_user", false);
	}

	public static void setActivateNewUser(boolean newUser) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putBoolean("key_activate_new_user", newUser).apply();
	}


	/**
	 * This file name and the five keys below are used only by the web-address accessors near the
	 * end of the class. Each of those getters falls back to its own ApiEndpoints.WebUrls constant.
	 */
	public static final String htmlFileName = "data_html";
	public static final String bonusPopKey = "bonusPop";
	public static final String guessIdiomFloorUrlKey = "guessIdiomFloorUrl";
	public static final String guessIdiomTopUrlKey = "guessIdiomTopUrl";
	public static final String turntableFloorUrlKey = "turntableFloorUrl";
	public static final String turntableTopUrlKey = "turntableTopUrl";

	/**
	 * 获取保活次数
	 */
	public static int getKeepupTimes() {
		// Counter in key_setting, 0 until set. The setter stores its argument as given, whatever
		// the parameter is called.
		return QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).getInt("key_keepup_times", 0);
	}

	/**
	 * 设置保活次数
	 */
	public static void setKeepupTimes(int channel) {
		QuavafenApplication.getContext().getSharedPreferences("key_setting", Context.MODE_PRIVATE).edit().putInt("key_keepup_times", channel).apply();
	}

	/**
	 * These badge accessors read through the Context the caller passes instead of
	 * QuavafenApplication, so a null context fails at the call.
	 */
	public static final String badgeFileName = "badge";

	public static void setConfigFirst(Context context, boolean b) {
		// The key literal has the same text as configIsFirstKey, declared just below. commit()
		// writes synchronously and blocks the calling thread until the value is on disk; its
		// boolean result is discarded.
		context.getSharedPreferences(badgeFileName, Context.MODE_PRIVATE).edit().putBoolean("config_is_first", b).commit();
	}

	public static final String configIsFirstKey = "config_is_first";
	public static final String configIsFirstInstallKey = "config_is_first_install";
	public static final String configFlagFanliKey = "config_flag_fanli";

	/**
	 * Reads true until setConfigFirst has stored false, so the first check on a fresh install
	 * returns true.
	 */
	public static boolean isConfigFirst(Context context) {
		return context.getSharedPreferences(badgeFileName, Context.MODE_PRIVATE).getBoolean(configIsFirstKey, true);
	}

	public static boolean isConfigFirstInstall(Context context) {
		return context.getSharedPreferences(badgeFileName, Context.MODE_PRIVATE).getBoolean(configIsFirstInstallKey, true);
	}

	public static void setConfigFirstInstall(Context context, boolean b) {
		// Also written with commit(), so the flag is on disk by the time this returns.
		context.getSharedPreferences(badgeFileName, Context.MODE_PRIVATE).edit().putBoolean(configIsFirstInstallKey, b).commit();
	}

	public static void setFlagFanli(Context context, boolean b) {
		// Unlike the two other badge setters, this one uses apply(), so it returns before the disk
		// write. The flag reads false until set.
		context.getSharedPreferences(badgeFileName, Context.MODE_PRIVATE).edit().putBoolean(configFlagFanliKey, b).apply();
	}

	public static boolean isFlagFanli(Context context) {
		return context.getSharedPreferences(badgeFileName, Context.MODE_PRIVATE).getBoolean(configFlagFanliKey, false);
	}


	public static final String dataUserInfoFileName = "data_user_info";

	/**
	 * The given value is returned only when the key is absent; a stored empty string comes back as
	 * it is. Any key in the file can be read, but one holding a non-String value, such as ad_id
	 * written by setAdId, makes getString throw ClassCastException.
	 */
	public static String getUserInfoOrDefault(String key, String value) {
		return QuavafenApplication.getContext().getSharedPreferences(
				dataUserInfoFileName, Context.MODE_PRIVATE).getString(key, value);
	}

	/**
	 * Same as getUserInfoOrDefault with "" as the fallback, so absent and empty values look alike
	 * to the caller.
	 */
	public static String getUserInfo(String key) {
		return QuavafenApplication.getContext().getSharedPreferences(
				dataUserInfoFileName, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * Can overwrite a key that the typed accessors use. Writing a String under ad_id, for example,
	 * makes getAdId throw ClassCastException afterwards.
	 */
	public static void setUserInfo(String key, String value) {
		QuavafenApplication.getContext().getSharedPreferences(
				dataUserInfoFileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/**
	 * Both keys hold ints in data_user_info and read as 0 until set.
	 */
	public static final String keyChannelAgent = "channel_agent";
	public static final String keyBeforeChannel = "before_channel";

	/**
	 * 获取 channel_agent
	 */
	public static int getChannelAgent() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getInt(keyChannelAgent, 0);
	}

	/**
	 * 设置 channel_agent
	 */
	public static void setChannelAgent(int channelAgent) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putInt(keyChannelAgent, channelAgent).apply();
	}

	public static int getBeforeChannel() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getInt(keyBeforeChannel, 0);
	}

	public static void setBeforeChannel(int beforeChannel) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putInt(keyBeforeChannel, beforeChannel).apply();
	}

	public static final String keyFirstBill = "is_first_bill";

	/**
	 * Defaults to false, the opposite of isFirstStart, so this flag reads true only after
	 * setFirstBill(true) has been stored.
	 */
	public static boolean isFirstBill() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyFirstBill, false);
	}

	public static void setFirstBill(boolean isFirstBill) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyFirstBill, isFirstBill).apply();
	}

	public static final String keyOpenNotification = "is_open_notification";

	public static boolean isOpenNotification() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyOpenNotification, false);
	}

	public static void setOpenNotification(boolean isOpenNotification) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyOpenNotification, isOpenNotification).apply();
	}

	public static final String keyFinishNewGuid = "is_finish_new_guid";

	public static boolean isFinishNewGuid() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyFinishNewGuid, false);
	}

	public static void setFinishNewGuid(boolean isFinishNewGuid) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyFinishNewGuid, isFinishNewGuid).apply();
	}

	public static final String keyUserPrivateShown = "is_user_private_shown";

	/**
	 * The user-agreement screen is offered once: true until it has been asked for, which records
	 * it as shown.
	 */
	public static boolean shouldShowUserPrivate() {
		android.content.SharedPreferences sp = QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE);
		// The negation makes an absent key mean "show". The first call reads false, returns true
		// and stores true; every later call reads true and returns false.
		boolean show = !sp.getBoolean(keyUserPrivateShown, false);
		if (show) {
			// apply() updates the in-memory preferences at once, so a second call in the same
			// process already sees true even before the disk write finishes.
			sp.edit().putBoolean(keyUserPrivateShown, true).apply();
		}
		return show;
	}

	public static final String keyIsLoadMainTab = "is_load_main_tab";

	public static boolean isLoadMainTab() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyIsLoadMainTab, false);
	}

	public static void setLoadMainTab(boolean isLoadMainTab) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyIsLoadMainTab, isLoadMainTab).apply();
	}

	public static final String keyIsNewPhone = "is_new_phone";

	public static boolean isNewPhone() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyIsNewPhone, false);
	}

	public static void setNewPhone(boolean isNewPhone) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyIsNewPhone, isNewPhone).apply();
	}

	public static final String keyChannelActivity = "channel_activity";

	/**
	 * 获取 channel_activity
	 */
	public static String getChannelActivity() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getString(keyChannelActivity, "");
	}

	/**
	 * 设置 channel_activity
	 */
	public static void setChannelActivity(String channelActivity) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE)
				.edit().putString(keyChannelActivity, channelActivity).apply();
	}

	/**
	 * The stored key is the camelCase text "productGroup", unlike the snake_case keys around it;
	 * lookups must use that exact text.
	 */
	public static final String keyProductGroup = "productGroup";

	/**
	 * 获取 productGroup
	 */
	public static int getProductGroup() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getInt(keyProductGroup, 0);
	}

	/**
	 * 设置 productGroup
	 */
	public static void setProductGroup(int productGroup) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE)
				.edit().putInt(keyProductGroup, productGroup).apply();
	}

	public static final String keyChannelGroup = "channel_group";

	public static int getChannelGroup() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getInt(keyChannelGroup, 0);
	}

	public static void setChannelGroup(int channelGroup) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putInt(keyChannelGroup, channelGroup).apply();
	}

	public static final String keyChannelSecondaryGroup = "channel_secondary_group";

	public static int getChannelSecondaryGroup() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getInt(keyChannelSecondaryGroup, 0);
	}

	public static void setChannelSecondaryGroup(int channelSecondaryGroup) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putInt(keyChannelSecondaryGroup, channelSecondaryGroup).apply();
	}

	/**
	 * This key and the two device keys after it are independent booleans, false until set. Writing
	 * one never changes another.
	 */
	public static final String keyDeviceGlobalNewUser = "deviceGlobalNewUser";

	public static boolean isDeviceGlobalNewUser() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyDeviceGlobalNewUser, false);
	}

	public static void setDeviceGlobalNewUser(boolean isDeviceGlobalNewUser) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyDeviceGlobalNewUser, isDeviceGlobalNewUser).apply();
	}

	public static final String keyDeviceProductGroupNewUser = "deviceProductGroupNewUser";

	public static boolean isDeviceProductGroupNewUser() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyDeviceProductGroupNewUser, false);
	}

	public static void setDeviceProductGroupNewUser(boolean isDeviceProductGroupNewUser) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyDeviceProductGroupNewUser, isDeviceProductGroupNewUser).apply();
	}

	public static final String keyDeviceProductNewUser = "deviceProductNewUser";

	public static boolean isDeviceProductNewUser() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyDeviceProductNewUser, false);
	}

	public static void setDeviceProductNewUser(boolean isDeviceProductNewUser) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyDeviceProductNewUser, isDeviceProductNewUser).apply();
	}

	/**
	 * False until setDeviceHasRequest(true) has been stored in data_user_info.
	 */
	public static final String keyDeviceHasRequest = "deviceHasRequest";

	public static boolean isDeviceHasRequest() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getBoolean(keyDeviceHasRequest, false);
	}

	public static void setDeviceHasRequest(boolean isHasRequest) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putBoolean(keyDeviceHasRequest, isHasRequest).apply();
	}

	/**
	 * Uses campaignIdKey from the constants at the top and returns "" until a value is stored.
	 */
	public static String getCampaignId() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getString(campaignIdKey, "");
	}

	public static void setCampaignId(String campaignId) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putString(campaignIdKey, campaignId).apply();
	}

	public static String getCreativeId() {
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getString(creativeIdKey, "");
	}

	public static void setCreativeId(String creativeId) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putString(creativeIdKey, creativeId).apply();
	}

	/**
	 * Stores the set under field_names in data_user_info, replacing any earlier set as a whole.
	 */
	public static void setFieldNames(Set<String> names) {
		QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).edit().putStringSet(fieldNamesKey, names).apply();
	}

	public static Set<String> getFieldNames() {
		// When nothing is stored, each call returns a new empty HashSet. When a set is stored,
		// Android returns its own instance, which must not be modified, so callers should copy it
		// before changing it.
		return QuavafenApplication.getContext().getSharedPreferences(dataUserInfoFileName, Context.MODE_PRIVATE).getStringSet(fieldNamesKey, new HashSet<String>());
	}

	public static void setGuessIdiomFloorUrl(String url) {
		QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).edit().putString(guessIdiomFloorUrlKey, url).apply();
	}

	public static String getGuessIdiomFloorUrl() {
		// Falls back to ApiEndpoints.WebUrls.GUESS_RULE_URL only when the key is absent. A stored
		// empty string is returned as it is, not replaced by the default.
		return QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).getString(guessIdiomFloorUrlKey, ApiEndpoints.WebUrls.GUESS_RULE_URL);
	}

	public static void setGuessIdiomTopUrl(String url) {
		QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).edit().putString(guessIdiomTopUrlKey, url).apply();
	}

	public static String getGuessIdiomTopUrl() {
		// The top and floor addresses are separate keys, each with its own default constant.
		return QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).getString(guessIdiomTopUrlKey, ApiEndpoints.WebUrls.GUESS_IDIOM_INFO_URL);
	}

	public static void setTurntableFloorUrl(String url) {
		QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).edit().putString(turntableFloorUrlKey, url).apply();
	}

	public static String getTurntableFloorUrl() {
		// Falls back to WHEEL_RULE_URL when no turntable floor address is stored.
		return QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).getString(turntableFloorUrlKey, ApiEndpoints.WebUrls.WHEEL_RULE_URL);
	}

	public static void setTurntableTopUrl(String url) {
		QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).edit().putString(turntableTopUrlKey, url).apply();
	}

	public static String getTurntableTopUrl() {
		return QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).getString(turntableTopUrlKey, ApiEndpoints.WebUrls.TURNTABLE_INFO_URL);
	}

	public static void setBonusPop(String url) {
		QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).edit().putString(bonusPopKey, url).apply();
	}

	public static String getBonusPop() {
		// The bonus pop value lives under bonusPop in data_html and falls back to AWARD_POP_URL
		// when absent.
		return QuavafenApplication.getContext().getSharedPreferences(htmlFileName, Context.MODE_PRIVATE).getString(bonusPopKey, ApiEndpoints.WebUrls.AWARD_POP_URL);
	}

	public static void setWebDialogQueue(Map<String, String> map) {
		// Delegates to PrefsMapStore under "key_web_dialogqueue". PrefsMapStore decides which file
		// and format hold the map, and the getter must pass the same key to find it.
		PrefsMapStore.saveMap(QuavafenApplication.getContext(), "key_web_dialogqueue", map);
	}

	public static Map<String, String> getWebDialogQueue() {
		// Reads back through PrefsMapStore with the same key that setWebDialogQueue writes.
		return PrefsMapStore.loadMap(QuavafenApplication.getContext(), "key_web_dialogqueue");
	}
}
