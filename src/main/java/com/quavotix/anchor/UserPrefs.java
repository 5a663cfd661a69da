/*
 * Keeps the app's persisted settings in one SharedPreferences file and exposes them as typed
 * getters and setters on a single shared instance. Class initialization creates INSTANCE, derives
 * the file name from its context, then builds one Kotpref delegate per propertyDelegates entry,
 * each with a default value and a storage key. Each accessor hands this and the array entry at its
 * index to its delegate. Getters cast and unbox the Object the delegate returns, and setters box
 * their primitive argument. An index, a delegate field and a key string together name one stored
 * value, so they change together.
 */
package com.quavotix.anchor;

import com.chibatching.kotpref.KotprefModel;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Singleton holding every app setting as a delegate bound to one property reference. All reads and
 * writes go through the ReadWriteProperty fields below, so each field must stay paired with the
 * propertyDelegates entry for the same property name.
 */
public final class UserPrefs extends KotprefModel {

    // property references handed to each preference delegate on read and write
    static final KProperty<?>[] propertyDelegates = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "darkTheme", "getDarkTheme()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "anchorHistoryMaxDays", "getAnchorHistoryMaxDays()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "mapType", "getMapType()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "units", "getUnits()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "keepScreenOn", "getKeepScreenOn()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "uuid", "getUuid()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "firstStart", "getFirstStart()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "appInForeground", "getAppInForeground()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "shouldShowKeepScreenOnAlert", "getShouldShowKeepScreenOnAlert()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "advancedZoneSet", "getAdvancedZoneSet()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "normalMaxRadius", "getNormalMaxRadius()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "advancedZoneStartAngle", "getAdvancedZoneStartAngle()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "advancedZoneEndAngle", "getAdvancedZoneEndAngle()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "advancedZoneSmallRadius", "getAdvancedZoneSmallRadius()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "advancedZoneBigRadius", "getAdvancedZoneBigRadius()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "customAlarm", "getCustomAlarm()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "customAlarmSound", "getCustomAlarmSound()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "customAlarmSecondary", "getCustomAlarmSecondary()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "customAlarmSecondarySound", "getCustomAlarmSecondarySound()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "anchorDelayAlarm", "getAnchorDelayAlarm()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "batteryAlarm", "getBatteryAlarm()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "batteryAlarmThreshold", "getBatteryAlarmThreshold()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "noSignalAlarm", "getNoSignalAlarm()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "noSignalAlarmThreshold", "getNoSignalAlarmThreshold()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "alarmSilenceDurationMinutes", "getAlarmSilenceDurationMinutes()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "telegramRemoteControlEnabled", "getTelegramRemoteControlEnabled()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "emailRemoteAlertEnabled", "getEmailRemoteAlertEnabled()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "emailRemoteAlertAddress", "getEmailRemoteAlertAddress()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "firebaseToken", "getFirebaseToken()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "setPatternAnchorMap", "getSetPatternAnchorMap()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "setPatternChangeRadius", "getSetPatternChangeRadius()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "setPatternCancelAnchor", "getSetPatternCancelAnchor()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "setPatternSilenceAlarm", "getSetPatternSilenceAlarm()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "hideGpsSignalNotification", "getHideGpsSignalNotification()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "anchorIsSet", "getAnchorIsSet()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "anchorLat", "getAnchorLat()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "anchorLon", "getAnchorLon()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "shutdownAnchorApp", "getShutdownAnchorApp()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "enableOnExit", "getEnableOnExit()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "firstAppVersionCode", "getFirstAppVersionCode()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "installationTime", "getInstallationTime()J", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "numberOfRun", "getNumberOfRun()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "maxAnchorDurationSetHours", "getMaxAnchorDurationSetHours()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "currentAnchorSetTime", "getCurrentAnchorSetTime()J", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "enableAdvanced", "getEnableAdvanced()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "gpsUpdateTime", "getGpsUpdateTime()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "minimumGPSAccuracy", "getMinimumGPSAccuracy()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "locationLogDistance", "getLocationLogDistance()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "expectedAcc", "getExpectedAcc()F", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "debuggingEnableLogging", "getDebuggingEnableLogging()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserPrefs.class, "permissionToastDisabled", "getPermissionToastDisabled()Z", 0))};
    /**
     * The one shared instance. The accessors pass this, which is always this object, as the owner
     * argument to getValue and setValue, and the static block passes the same object to
     * provideDelegate.
     */
    public static final UserPrefs INSTANCE;
    /**
     * Set once during class initialization and handed out by getKotprefName, which Kotpref uses to
     * pick the SharedPreferences file. For a package named a.b the value is a.b_preferences, the
     * same name Android gives the default shared preferences file, so values written through that
     * API under the same keys are read here too.
     */
    private static final String preferencesFileName;
    /**
     * Each delegate field is assigned exactly once in the static block and only read afterwards.
     * Field order here need not follow the array order, but the index a field is used with must be
     * the one it was built with in the static block.
     */
    private static final ReadWriteProperty darkThemePref;
    private static final ReadWriteProperty expectedAccPref;
    private static final ReadWriteProperty firstStartPref;
    /**
     * Bound to array entry 1, named anchorHistoryMaxDays, and stored under history_days. The
     * field, entry and key carry three different names for one value.
     */
    private static final ReadWriteProperty historyDaysPref;
    private static final ReadWriteProperty mapTypePref;
    private static final ReadWriteProperty normalMaxRadiusPref;
    /**
     * Bound to array entry 24, named alarmSilenceDurationMinutes, and stored under
     * silent_alarm_minutes. It is read through getSilentAlarmMinutes.
     */
    private static final ReadWriteProperty silentAlarmMinutesPref;
    private static final ReadWriteProperty unitsPref;
    private static final ReadWriteProperty keepScreenOnPref;
    private static final ReadWriteProperty uuidPref;
    private static final ReadWriteProperty appInForegroundPref;
    /**
     * Bound to array entry 8, shouldShowKeepScreenOnAlert. Because its delegate is built with a
     * null key, that entry name is also the key it is stored under.
     */
    private static final ReadWriteProperty showKeepScreenOnAlertPref;
    private static final ReadWriteProperty advancedZoneSetPref;
    private static final ReadWriteProperty advancedZoneStartAnglePref;
    private static final ReadWriteProperty advancedZoneEndAnglePref;
    private static final ReadWriteProperty advancedZoneSmallRadiusPref;
    private static final ReadWriteProperty advancedZoneBigRadiusPref;
    private static final ReadWriteProperty customAlarmPref;
    private static final ReadWriteProperty customAlarmSoundPref;
    private static final ReadWriteProperty customAlarmSecondaryPref;
    private static final ReadWriteProperty customAlarmSecondarySoundPref;
    private static final ReadWriteProperty anchorDelayAlarmPref;
    private static final ReadWriteProperty batteryAlarmPref;
    private static final ReadWriteProperty batteryAlarmThresholdPref;
    private static final ReadWriteProperty noSignalAlarmPref;
    private static final ReadWriteProperty noSignalAlarmThresholdPref;
    /**
     * Bound to array entry 25, named telegramRemoteControlEnabled, but stored under
     * remoteControlEnabled.
     */
    private static final ReadWriteProperty remoteControlEnabledPref;
    /**
     * Bound to array entry 26, emailRemoteAlertEnabled, and stored under enableRemoteAlertEmail.
     */
    private static final ReadWriteProperty enableRemoteAlertEmailPref;
    /**
     * Bound to array entry 27, emailRemoteAlertAddress, and stored under remoteAlertEmailAddress.
     */
    private static final ReadWriteProperty remoteAlertEmailAddressPref;
    private static final ReadWriteProperty firebaseTokenPref;
    private static final ReadWriteProperty setPatternAnchorMapPref;
    private static final ReadWriteProperty setPatternChangeRadiusPref;
    private static final ReadWriteProperty setPatternCancelAnchorPref;
    private static final ReadWriteProperty setPatternSilenceAlarmPref;
    private static final ReadWriteProperty hideGpsSignalNotificationPref;
    private static final ReadWriteProperty anchorIsSetPref;
    private static final ReadWriteProperty anchorLatPref;
    private static final ReadWriteProperty anchorLonPref;
    private static final ReadWriteProperty shutdownAnchorAppPref;
    private static final ReadWriteProperty enableOnExitPref;
    private static final ReadWriteProperty firstAppVersionCodePref;
    private static final ReadWriteProperty installationTimePref;
    private static final ReadWriteProperty numberOfRunPref;
    private static final ReadWriteProperty maxAnchorDurationSetHoursPref;
    private static final ReadWriteProperty currentAnchorSetTimePref;
    private static final ReadWriteProperty enableAdvancedPref;
    private static final ReadWriteProperty gpsUpdateTimePref;
    private static final ReadWriteProperty minimumGPSAccuracyPref;
    private static final ReadWriteProperty locationLogDistancePref;
    private static final ReadWriteProperty debuggingEnableLoggingPref;
    private static final ReadWriteProperty permissionToastDisabledPref;

