package com.quavotix.anchor;

import a6.j_2;
import a6.q_2;

import c6.a_2;

import app.lookup.g_2;

import r0.d_2;

/**
 * Singleton holding every app setting as a delegate bound to one property reference. All reads and
 * writes go through the a_2 fields below, so each field must stay paired with the
 * propertyDelegates entry for the same property name.
 */
public final class UserPrefs extends d_2 {

    // property references handed to each preference delegate on read and write
    static final g_2<Object>[] propertyDelegates = {q_2.c(new j_2(UserPrefs.class, "darkTheme", "getDarkTheme()Ljava/lang/String;", 0)), q_2.c(new j_2(UserPrefs.class, "anchorHistoryMaxDays", "getAnchorHistoryMaxDays()I", 0)), q_2.c(new j_2(UserPrefs.class, "mapType", "getMapType()I", 0)), q_2.c(new j_2(UserPrefs.class, "units", "getUnits()Ljava/lang/String;", 0)), q_2.c(new j_2(UserPrefs.class, "keepScreenOn", "getKeepScreenOn()Z", 0)), q_2.c(new j_2(UserPrefs.class, "uuid", "getUuid()Ljava/lang/String;", 0)), q_2.c(new j_2(UserPrefs.class, "firstStart", "getFirstStart()Z", 0)), q_2.c(new j_2(UserPrefs.class, "appInForeground", "getAppInForeground()Z", 0)), q_2.c(new j_2(UserPrefs.class, "shouldShowKeepScreenOnAlert", "getShouldShowKeepScreenOnAlert()Z", 0)), q_2.c(new j_2(UserPrefs.class, "advancedZoneSet", "getAdvancedZoneSet()Z", 0)), q_2.c(new j_2(UserPrefs.class, "normalMaxRadius", "getNormalMaxRadius()F", 0)), q_2.c(new j_2(UserPrefs.class, "advancedZoneStartAngle", "getAdvancedZoneStartAngle()I", 0)), q_2.c(new j_2(UserPrefs.class, "advancedZoneEndAngle", "getAdvancedZoneEndAngle()I", 0)), q_2.c(new j_2(UserPrefs.class, "advancedZoneSmallRadius", "getAdvancedZoneSmallRadius()F", 0)), q_2.c(new j_2(UserPrefs.class, "advancedZoneBigRadius", "getAdvancedZoneBigRadius()F", 0)), q_2.c(new j_2(UserPrefs.class, "customAlarm", "getCustomAlarm()Z", 0)), q_2.c(new j_2(UserPrefs.class, "customAlarmSound", "getCustomAlarmSound()Ljava/lang/String;", 0)), q_2.c(new j_2(UserPrefs.class, "customAlarmSecondary", "getCustomAlarmSecondary()Z", 0)), q_2.c(new j_2(UserPrefs.class, "customAlarmSecondarySound", "getCustomAlarmSecondarySound()Ljava/lang/String;", 0)), q_2.c(new j_2(UserPrefs.class, "anchorDelayAlarm", "getAnchorDelayAlarm()I", 0)), q_2.c(new j_2(UserPrefs.class, "batteryAlarm", "getBatteryAlarm()Z", 0)), q_2.c(new j_2(UserPrefs.class, "batteryAlarmThreshold", "getBatteryAlarmThreshold()I", 0)), q_2.c(new j_2(UserPrefs.class, "noSignalAlarm", "getNoSignalAlarm()Z", 0)), q_2.c(new j_2(UserPrefs.class, "noSignalAlarmThreshold", "getNoSignalAlarmThreshold()I", 0)), q_2.c(new j_2(UserPrefs.class, "alarmSilenceDurationMinutes", "getAlarmSilenceDurationMinutes()I", 0)), q_2.c(new j_2(UserPrefs.class, "telegramRemoteControlEnabled", "getTelegramRemoteControlEnabled()Z", 0)), q_2.c(new j_2(UserPrefs.class, "emailRemoteAlertEnabled", "getEmailRemoteAlertEnabled()Z", 0)), q_2.c(new j_2(UserPrefs.class, "emailRemoteAlertAddress", "getEmailRemoteAlertAddress()Ljava/lang/String;", 0)), q_2.c(new j_2(UserPrefs.class, "firebaseToken", "getFirebaseToken()Ljava/lang/String;", 0)), q_2.c(new j_2(UserPrefs.class, "setPatternAnchorMap", "getSetPatternAnchorMap()Z", 0)), q_2.c(new j_2(UserPrefs.class, "setPatternChangeRadius", "getSetPatternChangeRadius()Z", 0)), q_2.c(new j_2(UserPrefs.class, "setPatternCancelAnchor", "getSetPatternCancelAnchor()Z", 0)), q_2.c(new j_2(UserPrefs.class, "setPatternSilenceAlarm", "getSetPatternSilenceAlarm()Z", 0)), q_2.c(new j_2(UserPrefs.class, "hideGpsSignalNotification", "getHideGpsSignalNotification()Z", 0)), q_2.c(new j_2(UserPrefs.class, "anchorIsSet", "getAnchorIsSet()Z", 0)), q_2.c(new j_2(UserPrefs.class, "anchorLat", "getAnchorLat()F", 0)), q_2.c(new j_2(UserPrefs.class, "anchorLon", "getAnchorLon()F", 0)), q_2.c(new j_2(UserPrefs.class, "shutdownAnchorApp", "getShutdownAnchorApp()Z", 0)), q_2.c(new j_2(UserPrefs.class, "enableOnExit", "getEnableOnExit()Z", 0)), q_2.c(new j_2(UserPrefs.class, "firstAppVersionCode", "getFirstAppVersionCode()I", 0)), q_2.c(new j_2(UserPrefs.class, "installationTime", "getInstallationTime()J", 0)), q_2.c(new j_2(UserPrefs.class, "numberOfRun", "getNumberOfRun()I", 0)), q_2.c(new j_2(UserPrefs.class, "maxAnchorDurationSetHours", "getMaxAnchorDurationSetHours()F", 0)), q_2.c(new j_2(UserPrefs.class, "currentAnchorSetTime", "getCurrentAnchorSetTime()J", 0)), q_2.c(new j_2(UserPrefs.class, "enableAdvanced", "getEnableAdvanced()Z", 0)), q_2.c(new j_2(UserPrefs.class, "gpsUpdateTime", "getGpsUpdateTime()Ljava/lang/String;", 0)), q_2.c(new j_2(UserPrefs.class, "minimumGPSAccuracy", "getMinimumGPSAccuracy()F", 0)), q_2.c(new j_2(UserPrefs.class, "locationLogDistance", "getLocationLogDistance()F", 0)), q_2.c(new j_2(UserPrefs.class, "expectedAcc", "getExpectedAcc()F", 0)), q_2.c(new j_2(UserPrefs.class, "debuggingEnableLogging", "getDebuggingEnableLogging()Z", 0))};
    /**
     * Assigned inside the static block before any delegate is created, because preferencesFileName
     * and every delegate call are given this instance.
     */
    public static final UserPrefs INSTANCE;
    /**
     * Built once at class initialization from the package name. If the package is named p.q, the
     * value is "p.q_preferences".
     */
    private static final String preferencesFileName;
    private static final a_2 darkThemePref;
    private static final a_2 expectedAccPref;
    private static final a_2 firstStartPref;
    private static final a_2 historyDaysPref;
    private static final a_2 mapTypePref;
    private static final a_2 normalMaxRadiusPref;
    private static final a_2 silentAlarmMinutesPref;
    private static final a_2 unitsPref;
    private static final a_2 keepScreenOnPref;
    private static final a_2 uuidPref;
    private static final a_2 appInForegroundPref;
    private static final a_2 showKeepScreenOnAlertPref;
    private static final a_2 advancedZoneSetPref;
    private static final a_2 advancedZoneStartAnglePref;
    private static final a_2 advancedZoneEndAnglePref;
    private static final a_2 advancedZoneSmallRadiusPref;
    private static final a_2 advancedZoneBigRadiusPref;
    private static final a_2 customAlarmPref;
    private static final a_2 customAlarmSoundPref;
    private static final a_2 customAlarmSecondaryPref;
    private static final a_2 customAlarmSecondarySoundPref;
    private static final a_2 anchorDelayAlarmPref;
    private static final a_2 batteryAlarmPref;
    private static final a_2 batteryAlarmThresholdPref;
    private static final a_2 noSignalAlarmPref;
    private static final a_2 noSignalAlarmThresholdPref;
    private static final a_2 remoteControlEnabledPref;
    private static final a_2 enableRemoteAlertEmailPref;
    private static final a_2 remoteAlertEmailAddressPref;
    private static final a_2 firebaseTokenPref;
    private static final a_2 setPatternAnchorMapPref;
    private static final a_2 setPatternChangeRadiusPref;
    private static final a_2 setPatternCancelAnchorPref;
    private static final a_2 setPatternSilenceAlarmPref;
    private static final a_2 hideGpsSignalNotificationPref;
    private static final a_2 anchorIsSetPref;
    private static final a_2 anchorLatPref;
    private static final a_2 anchorLonPref;
    private static final a_2 shutdownAnchorAppPref;
    private static final a_2 enableOnExitPref;
    private static final a_2 firstAppVersionCodePref;
    private static final a_2 installationTimePref;
    private static final a_2 numberOfRunPref;
    private static final a_2 maxAnchorDurationSetHoursPref;
    private static final a_2 currentAnchorSetTimePref;
    private static final a_2 enableAdvancedPref;
    private static final a_2 gpsUpdateTimePref;
    private static final a_2 minimumGPSAccuracyPref;
    private static final a_2 locationLogDistancePref;
    private static final a_2 debuggingEnableLoggingPref;

