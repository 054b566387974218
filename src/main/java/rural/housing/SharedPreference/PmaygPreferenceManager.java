/*
 * Keeps the app's login, region, sync-date and endpoint settings in one preference store that the
 * constructor opens through the base class under a fixed name and version. Almost every setter
 * writes one string under one key, and its matching getter reads that same key back with a
 * fallback, so a pair round-trips only while both use the identical key string. Keys come either
 * from package-private string fields or from literals written inline in the methods. Two values
 * are objects rather than plain strings: the saved answer goes through key-taking helpers in the
 * base class, and the PIN is converted to JSON with Gson on write and parsed back on read.
 */
package rural.housing.SharedPreference;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import rural.housing.InspectorLogin.PinModel;
import rural.housing.ObjectClass.SavedAnswerObject;

/**
 * Wraps the base preference manager with typed accessors, so callers never handle raw key strings
 * themselves.
 */
public class PmaygPreferenceManager extends AbstractPreferenceManager {

    /**
     * Both constants are passed to the base constructor by every instance, so all instances work
     * on whatever store these two values select.
     */
    private static final String PREF_NAME = "THE mVirat Pref";
    private static final int VERSION = 1;

    private Context mContext;
    /**
     * The stored key is the string value, not the field name: renaming a field is harmless, but
     * editing the string leaves values already saved under the old string unreadable through these
     * methods.
     */
    String LOGIN_MODE_SHARED_PREFERENCE_ONLINE = "LoginMode";
    String SAVE_LOGIN_SHARED_PREFERENCE_USERNAME = "saveSharedPreference";
    String LOGIN_TYPE_SHARED_PREFERENCE_LOGIN_TYPE = "LoginTypeSharedPreference";

    String LOGIN_SHARED_PREFERENCE_USERNAME= "LoginSharedPreference";


    String LOGIN_SHARED_PREFERENCE_ACCURACY= "LoginSharedPreferenceAccuracy";
    String LOGIN_SHARED_PREFERENCE_DEVIATION= "LoginSharedPreferenceDeviation";
    String OFFLINE_DATE_VILLAGE_PANCHAYAT_DATE= "OfflineDateSharedPreferenceVillagePanchayatDate";
    String OFFLINE_DATE_SCHEME_DATE= "OfflineDateSharedPreferenceSchemeDate";

    /**
     * The spelling of this key string must stay exactly as it is, because any date saved earlier
     * lives under this exact text.
     */
    String OFFLINE_DATE_physical_benificiary= "OfflineDateSharedPreferenceSchemeDateBenificiaryPfusical";

    String OFFLINE_COMPLETED_DATE_SCHEME_DATE= "OfflineCompletedDateSharedPreferenceSchemeDate";


    String OFFLINE_DATE_BENEFICIARY_DATE= "OfflineDateSharedPreferenceBeneficiaryDate";
    String OFFLINE_DATE_STATE_BENEFICIARY_SP = "OfflineDateStateBeneficiarySharedPreference";

    String ACCESS_TOKEN_SHARED_PREFERENCE = "accessTokenSharedPreference";
    String LOGIN_SHARED_PREFERENCE_PASSWORD= "LoginSharedPreferencePassword";
    String CURRENT_DATE_SHARED_PREFERENCE= "currentDateSharedPreference";
    String LOCALE_SHARED_PREFERENCE= "localeSharedPreference";
    String UPGRADE_SHARED_PREFERENCE= "upgradeSharedPreference";
    String SAVE_PASSWORD_PREFERENCE= "savePasswordPreference";
    String INSPECTION_MODE_PREFERENCE= "inspectionModePreference";

    String OFFLINE_AUDIT_DATE_BENEFICIARY= "offlineAuditBene";

    String STATE_CODE_SP = "stateCodeSP";
    String DISTRICT_CODE_SP = "districtSP";
    String STATE_SHORT_SP = "stateShortSP";
    String DISTRICT_LGT_CODE_SP = "districtLGT_SP";
    String BENEFICIARY_LOGIN_SP = "beneficiaryLoginSP";
    String BENEFICIARY_ID_LIST_SP = "beneficiaryIdListSP";
    String IMEI_SP = "imeiSP";


     String APP_URL = "app_url_sp";

     String APP_URL1 = "app1_ur_sp";

     String LETTER_URL = "letter_url_sp";

     String LGD_URL = "lgd_url_sp";

     String CHAT_BOT_URL = "chat_bot_url_sp";

    public void setLoginMode(String loginMode){
        saveString(LOGIN_MODE_SHARED_PREFERENCE_ONLINE,loginMode);
    }