    /**
     * Private so INSTANCE is the only instance. The arguments are those of KotprefModel's no-argument constructor.
     */
    private UserPrefs() {
        // No per-instance state is set up here. All delegates are static and created in the static
        // block after this constructor returns.
        super();
    }

    static {
        // Order matters here. INSTANCE must be set before preferencesFileName is computed, because
        // that line calls INSTANCE.getContext(). Both must be set before the delegates are built, since
        // each delegate is given the instance.
        UserPrefs instance = new UserPrefs();
        INSTANCE = instance;
        // Runs during class initialization. INSTANCE.getContext() must already return a usable object when
        // UserPrefs is first touched, otherwise initialization fails and later accesses of the
        // class fail as well.
        preferencesFileName = INSTANCE.getContext().getPackageName() + "_preferences";
        // Every line below has the same shape. The typed factory takes the default returned while
        // the key has nothing stored, the storage key, and the model-wide commit flag.
        // provideDelegate then binds the result to the array entry at index n, with n running 0 to
        // 50 in array order. Java runs static initializers in textual order, so propertyDelegates
        // is already filled when these lines index it. If the array were declared below this
        // block, these reads would throw a NullPointerException. This value is a String stored
        // under nightModeTheme, with default "1".
        darkThemePref = instance.stringPref("1", "nightModeTheme", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[0]);
        // Default 14. Stored values are found by the key history_days, not by the entry name, so
        // changing this string would leave values already saved under history_days unread.
        historyDaysPref = instance.intPref(14, "history_days", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[1]);
        // Default 1, stored under settings_map_type. getMapType2 returns 1 until setMapType writes
        // something else.
        mapTypePref = instance.intPref(1, "settings_map_type", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[2]);
        // Units are kept as a String with default "1", so getUnits2 returns text. Comparing it to
        // the int 1 would never match.
        unitsPref = instance.stringPref("1", "useUnits", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[3]);
        keepScreenOnPref = instance.booleanPref(true, "keepScreenOn", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[4]);
        // A nullable String with a null default, so reads return null until a value is written.
        uuidPref = instance.nullableStringPref(null, "uuid", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[5]);
        // Defaults to true, so on a fresh install getFirstStart returns true until
        // setFirstStart(false) is stored.
        firstStartPref = instance.booleanPref(true, "firstStart", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[6]);
        // Defaults to true, so before any write getAppInForeground2 reports true even if nothing
        // has set it.
        appInForegroundPref = instance.booleanPref(true, "appInForeground", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[7]);
        // Unlike every other line, this passes a null key, so Kotpref stores the value under the
        // property name. Copying another line's form here would change the stored key.
        showKeepScreenOnAlertPref = instance.booleanPref(false, null, instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[8]);
        // Defaults to true. getAdvancedZoneSet2 returns true until setAdvancedZoneSet(false) is
        // written.
        advancedZoneSetPref = instance.booleanPref(true, "advancedZoneSet", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[9]);
        // Default 20.0f. getNormalMaxRadius2 returns 20.0f until setNormalMaxRadius stores a
        // value.
        normalMaxRadiusPref = instance.floatPref(20.0f, "normalMaxRadius", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[10]);
        // Start angle defaults to 45 and end angle to 180. With nothing stored, the two getters
        // return 45 and 180.
        advancedZoneStartAnglePref = instance.intPref(45, "advancedZoneStartAngle", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[11]);
        advancedZoneEndAnglePref = instance.intPref(180, "advancedZoneEndAngle", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[12]);
        // Small radius defaults to 20.0f and big radius to 40.0f. With nothing stored, the big
        // radius reads twice the small one.
        advancedZoneSmallRadiusPref = instance.floatPref(20.0f, "advancedZoneSmallRadius", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[13]);
        advancedZoneBigRadiusPref = instance.floatPref(40.0f, "advancedZoneBigRadius", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[14]);
        // Both custom alarm switches default to false, while their sound entries default to null.
        customAlarmPref = instance.booleanPref(false, "customAlarm", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[15]);
        // Stored under ringtonePref, not under the entry name customAlarmSound. As a nullable pref
        // it reads null until setCustomAlarmSound writes a String.
        customAlarmSoundPref = instance.nullableStringPref(null, "ringtonePref", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[16]);
        customAlarmSecondaryPref = instance.booleanPref(false, "customAlarmSecondary", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[17]);
        // Stored under ringtonePrefSecondary. Like the primary sound, it reads null until
        // setCustomAlarmSecondarySound writes a value.
        customAlarmSecondarySoundPref = instance.nullableStringPref(null, "ringtonePrefSecondary", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[18]);
        // Default 2, returned by getAnchorDelayAlarm2 until setAnchorDelayAlarm stores another
        // int.
        anchorDelayAlarmPref = instance.intPref(2, "anchorDelayAlarm", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[19]);
        batteryAlarmPref = instance.booleanPref(false, "batteryAlarm", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[20]);
        // The key is spelled batteryAlarmTreshold while the array entry is spelled
        // batteryAlarmThreshold. Stored values are found by this exact key string, so it must stay
        // as written. Default 10.
        batteryAlarmThresholdPref = instance.intPref(10, "batteryAlarmTreshold", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[21]);
        // Defaults to true, unlike the battery switch above, which defaults to false.
        noSignalAlarmPref = instance.booleanPref(true, "noSignalAlarm", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[22]);
        // The key is spelled noSignalAlarmTreshold and must keep that spelling for saved values to
        // be found. Default 30, returned by getNoSignalAlarmThreshold2 until
        // setNoSignalAlarmThreshold writes.
        noSignalAlarmThresholdPref = instance.intPref(30, "noSignalAlarmTreshold", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[23]);
        // Index 24 pairs entry alarmSilenceDurationMinutes with key silent_alarm_minutes and field
        // silentAlarmMinutesPref. Default 1.
        silentAlarmMinutesPref = instance.intPref(1, "silent_alarm_minutes", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[24]);
        // Index 25 pairs entry telegramRemoteControlEnabled with key remoteControlEnabled, and
        // getRemoteControlEnabled reads it. Default false.
        remoteControlEnabledPref = instance.booleanPref(false, "remoteControlEnabled", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[25]);
        // Index 26 holds emailRemoteAlertEnabled under key enableRemoteAlertEmail, read by
        // getEnableRemoteAlertEmail. Default false.
        enableRemoteAlertEmailPref = instance.booleanPref(false, "enableRemoteAlertEmail", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[26]);
        // A non-null String pref with an empty default, unlike the nullable uuid, sound and token
        // entries, which default to null.
        remoteAlertEmailAddressPref = instance.stringPref("", "remoteAlertEmailAddress", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[27]);
        // A nullable String with a null default, so reads return null until a token is written.
        firebaseTokenPref = instance.nullableStringPref(null, "firebaseToken", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[28]);
        // The four setPattern defaults alternate: AnchorMap true, ChangeRadius false, CancelAnchor
        // true, SilenceAlarm false.
        setPatternAnchorMapPref = instance.booleanPref(true, "setPatternAnchorMap", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[29]);
        setPatternChangeRadiusPref = instance.booleanPref(false, "setPatternChangeRadius", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[30]);
        setPatternCancelAnchorPref = instance.booleanPref(true, "setPatternCancelAnchor", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[31]);
        setPatternSilenceAlarmPref = instance.booleanPref(false, "setPatternSilenceAlarm", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[32]);
        // Default false, returned by getHideGpsSignalNotification2 until
        // setHideGpsSignalNotification writes true.
        hideGpsSignalNotificationPref = instance.booleanPref(false, "hideGpsSignalNotification", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[33]);
        // Before anything is stored, getAnchorIsSet2 reads false and both coordinates read 0.0f.
        anchorIsSetPref = instance.booleanPref(false, "anchorIsSet", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[34]);
        // Latitude and longitude are held by floatPref delegates, so setAnchorLat and setAnchorLon
        // take float and their getters return float.
        anchorLatPref = instance.floatPref(0.0f, "anchorLat", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[35]);
        anchorLonPref = instance.floatPref(0.0f, "anchorLon", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[36]);
        // Defaults to true, so getShutdownAnchorApp2 reports true until
        // setShutdownAnchorApp(false) is written.
        shutdownAnchorAppPref = instance.booleanPref(true, "shutdownAnchorApp", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[37]);
        enableOnExitPref = instance.booleanPref(false, "enableOnExit", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[38]);
        // Default 0. getFirstAppVersionCode2 returns 0 until setFirstAppVersionCode stores a code.
        firstAppVersionCodePref = instance.intPref(0, "firstAppVersionCode", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[39]);
        // A long pref with default 0L, so the full 64-bit value given to setInstallationTime is
        // kept.
        installationTimePref = instance.longPref(0L, "installationTime", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[40]);
        // Default 0. setNumberOfRun stores its argument as given, so moving from 3 runs to 4 means
        // reading 3 through getNumberOfRun2 and writing 4.
        numberOfRunPref = instance.intPref(0, "numberOfRun", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[41]);
        // A float with default 0.0f, written by setMaxAnchorDurationSetHours and read by
        // getMaxAnchorDurationSetHours2.
        maxAnchorDurationSetHoursPref = instance.floatPref(0.0f, "maxAnchorDurationSetHours", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[42]);
        // A long with default 0L, written by setCurrentAnchorSetTime and read by
        // getCurrentAnchorSetTime2.
        currentAnchorSetTimePref = instance.longPref(0L, "currentAnchorSetTime", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[43]);
        enableAdvancedPref = instance.booleanPref(false, "enableAdvanced", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[44]);
        // Kept as a String with default "2000", so getGpsUpdateTime2 returns the text "2000", not
        // a number, before any write.
        gpsUpdateTimePref = instance.stringPref("2000", "gpsUpdateTime", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[45]);
        // Float defaults: minimumGPSAccuracy 50.0f, locationLogDistance 3.0f and, below,
        // expectedAcc 10.0f.
        minimumGPSAccuracyPref = instance.floatPref(50.0f, "minimumGPSAccuracy", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[46]);
        locationLogDistancePref = instance.floatPref(3.0f, "locationLogDistance", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[47]);
        expectedAccPref = instance.floatPref(10.0f, "expectedAcc", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[48]);
        // The last two entries, indices 49 and 50, are booleans that default to false.
        debuggingEnableLoggingPref = instance.booleanPref(false, "debuggingEnableLogging", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[49]);
        permissionToastDisabledPref = instance.booleanPref(false, "permissionToastDisabled", instance.getCommitAllPropertiesByDefault()).provideDelegate(instance, UserPrefs.propertyDelegates[50]);
    }