    /**
     * Private so INSTANCE is the only instance. The arguments are passed through to d_2 unchanged.
     */
    private UserPrefs() {
        super(null, null, 3, null);
    }

    static {
        // Order matters here. INSTANCE must be set before preferencesFileName is computed, because
        // that line calls INSTANCE.g(). Both must be set before the delegates are built, since
        // each delegate is given the instance.
        UserPrefs instance = new UserPrefs();
        INSTANCE = instance;
        // Runs during class initialization. INSTANCE.g() must already return a usable object when
        // UserPrefs is first touched, otherwise initialization fails and later accesses of the
        // class fail as well.
        preferencesFileName = INSTANCE.g().getPackageName() + "_preferences";
        // Each line takes a default value and a stored key string, then binds the result to the
        // property reference at the same index. The key string is what is stored, not the property
        // name. Changing a key reads from a different entry, so values saved under the old key
        // fall back to the default.
        darkThemePref = d_2.v(instance, "1", "nightModeTheme", false, 4, null).g(instance, UserPrefs.propertyDelegates[0]);
        historyDaysPref = d_2.p(instance, 14, "history_days", false, 4, null).g(instance, UserPrefs.propertyDelegates[1]);
        mapTypePref = d_2.p(instance, 1, "settings_map_type", false, 4, null).g(instance, UserPrefs.propertyDelegates[2]);
        unitsPref = d_2.v(instance, "1", "useUnits", false, 4, null).g(instance, UserPrefs.propertyDelegates[3]);
        keepScreenOnPref = d_2.c(instance, true, "keepScreenOn", false, 4, null).g(instance, UserPrefs.propertyDelegates[4]);
        // The default is null, so getters for this and the other null-default String settings can
        // return null until a value is written.
        uuidPref = d_2.t(instance, null, "uuid", false, 4, null).g(instance, UserPrefs.propertyDelegates[5]);
        firstStartPref = d_2.c(instance, true, "firstStart", false, 4, null).g(instance, UserPrefs.propertyDelegates[6]);
        appInForegroundPref = d_2.c(instance, true, "appInForeground", false, 4, null).g(instance, UserPrefs.propertyDelegates[7]);
        // Unlike every other line, this passes a null key and 6 instead of 4 as the fifth
        // argument. Copying another line's form here would change which arguments d_2 receives.
        showKeepScreenOnAlertPref = d_2.c(instance, false, null, false, 6, null).g(instance, UserPrefs.propertyDelegates[8]);
        advancedZoneSetPref = d_2.c(instance, true, "advancedZoneSet", false, 4, null).g(instance, UserPrefs.propertyDelegates[9]);
        normalMaxRadiusPref = d_2.e(instance, 20.0f, "normalMaxRadius", false, 4, null).g(instance, UserPrefs.propertyDelegates[10]);
        advancedZoneStartAnglePref = d_2.p(instance, 45, "advancedZoneStartAngle", false, 4, null).g(instance, UserPrefs.propertyDelegates[11]);
        advancedZoneEndAnglePref = d_2.p(instance, 180, "advancedZoneEndAngle", false, 4, null).g(instance, UserPrefs.propertyDelegates[12]);
        advancedZoneSmallRadiusPref = d_2.e(instance, 20.0f, "advancedZoneSmallRadius", false, 4, null).g(instance, UserPrefs.propertyDelegates[13]);
        advancedZoneBigRadiusPref = d_2.e(instance, 40.0f, "advancedZoneBigRadius", false, 4, null).g(instance, UserPrefs.propertyDelegates[14]);
        customAlarmPref = d_2.c(instance, false, "customAlarm", false, 4, null).g(instance, UserPrefs.propertyDelegates[15]);
        customAlarmSoundPref = d_2.t(instance, null, "ringtonePref", false, 4, null).g(instance, UserPrefs.propertyDelegates[16]);
        customAlarmSecondaryPref = d_2.c(instance, false, "customAlarmSecondary", false, 4, null).g(instance, UserPrefs.propertyDelegates[17]);
        customAlarmSecondarySoundPref = d_2.t(instance, null, "ringtonePrefSecondary", false, 4, null).g(instance, UserPrefs.propertyDelegates[18]);
        anchorDelayAlarmPref = d_2.p(instance, 2, "anchorDelayAlarm", false, 4, null).g(instance, UserPrefs.propertyDelegates[19]);
        batteryAlarmPref = d_2.c(instance, false, "batteryAlarm", false, 4, null).g(instance, UserPrefs.propertyDelegates[20]);
        // The stored key is spelled "batteryAlarmTreshold", which differs from the property name.
        // Existing saved values live under this exact string.
        batteryAlarmThresholdPref = d_2.p(instance, 10, "batteryAlarmTreshold", false, 4, null).g(instance, UserPrefs.propertyDelegates[21]);
        noSignalAlarmPref = d_2.c(instance, true, "noSignalAlarm", false, 4, null).g(instance, UserPrefs.propertyDelegates[22]);
        // The stored key is "noSignalAlarmTreshold", which differs from the property name. Keep
        // the string as written to keep reading saved values.
        noSignalAlarmThresholdPref = d_2.p(instance, 30, "noSignalAlarmTreshold", false, 4, null).g(instance, UserPrefs.propertyDelegates[23]);
        // The property is alarmSilenceDurationMinutes at index 24, while the field and getter use
        // the silentAlarm name. The stored key is "silent_alarm_minutes".
        silentAlarmMinutesPref = d_2.p(instance, 1, "silent_alarm_minutes", false, 4, null).g(instance, UserPrefs.propertyDelegates[24]);
        // The stored key "remoteControlEnabled" is bound to the telegramRemoteControlEnabled
        // reference at index 25.
        remoteControlEnabledPref = d_2.c(instance, false, "remoteControlEnabled", false, 4, null).g(instance, UserPrefs.propertyDelegates[25]);
        enableRemoteAlertEmailPref = d_2.c(instance, false, "enableRemoteAlertEmail", false, 4, null).g(instance, UserPrefs.propertyDelegates[26]);
        // This default is an empty string, not null, unlike the other String settings with null
        // defaults.
        remoteAlertEmailAddressPref = d_2.v(instance, "", "remoteAlertEmailAddress", false, 4, null).g(instance, UserPrefs.propertyDelegates[27]);
        firebaseTokenPref = d_2.t(instance, null, "firebaseToken", false, 4, null).g(instance, UserPrefs.propertyDelegates[28]);
        setPatternAnchorMapPref = d_2.c(instance, true, "setPatternAnchorMap", false, 4, null).g(instance, UserPrefs.propertyDelegates[29]);
        setPatternChangeRadiusPref = d_2.c(instance, false, "setPatternChangeRadius", false, 4, null).g(instance, UserPrefs.propertyDelegates[30]);
        setPatternCancelAnchorPref = d_2.c(instance, true, "setPatternCancelAnchor", false, 4, null).g(instance, UserPrefs.propertyDelegates[31]);
        setPatternSilenceAlarmPref = d_2.c(instance, false, "setPatternSilenceAlarm", false, 4, null).g(instance, UserPrefs.propertyDelegates[32]);
        hideGpsSignalNotificationPref = d_2.c(instance, false, "hideGpsSignalNotification", false, 4, null).g(instance, UserPrefs.propertyDelegates[33]);
        anchorIsSetPref = d_2.c(instance, false, "anchorIsSet", false, 4, null).g(instance, UserPrefs.propertyDelegates[34]);
        // Lat and lon are stored as float. The default of 0.0 for both is a reachable coordinate,
        // so anchorIsSet, not these values, tells whether an anchor is stored.
        anchorLatPref = d_2.e(instance, 0.0f, "anchorLat", false, 4, null).g(instance, UserPrefs.propertyDelegates[35]);
        anchorLonPref = d_2.e(instance, 0.0f, "anchorLon", false, 4, null).g(instance, UserPrefs.propertyDelegates[36]);
        shutdownAnchorAppPref = d_2.c(instance, true, "shutdownAnchorApp", false, 4, null).g(instance, UserPrefs.propertyDelegates[37]);
        enableOnExitPref = d_2.c(instance, false, "enableOnExit", false, 4, null).g(instance, UserPrefs.propertyDelegates[38]);
        firstAppVersionCodePref = d_2.p(instance, 0, "firstAppVersionCode", false, 4, null).g(instance, UserPrefs.propertyDelegates[39]);
        // Stored as a long. Its default of 0 means no value has been written yet, and the same
        // holds for currentAnchorSetTime.
        installationTimePref = d_2.r(instance, 0L, "installationTime", false, 4, null).g(instance, UserPrefs.propertyDelegates[40]);
        numberOfRunPref = d_2.p(instance, 0, "numberOfRun", false, 4, null).g(instance, UserPrefs.propertyDelegates[41]);
        maxAnchorDurationSetHoursPref = d_2.e(instance, 0.0f, "maxAnchorDurationSetHours", false, 4, null).g(instance, UserPrefs.propertyDelegates[42]);
        currentAnchorSetTimePref = d_2.r(instance, 0L, "currentAnchorSetTime", false, 4, null).g(instance, UserPrefs.propertyDelegates[43]);
        enableAdvancedPref = d_2.c(instance, false, "enableAdvanced", false, 4, null).g(instance, UserPrefs.propertyDelegates[44]);
        // Stored as a String even though the default looks numeric. Callers of getGpsUpdateTime2
        // get text and must parse it themselves.
        gpsUpdateTimePref = d_2.v(instance, "2000", "gpsUpdateTime", false, 4, null).g(instance, UserPrefs.propertyDelegates[45]);
        minimumGPSAccuracyPref = d_2.e(instance, 50.0f, "minimumGPSAccuracy", false, 4, null).g(instance, UserPrefs.propertyDelegates[46]);
        locationLogDistancePref = d_2.e(instance, 3.0f, "locationLogDistance", false, 4, null).g(instance, UserPrefs.propertyDelegates[47]);
        // The field is declared near the top but initialized last, matching index 48 in
        // propertyDelegates rather than its declaration order.
        expectedAccPref = d_2.e(instance, 10.0f, "expectedAcc", false, 4, null).g(instance, UserPrefs.propertyDelegates[48]);
        debuggingEnableLoggingPref = d_2.c(instance, false, "debuggingEnableLogging", false, 4, null).g(instance, UserPrefs.propertyDelegates[49]);
    }

