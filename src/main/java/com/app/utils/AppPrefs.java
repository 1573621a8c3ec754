/*
 * Stores and reads the app's individual flags, counters, timestamps and strings in
 * SharedPreferences files. Most entries pair a static setter with a static getter, each bound to a
 * file-name constant and a key constant. Every setter opens the named file, puts one value through
 * an Editor and calls commit, which writes to disk before returning. Every getter opens the same
 * file and returns the stored value, or a hard-coded default when the key is absent. The class
 * caches nothing, so each call fetches the preferences again from the Context. Many pairs share
 * the file named "pamrames", some opening it with MODE_PRIVATE and some with MODE_MULTI_PROCESS.
 */
package com.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors for values kept in the app's SharedPreferences files.
 */
public class AppPrefs {

    /**
     * Name of the preference file that both setNotiLock and getNotiLock open. A value is found
     * only when the reader opens the same file and uses the same key that the writer used.
     */
    public static final String LOCKNOTI = "locknoti";
    public static final String NOTILOCK = "notilock";
    /**
     * Writes the long under NOTILOCK and commits it at once. A getNotiLock call made right
     * afterwards in the same process therefore sees the new value. The boolean that commit returns
     * is not read, so the caller learns nothing about whether the write reached disk.
     */
    public static void setNotiLock(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(LOCKNOTI,
                Context.MODE_PRIVATE).edit();
        sp.putLong(NOTILOCK, time);
        sp.commit();
    }

    /**
     * Reads the long that setNotiLock stored, or 0 when nothing has been stored. The return
     * statement widens it to float through Java's implicit long-to-float conversion. Example:
     * after setNotiLock(ctx, 1500) this returns 1500.0f, and on a fresh install it returns 0.0f.
     */
    public static float getNotiLock(Context context){
        SharedPreferences shared = context.getSharedPreferences(LOCKNOTI,
                Context.MODE_PRIVATE);
        long time = shared.getLong(NOTILOCK, 0);
        return time;
    }