    /**
     * getValue returns an Object, which is cast to Number and unboxed with intValue. Before any
     * write this returns the default 45.
     */
    public final int getAdvancedZoneStartAngle2() {
        return ((Number) advancedZoneStartAnglePref.getValue(this, UserPrefs.propertyDelegates[11])).intValue();
    }

    /**
     * The float argument is boxed to Float, which matches the floatPref delegate built at index
     * 47. Whether the write commits or applies follows the flag passed when that delegate was
     * built.
     */
    public final void setLocationLogDistance(float value) {
        locationLogDistancePref.setValue(this, UserPrefs.propertyDelegates[47], value);
    }

    /**
     * Reads entry 24, whose stored key is silent_alarm_minutes. It returns 1 until a value is
     * written.
     */
    public final int getSilentAlarmMinutes() {
        return ((Number) silentAlarmMinutesPref.getValue(this, UserPrefs.propertyDelegates[24])).intValue();
    }

    /**
     * The int is boxed to Integer for the intPref delegate at index 2, stored under
     * settings_map_type.
     */
    public final void setMapType(int value) {
        mapTypePref.setValue(this, UserPrefs.propertyDelegates[2], value);
    }

    /**
     * Returns 2 when nothing is stored under anchorDelayAlarm.
     */
    public final int getAnchorDelayAlarm2() {
        return ((Number) anchorDelayAlarmPref.getValue(this, UserPrefs.propertyDelegates[19])).intValue();
    }