    /**
     * The Number cast followed by intValue() relies on the delegate returning a boxed numeric
     * value. A value of another type fails with ClassCastException, and a null value fails with
     * NullPointerException.
     */
    public final int getAdvancedZoneStartAngle2() {
        return ((Number) advancedZoneStartAnglePref.b(this, UserPrefs.propertyDelegates[11])).intValue();
    }

    public final void setLocationLogDistance(float value) {
        // The float is boxed and passed with the reference at index 47. The index must stay the
        // same as the one used by getLocationLogDistance2.
        locationLogDistancePref.a(this, UserPrefs.propertyDelegates[47], value);
    }

    /**
     * Reads index 24, whose property is alarmSilenceDurationMinutes.
     */
    public final int getSilentAlarmMinutes() {
        return ((Number) silentAlarmMinutesPref.b(this, UserPrefs.propertyDelegates[24])).intValue();
    }

    public final void setMapType(int value) {
        mapTypePref.a(this, UserPrefs.propertyDelegates[2], value);
    }

    public final int getAnchorDelayAlarm2() {
        return ((Number) anchorDelayAlarmPref.b(this, UserPrefs.propertyDelegates[19])).intValue();
    }

    public final void setMaxAnchorDurationSetHours(float value) {
        maxAnchorDurationSetHoursPref.a(this, UserPrefs.propertyDelegates[42], value);
    }