    /**
     * The file is named "cleanautoboolean" and holds a single boolean under the key "autoclean".
     */
    public static final String CLEANAUTOBOOLEAN = "cleanautoboolean";
    public static final String AUTOCLEAN = "autoclean";
    public static void setAutoClean(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(CLEANAUTOBOOLEAN,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(AUTOCLEAN, bol);
        sp.commit();
    }

    /**
     * Defaults to true, so auto-clean counts as on until setAutoClean(ctx, false) has been
     * committed. After that call this returns false until true is written again.
     */
    public static boolean isAutoClean(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(CLEANAUTOBOOLEAN,
                Context.MODE_PRIVATE);
        return shared.getBoolean(AUTOCLEAN, true);
    }

    /**
     * The file "gettime" is opened with MODE_MULTI_PROCESS by both accessors below. That flag
     * makes getSharedPreferences check the file on disk for changes another process wrote, instead
     * of relying only on the copy already loaded.
     */
    public static final String TIEM = "gettime";
    public static final String TIME = "time";
    public static void setGetTime(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(TIEM,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(TIME, time);
        sp.commit();
    }

    /**
     * Like getNotiLock, this reads a long (default 0) and returns it widened to float, so callers
     * get a float even though a long was stored.
     */
    public static float getTime(Context context){
        SharedPreferences shared = context.getSharedPreferences(TIEM,
                Context.MODE_MULTI_PROCESS);
        long time = shared.getLong(TIME, 0);
        return time;
    }

    public static final String QUESTION = "question";
    public static final String QUES = "ques";
    /**
     * Stores an int under "ques" in the file "question". The getter below reads it back with
     * getInt, so the key must always be written as an int. SharedPreferences throws
     * ClassCastException when a getter's type does not match the stored value.
     */
    public static void setQues(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(QUESTION,
                Context.MODE_PRIVATE).edit();
        sp.putInt(QUES, i);
        sp.commit();
    }

    /**
     * The local variable is named time but holds the int from QUES. It is 0 when setQues has never
     * been committed.
     */
    public static int getQues(Context context){
        SharedPreferences shared = context.getSharedPreferences(QUESTION,
                Context.MODE_PRIVATE);
        int time = shared.getInt(QUES, 0);
        return time;
    }

    public static final String ANSWER = "answer";
    public static final String ANSW = "answ";
    /**
     * Stores the given string under "answw" in the file "answer"; getAnswer reads the same file
     * and key.
     */
    public static void setAnswer(Context context, String str)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(ANSWER,
                Context.MODE_PRIVATE).edit();
        sp.putString(ANSW, str);
        sp.commit();
    }

    public static String getAnswer(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(ANSWER,
                Context.MODE_PRIVATE);
        return shared.getString(ANSW, "");
    }



    /**
     * The lower-case constant names are used as they are. The file is "coolerpush" and the key
     * inside it is "coolpush".
     */
    public static final String coolerpush = "coolerpush";
    public static final String coolpush = "coolpush";
    public static void setCoolPush(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(coolerpush,
                Context.MODE_PRIVATE).edit();
        sp.putLong(coolpush, time);
        sp.commit();
    }

    /**
     * Returns the committed long, or 0 when setCoolPush has not yet stored a value.
     */
    public static long getCoolPush(Context context){
        SharedPreferences shared = context.getSharedPreferences(coolerpush,
                Context.MODE_PRIVATE);
        return shared.getLong(coolpush, 0);
    }

    /**
     * The file "coolertime" holds one long under "coolert", written and read by the pair below.
     */
    public static final String COOLERTIME = "coolertime";
    public static final String COOLERT = "coolert";
    public static void setCoolert(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(COOLERTIME,
                Context.MODE_PRIVATE).edit();
        sp.putLong(COOLERT, time);
        sp.commit();
    }

    public static long getCoolert(Context context){
        SharedPreferences shared = context.getSharedPreferences(COOLERTIME,
                Context.MODE_PRIVATE);
        return shared.getLong(COOLERT, 0);
    }


    /**
     * The file "isanz" is opened with MODE_MULTI_PROCESS on both sides, so a write committed by
     * one process can be picked up by a later read in another.
     */
    public static final String ISANZ = "isanz";
    public static final String ANZKY = "anzky";
    public static void setAnzky(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(ISANZ,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean(ANZKY, bol);
        sp.commit();
    }

    /**
     * Defaults to true. It reads false only after setAnzky(ctx, false) has been committed.
     */
    public static boolean isAnzky(Context context){
        SharedPreferences shared = context.getSharedPreferences(ISANZ,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean(ANZKY, true);
    }


    /**
     * The file is "gaut" and the key is "gautoti". It is a separate file from "gauth", which the
     * next pair uses, even though the names differ by one letter.
     */
    public static final String GAUT = "gaut";
    public static final String GAUTOTI = "gautoti";
    public static void setGautoti(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(GAUT,
                Context.MODE_PRIVATE).edit();
        sp.putLong(GAUTOTI, i);
        sp.commit();
    }

    public static long getGautoti(Context context){
        SharedPreferences shared = context.getSharedPreferences(GAUT,
                Context.MODE_PRIVATE);
        return shared.getLong(GAUTOTI, 0);
    }



    /**
     * GAUTOTIFICATION names the file "gauth", which holds the int key "gautotii". It is distinct
     * from "gaut", which holds a long.
     */
    public static final String GAUTOTIFICATION = "gauth";
    public static final String GAUTOTII = "gautotii";
    public static void setGautotii(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(GAUTOTIFICATION,
                Context.MODE_PRIVATE).edit();
        sp.putInt(GAUTOTII, i);
        sp.commit();
    }

    /**
     * Returns 30 when nothing has been stored. Example: on a fresh install getGautotii returns 30,
     * and after setGautotii(ctx, 10) it returns 10.
     */
    public static int getGautotii(Context context){
        SharedPreferences shared = context.getSharedPreferences(GAUTOTIFICATION,
                Context.MODE_PRIVATE);
        return shared.getInt(GAUTOTII, 30);
    }



    /**
     * The file "notha" holds one boolean under "boolno".
     */
    public static final String NOTHA = "notha";
    public static final String BOOLNO = "boolno";
    public static void setBoolNo(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(NOTHA,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(BOOLNO, bol);
        sp.commit();
    }

    /**
     * Defaults to true, so absence of the key reads the same as an explicit true.
     */
    public static boolean isBoolNo(Context context){
        SharedPreferences shared = context.getSharedPreferences(NOTHA,
                Context.MODE_PRIVATE);
        return shared.getBoolean(BOOLNO, true);
    }




    /**
     * The file "hdialog" holds the boolean read by isHelpd. A separate file, "hdialogt", holds the
     * long read by getHelpDt.
     */
    public static final String HDIALOG = "hdialog";
    public static final String HELPD = "helpd";
    public static void setHelpd(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(HDIALOG,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(HELPD, bol);
        sp.commit();
    }

    /**
     * Returns true until setHelpd stores false.
     */
    public static boolean isHelpd(Context context){
        SharedPreferences shared = context.getSharedPreferences(HDIALOG,
                Context.MODE_PRIVATE);
        return shared.getBoolean(HELPD, true);
    }


    public static final String HDIALOGT = "hdialogt";
    public static final String HELPDT = "helpdt";
    /**
     * Stores the long under "helpdt". It is kept apart from the boolean in "hdialog" because each
     * of the two files holds only its own key.
     */
    public static void setHelpDt(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(HDIALOGT,
                Context.MODE_PRIVATE).edit();
        sp.putLong(HELPDT, time);
        sp.commit();
    }

    public static long getHelpDt(Context context){
        SharedPreferences shared = context.getSharedPreferences(HDIALOGT,
                Context.MODE_PRIVATE);
        return shared.getLong(HELPDT, 0);
    }



    /**
     * The file "tuijian" holds "boo". The later pairs use "tuijiantool" and "tuijianlock", which
     * are different files, so their values never overlap with this one.
     */
    public static final String TUIJIAN = "tuijian";
    public static final String BOO = "boo";
    public static void setBoo(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(TUIJIAN,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(BOO, bol);
        sp.commit();
    }

    /**
     * Defaults to true when "boo" is absent.
     */
    public static boolean isBoo(Context context){
        SharedPreferences shared = context.getSharedPreferences(TUIJIAN,
                Context.MODE_PRIVATE);
        return shared.getBoolean(BOO, true);
    }




    /**
     * The file "usetime" holds the long key "bootime", which defaults to 0 when read.
     */
    public static final String USETIME = "usetime";
    public static final String BOOTIME = "bootime";
    public static void setBooTime(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(USETIME,
                Context.MODE_PRIVATE).edit();
        sp.putLong(BOOTIME, time);
        sp.commit();
    }

    public static long getBooTime(Context context){
        SharedPreferences shared = context.getSharedPreferences(USETIME,
                Context.MODE_PRIVATE);
        return shared.getLong(BOOTIME, 0);
    }




    /**
     * The file "firstboolen" holds "firstboo". It defaults to true, so it reads true on first use
     * until false is committed.
     */
    public static final String FIRSTBOOLEN = "firstboolen";
    public static final String FIRSTBOO = "firstboo";
    public static void setFirstBoo(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(FIRSTBOOLEN,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(FIRSTBOO, bol);
        sp.commit();
    }

    public static boolean isFirstBoo(Context context){
        SharedPreferences shared = context.getSharedPreferences(FIRSTBOOLEN,
                Context.MODE_PRIVATE);
        return shared.getBoolean(FIRSTBOO, true);
    }



    /**
     * The file "syjs" holds "sytime". The following pair uses the file "sytotal" with the key
     * "syt", so the two longs are stored independently.
     */
    public static final String SYJS = "syjs";
    public static final String SYTIME = "sytime";
    public static void setSyTime(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(SYJS,
                Context.MODE_PRIVATE).edit();
        sp.putLong(SYTIME, time);
        sp.commit();
    }

    public static long getSyTime(Context context){
        SharedPreferences shared = context.getSharedPreferences(SYJS,
                Context.MODE_PRIVATE);
        return shared.getLong(SYTIME, 0);
    }



    /**
     * Independent of the "syjs" file; both values default to 0 when read.
     */
    public static final String SYTOTAL = "sytotal";
    public static final String SYT = "syt";
    public static void setSyt(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(SYTOTAL,
                Context.MODE_PRIVATE).edit();
        sp.putLong(SYT, time);
        sp.commit();
    }

    public static long getSyt(Context context){
        SharedPreferences shared = context.getSharedPreferences(SYTOTAL,
                Context.MODE_PRIVATE);
        return shared.getLong(SYT, 0);
    }



    /**
     * The file "pingfen" holds a long under "pinfen". The "pingfenbj" file below holds an int
     * under "pinfenbj".
     */
    public static final String PINGFEN = "pingfen";
    public static final String PINFEN = "pinfen";
    public static void setPinfen(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(PINGFEN,
                Context.MODE_PRIVATE).edit();
        sp.putLong(PINFEN, i);
        sp.commit();
    }

    public static long getPinfen(Context context){
        SharedPreferences shared = context.getSharedPreferences(PINGFEN,
                Context.MODE_PRIVATE);
        return shared.getLong(PINFEN, 0);
    }


    public static final String PINGFENBJ = "pingfenbj";
    public static final String PINFENBJ = "pinfenbj";
    public static void setPinfenBj(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(PINGFENBJ,
                Context.MODE_PRIVATE).edit();
        sp.putInt(PINFENBJ, i);
        sp.commit();
    }

    /**
     * Returns 0 when setPinfenBj has not been called. Because the value is written with putInt and
     * read with getInt, the types always match.
     */
    public static int getPinfenBj(Context context){
        SharedPreferences shared = context.getSharedPreferences(PINGFENBJ,
                Context.MODE_PRIVATE);
        return shared.getInt(PINFENBJ, 0);
    }


    /**
     * The constant names and values are crossed. The constant NEICUNTZ holds the file name "nctz",
     * and NCTZ holds the key "neicuntz". Both accessors use them in the same roles, so reads find
     * the writes.
     */
    public static final String NEICUNTZ = "nctz";
    public static final String NCTZ = "neicuntz";
    public static void setNeicunTz(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(NEICUNTZ,
                Context.MODE_PRIVATE).edit();
        sp.putLong(NCTZ, i);
        sp.commit();
    }

    public static long getNeicunTz(Context context){
        SharedPreferences shared = context.getSharedPreferences(NEICUNTZ,
                Context.MODE_PRIVATE);
        return shared.getLong(NCTZ, 0);
    }



    /**
     * The file "tboolen" holds the boolean key "tboto".
     */
    public static final String TURBOTOSTER = "tboolen";
    public static final String TBOTOSTER = "tboto";
    public static void setTboto(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(TURBOTOSTER,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(TBOTOSTER, bol);
        sp.commit();
    }

    /**
     * Defaults to true when "tboto" is absent.
     */
    public static boolean isTboto(Context context){
        SharedPreferences shared = context.getSharedPreferences(TURBOTOSTER,
                Context.MODE_PRIVATE);
        return shared.getBoolean(TBOTOSTER, true);
    }


    /**
     * The accessors below store "fivexing" in the file named by PAMRAMES, which is declared
     * further down. A method body may refer to a static field declared anywhere in the class, so
     * the order of declarations does not matter here.
     */
    public static final String FIVEX = "fivexing";
    public static void setFiveXing(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putInt(FIVEX, i);
        sp.commit();
    }

    /**
     * Returns 1, not 0, when "fivexing" is absent. Example: a fresh install reads 1, and after
     * setFiveXing(ctx, 5) it reads 5.
     */
    public static int getFiveXing(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getInt(FIVEX, 1);
    }


    /**
     * PAPAMRAMES holds the same string as PAMRAMES, "pamrames". setDeepWhoo and getDeepWhoo
     * therefore open the same file as all the PAMRAMES accessors, although they do so with
     * MODE_MULTI_PROCESS. Changing only one of the two constants would move "deepwhoo" into a file
     * of its own.
     */
    public static final String PAPAMRAMES = "pamrames";
    public static final String DEEPWHOO = "deepwhoo";
    public static void setDeepWhoo(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAPAMRAMES,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putInt(DEEPWHOO, i);
        sp.commit();
    }

    /**
     * Reads "deepwhoo" as an int with a default of 0, using the multi-process flag like its
     * setter.
     */
    public static int getDeepWhoo(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAPAMRAMES,
                Context.MODE_MULTI_PROCESS);
        return shared.getInt(DEEPWHOO, 0);
    }


    /**
     * The file "pamrames" is shared by many keys in this class, among them "fivexing", "deepwhoo",
     * "fauthority", "svca", "hnnw", "wjjc", "smstof", "smst", "pushok" and the keys further down.
     * Each key must stay unique within the file and must always be stored with one type. Otherwise
     * the typed getters throw ClassCastException.
     */
    public static final String PAMRAMES = "pamrames";
    public static final String FAUTHORITY = "fauthority";
    public static void setFauthority(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(FAUTHORITY, bol);
        sp.commit();
    }

    /**
     * Defaults to false, unlike most booleans in this class. The flag reads as off until
     * setFauthority(ctx, true) is committed.
     */
    public static boolean isFauthority(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getBoolean(FAUTHORITY, false);
    }

    public static final String SVCA = "svca";
    /**
     * Stores the long "svca" in the shared "pamrames" file. The commit rewrites the whole file, so
     * every other key in it is written back too.
     */
    public static void setSvca(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putLong(SVCA, i);
        sp.commit();
    }

    public static long getSvca(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getLong(SVCA, 0);
    }


    public static final String HNNW = "hnnw";
    /**
     * Stores the long "hnnw" in "pamrames"; getHnnw returns 0 until this has run.
     */
    public static void setHnnw(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putLong(HNNW, i);
        sp.commit();
    }

    public static long getHnnw(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getLong(HNNW, 0);
    }


    public static final String WJJC = "wjjc";
    /**
     * Writes "wjjc" to "pamrames" with MODE_PRIVATE.
     */
    public static void setWjjc(Context context, long i)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putLong(WJJC, i);
        sp.commit();
    }

    /**
     * Opens "pamrames" with MODE_MULTI_PROCESS, unlike setWjjc, which uses MODE_PRIVATE. Both
     * calls name the same file, so this still reads what setWjjc committed, or 0 when the key is
     * absent.
     */
    public static long getWjjc(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(WJJC, 0);
    }


    public static final String SMSTOF = "smstof";
    /**
     * Writes "smstof" into "pamrames" with MODE_MULTI_PROCESS, the same flag its getter uses.
     */
    public static void setSmstof(Context context, boolean bol)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean(SMSTOF, bol);
        sp.commit();
    }

    /**
     * Defaults to true when "smstof" has never been written.
     */
    public static boolean isSmstof(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean(SMSTOF, true);
    }


    public static final String SMST = "smst";
    /**
     * The long "smst" lives in "pamrames" as well and is read back with getLong, default 0.
     */
    public static void setSmst(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(SMST, i);
        sp.commit();
    }

    public static long getSmst(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(SMST, 0);
    }


    /**
     * FZ names only the file, "fuzhuboolean". The key "fz" is written inline in both methods, so
     * the setter and the getter must keep the same literal.
     */
    public static final String FZ = "fuzhuboolean";
    public static void setFz(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(FZ,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean("fz", bol);
        sp.commit();
    }

    /**
     * Defaults to false, so the flag is off until setFz(ctx, true) is committed.
     */
    public static boolean isFz(Context context){
        SharedPreferences shared = context.getSharedPreferences(FZ,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean("fz", false);
    }


    /**
     * The file is "fcell" and the inline key is "fcele"; both accessors spell it the same way.
     */
    public static final String FCELL = "fcell";
    public static void setFcEle(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(FCELL,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean("fcele", bol);
        sp.commit();
    }

    /**
     * Defaults to true when "fcele" is absent.
     */
    public static boolean isFcEle(Context context){
        SharedPreferences shared = context.getSharedPreferences(FCELL,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean("fcele", true);
    }


    /**
     * FLOATTIME serves as both the file name and the key, so the long sits under "float_time"
     * inside a file also called "float_time".
     */
    public static final String FLOATTIME = "float_time";
    public static void setFloatTime(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(FLOATTIME,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(FLOATTIME, i);
        sp.commit();
    }

    public static long getFloatTime(Context context){
        SharedPreferences shared = context.getSharedPreferences(FLOATTIME,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(FLOATTIME, 0);
    }


    /**
     * Only a reader for this file and key is defined in this class. getMidTime returns 0 until
     * something stores "mid_time" in "midtime".
     */
    public static final String MIDTIME = "midtime";
    public static final String MID_TIME = "mid_time";

    public static long getMidTime(Context context){
        SharedPreferences shared = context.getSharedPreferences(MIDTIME,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(MID_TIME, 0);
    }




    /**
     * The file "neicun" holds the int key "neicundaxiao".
     */
    public static final String NEICUN = "neicun";
    public static final String NEICUNDAXIAO = "neicundaxiao";
    public static void setNeicunDaXiao(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(NEICUN,
                Context.MODE_PRIVATE).edit();
        sp.putInt(NEICUNDAXIAO, i);
        sp.commit();
    }

    /**
     * Returns 70 when nothing is stored. Example: a fresh install reads 70, and after
     * setNeicunDaXiao(ctx, 80) it reads 80.
     */
    public static int getNeicunDaXiao(Context context){
        SharedPreferences shared = context.getSharedPreferences(NEICUN,
                Context.MODE_PRIVATE);
        return shared.getInt(NEICUNDAXIAO, 70);
    }

    /**
     * The file "ushare" holds the long key "shareu", which defaults to 0.
     */
    public static final String USHARE = "ushare";
    public static final String SHAREU = "shareu";
    public static void setShareU(Context context, long i)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(USHARE,
                Context.MODE_PRIVATE).edit();
        sp.putLong(SHAREU, i);
        sp.commit();
    }

    public static long getShareU(Context context){
        SharedPreferences shared = context.getSharedPreferences(USHARE,
                Context.MODE_PRIVATE);
        return shared.getLong(SHAREU, 0);
    }


    public static final String PUSHOK = "pushok";
    /**
     * The boolean parameter is named i. It is stored under "pushok" in the shared "pamrames" file.
     */
    public static void setPushOk(Context context, boolean i)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(PUSHOK, i);
        sp.commit();
    }

    /**
     * Defaults to true when "pushok" is absent.
     */
    public static boolean isPushOk(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getBoolean(PUSHOK, true);
    }

    /**
     * The file "totalwhatsapp" holds the long under "totalwhatsap", a key spelled without the
     * final p. The reader must use the same constant as the writer.
     */
    public static final String TOTALWHATSAPP = "totalwhatsapp";
    public static final String TOTALWHATSAP = "totalwhatsap";
    public static void setTotalWhatsapp(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(TOTALWHATSAPP,
                Context.MODE_PRIVATE).edit();
        sp.putLong(TOTALWHATSAP, time);
        sp.commit();
    }

    public static long getTotalWhatsapp(Context context){
        SharedPreferences shared = context.getSharedPreferences(TOTALWHATSAPP,
                Context.MODE_PRIVATE);
        return shared.getLong(TOTALWHATSAP, 0);
    }

    /**
     * The long "warndeep" is kept in "pamrames", with a default of 0 when read.
     */
    public static final String WARNDEEP = "warndeep";
    public static void setWarnDeep(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putLong(WARNDEEP, time);
        sp.commit();
    }

    public static long getWarnDeep(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getLong(WARNDEEP, 0);
    }

    public static final String ZMKJBC = "zmkjbc";
    /**
     * The parameter is named time but carries a boolean, stored under "zmkjbc" in "pamrames".
     */
    public static void setZmkjbc(Context context, boolean time){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(ZMKJBC, time);
        sp.commit();
    }

    /**
     * Defaults to true when "zmkjbc" is absent.
     */
    public static boolean isZmkjbc(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getBoolean(ZMKJBC, true);
    }


    public static final String SMALLTIME = "smalltime";
    /**
     * Stores the long "smalltime" in "pamrames"; getSmallTime returns 0 before the first call.
     */
    public static void setSmallTime(Context context, long time)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putLong(SMALLTIME, time);
        sp.commit();
    }

    public static long getSmallTime(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getLong(SMALLTIME, 0);
    }


    public static final String TOTOP = "totop";
    /**
     * Stores the boolean "totop" in "pamrames"; the parameter name time does not reflect its
     * boolean type.
     */
    public static void setToTop(Context context, boolean time){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(TOTOP, time);
        sp.commit();
    }

    /**
     * Defaults to true when "totop" has never been written.
     */
    public static boolean isToTop(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getBoolean(TOTOP, true);
    }


    public static final String CLOCKSCREENSHOW = "clockscreenshow";
    /**
     * Writes "clockscreenshow" into "pamrames" using MODE_MULTI_PROCESS, matching its getter.
     */
    public static void setClockScreenShow(Context context, long time)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(CLOCKSCREENSHOW, time);
        sp.commit();
    }

    public static long getClockScreenShow(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(CLOCKSCREENSHOW, 0);
    }


    public static final String CLOCKON = "clockon";
    /**
     * Stores the boolean "clockon" in "pamrames" with the multi-process flag.
     */
    public static void setClockOn(Context context, boolean time){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean(CLOCKON, time);
        sp.commit();
    }

    /**
     * Defaults to false, so the flag reads as off until setClockOn(ctx, true) is committed.
     */
    public static boolean isClockOn(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean(CLOCKON, false);
    }


    /**
     * CSLOCKON names the file "gcllon". The key "cslockon" is an inline literal that both methods
     * must spell the same way.
     */
    public static final String CSLOCKON = "gcllon";
    public static void setCsLockOn(Context context, boolean time){
        SharedPreferences.Editor sp = context.getSharedPreferences(CSLOCKON,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean("cslockon", time);
        sp.commit();
    }

    /**
     * Defaults to false when "cslockon" is absent.
     */
    public static boolean isCsLockOn(Context context){
        SharedPreferences shared = context.getSharedPreferences(CSLOCKON,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean("cslockon", false);
    }


    public static final String ENTERJUNK = "enterjunk";
    /**
     * Stores the boolean "enterjunk" in "pamrames"; the getter defaults to true.
     */
    public static void setEnterJunk(Context context, boolean time)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(ENTERJUNK, time);
        sp.commit();
    }

    public static boolean isEnterJunk(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getBoolean(ENTERJUNK, true);
    }




    /**
     * FBRESULT and FRESULT hold the same string, so the long is stored under key "fbresult" in the
     * file "fbresult". Changing one constant changes only the file name or only the key.
     */
    public static final String FBRESULT = "fbresult";
    public static final String FRESULT = "fbresult";
    public static void setFbResult(Context context, long time)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(FBRESULT,
                Context.MODE_PRIVATE).edit();
        sp.putLong(FRESULT, time);
        sp.commit();
    }

    /**
     * Returns 0 when setFbResult has not been committed.
     */
    public static long getFbResult(Context context){
        SharedPreferences shared = context.getSharedPreferences(FBRESULT,
                Context.MODE_PRIVATE);
        return shared.getLong(FRESULT, 0);
    }


    /**
     * RANKTYPE is both the file name and the key, "ranktype".
     */
    public static final String RANKTYPE = "ranktype";
    public static void setRankType(Context context, String type)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(RANKTYPE,
                Context.MODE_PRIVATE).edit();
        sp.putString(RANKTYPE, type);
        sp.commit();
    }

    /**
     * Returns "Size" when no rank type has been stored. Example: after setRankType(ctx, "Name") it
     * returns "Name", and on a fresh install it returns "Size".
     */
    public static String getRankType(Context context){
        SharedPreferences shared = context.getSharedPreferences(RANKTYPE,
                Context.MODE_PRIVATE);
        return shared.getString(RANKTYPE, "Size");
    }


    /**
     * SOMETIME serves as both the file and the key for an int. The parameter ty is stored as
     * given.
     */
    public static final String SOMETIME = "sometime";
    public static void setSometime(Context context, int ty)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(SOMETIME,
                Context.MODE_PRIVATE).edit();
        sp.putInt(SOMETIME, ty);
        sp.commit();
    }

    public static int getSometime(Context context){
        SharedPreferences shared = context.getSharedPreferences(SOMETIME,
                Context.MODE_PRIVATE);
        return shared.getInt(SOMETIME, 0);
    }

    /**
     * Stores "firstenter" in "pamrames"; isFirstEnter reads true until false is written.
     */
    public static final String FIRSTENTER = "firstenter";
    public static void setFirstEnter(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(FIRSTENTER, bol);
        sp.commit();
    }

    public static boolean isFirstEnter(Context context){
        SharedPreferences shared = context.getSharedPreferences(PAMRAMES,
                Context.MODE_PRIVATE);
        return shared.getBoolean(FIRSTENTER, true);
    }




    /**
     * The file and the inline key are both "qxszyd", opened with MODE_MULTI_PROCESS.
     */
    public static final String QXSZYD = "qxszyd";
    public static void setQxszyd(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(QXSZYD,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean("qxszyd", bol);
        sp.commit();
    }

    /**
     * Defaults to true when "qxszyd" is absent.
     */
    public static boolean isQxszyd(Context context){
        SharedPreferences shared = context.getSharedPreferences(QXSZYD,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean("qxszyd", true);
    }


    /**
     * The file "higor" holds the long key "goremander", default 0.
     */
    public static final String HIGOR = "higor";
    public static final String GOREMANDER = "goremander";
    public static void setGoremander(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(HIGOR,
                Context.MODE_PRIVATE).edit();
        sp.putLong(GOREMANDER, i);
        sp.commit();
    }

    public static long getGoremander(Context context){
        SharedPreferences shared = context.getSharedPreferences(HIGOR,
                Context.MODE_PRIVATE);
        return shared.getLong(GOREMANDER, 0);
    }

    /**
     * The file "chfm" holds the inline key "chfmanager", which defaults to true.
     */
    public static final String CHFMANAGER = "chfm";
    public static void setChfManager(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(CHFMANAGER,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean("chfmanager", bol);
        sp.commit();
    }

    public static boolean isChfManager(Context context){
        SharedPreferences shared = context.getSharedPreferences(CHFMANAGER,
                Context.MODE_PRIVATE);
        return shared.getBoolean("chfmanager", true);
    }


    /**
     * The file "ufcc" and the inline key "ufccc" differ by one letter; both accessors use the same
     * pair.
     */
    public static final String UFCC = "ufcc";
    public static void setUfccc(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(UFCC,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean("ufccc", bol);
        sp.commit();
    }

    public static boolean isUfccc(Context context){
        SharedPreferences shared = context.getSharedPreferences(UFCC,
                Context.MODE_PRIVATE);
        return shared.getBoolean("ufccc", true);
    }


    /**
     * FLOATGDIE names the file "guide". The key is the literal "floatg", and both methods open the
     * file with MODE_MULTI_PROCESS.
     */
    public static final String FLOATGDIE = "guide";
    public static void setFloatG(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(FLOATGDIE,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean("floatg", bol);
        sp.commit();
    }

    public static boolean isFloatG(Context context){
        SharedPreferences shared = context.getSharedPreferences(FLOATGDIE,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean("floatg", true);
    }


    /**
     * The file "fllowfbon" holds the inline boolean key "isffb". It is separate from the file
     * "fllowfb" below, which holds a long.
     */
    public static final String FLLOWFBON = "fllowfbon";
    public static void setIsFfb(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(FLLOWFBON,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean("isffb", bol);
        sp.commit();
    }

    public static boolean isIsFfb(Context context){
        SharedPreferences shared = context.getSharedPreferences(FLLOWFBON,
                Context.MODE_PRIVATE);
        return shared.getBoolean("isffb", true);
    }


    /**
     * The file and key are both "alnsd". The multi-process flag is used for both the write and the
     * read.
     */
    public static final String ALNSD = "alnsd";
    public static void setAlnsd(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(ALNSD,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean("alnsd", bol);
        sp.commit();
    }

    public static boolean isAlnsd(Context context){
        SharedPreferences shared = context.getSharedPreferences(ALNSD,
                Context.MODE_MULTI_PROCESS);
        return shared.getBoolean("alnsd", true);
    }




    /**
     * The file and the inline key are both "tolboxtip"; the getter defaults to true.
     */
    public static final String TOLBOXTIP = "tolboxtip";
    public static void setTolboxTip(Context context, boolean bol)
    {
        SharedPreferences.Editor sp = context.getSharedPreferences(TOLBOXTIP,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean("tolboxtip", bol);
        sp.commit();
    }

    public static boolean isTolboxTip(Context context){
        SharedPreferences shared = context.getSharedPreferences(TOLBOXTIP,
                Context.MODE_PRIVATE);
        return shared.getBoolean("tolboxtip", true);
    }



    /**
     * ADCPNLLCKEP names the file "adhwu", which holds the inline boolean key "wfxj".
     */
    public static final String ADCPNLLCKEP = "adhwu";
    public static void setWfxj(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(ADCPNLLCKEP,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean("wfxj", bol);
        sp.commit();
    }

    /**
     * Defaults to true when "wfxj" is absent.
     */
    public static boolean isWfxj(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(ADCPNLLCKEP,
                Context.MODE_PRIVATE);
        return shared.getBoolean("wfxj", true);
    }


    /**
     * The file "tuijiantool" holds "bootool", which defaults to true and is separate from the
     * "tuijian" and "tuijianlock" files.
     */
    public static final String PROMOTETOOL = "tuijiantool";
    public static final String BOOTOOL = "bootool";
    public static void setBooTool(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(PROMOTETOOL,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(BOOTOOL, bol);
        sp.commit();
    }

    public static boolean isBooTool(Context context){
        SharedPreferences shared = context.getSharedPreferences(PROMOTETOOL,
                Context.MODE_PRIVATE);
        return shared.getBoolean(BOOTOOL, true);
    }

    /**
     * The file "tuijianlock" holds "boolock", which defaults to true.
     */
    public static final String PROMOTELOCK = "tuijianlock";
    public static final String BOOLOCK = "boolock";
    public static void setBoolLock(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(PROMOTELOCK,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(BOOLOCK, bol);
        sp.commit();
    }

    public static boolean isBoolLock(Context context){
        SharedPreferences shared = context.getSharedPreferences(PROMOTELOCK,
                Context.MODE_PRIVATE);
        return shared.getBoolean(BOOLOCK, true);
    }
    /**
     * The file "dialogshow" holds the long "dia_show". Both accessors open it with
     * MODE_MULTI_PROCESS.
     */
    public static final String DIALOGSHOW = "dialogshow";
    public static final String DIA_SHOW = "dia_show";
    public static void setDiaShow(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(DIALOGSHOW,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(DIA_SHOW, i);
        sp.commit();
    }

    public static long getDiaShow(Context context){
        SharedPreferences shared = context.getSharedPreferences(DIALOGSHOW,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(DIA_SHOW, 0);
    }


    /**
     * FIRSTGJ names the file "fgjun", and the key is the literal "firstgj". The getter defaults to
     * true.
     */
    public static final String FIRSTGJ = "fgjun";
    public static void setFirstGj(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(FIRSTGJ,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean("firstgj", bol);
        sp.commit();
    }

    public static boolean isFirstGj(Context context){
        SharedPreferences shared = context.getSharedPreferences(FIRSTGJ,
                Context.MODE_PRIVATE);
        return shared.getBoolean("firstgj", true);
    }


    /**
     * FLLOWFB is both the file name and the key for a long, which defaults to 0.
     */
    public static final String FLLOWFB = "fllowfb";
    public static void setFllowFb(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(FLLOWFB,
                Context.MODE_PRIVATE).edit();
        sp.putLong(FLLOWFB, time);
        sp.commit();
    }

    public static long getFllowFb(Context context){
        SharedPreferences shared = context.getSharedPreferences(FLLOWFB,
                Context.MODE_PRIVATE);
        return shared.getLong(FLLOWFB, 0);
    }


    /**
     * CHARGEZT names the file "chare". The int is kept under the inline key "chargezt" and
     * defaults to 0.
     */
    public static final String CHARGEZT = "chare";
    public static void setChargeZt(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(CHARGEZT,
                Context.MODE_PRIVATE).edit();
        sp.putInt("chargezt", i);
        sp.commit();
    }

    public static int getChargeZt(Context context){
        SharedPreferences shared = context.getSharedPreferences(CHARGEZT,
                Context.MODE_PRIVATE);
        return shared.getInt("chargezt", 0);
    }


    /**
     * The file "iceguide" holds the long "ice_guide", accessed with MODE_MULTI_PROCESS.
     */
    public static final String FIREBASE_ICE_GUIDE = "iceguide";
    public static final String ICE_GUIDE = "ice_guide";
    public static void setIceGuide(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(FIREBASE_ICE_GUIDE,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(ICE_GUIDE, i);
        sp.commit();
    }

    public static long getIceGuide(Context context){
        SharedPreferences shared = context.getSharedPreferences(FIREBASE_ICE_GUIDE,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(ICE_GUIDE, 0);
    }


    /**
     * LOCKFINGER holds the file name "loak_style", and LOCK_FINGER holds the key "lockfinger". The
     * two constants play different roles despite their similar names.
     */
    public static final String LOCKFINGER = "loak_style";
    public static final String LOCK_FINGER = "lockfinger";
    public static void setLockFinger(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(LOCKFINGER,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(LOCK_FINGER, bol);
        sp.commit();
    }

    /**
     * Defaults to false, so the flag reads as off until setLockFinger(ctx, true) is committed.
     */
    public static boolean isLockFinger(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(LOCKFINGER,
                Context.MODE_PRIVATE);
        return shared.getBoolean(LOCK_FINGER, false);
    }


    /**
     * The file "apploak" holds the boolean "lockbol", which defaults to false.
     */
    public static final String LOCKAPP = "apploak";
    public static final String LOCKBOL = "lockbol";
    public static void setLockBol(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(LOCKAPP,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(LOCKBOL, bol);
        sp.commit();
    }

    public static boolean isLockBol(Context context){
        SharedPreferences shared = context.getSharedPreferences(LOCKAPP,
                Context.MODE_PRIVATE);
        return shared.getBoolean(LOCKBOL, false);
    }


    /**
     * The file name says boolean, but XF is stored with putInt and read with getInt. Reading it
     * with getBoolean would throw ClassCastException.
     */
    public static final String XUANFU = "xuanfuboolean";
    public static final String XF = "xf";
    public static void setXf(Context context, int bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(XUANFU,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putInt(XF, bol);
        sp.commit();
    }

    /**
     * Returns the stored int, or 0 when setXf has never been committed, using the multi-process
     * flag like the setter.
     */
    public static int getXf(Context context){
        SharedPreferences shared = context.getSharedPreferences(XUANFU,
                Context.MODE_MULTI_PROCESS);
        return shared.getInt(XF, 0);
    }

    public static final String CODECONFIG = "codeconfig";
    public static final String APPLOCKPASSWORD = "applockpassword";

    /**
     * Writes pwd under "applockpassword" in the file "codeconfig" exactly as passed. This method
     * does not transform the value.
     */
    public static void setAppLockPassword(Context context, String pwd) {
        SharedPreferences.Editor sp = context.getSharedPreferences(CODECONFIG,
                Context.MODE_PRIVATE).edit();
        sp.putString(APPLOCKPASSWORD, pwd);
        sp.commit();
    }

    /**
     * Returns whatever string setAppLockPassword last committed, or the empty default when none
     * has been stored.
     */
    public static String getAppLockPassword(Context context) {
        SharedPreferences shared = context.getSharedPreferences(CODECONFIG,
                Context.MODE_PRIVATE);
        return shared.getString(APPLOCKPASSWORD, "");
    }


    public static final String MEMORY = "memory";
    public static final String NUM = "num";

    /**
     * Only a reader is defined in this class for "num" in "memory". The int literal 0 is widened
     * to the float default 0.0f, which is returned while the key is absent.
     */
    public static float getNum(Context context){
        SharedPreferences shared = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return shared.getFloat(NUM, 0);
    }



    /**
     * GETTIME names the file "gettimetwo", which is distinct from the "gettime" file used by
     * setGetTime. The two timestamps never overwrite each other.
     */
    public static final String GETTIME = "gettimetwo";
    public static final String TIMETWO = "timetwo";
    public static void setTimeTwo(Context context, long time){
        SharedPreferences.Editor sp = context.getSharedPreferences(GETTIME,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(TIMETWO, time);
        sp.commit();
    }

    /**
     * Returns the stored long widened to float, or 0.0f when it is absent, in the same way as
     * getTime.
     */
    public static float getTimeTwo(Context context){
        SharedPreferences shared = context.getSharedPreferences(GETTIME,
                Context.MODE_MULTI_PROCESS);
        long time = shared.getLong(TIMETWO, 0);
        return time;
    }


    /**
     * The file "stime" holds the int "tianshu".
     */
    public static final String STIME = "stime";
    public static final String TIANSHU = "tianshu";
    public static void setTianshu(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(STIME,
                Context.MODE_PRIVATE).edit();
        sp.putInt(TIANSHU, i);
        sp.commit();
    }

    /**
     * Returns 5 when nothing is stored. Example: a fresh install reads 5, and after
     * setTianshu(ctx, 3) it reads 3.
     */
    public static int getTianshu(Context context){
        SharedPreferences shared = context.getSharedPreferences(STIME,
                Context.MODE_PRIVATE);
        return shared.getInt(TIANSHU, 5);
    }



    /**
     * SIZE names the file "ssize", which holds the int key "chicund".
     */
    public static final String SIZE = "ssize";
    public static final String CHICUND = "chicund";
    public static void setChicund(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(SIZE,
                Context.MODE_PRIVATE).edit();
        sp.putInt(CHICUND, i);
        sp.commit();
    }

    /**
     * Returns 60 when "chicund" has not been written.
     */
    public static int getChicund(Context context){
        SharedPreferences shared = context.getSharedPreferences(SIZE,
                Context.MODE_PRIVATE);
        return shared.getInt(CHICUND, 60);
    }


    /**
     * The file "romdeeps" holds the long "deeptime" and is opened with MODE_MULTI_PROCESS.
     */
    public static final String ROMDEEPS = "romdeeps";
    public static final String DEEPTIME = "deeptime";
    public static void setDeepTime(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(ROMDEEPS,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(DEEPTIME, i);
        sp.commit();
    }

    /**
     * The long from getLong is widened to float by the return statement; the default is 0.0f.
     */
    public static float getDeepTime(Context context){
        SharedPreferences shared = context.getSharedPreferences(ROMDEEPS,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(DEEPTIME, 0);

    }

    /**
     * The file "dqsj" holds the long "dqtime", which defaults to 0.
     */
    public static final String DQSJ = "dqsj";
    public static final String DQTIME = "dqtime";
    public static void setDqTime(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(DQSJ,
                Context.MODE_PRIVATE).edit();
        sp.putLong(DQTIME, i);
        sp.commit();
    }

    public static long getDqTime(Context context){
        SharedPreferences shared = context.getSharedPreferences(DQSJ,
                Context.MODE_PRIVATE);
        return shared.getLong(DQTIME, 0);
    }



    /**
     * The file "zikg" holds the boolean "bool". isBool defaults to false, so the flag is off until
     * set.
     */
    public static final String ZIKG = "zikg";
    public static final String BOOL = "bool";
    public static void setBool(Context context, boolean bol){
        SharedPreferences.Editor sp = context.getSharedPreferences(ZIKG,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(BOOL, bol);
        sp.commit();
    }

    public static boolean isBool(Context context){
        SharedPreferences shared = context.getSharedPreferences(ZIKG,
                Context.MODE_PRIVATE);
        return shared.getBoolean(BOOL, false);
    }



    /**
     * The file "remaining" holds the int "rema".
     */
    public static final String REMAINING = "remaining";
    public static final String REMA = "rema";
    public static void setRema(Context context, int i){
        SharedPreferences.Editor sp = context.getSharedPreferences(REMAINING,
                Context.MODE_PRIVATE).edit();
        sp.putInt(REMA, i);
        sp.commit();
    }

    /**
     * Returns 10 when nothing is stored. Example: after setRema(ctx, 4) it returns 4, and on a
     * fresh install it returns 10.
     */
    public static int getRema(Context context){
        SharedPreferences shared = context.getSharedPreferences(REMAINING,
                Context.MODE_PRIVATE);
        return shared.getInt(REMA, 10);
    }


    /**
     * FACEBOOKGIFT and FBGIFT are both "fbgift", so the file and the key share one name.
     */
    public static final String FACEBOOKGIFT = "fbgift";
    public static final String FBGIFT = "fbgift";
    public static void setFbGift(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(FACEBOOKGIFT,
                Context.MODE_PRIVATE).edit();
        sp.putLong(FBGIFT, i);
        sp.commit();
    }

    public static long getFbGift(Context context){
        SharedPreferences shared = context.getSharedPreferences(FACEBOOKGIFT,
                Context.MODE_PRIVATE);
        return shared.getLong(FBGIFT, 0);
    }


    /**
     * The file "nouse" holds the long "onuse", which defaults to 0.
     */
    public static final String NOUSE = "nouse";
    public static final String ONUSE = "onuse";
    public static void setOnuse(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(NOUSE,
                Context.MODE_PRIVATE).edit();
        sp.putLong(ONUSE, i);
        sp.commit();
    }

    public static long getOnuse(Context context){
        SharedPreferences shared = context.getSharedPreferences(NOUSE,
                Context.MODE_PRIVATE);
        return shared.getLong(ONUSE, 0);
    }


    /**
     * FBEXIT and FBEXITT are both "fbexit", serving as the file name and the key for one long.
     */
    public static final String FBEXIT = "fbexit";
    public static final String FBEXITT = "fbexit";
    public static void setFbExit(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(FBEXIT,
                Context.MODE_PRIVATE).edit();
        sp.putLong(FBEXITT, i);
        sp.commit();
    }

    public static long getFbExit(Context context){
        SharedPreferences shared = context.getSharedPreferences(FBEXIT,
                Context.MODE_PRIVATE);
        return shared.getLong(FBEXITT, 0);
    }


    /**
     * These two constants belong to setSwitchLanguage and getSwitchLanguage, which are defined
     * after the cp_name pair.
     */
    public static final String SLANGUAGE = "slanguage";
    public static final String SWITCHL = "switchl";

    public static final String CPNAME = "cpname";
    public static final String CP_NAME = "cp_name";

    /**
     * Writes the string under "cp_name" in "cpname" with MODE_MULTI_PROCESS.
     */
    public static void setCpName(Context context, String i){
        SharedPreferences.Editor sp = context.getSharedPreferences(CPNAME,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putString(CP_NAME, i);
        sp.commit();
    }

    /**
     * Returns "000" when no name has been stored, so callers never receive the absent-key null
     * from this method.
     */
    public static String getCpName(Context context){
        SharedPreferences shared = context.getSharedPreferences(CPNAME,
                Context.MODE_MULTI_PROCESS);
        return shared.getString(CP_NAME, "000");
    }

    /**
     * Stores the language string under "switchl" in the file "slanguage".
     */
    public static void setSwitchLanguage(Context context, String s){
        SharedPreferences.Editor sp = context.getSharedPreferences(SLANGUAGE,
                Context.MODE_PRIVATE).edit();
        sp.putString(SWITCHL, s);
        sp.commit();
    }

    /**
     * Returns "en" until setSwitchLanguage commits another value. Example: after
     * setSwitchLanguage(ctx, "fr") it returns "fr".
     */
    public static String getSwitchLanguage(Context context){
        SharedPreferences shared = context.getSharedPreferences(SLANGUAGE,
                Context.MODE_PRIVATE);
        return shared.getString(SWITCHL, "en");
    }


    /**
     * The file "getslan" holds the boolean "getsla", which defaults to true.
     */
    public static final String GETSLAN = "getslan";
    public static final String GETSLA = "getsla";
    public static void setGetSla(Context context, boolean s){
        SharedPreferences.Editor sp = context.getSharedPreferences(GETSLAN,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(GETSLA, s);
        sp.commit();
    }

    public static boolean isGetSla(Context context){
        SharedPreferences shared = context.getSharedPreferences(GETSLAN,
                Context.MODE_PRIVATE);
        return shared.getBoolean(GETSLA, true);
    }




    /**
     * The file "exitgg" holds the long "ggexit", which defaults to 0.
     */
    public static final String EXITGG = "exitgg";
    public static final String GGEXIT = "ggexit";
    public static void setGgExit(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(EXITGG,
                Context.MODE_PRIVATE).edit();
        sp.putLong(GGEXIT, i);
        sp.commit();
    }

    public static long getGgExit(Context context){
        SharedPreferences shared = context.getSharedPreferences(EXITGG,
                Context.MODE_PRIVATE);
        return shared.getLong(GGEXIT, 0);
    }


    /**
     * The file "deepcanclean" holds the long "deep_canclean", accessed with MODE_MULTI_PROCESS on
     * both sides.
     */
    public static final String DEEPCANCLEAN = "deepcanclean";
    public static final String DEEP_CANCLEAN = "deep_canclean";
    public static void setDeepCanClean(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(DEEPCANCLEAN,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(DEEP_CANCLEAN, i);
        sp.commit();
    }

    public static long getDeepCanClean(Context context){
        SharedPreferences shared = context.getSharedPreferences(DEEPCANCLEAN,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(DEEP_CANCLEAN, 0);
    }


    /**
     * The file "chongdian" holds the long "chongd". The following pair uses a separate file,
     * "boostphone", with the key "chongdianjiasu".
     */
    public static final String CHONGDIAN = "chongdian";
    public static final String CHONGD = "chongd";
    public static void setChongd(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(CHONGDIAN,
                Context.MODE_PRIVATE).edit();
        sp.putLong(CHONGD, i);
        sp.commit();
    }

    public static long getChongd(Context context){
        SharedPreferences shared = context.getSharedPreferences(CHONGDIAN,
                Context.MODE_PRIVATE);
        return shared.getLong(CHONGD, 0);
    }


    public static final String BOOSTPHONE = "boostphone";
    public static final String CHONGDIANJIASU = "chongdianjiasu";
    public static void setChongdianJiasu(Context context, long i){
        SharedPreferences.Editor sp = context.getSharedPreferences(BOOSTPHONE,
                Context.MODE_PRIVATE).edit();
        sp.putLong(CHONGDIANJIASU, i);
        sp.commit();
    }

    public static long getChongdianJiasu(Context context){
        SharedPreferences shared = context.getSharedPreferences(BOOSTPHONE,
                Context.MODE_PRIVATE);
        return shared.getLong(CHONGDIANJIASU, 0);
    }


    /**
     * The file "jfam" holds the boolean "gfam", which defaults to true.
     */
    public static final String JFAM = "jfam";
    public static final String GFAM = "gfam";
    public static void setGfam(Context context, boolean b){
        SharedPreferences.Editor sp = context.getSharedPreferences(JFAM,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(GFAM, b);
        sp.commit();
    }

    public static boolean isGfam(Context context){
        SharedPreferences shared = context.getSharedPreferences(JFAM,
                Context.MODE_PRIVATE);
        return shared.getBoolean(GFAM, true);
    }


    /**
     * HTTPSHARETIME names the file "gsharetime", which holds the long "timeshare" under the
     * multi-process flag.
     */
    public static final String HTTPSHARETIME = "gsharetime";
    public static final String TIMESHARE = "timeshare";
    public static void setTimeShare(Context context, long l){
        SharedPreferences.Editor sp = context.getSharedPreferences(HTTPSHARETIME,
                Context.MODE_MULTI_PROCESS).edit();
        sp.putLong(TIMESHARE, l);
        sp.commit();
    }

    public static long getTimeShare(Context context){
        SharedPreferences shared = context.getSharedPreferences(HTTPSHARETIME,
                Context.MODE_MULTI_PROCESS);
        return shared.getLong(TIMESHARE, 0);
    }


    /**
     * The file "csqxq" holds the boolean "cssqs". The getter defaults to false.
     */
    public static final String CSSQXQ = "csqxq";
    public static final String CSSQS = "cssqs";
    public static void setCssqs(Context context, boolean b){
        SharedPreferences.Editor sp = context.getSharedPreferences(CSSQXQ,
                Context.MODE_PRIVATE).edit();
        sp.putBoolean(CSSQS, b);
        sp.commit();
    }

    public static boolean isCssqs(Context context){
        SharedPreferences shared = context.getSharedPreferences(CSSQXQ,
                Context.MODE_PRIVATE);
        return shared.getBoolean(CSSQS, false);
    }
    
    // area start
    public static final String PAGERALERT = "pageralert";
    /**
     * Writes in a single chained expression. Each Editor method returns the editor itself, so the
     * chain performs the same put-then-commit sequence as the two-step setters above, here on the
     * key "pageralert" in "pamrames".
     */
    public static void setNextPagerAlertTime(Context context, long time){
        context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).edit().putLong(PAGERALERT, time).commit();
    }

    /**
     * Returns the stored long, or 0 when setNextPagerAlertTime has not yet run.
     */
    public static long getNextPagerAlertTime(Context context){
        return context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).getLong(PAGERALERT, 0);
    }

    public static final String DAILYCHECK = "dailycheck";
    /**
     * Stores "dailycheck" in "pamrames" through the same chained edit and commit.
     */
    public static void setDailyCheckTime(Context context, long time){
        context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).edit().putLong(DAILYCHECK, time).commit();
    }

    /**
     * Returns 0 until a daily check time has been stored.
     */
    public static long getDailyCheckTime(Context context){
        return context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).getLong(DAILYCHECK, 0);
    }

    public static final String SKIPPAGER = "skippager";
    /**
     * Stores "skippager" in "pamrames". isSkipPagerUpdate defaults to false, so updates are not
     * skipped until true is committed.
     */
    public static void setSkipPagerUpdate(Context context, boolean bol){
        context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).edit().putBoolean(SKIPPAGER, bol).commit();
    }

    public static boolean isSkipPagerUpdate(Context context){
        return context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).getBoolean(SKIPPAGER, false);
    }

    public static final String CLEANRESULT = "cleanresult";
    /**
     * Only this reader for "cleanresult" is defined in the class, so it returns false until
     * something stores the key in "pamrames".
     */
    public static boolean isCleanResultShown(Context context){
        return context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).getBoolean(CLEANRESULT, false);
    }

    public static final String NETWORKFLAG = "networkflag";
    /**
     * Only this writer for "networkflag" is defined in the class. The value goes to "pamrames"
     * through a chained commit.
     */
    public static void setNetworkFlag(Context context, boolean bol){
        context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).edit().putBoolean(NETWORKFLAG, bol).commit();
    }

    public static final String USAGEIGNORED = "usageignored";
    /**
     * Only this reader for "usageignored" is defined in the class. It returns false while the key
     * is absent from "pamrames".
     */
    public static boolean isUsageAccessIgnored(Context context){
        return context.getSharedPreferences(PAMRAMES, Context.MODE_PRIVATE).getBoolean(USAGEIGNORED, false);
    }
}