    /**
     * The argument is boxed to Float to match the floatPref delegate at index 42.
     */
    public final void setMaxAnchorDurationSetHours(float value) {
        maxAnchorDurationSetHoursPref.setValue(this, UserPrefs.propertyDelegates[42], value);
    }

    /**
     * Unboxes the Boolean from the delegate at index 34. Before any write it returns false.
     */
    public final boolean getAnchorIsSet2() {
        return ((Boolean) anchorIsSetPref.getValue(this, UserPrefs.propertyDelegates[34])).booleanValue();
    }

    /**
     * Writes through index 46, stored under minimumGPSAccuracy, replacing the 50.0f default on
     * later reads.
     */
    public final void setMinimumGPSAccuracy(float value) {
        minimumGPSAccuracyPref.setValue(this, UserPrefs.propertyDelegates[46], value);
    }

    /**
     * Returns the stored latitude as a float, or 0.0f if setAnchorLat has never been called.
     */
    public final float getAnchorLat2() {
        return ((Number) anchorLatPref.getValue(this, UserPrefs.propertyDelegates[35])).floatValue();
    }

    /**
     * Stored under the key noSignalAlarmTreshold, which is spelled differently from the method
     * name.
     */
    public final void setNoSignalAlarmThreshold(int value) {
        noSignalAlarmThresholdPref.setValue(this, UserPrefs.propertyDelegates[23], value);
    }