    public final boolean getAnchorIsSet2() {
        return ((Boolean) anchorIsSetPref.b(this, UserPrefs.propertyDelegates[34])).booleanValue();
    }

    public final void setMinimumGPSAccuracy(float value) {
        minimumGPSAccuracyPref.a(this, UserPrefs.propertyDelegates[46], value);
    }

    public final float getAnchorLat2() {
        return ((Number) anchorLatPref.b(this, UserPrefs.propertyDelegates[35])).floatValue();
    }

    public final void setNoSignalAlarmThreshold(int value) {
        noSignalAlarmThresholdPref.a(this, UserPrefs.propertyDelegates[23], value);
    }

    public final float getAnchorLon2() {
        return ((Number) anchorLonPref.b(this, UserPrefs.propertyDelegates[36])).floatValue();
    }

    public final void setNormalMaxRadius(float value) {
        normalMaxRadiusPref.a(this, UserPrefs.propertyDelegates[10], value);
    }

    public final boolean getAppInForeground2() {
        return ((Boolean) appInForegroundPref.b(this, UserPrefs.propertyDelegates[7])).booleanValue();
    }

    public final void setNumberOfRun(int value) {
        numberOfRunPref.a(this, UserPrefs.propertyDelegates[41], value);
    }

    public final long getCurrentAnchorSetTime2() {
        // Read as a long through Number. The value pairs with setCurrentAnchorSetTime, which
        // writes index 43.
        return ((Number) currentAnchorSetTimePref.b(this, UserPrefs.propertyDelegates[43])).longValue();
    }

