package rural.housing.Database;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.room.RoomDao;

/**
 * Helper over the app's SQLite database. Every reader returns one HashMap per row with String
 * values, and several readers rename columns to the keys their callers look up, so a key can
 * differ from its column.
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {

    private Context mCxt;

    /**
     * Reads every saved offline beneficiary upload. The column houseStatus is exposed as
     * house_status_code, registrationId as beneficiary_id, benificiaryName as beneficiary_name,
     * dateOfInspection as inspection_date and location as locationAddress.
     */
    public ArrayList<HashMap<String, String>> getAllOfflineQuestionSavedDetails() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Kachha_offline_benificiary_list_upload";
        // getWritableDatabase opens or creates the database file and runs any pending onCreate or
        // onUpgrade before the query.
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // getColumnIndex gives -1 when a column is absent, and getString(-1) then
                    // throws. That exception lands in the catch below and drops only this row.
                    String houseStatus = cursor.getString(cursor.getColumnIndex("houseStatus"));
                    String offline = cursor.getString(cursor.getColumnIndex("offline"));
                    String online = cursor.getString(cursor.getColumnIndex("online"));
                    String comment = cursor.getString(cursor.getColumnIndex("comment"));
                    String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                    String stateShortName = cursor.getString(cursor.getColumnIndex("stateShortName"));
                    String districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                    String blockCode = cursor.getString(cursor.getColumnIndex("blockCode"));
                    String panchayatCode = cursor.getString(cursor.getColumnIndex("panchayatCode"));
                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                    String password = cursor.getString(cursor.getColumnIndex("password"));
                    String registrationId = cursor.getString(cursor.getColumnIndex("registrationId"));
                    String benificiaryName = cursor.getString(cursor.getColumnIndex("benificiaryName"));
                    String dateOfInspection = cursor.getString(cursor.getColumnIndex("dateOfInspection"));
                    String location = cursor.getString(cursor.getColumnIndex("location"));
                    String isVerified = cursor.getString(cursor.getColumnIndex("isVerified"));
                    String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
                    String direction = cursor.getString(cursor.getColumnIndex("direction"));
                    String answerJson = cursor.getString(cursor.getColumnIndex("answers"));
                    String images = cursor.getString(cursor.getColumnIndex("images"));
                    String inspectionMode = cursor.getString(cursor.getColumnIndex("inspectionMode"));
                    // These map keys are what consumers read. Renaming one here also needs the
                    // same change in getAllOfflineQuestionSavedDetailsRegisrtaion_id, which emits
                    // the identical key set.
                    map.put("house_status_code", houseStatus);
                    map.put("offline", offline);
                    map.put("online", online);
                    map.put("comment", comment);
                    map.put("stateCode", stateCode);
                    map.put("stateShortName", stateShortName);
                    map.put("districtCode", districtCode);
                    map.put("blockCode", blockCode);
                    map.put("panchayatCode", panchayatCode);
                    map.put("userName", userName);
                    map.put("password", password);
                    map.put("beneficiary_id", registrationId);
                    map.put("beneficiary_name", benificiaryName);
                    map.put("inspection_date", dateOfInspection);
                    map.put("locationAddress", location);
                    map.put("isVerified", isVerified);
                    map.put("recapture", recapture);
                    map.put("direction", direction);
                    map.put("answers", answerJson);
                    map.put("images", images);
                    map.put("inspectionMode", inspectionMode);

                    wordList.add(map);
                }
                catch (Exception e){
                    // A row that fails to read is left out and the loop goes on with the next row,
                    // so the list holds only rows that read without error.
                    Toast.makeText(mCxt,e.toString(),Toast.LENGTH_SHORT).show();
                }
            } while (cursor.moveToNext());
        }
        return wordList;
    }
    /**
     * Emits the same keys as getAllOfflineQuestionSavedDetails, read from the same table, so
     * callers can handle both results alike.
     */
    public ArrayList<HashMap<String, String>> getAllOfflineQuestionSavedDetailsRegisrtaion_id(String registration_id) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Kachha_offline_benificiary_list_upload";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String houseStatus = cursor.getString(cursor.getColumnIndex("houseStatus"));
                    String offline = cursor.getString(cursor.getColumnIndex("offline"));
                    String online = cursor.getString(cursor.getColumnIndex("online"));
                    String comment = cursor.getString(cursor.getColumnIndex("comment"));
                    String stateCode = cursor.getString(cursor.getColumnIndex("stateCode"));
                    String stateShortName = cursor.getString(cursor.getColumnIndex("stateShortName"));
                    String districtCode = cursor.getString(cursor.getColumnIndex("districtCode"));
                    String blockCode = cursor.getString(cursor.getColumnIndex("blockCode"));
                    String panchayatCode = cursor.getString(cursor.getColumnIndex("panchayatCode"));
                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                    String password = cursor.getString(cursor.getColumnIndex("password"));
                    String registrationId = cursor.getString(cursor.getColumnIndex("registrationId"));
                    String benificiaryName = cursor.getString(cursor.getColumnIndex("benificiaryName"));
                    String dateOfInspection = cursor.getString(cursor.getColumnIndex("dateOfInspection"));
                    String inspectionMode = cursor.getString(cursor.getColumnIndex("inspectionMode"));
                    String location = cursor.getString(cursor.getColumnIndex("location"));
                    String isVerified = cursor.getString(cursor.getColumnIndex("isVerified"));
                    String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
                    String direction = cursor.getString(cursor.getColumnIndex("direction"));
                    String answerJson = cursor.getString(cursor.getColumnIndex("answers"));
                    String images = cursor.getString(cursor.getColumnIndex("images"));
                    map.put("house_status_code", houseStatus);
                    map.put("offline", offline);
                    map.put("online", online);
                    map.put("comment", comment);
                    map.put("stateCode", stateCode);
                    map.put("stateShortName", stateShortName);
                    map.put("districtCode", districtCode);
                    map.put("blockCode", blockCode);
                    map.put("panchayatCode", panchayatCode);
                    map.put("userName", userName);
                    map.put("password", password);
                    map.put("beneficiary_id", registrationId);
                    map.put("beneficiary_name", benificiaryName);
                    map.put("inspection_date", dateOfInspection);
                    map.put("locationAddress", location);
                    map.put("isVerified", isVerified);
                    map.put("recapture", recapture);
                    map.put("direction", direction);
                    map.put("answers", answerJson);
                    map.put("images", images);
                    map.put("inspectionMode", inspectionMode);

                    wordList.add(map);
                }
                catch (Exception e){
                    Toast.makeText(mCxt,e.toString(),Toast.LENGTH_SHORT).show();
                }
            } while (cursor.moveToNext());
        }
        return wordList;
    }
    /**
     * Returns one map per image row stored for the beneficiary, each holding the imageOne,
     * imageTwo and imageThree columns.
     */
    public ArrayList<HashMap<String, String>> getAllOfflineQuestionImage(String benificiary_id,String direction) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Kachha_offline_question_list_upload_image where BenificiaryRegNo = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        // String.valueOf on a null id gives the text "null", so the query looks for that literal
        // value instead of failing when the argument is bound.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(benificiary_id)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String imageOne = cursor.getString(cursor.getColumnIndex("imageOne"));
                    String imageTwo = cursor.getString(cursor.getColumnIndex("imageTwo"));
                    String imageThree = cursor.getString(cursor.getColumnIndex("imageThree"));
                    map.put("imageOne", imageOne);
                    map.put("imageTwo", imageTwo);
                    map.put("imageThree", imageThree);
                    wordList.add(map);
                }
                catch (Exception e){
                    Toast.makeText(mCxt,e.toString(),Toast.LENGTH_SHORT).show();
                }
            } while (cursor.moveToNext());
        }
        return wordList;
    }
    /**
     * Returns the saved offline answers for one beneficiary as questionId, question and answer.
     */
    public ArrayList<HashMap<String, String>> getAllOfflineQuestionSavedDetails1(String benificiary_id) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Kachha_offline_question_list_upload where BenificiaryRegNo = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(benificiary_id)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String questionId = cursor.getString(cursor.getColumnIndex("questionId"));
                    String question = cursor.getString(cursor.getColumnIndex("question"));
                    String answer = cursor.getString(cursor.getColumnIndex("answer"));
                    map.put("questionId", questionId);
                    map.put("question", question);
                    map.put("answer", answer);
                    wordList.add(map);
                }
                catch (Exception e){
                    Toast.makeText(mCxt,e.toString(),Toast.LENGTH_SHORT).show();
                }
            } while (cursor.moveToNext());
        }
        return wordList;
    }
    public ArrayList<HashMap<String, String>> getAllSavedConvergenceDetails(String benificiary_id) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Convergence_completed_house  where convergence_benificiary_id = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(benificiary_id)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // This reader has no per-row catch, so a missing column throws out of the method
                // instead of skipping the row.
                HashMap<String, String> map = new HashMap<String, String>();
                String question_complete_id = cursor.getString(cursor.getColumnIndex("convergence_benificiary_id"));
                String questionId = cursor.getString(cursor.getColumnIndex("questionId"));
                String question = cursor.getString(cursor.getColumnIndex("question"));
                String answer = cursor.getString(cursor.getColumnIndex("answer"));
                String under_with_scheme = cursor.getString(cursor.getColumnIndex("under_with_scheme"));
                String reference_Id = cursor.getString(cursor.getColumnIndex("reference_Id"));
                map.put("convergence_benificiary_id", question_complete_id);
                map.put("questionId", questionId);
                map.put("question", question);
                map.put("answer", answer);
                map.put("under_with_scheme", under_with_scheme);
                map.put("reference_Id", reference_Id);
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        return wordList;
    }
    public ArrayList<HashMap<String, String>> getAllSavedBeneficaryQuestionsDetails(String benificiary_id,String less_Than10Lac) {
        // Rows in this table are keyed by a composite id of the beneficiary id, a dash and the
        // flag, so "123" with "1" is looked up as "123-1".
        // deleteBeniDetailsQuestionConvergenceQuestion builds the same key, so both must stay in
        // step with how the rows are written.
        benificiary_id  =  benificiary_id+"-"+less_Than10Lac;
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Bene_completed_house_question_list where completed_benificiary_id = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{benificiary_id});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String question_complete_id = cursor.getString(cursor.getColumnIndex("completed_benificiary_id"));
                String questionId = cursor.getString(cursor.getColumnIndex("questionId"));
                String question = cursor.getString(cursor.getColumnIndex("question"));
                String answer = cursor.getString(cursor.getColumnIndex("answer"));
                String year = cursor.getString(cursor.getColumnIndex("year"));
                String reference_Id = cursor.getString(cursor.getColumnIndex("reference_Id"));
                map.put("completed_benificiary_id", question_complete_id);
                map.put("questionId", questionId);
                map.put("year", year);
                map.put("question", question);
                // Stored answers "N" and "Y" are shown as "No" and "Yes". Any other text, such as
                // a number or free entry, passes through unchanged.
                if(answer.equals("N")){
                    map.put("answer", "No");
                }
                else if(answer.equals("Y")){
                    map.put("answer", "Yes");
                }
                else{
                    map.put("answer", answer);
                }
                map.put("reference_Id", reference_Id);
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        return wordList;
    }
    public ArrayList<HashMap<String, String>> getAllSavedConvergenceBenificiaryDetails() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // Lists every saved convergence beneficiary. The column panchayat_code is exposed as
        // panchayatCode, while the date keys keep their column spelling.
        String selectQuery = "select * from Convergence_completed_house_benificiary ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String benificiary_id = cursor.getString(cursor.getColumnIndex("convergence_benificiary_id"));
                String benificiary_name = cursor.getString(cursor.getColumnIndex("benificiary_name"));
                String panchayat = cursor.getString(cursor.getColumnIndex("panchayat"));
                String caste = cursor.getString(cursor.getColumnIndex("caste"));
                String sanctioned_date = cursor.getString(cursor.getColumnIndex("house_sentioned_date"));
                String completed_date = cursor.getString(cursor.getColumnIndex("house_completion_date"));
                String panchayatCode = cursor.getString(cursor.getColumnIndex("panchayat_code"));
                map.put("convergence_benificiary_id", benificiary_id);
                map.put("benificiary_name", benificiary_name);
                map.put("panchayat", panchayat);
                map.put("panchayatCode", panchayatCode);
                map.put("caste", caste);
                map.put("house_sentioned_date", sanctioned_date);
                map.put("house_completion_date", completed_date);
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        return wordList;
    }
    public ArrayList<HashMap<String, String>> getAllSavedConvergenceBenificiaryDetailss(String village_code) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // Returns the convergence beneficiaries of one village, with keys equal to their column
        // names.
        String selectQuery = "select * from Benificiary_Convergence where village_code = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(village_code)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String regNo = cursor.getString(cursor.getColumnIndex("reg_no"));
                String beneficiary_name = cursor.getString(cursor.getColumnIndex("beneficiary_name"));
                String panchayat_code = cursor.getString(cursor.getColumnIndex("panchayat_code"));
                String panchayat_name = cursor.getString(cursor.getColumnIndex("panchayat_name"));
                String caste = cursor.getString(cursor.getColumnIndex("caste"));
                String financial_year = cursor.getString(cursor.getColumnIndex("financial_year"));
                String sanction_no = cursor.getString(cursor.getColumnIndex("sanction_no"));
                String sanction_date = cursor.getString(cursor.getColumnIndex("sanction_date"));
                String completion_date = cursor.getString(cursor.getColumnIndex("completion_date"));
                map.put("reg_no", regNo);
                map.put("beneficiary_name", beneficiary_name);
                map.put("panchayat_code", panchayat_code);
                map.put("panchayat_name", panchayat_name);
                map.put("caste", caste);
                map.put("financial_year", financial_year);
                map.put("sanction_no", sanction_no);
                map.put("sanction_date", sanction_date);
                map.put("completion_date", completion_date);
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        return wordList;
    }
    /**
     * Removes all rows but keeps the table. The name is joined into the SQL text, so it must be an
     * exact table name. Closing here means the next call reopens the connection through
     * getWritableDatabase.
     */
    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + tableName);
        db.close();
    }
    public void deleteBeneficiaryAccToScheme(String TABLE_Beneficiary_List,String year,String  scamcode) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes rows of the given year and all earlier ones for the scheme flag. The <= follows
        // SQLite's type affinity for fin_year, so text years compare character by character.
        String delQuery = "delete from " + TABLE_Beneficiary_List + " where fin_year<= ?"+" and schemeFlag = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(year), String.valueOf(scamcode)});
        db.close();
    }
    public void deleteBeneficiary(String TABLE_Beneficiary_List,String year) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the exact year, unlike the overloads that also clear earlier years.
        String delQuery = "delete from " + TABLE_Beneficiary_List + " where fin_year = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(year)});
        db.close();
    }
    public void deleteBeneficiary(String TABLE_Beneficiary_List,String year,String Housing_scheme_master_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same cutoff as deleteBeneficiaryAccToScheme but filtered on scheme_master_code, not
        // schemeFlag.
        String delQuery = "delete from " + TABLE_Beneficiary_List + " where fin_year <= ?" +" and scheme_master_code = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(year), String.valueOf(Housing_scheme_master_code)});
        db.close();
    }
    /**
     * Removes the saved inspection for one registration id at one level, leaving that id's other
     * levels in place.
     */
    public void deleteSavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from BeneInspectionDetail where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }

    public void deleteSavedDetail(String id, String level, Context context) {
        RoomDao roomDao = AwaasApp.getAppDatabase(context).roomDao();
        String delQuery = "delete from BeneInspectionDetail where registration_id = ?"+ " and house_inspection_level = ?";
        // The SQLite row is deleted on the calling thread before the Room delete is started, and
        // the two are not in one transaction. For a moment the row can be gone while its eye-blink
        // image still exists.
        getWritableDatabase().execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(level)});
        // Runs the Room delete on a new thread, since Room rejects queries on the main thread by
        // default.
        new Thread(() -> roomDao.deleteEyeBlinkImage(id, level)).start();
    }

    public void deleteBeniDetailConvergence(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Convergence_completed_house_benificiary  where convergence_benificiary_id = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});
    }
    public void deleteBeniDetailConvergenceQuestion(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Convergence_completed_house  where convergence_benificiary_id = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});
    }
    public void deleteBeniDetailsQuestionConvergenceQuestion(String id,String less_Than10Lac){
        // Builds the same composite "id-flag" key used by getAllSavedBeneficaryQuestionsDetails.
        id  =  id+"-"+less_Than10Lac;
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Bene_completed_house_question_list where completed_benificiary_id = ?";
        db.execSQL(delQuery, new Object[]{id});
    }

    public void deleteOfflinePhysicalBenificiarySavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Offline physical rows are matched on Registration_id and HouseStatusCode, which here
        // take the place of the id and level pair used by the other inspection tables.
        String delQuery = "delete from OfflineBenificiaryPhysical where Registration_id = ?" +" and HouseStatusCode = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }
    public void deleteDelayedSavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from BeneDelayedInspectionDetail where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }
    /**
     * Clears one beneficiary from the offline upload list. Its questions and images live in
     * separate tables and are cleared by the two methods below.
     */
    public void deletekuchha_offline_beni_list_upload(String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // SQLite column names are case-insensitive, so registrationid here is the registrationId
        // column read in getAllOfflineQuestionSavedDetails.
        String delQuery = "delete from Kachha_offline_benificiary_list_upload where registrationid = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});

    }
    public void deletekuchha_offline_question_upload(String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all saved answers for one beneficiary, matched on BenificiaryRegNo like the
        // image rows.
        String delQuery = "delete from Kachha_offline_question_list_upload where BenificiaryRegNo = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});

    }
    public void deletekuchha_offline_image_upload(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all stored image rows for one beneficiary, whatever their direction.
        String delQuery = "delete from Kachha_offline_question_list_upload_image where BenificiaryRegNo = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});

    }
    /**
     * Same id and level delete as deleteSavedDetail, for completed-house inspections.
     */
    public void deleteCompletedSavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from BeneCompletedInspectionDetails where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }
    /**
     * Same id and level delete, for audit inspections.
     */
    public void deleteAuditSavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from BeneAuditInspectionDetails where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }
    /**
     * Removes the saved answers for one registration id and level from the questions table.
     */
    public void deleteSavedQuestion(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from questions where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }

    public void deleteOfflinePhysicalBeneficiary(String tableName,String id){
        SQLiteDatabase db = this.getWritableDatabase();
        // The table name is joined into the SQL text, so it must name a table with a
        // Registration_id column.
        String delQuery = "delete from " + tableName + " where Registration_id = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Clears every row of the downloaded offline village list.
     */
    public void deletekuchha_offline_village() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from OfflineKachheHouse";
        db.execSQL(delQuery);
    }
    /**
     * Clears every row of the downloaded offline beneficiary list.
     */
    public void deletekuchha_offline_Benificiary() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Kachha_offline_beneficiary_list";
        db.execSQL(delQuery);
    }
    /**
     * Clears every row of the downloaded offline question list.
     */
    public void deletekuchha_offline_question() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Kachha_offline_question_list";
        db.execSQL(delQuery);
    }

    // Runs the given select query and returns the number of rows it yields.
    public int count(String table) {
        int count = 0;
        // The argument is a full SQL statement, not a table name, despite the parameter name.
        String countQuery = table;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts result rows, so an empty result gives 0 and a "select count(*)" statement gives
        // 1, not the count it computes.
        count = cursor.getCount();
        cursor.close();
        return count;
    }
}