    /**
     * Returns the stored longitude as a float, or 0.0f before setAnchorLon has been called.
     */
    public final float getAnchorLon2() {
        return ((Number) anchorLonPref.getValue(this, UserPrefs.propertyDelegates[36])).floatValue();
    }

    public final void setNormalMaxRadius(float value) {
        normalMaxRadiusPref.setValue(this, UserPrefs.propertyDelegates[10], value);
    }

    /**
     * Returns true before any write, because the delegate default is true.
     */
    public final boolean getAppInForeground2() {
        return ((Boolean) appInForegroundPref.getValue(this, UserPrefs.propertyDelegates[7])).booleanValue();
    }

    /**
     * Stores the value as given. No counting happens here.
     */
    public final void setNumberOfRun(int value) {
        numberOfRunPref.setValue(this, UserPrefs.propertyDelegates[41], value);
    }

    /**
     * Unboxes a Long via Number.longValue. Returns 0 before setCurrentAnchorSetTime writes.
     */
    public final long getCurrentAnchorSetTime2() {
        return ((Number) currentAnchorSetTimePref.getValue(this, UserPrefs.propertyDelegates[43])).longValue();
    }

    /**
     * Because this delegate was built with a null key, the value is stored under the entry name
     * shouldShowKeepScreenOnAlert.
     */
    public final void setShouldShowKeepScreenOnAlert(boolean value) {
        showKeepScreenOnAlertPref.setValue(this, UserPrefs.propertyDelegates[8], value);
    }

