/*
 * Stores app settings and counters as key-value pairs in one private SharedPreferences file. Each
 * accessor builds the file name "DataUtil_1" with the same concatenation, and each stored value
 * gets one static setter and one static getter. Every setter writes synchronously with commit()
 * and ignores the result it returns. Every getter returns a hard-coded or computed default when
 * its key is absent. A setter and its getter are linked only by the literal key string they share,
 * which often differs from the method name, so renaming a key strands values already saved on
 * devices. Two static fields hold values in memory only and are shared across the process.
 */
package com.alvenor.mlzxing.Util;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alvenor.mlzxing.Tool.OCR.ToolLangEnum;
import com.alvenor.mlzxing.ZxingTool.ToolEnum;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;

public class DataUtil {

    public static void setQuickTip(Context c,boolean isFast) {
        // "DataUtil_" + 1 evaluates to "DataUtil_1". Every accessor must build exactly this name,
        // or it reads a separate, empty file.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setQuickTip", isFast).commit();
    }


    public static boolean getQuickTip(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setQuickTip", false);
    }

    /**
     * The key is "setShowToolApp" followed by tool.toString(), so each ToolEnum constant gets its
     * own flag. A null tool throws NullPointerException before anything is written.
     */
    public static void setShowToolApp(Context c,ToolEnum tool,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setShowToolApp"+tool.toString(), isFast).commit();
    }


    public static boolean getShowToolApp(Context c,ToolEnum tool) {
        // Defaults to true, so a tool counts as shown until it is turned off. The Double variant
        // below defaults to false instead.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setShowToolApp"+tool.toString(), true);
    }

    public static void setShowToolDouble(Context c,ToolEnum tool,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setShowToolDouble"+tool.toString(), isFast).commit();
    }