    public final void setShouldShowKeepScreenOnAlert(boolean value) {
        showKeepScreenOnAlertPref.a(this, UserPrefs.propertyDelegates[8], value);
    }

    public final boolean getCustomAlarm2() {
        return ((Boolean) customAlarmPref.b(this, UserPrefs.propertyDelegates[15])).booleanValue();
    }

    public final void setShutdownAnchorApp(boolean value) {
        shutdownAnchorAppPref.a(this, UserPrefs.propertyDelegates[37], value);
    }

    public final boolean getCustomAlarmSecondary2() {
        return ((Boolean) customAlarmSecondaryPref.b(this, UserPrefs.propertyDelegates[17])).booleanValue();
    }

    public final String getCustomAlarmSecondarySound2() {
        // A plain cast with no unboxing, so a null stored or default value is returned as null.
        return (String) customAlarmSecondarySoundPref.b(this, UserPrefs.propertyDelegates[18]);
    }

    public final String getCustomAlarmSound2() {
        return (String) customAlarmSoundPref.b(this, UserPrefs.propertyDelegates[16]);
    }

    public final String getDarkTheme2() {
        // Returns the stored String as is. The default is "1", held as text rather than a number.
        return (String) darkThemePref.b(this, UserPrefs.propertyDelegates[0]);
    }