    public final boolean getCustomAlarm2() {
        return ((Boolean) customAlarmPref.getValue(this, UserPrefs.propertyDelegates[15])).booleanValue();
    }

    public final void setShutdownAnchorApp(boolean value) {
        shutdownAnchorAppPref.setValue(this, UserPrefs.propertyDelegates[37], value);
    }

    /**
     * Reads index 17 and returns false until a value is written.
     */
    public final boolean getCustomAlarmSecondary2() {
        return ((Boolean) customAlarmSecondaryPref.getValue(this, UserPrefs.propertyDelegates[17])).booleanValue();
    }

    /**
     * Returns the raw String cast from getValue, which is null until setCustomAlarmSecondarySound
     * stores a value, since the delegate is nullable with a null default.
     */
    public final String getCustomAlarmSecondarySound2() {
        return (String) customAlarmSecondarySoundPref.getValue(this, UserPrefs.propertyDelegates[18]);
    }

    /**
     * May return null: the delegate at index 16 is nullable with a null default, stored under
     * ringtonePref.
     */
    public final String getCustomAlarmSound2() {
        return (String) customAlarmSoundPref.getValue(this, UserPrefs.propertyDelegates[16]);
    }

    /**
     * Returns the String stored under nightModeTheme, or "1" before any write.
     */
    public final String getDarkTheme2() {
        return (String) darkThemePref.getValue(this, UserPrefs.propertyDelegates[0]);
    }

    /**
     * Reads index 26, stored under enableRemoteAlertEmail. Returns false before any write.
     */
    public final boolean getEnableRemoteAlertEmail() {
        return ((Boolean) enableRemoteAlertEmailPref.getValue(this, UserPrefs.propertyDelegates[26])).booleanValue();
    }

    public final boolean getEnableAdvanced2() {
        return ((Boolean) enableAdvancedPref.getValue(this, UserPrefs.propertyDelegates[44])).booleanValue();
    }

    public final float getExpectedAcc2() {
        return ((Number) expectedAccPref.getValue(this, UserPrefs.propertyDelegates[48])).floatValue();
    }

    /**
     * Returns 0 until setFirstAppVersionCode stores a code.
     */
    public final int getFirstAppVersionCode2() {
        return ((Number) firstAppVersionCodePref.getValue(this, UserPrefs.propertyDelegates[39])).intValue();
    }