    public static boolean getShowToolDouble(Context c,ToolEnum tool) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setShowToolDouble"+tool.toString(), false);
    }

    public static void setColorTip(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setColorTip", isFast).commit();
    }


    public static boolean getColorTip(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setColorTip", false);
    }
    /**
     * The string is stored without any validation, and getMaColor returns it unchanged.
     */
    public static void setMaColor(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setMaColor", isFast).commit();
    }


    public static String getMaColor(Context c) {
        // When nothing was stored, returns the default "FF0000" as is, with no leading '#'.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setMaColor", "FF0000");
    }
    /**
     * Saves langEnum.toString(), which getLangFrom later passes to ToolLangEnum.valueOf, so the
     * two must round-trip to the same constant.
     */
    public static void setLangFrom(Context c, ToolLangEnum langEnum) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setLangFrom", langEnum.toString()).commit();
    }


    public static ToolLangEnum getLangFrom(Context c) {
        // valueOf accepts only an exact constant name and otherwise throws
        // IllegalArgumentException. The default path works only if ToolLangEnum.zh.getValue()
        // equals a constant name, and a stored value works only if its toString() does too.
        return ToolLangEnum.valueOf(c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setLangFrom", ToolLangEnum.zh.getValue()));
    }
    public static void setLangTo(Context c, ToolLangEnum langEnum) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setLangTo", langEnum.toString()).commit();
    }


    public static ToolLangEnum getLangTo(Context c) {
        // Follows the same round-trip rule as getLangFrom, with en.getValue() as the fallback when
        // nothing is stored.
        return ToolLangEnum.valueOf(c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setLangTo", ToolLangEnum.en.getValue()));
    }

    public static void setUserIDNoSD(Context c,String id) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setUserIDNoSD", id).commit();
    }


    public static String getUserIDNoSD(Context c) {
        // Falls back to an empty string, while getUserID falls back to null, so callers of the two
        // need different empty checks.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setUserIDNoSD", "");
    }

    public static void setCutNotic(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setCutNotic", isFast).commit();
    }


    public static boolean getCutNotic(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setCutNotic", false);
    }

    public static void setShowTip(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setShowTip", isFast).commit();
    }


    public static boolean getShowTip(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setShowTip", false);
    }

    /**
     * Held only in static memory and never written to preferences. Every class in the process
     * shares it, and it starts as null again after the process restarts.
     */
    public static AppInfoBean nowNoicBean;

    /**
     * Like nowNoicBean, a process-wide in-memory slot that starts null and is not persisted.
     */
    public static String ocrResult;

    public static void setKnowRecord(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setKnowRecord", isFast).commit();
    }


    public static boolean getKnowRecord(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setKnowRecord", false);
    }

    public static String  getSign(Context c) {
        // Reads key "getSign" and, when that key is absent, returns the lowercase form of the
        // literal default, computed again on every call.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("getSign", "YOUR_SIGN_PLACEHOLDER".toLowerCase());
    }

    public static void setUserRetist(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setUserRetist", isFast).commit();
    }


    public static boolean getUserRetist(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setUserRetist", false);
    }

    /**
     * Only this pair and the LocalPay, Locked, LockOCR and SupportHuaWerOCR pairs accept a null
     * Context: the setters return without writing and the getters return false. All other
     * accessors here throw NullPointerException on a null Context.
     */
    public static void setGDT(Context c,boolean isFast) {
        if (c==null){
            return;
        }
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setGDT", isFast).commit();
    }


    /**
     * A null Context yields false, the same value as an unset key, so callers cannot tell the two
     * cases apart.
     */
    public static boolean getGDT(Context c) {
        if (c==null){
            return false;
        }
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setGDT", false);
    }

    public static void setLocalPay(Context c,boolean isFast) {
        if (c==null){
            return;
        }
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setLocalPay", isFast).commit();
    }


    public static boolean getLocalPay(Context c) {
        if (c==null){
            return false;
        }
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setLocalPay", false);
    }

    public static void setLocked(Context c,boolean isFast) {
        if (c==null){
            return;
        }
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setLocked", isFast).commit();
    }


    public static boolean getLocked(Context c) {
        if (c==null){
            return false;
        }
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setLocked", false);
    }

    public static void setLockOCR(Context c,boolean isFast) {
        if (c==null){
            return;
        }
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setLockOCR", isFast).commit();
    }


    public static boolean getLockOCR(Context c) {
        if (c==null){
            return false;
        }
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setLockOCR", false);
    }

    public static void setSupportHuaWerOCR(Context c,boolean isFast) {
        if (c==null){
            return;
        }
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setSupportHuaWerOCR", isFast).commit();
    }


    public static boolean getSupportHuaWerOCR(Context c) {
        if (c==null){
            return false;
        }
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setSupportHuaWerOCR", false);
    }

    public static void setFloat(Context c,boolean isFast) {
        // Writes key "AutoFloat", which does not match the method name. getFloat must use the same
        // literal, and it defaults to true.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("AutoFloat", isFast).commit();
    }


    public static boolean getFloat(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("AutoFloat", true);
    }
    public static void setRecentBackFile(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setRecentBackFile", isFast).commit();
    }


    public static String getRecentBackFile(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setRecentBackFile", "");
    }

    public static void setFre(Context c,String isFast) {
        // Voice settings are saved as text under "voice_" keys, and whatever string is passed is
        // stored unchecked. The default is "50" here and also for voice_speed and voice_voice.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("voice_fre", isFast).commit();
    }


    public static String getFre(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("voice_fre", "50");
    }

    public static void setAPPID(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setAPPID", isFast).commit();
    }


    public static String getAPPID(Context c) {
        // Returns the literal default until setAPPID stores a value under "setAPPID".
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setAPPID", "YOUR_AD_APP_ID");
    }

    public static void setSpsID(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setSpsID", isFast).commit();
    }


    public static String getSpsID(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setSpsID", "YOUR_AD_SPLASH_ID");
    }

    public static void setCallNum(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setCallNum", isFast).commit();
    }


    public static String getCallNum(Context c) {
        // Falls back to an empty string when no number has been stored.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setCallNum", "");
    }

    public static void setSpeed(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("voice_speed", isFast).commit();
    }


    public static String getSpeed(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("voice_speed", "50");
    }

    public static void setVoice(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("voice_voice", isFast).commit();
    }


    public static String getVoice(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("voice_voice", "50");
    }

    public static void setLanguage(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("voice_language", isFast).commit();
    }


    public static String getLanguage(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("voice_language", "mandarin");
    }

    public static void setQuietTime(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("voice_quiet_time", isFast).commit();
    }


    public static String getQuietTime(Context c) {
        // The default "3000" is a string, like the other voice settings; getStopTime uses the same
        // default.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("voice_quiet_time", "3000");
    }

    public static void setStopTime(Context c,String isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("voice_stop_time", isFast).commit();
    }


    public static String getStopTime(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("voice_stop_time", "3000");
    }

    public static void setFloatData(Context c,String name,String key) {
        // The key is "FloatData" + name, so each name gets its own slot. A null name becomes the
        // key "FloatDatanull" through string concatenation.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("FloatData"+name, key).commit();
    }
    public static String getFloatData(Context c,String name) {
        // Returns null, not an empty string, for a name that was never written.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("FloatData"+name, null);
    }

    public static void setFloatColor(Context c,int isFast) {
        // Stored as an int under key "getFloatColor", despite the setter's name. A read with no
        // saved value returns 1.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("getFloatColor", isFast).commit();
    }


    public static int getFloatColor(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("getFloatColor", 1);
    }

    public static void setFloatX(Context c,int name) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("setFloatX", name).commit();
    }
    public static int getFloatX(Context c) {
        // X and Y each default to 300 when no position has been saved.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("setFloatX", 300);
    }
    public static void setFloatY(Context c,int name) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("setFloatY", name).commit();
    }
    public static int getFloatY(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("setFloatY", 300);
    }

    public static void setAccountingNum(Context c,String id,int num) {
        // Counters are kept per id under "setAccountingNum" + id; for id "42" the key is
        // "setAccountingNum42". The caller passes the full new count, since this method only
        // overwrites and does not increment.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("setAccountingNum"+id, num).commit();
    }

    public static int getAccountingNum(Context c,String id) {
        // Returns 0 for an id that was never written, so a new id starts counting from zero.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("setAccountingNum"+id, 0);
    }

    public static void setOCRNum(Context c,String id,int num) {
        // Uses the same per-id scheme under the prefix "setOCRNum". Because the prefixes differ at
        // their fourth character, OCR and accounting keys can never collide.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("setOCRNum"+id, num).commit();
    }

    public static int getOCRNum(Context c,String id) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("setOCRNum"+id, 0);
    }


    public static void setPhoneNum(Context c,String PhoneNum) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setPhoneNum", PhoneNum).commit();
    }

    public static String getPhoneNum(Context c) {
        // Returns null when no phone number has been stored.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setPhoneNum", null);
    }
    public static void setDoubleHomeTime(Context c,int now) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("setDoubleHomeTime", now).commit();
    }

    public static int getDoubleHomeTime(Context c) {
        // Both double-press times, home and launcher, default to 300 when unset.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("setDoubleHomeTime", 300);
    }
    public static void setDoubleLauncherTime(Context c,int now) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("setDoubleLauncherTime", now).commit();
    }

    public static int getDoubleLauncherTime(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("setDoubleLauncherTime", 300);
    }

    public static void setLockVibrary(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setLockVibrary", isFast).commit();
    }

    public static boolean getLockVibrary(Context c) {
        // This flag defaults to true, as do FisrtData, FisrtTip and LockTypePower, so they read as
        // enabled until set to false.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setLockVibrary", true);
    }
    public static void setFisrtData(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setFisrtData", isFast).commit();
    }

    public static boolean getFisrtData(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setFisrtData", true);
    }
    public static void setFisrtTip(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setFisrtTip", isFast).commit();
    }

    public static boolean getFisrtTip(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setFisrtTip", true);
    }
    public static void setLockTypePower(Context c,boolean isFast) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setLockTypePower", isFast).commit();
    }

    public static boolean getLockTypePower(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setLockTypePower", true);
    }

    public static void setUserID(Context c,String uid) {
        // Written under key "getUserID". getUserID reads the same key and returns null until it is
        // set.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("getUserID", uid).commit();
    }

    public static String getUserID(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("getUserID", null);
    }

    public static void setLockFloatAlpha(Context c,int set) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("setLockFloatAlpha", set).commit();
    }

    public static int getLockFloatAlpha(Context c) {
        // Returns 100 when never set. No range is enforced on the value written.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("setLockFloatAlpha", 100);
    }

    public static void setBallType(Context c,int set) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("setBallType", set).commit();
    }

    public static int getBallType(Context c) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("setBallType", 0);
    }

    public static void setLocationX(Context c,int set) {
        // Saved under key "getLocationX", the same literal that getLocationX reads.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("getLocationX", set).commit();
    }

    public static int getLocationX(Context c) {
        // The display is queried on every call, even when a saved value exists, because the
        // default argument is evaluated before getInt runs.
        WindowManager manager = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE));
        int width = manager.getDefaultDisplay().getWidth();
        // The default is half the display width, truncated by the int cast: a width of 1081 gives
        // 540.5, which is returned as 540.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("getLocationX", (int) (width*0.5));
    }

    public static void setLocationY(Context c,int set) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putInt("getLocationY", set).commit();
    }

    public static int getLocationY(Context c) {
        WindowManager manager = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE));
        int height = manager.getDefaultDisplay().getHeight();
        // The same rule applies to height: a height of 1920 gives a default of 960.
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getInt("getLocationY", (int) (height*0.5));
    }

    public static void setSwitchData(Context c,String key,boolean set) {
        // Each switch gets its own key, "setSwitchData" + key, and a switch that was never set
        // reads as false.
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putBoolean("setSwitchData"+key, set).commit();
    }
    public static boolean getSwitchData(Context c,String key) {
        return c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getBoolean("setSwitchData"+key,false);
    }

    public static void setLockTimeOfTime(Context c,String set) {
        c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).edit().putString("setLockTimeOfTime", set).commit();
    }
    public static String getLockTimeOfTime(Context c) {
        String data= c.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE).getString("setLockTimeOfTime","");
        // A missing key and an empty stored string are treated the same here, because the default
        // "" also fails the isEmpty check.
        if (TextUtils.isEmpty(data)){
            // This fallback is not saved back, so each call that finds no value asks
            // TimeUtils.getTime() again.
            return TimeUtils.getTime();
        }
        return data;
    }
}