    public final boolean getEnableRemoteAlertEmail() {
        // Reads index 26, whose property is emailRemoteAlertEnabled, under the stored key
        // "enableRemoteAlertEmail".
        return ((Boolean) enableRemoteAlertEmailPref.b(this, UserPrefs.propertyDelegates[26])).booleanValue();
    }

    public final boolean getEnableAdvanced2() {
        return ((Boolean) enableAdvancedPref.b(this, UserPrefs.propertyDelegates[44])).booleanValue();
    }

    public final float getExpectedAcc2() {
        return ((Number) expectedAccPref.b(this, UserPrefs.propertyDelegates[48])).floatValue();
    }

    public final int getFirstAppVersionCode2() {
        return ((Number) firstAppVersionCodePref.b(this, UserPrefs.propertyDelegates[39])).intValue();
    }

    public final boolean getFirstStart() {
        // Reads index 6 with the default of true.
        return ((Boolean) firstStartPref.b(this, UserPrefs.propertyDelegates[6])).booleanValue();
    }

    public final String getGpsUpdateTime2() {
        return (String) gpsUpdateTimePref.b(this, UserPrefs.propertyDelegates[45]);
    }

    public final boolean getHideGpsSignalNotification2() {
        return ((Boolean) hideGpsSignalNotificationPref.b(this, UserPrefs.propertyDelegates[33])).booleanValue();
    }