    public String getLoginMode(){
        // An empty string means no login mode has been saved yet, which is the same result as an
        // explicitly saved empty value.
        return readString(LOGIN_MODE_SHARED_PREFERENCE_ONLINE,"");
    }

    public void setSaveLogin(String saveLogin){
        saveString(SAVE_LOGIN_SHARED_PREFERENCE_USERNAME,saveLogin);
    }

    public String getSaveLogin(){
        return readString(SAVE_LOGIN_SHARED_PREFERENCE_USERNAME,"");
    }

    public void setSaveLoginAccuracy(String saveLogin){
        saveString(LOGIN_SHARED_PREFERENCE_ACCURACY,saveLogin);
    }

    public String getSaveLoginAccuracy(){
        // Returns the string "25" until a value has been saved; the result is text, so callers
        // parse it themselves.
        return readString(LOGIN_SHARED_PREFERENCE_ACCURACY,"25");
    }

    public void setSaveLoginDeviation(String saveLogin){
        saveString(LOGIN_SHARED_PREFERENCE_DEVIATION,saveLogin);
    }

    public String getSaveLoginDeviation(){
        // Returns the string "100" until a value has been saved, again as text for the caller to
        // parse.
        return readString(LOGIN_SHARED_PREFERENCE_DEVIATION,"100");
    }

    public void setLoginType(String stateName){
        saveString(LOGIN_TYPE_SHARED_PREFERENCE_LOGIN_TYPE,stateName);
    }

    public String getLoginType(){
        return readString(LOGIN_TYPE_SHARED_PREFERENCE_LOGIN_TYPE,"");
    }

    public void setLoginUsername(String login){
        saveString(LOGIN_SHARED_PREFERENCE_USERNAME,login);
    }

    public String getLoginUsername(){
        return readString(LOGIN_SHARED_PREFERENCE_USERNAME,"");
    }

    public void setLoginPassword(String password){
        saveString(LOGIN_SHARED_PREFERENCE_PASSWORD,password);
    }

    public String getLoginPassword(){
        return readString(LOGIN_SHARED_PREFERENCE_PASSWORD,"");
    }

    public void setOfflineDateVillagePanchayatDate(String offlineDate){
        saveString(OFFLINE_DATE_VILLAGE_PANCHAYAT_DATE,offlineDate);
    }


    public String getOfflineDateVillagePanchayatDate(){
        return readString(OFFLINE_DATE_VILLAGE_PANCHAYAT_DATE,"");
    }

    public void setOfflineDateVillagePanchayatDateConvergence(String offlineDate){
        // The key here is an inline literal rather than a field, so the getter below must repeat
        // the identical literal to read the value back.
        saveString("OFFLINE_DATE_VILLAGE_PANCHAYAT_DATE_CONVERGENCE",offlineDate);
    }

    public String getOfflineDateVillagePanchayatDateConvergence(){
        return readString("OFFLINE_DATE_VILLAGE_PANCHAYAT_DATE_CONVERGENCE","");
    }

    public void setOfflineDateSchemeDate(String offlineDate){
        saveString(OFFLINE_DATE_SCHEME_DATE,offlineDate);
    }

    public String getOfflineDateSchemeDate(){
        return readString(OFFLINE_DATE_SCHEME_DATE,"");
    }

    /**
     * Uses its own inline key, separate from OFFLINE_DATE_SCHEME_DATE, so the convergence date and
     * the plain scheme date are tracked independently.
     */
    public void setOfflineDateSchemeDateConvergence(String offlineDate){saveString("OfflineDateSchemeDateConvergence",offlineDate);}

    public String getOfflineDateSchemeDateConvergence(){
        return readString("OfflineDateSchemeDateConvergence","");
    }




    public void setOfflineBenificiaryPhysicalDate(String offlineDate){
        saveString(OFFLINE_DATE_physical_benificiary,offlineDate);
    }

    public String getOfflineBenificiaryPhysicalDate(){
        return readString(OFFLINE_DATE_physical_benificiary,"");
    }

    /**
     * Each of these four pairs uses an inline key equal to its own name, and setter and getter
     * must keep the same literal.
     */
    public void setOfflinekuchha_village(String Offlinekuchha_village){
        saveString("Offlinekuchha_village",Offlinekuchha_village);
    }

    public String getOfflinekuchha_village(){
        return readString("Offlinekuchha_village","");
    }
    public void setOfflinekuchha_benificiary(String Offlinekuchha_benificiary){
        saveString("Offlinekuchha_benificiary",Offlinekuchha_benificiary);
    }

    public String getOfflinekuchha_benificiary(){
        return readString("Offlinekuchha_benificiary","");
    }
    public void setOfflinekuchha(String Offlinekuchha){
        saveString("Offlinekuchha",Offlinekuchha);
    }