    /**
     * Returns true on a fresh install, because the delegate default is true.
     */
    public final boolean getFirstStart() {
        return ((Boolean) firstStartPref.getValue(this, UserPrefs.propertyDelegates[6])).booleanValue();
    }

    /**
     * Returns the String "2000" until another value is written, since the value is kept as text.
     */
    public final String getGpsUpdateTime2() {
        return (String) gpsUpdateTimePref.getValue(this, UserPrefs.propertyDelegates[45]);
    }

    public final boolean getHideGpsSignalNotification2() {
        return ((Boolean) hideGpsSignalNotificationPref.getValue(this, UserPrefs.propertyDelegates[33])).booleanValue();
    }

    /**
     * Unboxes a Long via longValue. Returns 0 until setInstallationTime writes.
     */
    public final long getInstallationTime2() {
        return ((Number) installationTimePref.getValue(this, UserPrefs.propertyDelegates[40])).longValue();
    }

    /**
     * Defaults to true when nothing is stored under keepScreenOn.
     */
    public final boolean getKeepScreenOn2() {
        return ((Boolean) keepScreenOnPref.getValue(this, UserPrefs.propertyDelegates[4])).booleanValue();
    }

    public final float getLocationLogDistance2() {
        return ((Number) locationLogDistancePref.getValue(this, UserPrefs.propertyDelegates[47])).floatValue();
    }

    /**
     * Returns 1 until setMapType writes another value.
     */
    public final int getMapType2() {
        return ((Number) mapTypePref.getValue(this, UserPrefs.propertyDelegates[2])).intValue();
    }

    public final float getMaxAnchorDurationSetHours2() {
        return ((Number) maxAnchorDurationSetHoursPref.getValue(this, UserPrefs.propertyDelegates[42])).floatValue();
    }

    public final float getMinimumGPSAccuracy2() {
        return ((Number) minimumGPSAccuracyPref.getValue(this, UserPrefs.propertyDelegates[46])).floatValue();
    }

    public final boolean getNoSignalAlarm2() {
        return ((Boolean) noSignalAlarmPref.getValue(this, UserPrefs.propertyDelegates[22])).booleanValue();
    }

    /**
     * Reads the int stored under noSignalAlarmTreshold, defaulting to 30.
     */
    public final int getNoSignalAlarmThreshold2() {
        return ((Number) noSignalAlarmThresholdPref.getValue(this, UserPrefs.propertyDelegates[23])).intValue();
    }

    public final float getNormalMaxRadius2() {
        return ((Number) normalMaxRadiusPref.getValue(this, UserPrefs.propertyDelegates[10])).floatValue();
    }

    public final int getNumberOfRun2() {
        return ((Number) numberOfRunPref.getValue(this, UserPrefs.propertyDelegates[41])).intValue();
    }

    /**
     * Reads the value stored under the entry name shouldShowKeepScreenOnAlert, defaulting to
     * false.
     */
    public final boolean getShouldShowKeepScreenOnAlert2() {
        return ((Boolean) showKeepScreenOnAlertPref.getValue(this, UserPrefs.propertyDelegates[8])).booleanValue();
    }

    public final boolean getShutdownAnchorApp2() {
        return ((Boolean) shutdownAnchorAppPref.getValue(this, UserPrefs.propertyDelegates[37])).booleanValue();
    }

    /**
     * Reads index 25, stored under remoteControlEnabled. Returns false before any write.
     */
    public final boolean getRemoteControlEnabled() {
        return ((Boolean) remoteControlEnabledPref.getValue(this, UserPrefs.propertyDelegates[25])).booleanValue();
    }

    /**
     * Returns a String, "1" by default, not a number.
     */
    public final String getUnits2() {
        return (String) unitsPref.getValue(this, UserPrefs.propertyDelegates[3]);
    }

    public final void setAdvancedZoneBigRadius(float value) {
        advancedZoneBigRadiusPref.setValue(this, UserPrefs.propertyDelegates[14], value);
    }

    public final void setAdvancedZoneEndAngle(int value) {
        advancedZoneEndAnglePref.setValue(this, UserPrefs.propertyDelegates[12], value);
    }

    /**
     * Kotpref reads this name to decide which SharedPreferences file backs every delegate.
     * Returning the cached field means the context is consulted only once, during class
     * initialization.
     */
    @Override
    public String getKotprefName() {
        return preferencesFileName;
    }

    /**
     * The boolean is boxed for the booleanPref delegate at index 9, whose default is true.
     */
    public final void setAdvancedZoneSet(boolean value) {
        advancedZoneSetPref.setValue(this, UserPrefs.propertyDelegates[9], value);
    }