    public final long getInstallationTime2() {
        return ((Number) installationTimePref.b(this, UserPrefs.propertyDelegates[40])).longValue();
    }

    public final boolean getKeepScreenOn2() {
        return ((Boolean) keepScreenOnPref.b(this, UserPrefs.propertyDelegates[4])).booleanValue();
    }

    public final float getLocationLogDistance2() {
        return ((Number) locationLogDistancePref.b(this, UserPrefs.propertyDelegates[47])).floatValue();
    }

    public final int getMapType2() {
        return ((Number) mapTypePref.b(this, UserPrefs.propertyDelegates[2])).intValue();
    }

    public final float getMaxAnchorDurationSetHours2() {
        return ((Number) maxAnchorDurationSetHoursPref.b(this, UserPrefs.propertyDelegates[42])).floatValue();
    }

    public final float getMinimumGPSAccuracy2() {
        return ((Number) minimumGPSAccuracyPref.b(this, UserPrefs.propertyDelegates[46])).floatValue();
    }

    public final boolean getNoSignalAlarm2() {
        return ((Boolean) noSignalAlarmPref.b(this, UserPrefs.propertyDelegates[22])).booleanValue();
    }

    public final int getNoSignalAlarmThreshold2() {
        return ((Number) noSignalAlarmThresholdPref.b(this, UserPrefs.propertyDelegates[23])).intValue();
    }

    public final float getNormalMaxRadius2() {
        return ((Number) normalMaxRadiusPref.b(this, UserPrefs.propertyDelegates[10])).floatValue();
    }

    public final int getNumberOfRun2() {
        // The numberOfRun default is 0. Any increment is done by callers through setNumberOfRun,
        // not here.
        return ((Number) numberOfRunPref.b(this, UserPrefs.propertyDelegates[41])).intValue();
    }

    public final boolean getShouldShowKeepScreenOnAlert2() {
        return ((Boolean) showKeepScreenOnAlertPref.b(this, UserPrefs.propertyDelegates[8])).booleanValue();
    }

    public final boolean getShutdownAnchorApp2() {
        return ((Boolean) shutdownAnchorAppPref.b(this, UserPrefs.propertyDelegates[37])).booleanValue();
    }

