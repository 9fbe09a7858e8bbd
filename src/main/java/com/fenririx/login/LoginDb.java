/*
 * Stores the app's lock settings, recovery data and purchase flags, writing each value twice: once
 * to a private SharedPreferences entry and once to a plain file. The file sits either in the app's
 * files directory or in hidden folders on external storage. Each setter commits the preference
 * first, then calls setDataInFile, which creates the file if it is missing and overwrites it
 * through setSecurity. Each getter reads the file first through getSecutiry and falls back to the
 * preference only when the file content equals a per-path default sentinel. Preference handles and
 * several paths are static fields reassigned on each call, and createPasswordFolder must run
 * before the external-storage files can be created.
 */
package com.fenririx.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Declared abstract with only static members, so it is used through the class name and never
 * instantiated.
 */
public abstract class LoginDb {
    /**
     * Public, so other code can read the last preferences handle fetched by set_show_I or
     * get_show_I; it is null until one of them runs.
     */
    public static SharedPreferences show_i;
    /**
     * These act as scratch handles: every method fetches its SharedPreferences from the context
     * just before using it, so the fields carry no state between calls, and user_app_protection is
     * shared by the protection, share and purchase methods.
     */
    private static SharedPreferences user_app_purchase_feature,
	    user_login_succesfully, is_pro_user, user_primary_pin,
	    user_primary_pattern, user_primary_hint_question,
	    user_primary_hint_answer, password_vibrator, user_primary_mail,
	    user_default_lock, user_app_protection, make_billing_send2,
	    inapp_restore_status, billing_data;

    /**
     * Each name below is both the preferences file name and the key inside it, so each such file
     * holds one value.
     */
    private final static String primery_pin_name = "primary_pin";
    private final static String primery_pattern_name = "primary_pattern";
    private final static String hint_question_name = "primary_hint";
    private final static String hint_ans_name = "primary_ans";
    private final static String mailid_name = "mail_id";
    private final static String default_lock_name = "default_lock";
    private final static String password_vib_name = "vibrator";
    private final static String primary_app_protection = "app_protection";
    private final static String user_login_successful = "is_login";
    private static String default_feature_count = "0";