    public String getOfflinekuchha(){
        return readString("Offlinekuchha","");
    }
    public void setOfflinekuchha_question(String Offlinekuchha_question){
        saveString("Offlinekuchha_question",Offlinekuchha_question);
    }
    public String getOfflinekuchha_question(){
        return readString("Offlinekuchha_question","");
    }



    public void setOfflineDateBeneficiaryDate(String offlineDate){
        saveString(OFFLINE_DATE_BENEFICIARY_DATE,offlineDate);
    }

    public void setOfflineDateBeneficiaryState(String offlineDate){
        saveString(OFFLINE_DATE_STATE_BENEFICIARY_SP,offlineDate);
    }

    /**
     * Reads OFFLINE_COMPLETED_DATE_SCHEME_DATE, which is the key written by
     * setCompletedOfflineDateBeneficiaryDate below.
     */
    public String getCompletedOfflineDateSchemeDate(){
        return readString(OFFLINE_COMPLETED_DATE_SCHEME_DATE,"");
    }

    /**
     * Writes the key that getCompletedOfflineDateSchemeDate reads, so a value set here comes back
     * from that getter.
     */
    public void setCompletedOfflineDateBeneficiaryDate   (String offlineDate){
        saveString(OFFLINE_COMPLETED_DATE_SCHEME_DATE,offlineDate);
    }

    /**
     * Uses an inline key of its own, kept apart from OFFLINE_COMPLETED_DATE_SCHEME_DATE, so the
     * convergence completion date does not overwrite the plain one.
     */
    public String getCompletedOfflineDateSchemeDateConvergence(){
        return readString("CompletedOfflineDateSchemeDateConvergence","");
    }

    public void setCompletedOfflineDateSchemeDateConvergence(String offlineDate){saveString("CompletedOfflineDateSchemeDateConvergence",offlineDate);}



    public String getOfflineDateBeneficiaryDate(){
        return readString(OFFLINE_DATE_BENEFICIARY_DATE,"");
    }

    public String getOfflineDateBeneficiaryState(){
        return readString(OFFLINE_DATE_STATE_BENEFICIARY_SP,"");
    }

    public void setAuditOfflineDateBeneficiaryDate(String offlineDate){
        saveString(OFFLINE_AUDIT_DATE_BENEFICIARY,offlineDate);
    }


    public String getAuditOfflineDateBeneficiaryDate(){
        return readString(OFFLINE_AUDIT_DATE_BENEFICIARY,"");
    }

    public void setAccessToken(String accessToken){
        saveString(ACCESS_TOKEN_SHARED_PREFERENCE,accessToken);
    }

    public String getAccessToken(){
        // An empty string means no token has been saved, so callers can tell a missing token apart
        // only by testing for empty.
        return readString(ACCESS_TOKEN_SHARED_PREFERENCE,"");
    }

    public void setCurrentDate(String currentDate){
        saveString(CURRENT_DATE_SHARED_PREFERENCE,currentDate);
    }

    public String getCurrentDate(){
        return readString(CURRENT_DATE_SHARED_PREFERENCE,"");
    }

    public void setLocale(String locale){
        saveString(LOCALE_SHARED_PREFERENCE,locale);
    }

    public String getLocale(){
        // Falls back to "en" when no locale has been saved, so a fresh install reads English
        // rather than an empty locale.
        return readString(LOCALE_SHARED_PREFERENCE,"en");
    }

    public void setUpgrade(String upgrade){
        saveString(UPGRADE_SHARED_PREFERENCE,upgrade);
    }

    public String getUpgrade(){
        return readString(UPGRADE_SHARED_PREFERENCE,"");
    }

    public void setSavePassword(String savePassword){
        saveString(SAVE_PASSWORD_PREFERENCE,savePassword);
    }

    public String getSavePassword(){
        return readString(SAVE_PASSWORD_PREFERENCE,"");
    }
    public void setInspection(String inspectionMode){
        saveString(INSPECTION_MODE_PREFERENCE,inspectionMode);
    }

    public String getInspection(){
        return readString(INSPECTION_MODE_PREFERENCE,"");
    }

    public void setStateCode(String stateCode){
        saveString(STATE_CODE_SP,stateCode);
    }

    public String getStateCode(){
        return readString(STATE_CODE_SP,"");
    }

    /**
     * Stored under the inline literal "BlockeCode", so the getter must match that spelling
     * exactly.
     */
    public void setBlockeCode(String BlockeCode){
        saveString("BlockeCode",BlockeCode);
    }

    public  String getBlockeCode(){
        return readString("BlockeCode","");
    }

    public void setDistrictCode(String districtCode){
        saveString(DISTRICT_CODE_SP,districtCode);
    }