    public final boolean getRemoteControlEnabled() {
        // Reads index 25, whose property is telegramRemoteControlEnabled.
        return ((Boolean) remoteControlEnabledPref.b(this, UserPrefs.propertyDelegates[25])).booleanValue();
    }

    public final String getUnits2() {
        return (String) unitsPref.b(this, UserPrefs.propertyDelegates[3]);
    }

    public final void setAdvancedZoneBigRadius(float value) {
        advancedZoneBigRadiusPref.a(this, UserPrefs.propertyDelegates[14], value);
    }

    public final void setAdvancedZoneEndAngle(int value) {
        advancedZoneEndAnglePref.a(this, UserPrefs.propertyDelegates[12], value);
    }

    @Override
    public String k() {
        return preferencesFileName;
    }

    public final void setAdvancedZoneSet(boolean value) {
        advancedZoneSetPref.a(this, UserPrefs.propertyDelegates[9], value);
    }

    public final void setAdvancedZoneSmallRadius(float value) {
        advancedZoneSmallRadiusPref.a(this, UserPrefs.propertyDelegates[13], value);
    }

    public final void setAdvancedZoneStartAngle(int value) {
        advancedZoneStartAnglePref.a(this, UserPrefs.propertyDelegates[11], value);
    }

    public final void setAnchorDelayAlarm(int value) {
        anchorDelayAlarmPref.a(this, UserPrefs.propertyDelegates[19], value);
    }

    public final void setAnchorIsSet(boolean value) {
        anchorIsSetPref.a(this, UserPrefs.propertyDelegates[34], value);
    }

    public final void setAnchorLat(float value) {
        anchorLatPref.a(this, UserPrefs.propertyDelegates[35], value);
    }

    public final void setAnchorLon(float value) {
        anchorLonPref.a(this, UserPrefs.propertyDelegates[36], value);
    }

    public final void setAppInForeground(boolean value) {
        appInForegroundPref.a(this, UserPrefs.propertyDelegates[7], value);
    }

    public final void setCurrentAnchorSetTime(long value) {
        currentAnchorSetTimePref.a(this, UserPrefs.propertyDelegates[43], value);
    }

    public final void setCustomAlarmSecondarySound(String value) {
        // Accepts null, which is the default for this setting. The String is passed to the
        // delegate without checks.
        customAlarmSecondarySoundPref.a(this, UserPrefs.propertyDelegates[18], value);
    }

    public final void setCustomAlarmSound(String value) {
        customAlarmSoundPref.a(this, UserPrefs.propertyDelegates[16], value);
    }

    public final void setExpectedAcc(float value) {
        expectedAccPref.a(this, UserPrefs.propertyDelegates[48], value);
    }

    public final void setFirstAppVersionCode(int value) {
        firstAppVersionCodePref.a(this, UserPrefs.propertyDelegates[39], value);
    }

    public final float getAdvancedZoneBigRadius2() {
        return ((Number) advancedZoneBigRadiusPref.b(this, UserPrefs.propertyDelegates[14])).floatValue();
    }

    public final void setFirstStart(boolean value) {
        firstStartPref.a(this, UserPrefs.propertyDelegates[6], value);
    }

    public final int getAdvancedZoneEndAngle2() {
        return ((Number) advancedZoneEndAnglePref.b(this, UserPrefs.propertyDelegates[12])).intValue();
    }

    public final void setHideGpsSignalNotification(boolean value) {
        hideGpsSignalNotificationPref.a(this, UserPrefs.propertyDelegates[33], value);
    }

    public final boolean getAdvancedZoneSet2() {
        // The default is true, so this returns true on a fresh install until something writes
        // false.
        return ((Boolean) advancedZoneSetPref.b(this, UserPrefs.propertyDelegates[9])).booleanValue();
    }

    public final float getAdvancedZoneSmallRadius2() {
        return ((Number) advancedZoneSmallRadiusPref.b(this, UserPrefs.propertyDelegates[13])).floatValue();
    }

    public final void setInstallationTime(long value) {
        installationTimePref.a(this, UserPrefs.propertyDelegates[40], value);
    }
}