    /**
     * this function is used for set primary PIN<br>
     * 
     * @param context
     *            calling activity context
     * @param pin
     *            new PIN which is set by user
     */
    public static void setPrimaryPIN(Context context, String pin) {
	// The path is rebuilt from the context on every call because the files directory is only
	// reachable through a Context; getPrimaryPIN rebuilds it the same way before reading.
	primary_pin_path = context.getFilesDir() + "/primary_pin";
	user_primary_pin = context.getSharedPreferences(primery_pin_name, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = user_primary_pin.edit();
	edit.putString(primery_pin_name, pin);
	// commit writes synchronously, so the preference holds the PIN before the file copy is
	// attempted.
	edit.commit();
	setDataInFile(primary_pin_path, pin);
    }

    /**
     * this function is used to get primary PIN<br>
     * 
     * @param context
     *            calling activity context
     * @return return PIN in String format
     */
    public static String getPrimaryPIN(Context context) {
	primary_pin_path = context.getFilesDir() + "/primary_pin";

	String result = "no data";

	// Example: a file holding 1234 returns 1234; a missing or unreadable file yields the sentinel
	// no data, so the primary_pin preference is read instead, which also defaults to no data. The
	// file is read once per getSecutiry call, so up to three times here.
	if (!getSecutiry(primary_pin_path).equalsIgnoreCase("no data")
		&& getSecutiry(primary_pin_path) != null) {
	    result = getSecutiry(primary_pin_path);
	} else {
	    user_primary_pin = context.getSharedPreferences(primery_pin_name,
		    Context.MODE_PRIVATE);
	    result = user_primary_pin.getString(primery_pin_name, "no data");
	}

	return result;
    }

    /**
     * this function is used to get app_protection<br>
     * 
     * @param context
     *            calling activity context
     * @return return fature set by user in String format means "yes" or "no"
     */
    public static String getAppProtection(Context context) {

	// This path's missing-file default is no rather than no data, because getSecutiry matches this
	// exact field; so a missing file, or a stored no in any letter case, sends the read to the
	// app_protection preference.
	String result = "no";
	if (!getSecutiry(primary_app_protection_path).equalsIgnoreCase("no")
		&& getSecutiry(primary_app_protection_path) != null) {
	    result = getSecutiry(primary_app_protection_path);
	} else {
	    user_app_protection = context.getSharedPreferences(
		    primary_app_protection, Context.MODE_PRIVATE);
	    result = user_app_protection.getString(primary_app_protection,
		    "no");
	}

	return result;
    }

    /**
     * this function is used to set app_protection<br>
     * 
     * @param context
     *            calling activity context
     * @param feature
     *            feature value set by user in String format
     */
    public static void setAppProtection(Context context, String feature) {
	System.out.println("1244 string is" + feature);
	user_app_protection = context.getSharedPreferences(
		primary_app_protection, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = user_app_protection.edit();
	edit.putString(primary_app_protection, feature);
	edit.commit();
	// This path lies under passfolder_primary on external storage, so the file copy is written
	// only if createPasswordFolder has already made that folder; otherwise the failure is
	// swallowed and only the preference holds the value.
	setDataInFile(primary_app_protection_path, feature);
    }

    /**
     * Reads the share flag file first and falls back to the others_app_shared key, in the
     * preferences named by app_purchase_feature, only when the file content reads as no.
     */
    public static String getappshare(Context context) {

	String result = "no";
	if (!getSecutiry(others_app_shared_path).equalsIgnoreCase("no")
		&& getSecutiry(others_app_shared_path) != null) {
	    result = getSecutiry(others_app_shared_path);
	} else {
	    user_app_protection = context.getSharedPreferences(
		    app_purchase_feature, 2);
	    result = user_app_protection.getString(others_app_shared, "no");
	}

	return result;
    }

    /**
     * this function is used to set app share status<br>
     * 
     * @param context
     *            calling activity context
     * @param feature
     *            share status value in String format
     */
    public static void setappshare(Context context, String feature) {
	System.out.println("1244 string is" + feature);
	user_app_protection = context.getSharedPreferences(
		app_purchase_feature, 2);
	SharedPreferences.Editor edit = user_app_protection.edit();
	edit.putString(others_app_shared, feature);
	edit.commit();
	setDataInFile(others_app_shared_path, feature);
    }

    /**
     * this function is used to record/restore basic feture purchase details
     * 
     * @param context
     *            calling activity context
     * @param value
     *            true or false for feature set by user and then convert it into
     *            String format means "yes" or "no"
     */
    public static void SetBasicPurched(Context context, Boolean value) {
	// A null value throws on unboxing before anything is stored; true stores yes and false stores
	// no, in both the preference and the file.
	String feature = "no";
	if (value) {
	    feature = "yes";
	} else
	    feature = "no";
	user_app_protection = context.getSharedPreferences(
		app_purchase_feature, 2);
	SharedPreferences.Editor edit = user_app_protection.edit();
	edit.putString(others_basic_purcheased, feature);
	edit.commit();
	// The file name under passfolder_other contains 1777, so getSecutiry gives it no as the
	// missing-file default, the same sentinel GetBasicPurched tests.
	setDataInFile(others_basic_purcheased_path, feature);
    }

    /**
     * this function is used to check/restore basic feture purchase details
     * 
     * @param context
     *            calling activity context
     * @return "yes" or "no"
     */
    public static String GetBasicPurched(Context context) {

	String result = "no";
	// Example: a file holding yes returns yes; a missing file reads as no, so the
	// others_basic_purcheased key is read, which also defaults to no.
	if (!getSecutiry(others_basic_purcheased_path).equalsIgnoreCase("no")
		&& getSecutiry(others_basic_purcheased_path) != null) {
	    result = getSecutiry(others_basic_purcheased_path);
	} else {
	    user_app_protection = context.getSharedPreferences(
		    app_purchase_feature, 2);
	    result = user_app_protection.getString(others_basic_purcheased,
		    "no");
	}

	return result;
    }

    /**
     * this function is used to record/restore basic normal pack purchase
     * details
     * 
     * @param context
     *            calling activity context
     * @param value
     *            true or false for feature set by user and then convert it into
     *            String format means "yes" or "no"
     */
    public static void SetNormalPurched(Context context, Boolean value) {
	String feature = "no";
	// Same conversion as SetBasicPurched: a null value throws before anything is stored.
	if (value) {
	    feature = "yes";
	} else
	    feature = "no";
	user_app_protection = context.getSharedPreferences(
		app_purchase_feature, 2);
	SharedPreferences.Editor edit = user_app_protection.edit();
	edit.putString(others_normal_purcheased, feature);
	edit.commit();
	setDataInFile(others_normal_purcheased_path, feature);
    }

    /**
     * this function is used to check/restore normal pack purchase details
     * 
     * @param context
     *            calling activity context
     * @return "yes" or "no"
     */
    public static String GetNormalPurched(Context context) {

	String result = "no";
	// The normal-pack file wins unless its content is no, compared ignoring case.
	if (!getSecutiry(others_normal_purcheased_path).equalsIgnoreCase("no")
		&& getSecutiry(others_normal_purcheased_path) != null) {
	    result = getSecutiry(others_normal_purcheased_path);
	} else {
	    user_app_protection = context.getSharedPreferences(
		    app_purchase_feature, 2);
	    result = user_app_protection
		    .getString(others_normal_purcheased, "no");
	}

	return result;
    }

    /**
     * this function is used to record/restore basic advance pack purchase
     * details
     * 
     * @param context
     *            calling activity context
     * @param value
     *            true or false for feature set by user and then convert it into
     *            String format means "yes" or "no"
     */
    public static void SetAdvancePurched(Context context, Boolean value) {
	String feature = "no";
	if (value) {
	    feature = "yes";
	} else
	    feature = "no";
	user_app_protection = context.getSharedPreferences(
		app_purchase_feature, 2);
	SharedPreferences.Editor edit = user_app_protection.edit();
	edit.putString(others_advance_purcheased, feature);
	edit.commit();
	// Like the other purchase files, this path contains 1777, which gives it no as its
	// missing-file default.
	setDataInFile(others_advance_purcheased_path, feature);
    }

    /**
     * this function is used to check/restore advance pack purchase details
     * 
     * @param context
     *            calling activity context
     * @return "yes" or "no"
     */
    public static String GetAdvancePurched(Context context) {

	String result = "no";
	// Example: a file holding yes returns yes, while a file or default of no sends the read to
	// others_advance_purcheased in preferences.
	if (!getSecutiry(others_advance_purcheased_path).equalsIgnoreCase("no")
		&& getSecutiry(others_advance_purcheased_path) != null) {
	    result = getSecutiry(others_advance_purcheased_path);
	} else {
	    user_app_protection = context.getSharedPreferences(
		    app_purchase_feature, 2);
	    result = user_app_protection.getString(others_advance_purcheased,
		    "no");
	}

	return result;
    }

    /**
     * this function is used for set primary PATTER<br>
     * 
     * @param context
     *            calling activity context
     * @param pattern
     *            new pattern which is set by user
     */
    public static void setPrimaryPattern(Context context, String pattern) {
	// Rebuilt from the context as for the PIN; getPrimaryPattern sets the same path before
	// reading.
	primary_pattern_path = context.getFilesDir() + "/primary_pattern";
	user_primary_pattern = context.getSharedPreferences(
		primery_pattern_name, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = user_primary_pattern.edit();
	edit.putString(primery_pattern_name, pattern);
	edit.commit();
	setDataInFile(primary_pattern_path, pattern);
    }

    /**
     * this function is used to get primary PATTERN<br>
     * 
     * @param context
     *            calling activity context
     * @return return PATTERN in String format
     */
    public static String getPrimaryPattern(Context context) {
	primary_pattern_path = context.getFilesDir() + "/primary_pattern";

	String result = "no data";
	// Example: a stored pattern string in the file is returned directly; a missing file gives no
	// data, so the primary_pattern preference is read.
	if (!getSecutiry(primary_pattern_path).equalsIgnoreCase("no data")
		&& getSecutiry(primary_pattern_path) != null) {
	    result = getSecutiry(primary_pattern_path);
	} else {
	    user_primary_pattern = context.getSharedPreferences(
		    primery_pattern_name, Context.MODE_PRIVATE);
	    result = user_primary_pattern.getString(primery_pattern_name,
		    "no data");
	}

	return result;
    }

    /**
     * this function is used for set HINT QUESTION for primary password<br>
     * 
     * @param context
     *            calling activity context
     * @param hint_question
     *            new HINT QUESTION which is set by user
     */
    public static void setHintQuestion(Context context, String hint_question) {

	// Unlike the answer, the question's file lives on external storage at a path fixed when the
	// class loads, so it is written only if passfolder_primary exists.
	user_primary_hint_question = context.getSharedPreferences(
		hint_question_name, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = user_primary_hint_question.edit();
	edit.putString(hint_question_name, hint_question);
	edit.commit();
	setDataInFile(primary_hint_qn_path, hint_question);
    }

    /**
     * this function is used to get HINT QUESTION for primary password<br>
     * 
     * @param context
     *            calling activity context
     * @return return HINT QUESTION in String format
     */
    public static String getHintQuestion(Context context) {

	String result = "no data";

	if (!getSecutiry(primary_hint_qn_path).equalsIgnoreCase("no data")
		&& getSecutiry(primary_hint_qn_path) != null) {
	    result = getSecutiry(primary_hint_qn_path);
	} else {
	    user_primary_hint_question = context.getSharedPreferences(
		    hint_question_name, Context.MODE_PRIVATE);
	    result = user_primary_hint_question.getString(hint_question_name,
		    "no data");
	}
	return result;
    }

    /**
     * this function is used for set HINT ANSWER for primary password<br>
     * 
     * @param context
     *            calling activity context
     * @param hint_ans
     *            new HINT ANSWER which is set by user
     */
    public static void setHintAnswer(Context context, String hint_ans) {
	// Both this setter and getHintAnswer assign the path from the context, so either one can run
	// first.
	primary_hint_ans_path = context.getFilesDir() + "/primary_hint_ans";

	user_primary_hint_answer = context.getSharedPreferences(
		hint_ans_name, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = user_primary_hint_answer.edit();
	edit.putString(hint_ans_name, hint_ans);
	edit.commit();
	setDataInFile(primary_hint_ans_path, hint_ans);
    }

    /**
     * this function is used to get HINT ANSWER for primary password<br>
     * 
     * @param context
     *            calling activity context
     * @return return HINT ANSWER in String format if no data or set or get
     *         return no data
     */
    public static String getHintAnswer(Context context) {
	primary_hint_ans_path = context.getFilesDir() + "/primary_hint_ans";

	String result = "no data";

	// A file holding the answer returns it; otherwise the primary_ans preference is read, which
	// defaults to no data.
	if (!getSecutiry(primary_hint_ans_path).equalsIgnoreCase("no data")
		&& getSecutiry(primary_hint_ans_path) != null) {
	    result = getSecutiry(primary_hint_ans_path);
	} else {
	    user_primary_hint_answer = context.getSharedPreferences(
		    hint_ans_name, Context.MODE_PRIVATE);
	    result = user_primary_hint_answer.getString(hint_ans_name,
		    "no data");
	}
	return result;
    }

    /**
     * this function is used for set primary mail id<br>
     * 
     * @param context
     *            calling activity context
     * @param mail
     *            new mail id which is set by user
     */
    public static void setMailId(Context context, String mail) {
	// The mail copy goes in the app's files directory, like the PIN and pattern.
	primary_email_path = context.getFilesDir() + "/primary_email";
	user_primary_mail = context.getSharedPreferences(mailid_name, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = user_primary_mail.edit();
	edit.putString(mailid_name, mail);
	edit.commit();
	setDataInFile(primary_email_path, mail);
    }

    /**
     * this function is used to get primary mail id<br>
     * 
     * @param context
     *            calling activity context
     * @return return mail id in String format
     */
    public static String getMailId(Context context) {
	primary_email_path = context.getFilesDir() + "/primary_email";
	String result = "no data";
	// A value explicitly stored as no data cannot be told apart from a missing file, so it also
	// falls through to the mail_id preference.
	if (!getSecutiry(primary_email_path).equalsIgnoreCase("no data")
		&& getSecutiry(primary_email_path) != null) {
	    result = getSecutiry(primary_email_path);
	} else {
	    user_primary_mail = context.getSharedPreferences(mailid_name, Context.MODE_PRIVATE);
	    result = user_primary_mail.getString(mailid_name, "no data");
	}
	return result;
    }

    /**
     * this function is used for set PRIMARY MODE which is set by user
     * 
     * @param context
     *            calling activity context
     * @param value
     *            PRIMARY MODE
     */
    public static void setDefaultLock(Context context, String value) {

	user_default_lock = context.getSharedPreferences(default_lock_name, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = user_default_lock.edit();
	edit.putString(default_lock_name, value);
	edit.commit();
	// The default-lock file lives under passfolder_other on external storage, not in the app's
	// files directory.
	setDataInFile(others_user_default_lock, value);
    }

    /**
     * this function is used to get PRIMARY MODE which is set by user
     * 
     * @param context
     *            calling activity context
     * @return return PRIMARY MODE in String format if not found then return
     *         "no data"
     */
    public static String getDefaultLock(Context context) {

	String result = "no data";
	if (!getSecutiry(others_user_default_lock).equalsIgnoreCase("no data")
		&& getSecutiry(others_user_default_lock) != null) {
	    result = getSecutiry(others_user_default_lock);
	} else {
	    user_default_lock = context.getSharedPreferences(default_lock_name,
		    Context.MODE_PRIVATE);
	    result = user_default_lock.getString(default_lock_name, "no data");
	}
	return result;
    }

    /**
     * this function is used for set vibrator which is set by user
     * 
     * @param context
     *            calling activity context
     * @param value
     *            vibrator value
     */
    public static void setVibrator(Context context, boolean value) {

	password_vibrator = context
		.getSharedPreferences(password_vib_name, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = password_vibrator.edit();
	// The preference keeps a real boolean, while the file stores its text, true or false, built by
	// string concatenation.
	edit.putBoolean(password_vib_name, value);
	edit.commit();
	setDataInFile(others_password_vibrator, value + "");
    }

    /**
     * this function is used to get vibrator setting which is set by user
     * 
     * @param context
     *            calling activity context
     * @return return vibrator setting, false if not found
     */
    public static boolean getVibrator(Context context) {

	boolean result = false;
	// Boolean.parseBoolean returns true only for the text true, ignoring case, so any file content
	// other than true or no data reads as false instead of falling back.
	if (!getSecutiry(others_password_vibrator).equalsIgnoreCase("no data")
		&& getSecutiry(others_password_vibrator) != null) {
	    result = Boolean.parseBoolean(getSecutiry(others_password_vibrator));
	} else {
	    password_vibrator = context.getSharedPreferences(password_vib_name,
		    Context.MODE_PRIVATE);
	    result = password_vibrator.getBoolean(password_vib_name, false);
	}

	return result;
    }

    /**
     * this function is used to set is user is login succesfully or not for
     * further authentication
     * 
     * @param context
     *            calling activity context
     * @param bool
     *            value if true means login succesfully
     */
    public static void setIsLogined(Context context, boolean bool) {

	user_login_succesfully = context.getSharedPreferences(
		user_login_successful, Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = user_login_succesfully.edit();
	edit.putBoolean(user_login_successful, bool);
	edit.commit();
	// The file receives the text true or false, which getIsLogined parses back.
	setDataInFile(others_user_login_succesfully, bool + "");

    }

    /**
     * this function is used to get is user is login succesfully or not for
     * further authentication
     * 
     * @param context
     *            calling activity context
     * @return return boolean value means user is login or not
     */
    public static boolean getIsLogined(Context context) {
	boolean result = false;
	// The file takes priority over the preference whenever it holds anything other than no data.
	if (!getSecutiry(others_user_login_succesfully)
		.equalsIgnoreCase("no data")
		&& getSecutiry(others_user_login_succesfully) != null) {
	    try {
		result = Boolean
			.parseBoolean(getSecutiry(others_user_login_succesfully));
	    } catch (Exception e) {
	    }
	} else {
	    user_login_succesfully = context.getSharedPreferences(
		    user_login_successful, Context.MODE_PRIVATE);
	    result = user_login_succesfully.getBoolean(user_login_successful,
		    false);
	}
	return result;
    }

    /**
     * Seeds a missing file through createExtenalFile and then overwrites it, so the final content
     * is the data either way; the boolean from setSecurity is dropped, so callers never learn of a
     * failed write.
     */
    private static void setDataInFile(String file_path, String data) {
	File f = new File(file_path);
	if (f.exists()) {
	    setSecurity(data, file_path);
	} else {
	    createExtenalFile(file_path);
	    setSecurity(data, file_path);
	}

    }

    /**
     * Opening the stream truncates any earlier content; the string's bytes are written in the
     * platform default charset, and the method returns true only when the write call completes. A
     * null line throws after truncation, which leaves the file empty and the result false.
     */
    private static boolean setSecurity(String line, String filepath) {

	FileOutputStream out = null;
	boolean bool = false;

	try {

	    out = new FileOutputStream(filepath);

	    out.write(line.getBytes());
	    bool = true;
	} catch (Exception e) {

	} finally {
	    // Flush and close run in finally, so the stream is released even when the write fails;
	    // errors on close are ignored and leave the result unchanged.
	    if (out != null) {
		try {
		    out.flush();
		    out.close();

		} catch (IOException e) {

		}
	    }
	}

	return bool;

    }

    /**
     * this function is used to set if user is pro user or not
     * 
     * @param context
     *            calling activity context
     * @param bool
     *            value if true means user is pro user
     */
    public static void set_is_pro_user(Context context, boolean bool) {

	// The pro flag is kept only in preferences, with no file copy, and get_is_pro_user reads false
	// until true is stored.
	is_pro_user = context.getSharedPreferences("is_pro_user", 2);
	SharedPreferences.Editor edit = is_pro_user.edit();
	edit.putBoolean("is_pro_user", bool);
	edit.commit();

    }

    /**
     * this function is used to get value if user is pro user or not
     * 
     * @param context
     *            calling activity context
     * @return return boolean value means user is pro or not
     */
    public static boolean get_is_pro_user(Context context) {
	is_pro_user = context.getSharedPreferences("is_pro_user", 2);
	return is_pro_user.getBoolean("is_pro_user", false);
    }

    /**
     * Always returns false; the context is not used.
     */
    public static boolean isLockBundleEnable(Context context) {
	return false;

    }

    /**
     * Always returns false; the context is not used.
     */
    public static boolean isModeBundleEnable(Context context) {
	return false;

    }

    /**
     * Returns the file's whole content as text, or a path-specific default when opening or reading
     * fails; each getter compares the result against that default to decide whether to fall back
     * to preferences.
     */
    private static String getSecutiry(String filepath) {

	FileInputStream in = null;
	// value returned when the file can't be read
	String line = "no data";
	// The == test compares references, so it matches only when the caller passes the
	// primary_app_protection_path field itself, as getAppProtection does; an equal string built
	// elsewhere would take the later branches.
	if (filepath == primary_app_protection_path) {
	    line = "no";
	} else if (filepath.contains("1666")) {
	    line = "0";
	} else if (filepath.contains("1777")) {
	    line = "no";
	} else if (filepath.contains("purcheased_path")) {
	    line = "no";
	}

	System.out.println("114 path is " + filepath + " and"
		+ filepath.contains("primary_app"));

	try {
	    File f = new File(filepath);
	    in = new FileInputStream(f);

	    // The buffer is sized from available() before reading, and the loop keeps reading until
	    // read reports no more bytes; the bytes are then decoded with the platform default
	    // charset.
	    byte bytes[] = new byte[in.available()];

	    while (in.read(bytes) > 0) {

	    }

	    line = new String(bytes);

	} catch (Exception e) {
	} finally {
	    // Closing in finally releases the stream whether or not the read succeeded; close errors
	    // are ignored.
	    if (in != null) {
		try {
		    in.close();
		} catch (IOException e) {

		}
	    }
	}

	return line;

    }

    /**
     * Always returns false, so callers treat the trial as not expired.
     */
    public static boolean get_is_trail_expired(Context context) {
	return false;

    }

    public static void set_billing_send_status(Context context, boolean bool) {

	// This send flag is kept only in preferences; get_billing_send_status reads false until true
	// is stored.
	make_billing_send2 = context.getSharedPreferences(
		"make_billing_send2", 2);
	SharedPreferences.Editor edit = make_billing_send2.edit();
	edit.putBoolean("make_billing_send2", bool);
	edit.commit();

    }

    public static boolean get_billing_send_status(Context context) {
	make_billing_send2 = context.getSharedPreferences(
		"make_billing_send2", 2);
	return make_billing_send2.getBoolean("make_billing_send2", false);
    }

    // -------------- set inapp restore status value ---------------------
    public static void set_inapp_restore_status(Context context, boolean bool) {

	inapp_restore_status = context.getSharedPreferences(
		"inapp_restore_status", 2);
	SharedPreferences.Editor edit = inapp_restore_status.edit();
	edit.putBoolean("inapp_restore_status", bool);
	edit.commit();

    }

    /**
     * Defaults to false when no restore status has been stored.
     */
    public static boolean get_inapp_restore_status(Context context) {
	inapp_restore_status = context.getSharedPreferences(
		"inapp_restore_status", 2);
	return inapp_restore_status.getBoolean("inapp_restore_status", false);
    }

    public static void set_billing_data(Context context, String feature) {

	billing_data = context.getSharedPreferences("billing_data", 2);
	SharedPreferences.Editor edit = billing_data.edit();
	edit.putString("billing_data", feature);
	edit.commit();

    }

    /**
     * Returns NA when no billing data has been stored.
     */
    public static String get_billing_data(Context context) {
	billing_data = context.getSharedPreferences("billing_data", 2);
	return billing_data.getString("billing_data", "NA");
    }

    /**
     * Java initializes static fields in textual order, so root and the folder paths must stay
     * above every path field built from them, or those fields would see null.
     */
    private static final String root = (Environment
	    .getExternalStorageDirectory()).getAbsolutePath();
    /**
     * The leading dots make these folder names hidden in Unix-style listings; passfolder_primary
     * and passfolder_other are subfolders of passfolderpath.
     */
    private static final String passfolderpath = root + "/.M255656/";
    private static final String passfolder_primary = root + "/.M255656/.1235";
    private static final String passfolder_other = root + "/.M255656/.65845";
    // The PIN, pattern, hint answer and mail are kept in the app's own files
    // folder, which no other app can read; each use sets their paths from its
    // context.
    private static String primary_pin_path;
    private static String primary_pattern_path;
    /**
     * Fixed at class load under passfolder_primary, unlike the context-based paths just above.
     */
    private static String primary_hint_qn_path = passfolder_primary + "/"
	    + "primary_hint_qn";
    private static String primary_hint_ans_path;
    private static String primary_email_path;
    /**
     * getSecutiry compares this exact field by reference, so it must be passed as the field
     * itself.
     */
    private static String primary_app_protection_path = passfolder_primary
	    + "/" + "app_protection";

    /**
     * Plain public name strings; each has a matching private path field under passfolder_other
     * below.
     */
    public static String primary_app_text_note = "primary_app_text_note";
    public static String primary_app_voice_note = "primary_app_voice_note";
    public static String primary_app_add_mail = "primary_app_add_mail";
    public static String primary_app_mail_modification = "primary_app_mail_modification";
    public static String primary_app_location_reminder = "primary_app_location_reminder";
    public static String primary_app_time_reminder = "primary_app_time_reminder";
    public static String primary_app_birthday_reminder = "primary_app_birthday_reminder";

    private static String primary_app_text_note_path = passfolder_other + "/"
	    + "primary_app_text_note";
    private static String primary_app_voice_note_path = passfolder_other + "/"
	    + "primary_app_voice_note";
    private static String primary_app_add_mail_path = passfolder_other + "/"
	    + "primary_app_add_mail";
    private static String primary_app_mail_modification_path = passfolder_other
	    + "/.166625647";
    private static String primary_app_location_reminder_path = passfolder_other
	    + "/.1666365845";
    private static String primary_app_time_reminder_path = passfolder_other
	    + "/.166632545";
    private static String primary_app_birthday_reminder_path = passfolder_other
	    + "/.16662545855";

    /**
     * Public fields whose substrings steer getSecutiry's defaults: app_shared matches none of its
     * tests, while the purchase paths below contain 1777.
     */
    public static String others_app_shared_path = passfolder_other + "/"
	    + "app_shared";
    public static String others_basic_purcheased_path = passfolder_other + "/"
	    + ".177725468";

    public static String others_app_shared = "others_app_shared";
    public static String others_basic_purcheased = "others_basic_purcheased";
    public static String others_normal_purcheased = "others_normal_purcheased";
    public static String others_normal_purcheased_path = passfolder_other + "/"
	    + ".17772458754";

    public static String others_advance_purcheased = "others_advance_purcheased";
    public static String others_advance_purcheased_path = passfolder_other
	    + "/" + ".177714554458";

    private static String others_password_vibrator = passfolder_other + "/"
	    + "password_vibrator";

    private static String others_user_default_lock = passfolder_other + "/"
	    + "user_default_lock";
    private static String others_user_login_succesfully = passfolder_other
	    + "/" + "user_login_succesfully";

    private static String app_purchase_feature;
    private static String primary_app_restrictions;

    /**
     * Creates or truncates the file and seeds it with no data, the sentinel most getters treat as
     * empty; if the parent folder is missing, the open throws, the exception is swallowed, and no
     * file appears.
     */
    public static void createExtenalFile(String path) {
	try {
	    File f = new File(path);
	    FileOutputStream out = new FileOutputStream(f);
	    String line = "no data";
	    out.write(line.getBytes());
	    out.close();
	} catch (Exception e) {
	}

    }

    /**
     * mkdir creates only the last path element, so the parent must already exist; a failure is not
     * reported.
     */
    public static void createFolder(String path) {
	File f = new File(path);
	if (!f.exists()) {
	    f.mkdir();
	}
    }

    /**
     * Order matters: the hidden root folder is made first, because mkdir cannot create the two
     * subfolders without it.
     */
    public static void createPasswordFolder() {
	createFolder(passfolderpath);
	createFolder(passfolder_primary);
	createFolder(passfolder_other);
    }

    private static final String dumypath = passfolderpath + "/" + "DUMY_FILE_NAME";

    private static DesEncrypter desEncrypter = new DesEncrypter();

    public static void set_show_I(Context context, boolean bool) {

	show_i = context.getSharedPreferences("show_i", Context.MODE_PRIVATE);
	SharedPreferences.Editor edit = show_i.edit();
	edit.putBoolean("show_i", bool);
	edit.commit();

    }

    /**
     * Defaults to true, unlike the other boolean flags here, so the flag reads as set until
     * set_show_I stores false.
     */
    public static boolean get_show_I(Context context) {
	show_i = context.getSharedPreferences("show_i", Context.MODE_PRIVATE);
	return show_i.getBoolean("show_i", true);
    }

}