    public final void setAdvancedZoneSmallRadius(float value) {
        advancedZoneSmallRadiusPref.setValue(this, UserPrefs.propertyDelegates[13], value);
    }

    /**
     * Writes index 11. The next getAdvancedZoneStartAngle2 call returns this value instead of 45.
     */
    public final void setAdvancedZoneStartAngle(int value) {
        advancedZoneStartAnglePref.setValue(this, UserPrefs.propertyDelegates[11], value);
    }

    public final void setAnchorDelayAlarm(int value) {
        anchorDelayAlarmPref.setValue(this, UserPrefs.propertyDelegates[19], value);
    }

    /**
     * Boxes the flag for index 34. Readers of getAnchorIsSet2 see it on their next read.
     */
    public final void setAnchorIsSet(boolean value) {
        anchorIsSetPref.setValue(this, UserPrefs.propertyDelegates[34], value);
    }

    /**
     * The float is boxed and stored under anchorLat. The latitude and longitude setters are
     * separate calls, so each coordinate is stored on its own.
     */
    public final void setAnchorLat(float value) {
        anchorLatPref.setValue(this, UserPrefs.propertyDelegates[35], value);
    }

    public final void setAnchorLon(float value) {
        anchorLonPref.setValue(this, UserPrefs.propertyDelegates[36], value);
    }

    public final void setAppInForeground(boolean value) {
        appInForegroundPref.setValue(this, UserPrefs.propertyDelegates[7], value);
    }

    public final void setCurrentAnchorSetTime(long value) {
        currentAnchorSetTimePref.setValue(this, UserPrefs.propertyDelegates[43], value);
    }

    /**
     * Accepts any String, including null, for the nullable delegate at index 18 stored under
     * ringtonePrefSecondary.
     */
    public final void setCustomAlarmSecondarySound(String value) {
        customAlarmSecondarySoundPref.setValue(this, UserPrefs.propertyDelegates[18], value);
    }

    /**
     * Stores under ringtonePref through the nullable delegate at index 16.
     */
    public final void setCustomAlarmSound(String value) {
        customAlarmSoundPref.setValue(this, UserPrefs.propertyDelegates[16], value);
    }

    public final void setExpectedAcc(float value) {
        expectedAccPref.setValue(this, UserPrefs.propertyDelegates[48], value);
    }

    public final void setFirstAppVersionCode(int value) {
        firstAppVersionCodePref.setValue(this, UserPrefs.propertyDelegates[39], value);
    }

    /**
     * Returns 40.0f until setAdvancedZoneBigRadius writes another value.
     */
    public final float getAdvancedZoneBigRadius2() {
        return ((Number) advancedZoneBigRadiusPref.getValue(this, UserPrefs.propertyDelegates[14])).floatValue();
    }

    public final void setFirstStart(boolean value) {
        firstStartPref.setValue(this, UserPrefs.propertyDelegates[6], value);
    }

    /**
     * Returns 180 until setAdvancedZoneEndAngle writes another value.
     */
    public final int getAdvancedZoneEndAngle2() {
        return ((Number) advancedZoneEndAnglePref.getValue(this, UserPrefs.propertyDelegates[12])).intValue();
    }

    public final void setHideGpsSignalNotification(boolean value) {
        hideGpsSignalNotificationPref.setValue(this, UserPrefs.propertyDelegates[33], value);
    }

    public final boolean getAdvancedZoneSet2() {
        return ((Boolean) advancedZoneSetPref.getValue(this, UserPrefs.propertyDelegates[9])).booleanValue();
    }

    /**
     * Returns 20.0f until setAdvancedZoneSmallRadius writes another value.
     */
    public final float getAdvancedZoneSmallRadius2() {
        return ((Number) advancedZoneSmallRadiusPref.getValue(this, UserPrefs.propertyDelegates[13])).floatValue();
    }

    /**
     * The long is boxed to Long for the longPref delegate at index 40.
     */
    public final void setInstallationTime(long value) {
        installationTimePref.setValue(this, UserPrefs.propertyDelegates[40], value);
    }

    /**
     * Reads the last array entry, index 50. Returns false before any write.
     */
    public final boolean getPermissionToastDisabled2() {
        return ((Boolean) permissionToastDisabledPref.getValue(this, UserPrefs.propertyDelegates[50])).booleanValue();
    }
}