    public String getDistrictCode(){
        return readString(DISTRICT_CODE_SP,"");
    }

    /**
     * Kept under its own key, so setting this code leaves the value returned by getDistrictCode
     * unchanged.
     */
    public void setDistrictLgdCode(String districtCode){
        saveString(DISTRICT_LGT_CODE_SP,districtCode);
    }

    public String getDistrictLgdCode(){
        return readString(DISTRICT_LGT_CODE_SP,"");
    }


    public void setStateShortName(String stateShortName){
        saveString(STATE_SHORT_SP,stateShortName);
    }

    public String getStateShortName(){
        return readString(STATE_SHORT_SP,"");
    }
    public void setBeneficiaryLogin(String userId){
        saveString(BENEFICIARY_LOGIN_SP,userId);
    }

    public String getBeneficiaryLogin(){
        return readString(BENEFICIARY_LOGIN_SP,"");
    }

     /**
      * Whatever list the caller has is saved as one string, so joining it before saving and
      * splitting it after reading are left to callers.
      */
     public void setBeneficiaryIdList(String userId){
        saveString(BENEFICIARY_ID_LIST_SP,userId);
    }

    public String getBeneficiaryIdList(){
        return readString(BENEFICIARY_ID_LIST_SP,"");
    }


    public void setImei(String imei){
        saveString(IMEI_SP,imei);
    }

    public String getImei(){
        return readString(IMEI_SP,"");
    }


    public void setAPP_URL(String app_url){
        saveString(APP_URL,app_url);
    }

    public String getAPP_URL(){
        // Returns an empty string until a URL has been saved, so callers must handle that case
        // before building a request.
        return readString(APP_URL,"");
    }

    public void setAPP_URL1(String app_url){
        saveString(APP_URL1,app_url);
    }

    public String getAPP_URL1(){
        return readString(APP_URL1,"");
    }

    public void setLETTER_URL(String letter_url){
        saveString(LETTER_URL,letter_url);
    }

    // each caller passes the base URL it names, which stands until a run sets one for all
    public String getLETTER_URL(String defaultUrl){
        return readString(LETTER_URL,defaultUrl);
    }

    public void setLGD_URL(String lgd_url){
        saveString(LGD_URL,lgd_url);
    }

    public String getLGD_URL(){
        // Falls back to a built-in base URL until setLGD_URL saves another one, which then takes
        // its place on every later read.
        return readString(LGD_URL,"https://reversegeocoding.nic.in/GetVillageDetails/api/GeoData/");
    }

    public void setCHAT_BOT_URL(String chat_bot_url){
        saveString(CHAT_BOT_URL,chat_bot_url);
    }

    public String getCHAT_BOT_URL(){
        // Returns a built-in base URL until setCHAT_BOT_URL stores a replacement.
        return readString(CHAT_BOT_URL,"http://api.brainshop.ai/");
    }


    /**
     * Only delegates to the base class and passes back its boolean result.
     */
    @Override
    public boolean clearPreferences() {
        return super.clearPreferences();
    }

    /**
     * Calls the base constructor with the fixed store name and version, then keeps the context in
     * mContext.
     */
    public PmaygPreferenceManager(Context ctx) {
        super(ctx,PREF_NAME,VERSION);
        this.mContext = ctx;
    }

    /**
     * The one-argument methods below hand this key to base-class overloads that take the key
     * explicitly, so the object is saved and read under the same entry.
     */
    String SAVED_ANSWER_OBJECT = "SavedAnswerObject";
    public void saveAnswerObject(SavedAnswerObject savedAnswerObject){
        saveAnswerObject(SAVED_ANSWER_OBJECT,savedAnswerObject);
    }

    public SavedAnswerObject getSavedAnswerObject(){
        return getSavedAnswerObject(SAVED_ANSWER_OBJECT);
    }


    String PIN_SHARED_PREFERENCE = "PinSharedPref";
    // The PIN is stored as a JSON string
    public void setPIN(PinModel pinModel) {
        // Gson turns a null model into the text "null", which is not empty, so getPIN then parses
        // it back to null rather than taking its empty-string branch.
        String jsonPinObject =  new Gson().toJson(pinModel);
        saveString(PIN_SHARED_PREFERENCE,jsonPinObject);
    }

    /**
     * With nothing saved, readString returns "", TextUtils.isEmpty is true and the method returns
     * null, so callers must null-check; any other stored text goes to Gson, which throws
     * JsonSyntaxException on malformed JSON.
     */
    public PinModel getPIN() {
        String jsonPinObject = readString(PIN_SHARED_PREFERENCE, "");
        return TextUtils.isEmpty(jsonPinObject) ? null : new Gson().fromJson(jsonPinObject,PinModel.class);
    }



}
