package rural.housing.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.room.EyeBlinkImage;
import rural.housing.room.RoomDao;

/**
 * Writes inspection and offline-survey records to SQLite tables. Each method fetches the writable
 * database and, on its normal path, closes it before returning, so the next call opens it again.
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {
    /**
     * Stores one inspection in BeneInspectionDetail. Every listed key is required, because
     * JSONObject.getString throws on a missing key. It also turns a number into its text (28.6
     * becomes "28.6") and JSON null into "null". Keys are case-sensitive: "Latitude" and
     * "Longitude" are capitalised, "accuracy" is not.
     */
    public boolean insertDataToUpload(JSONObject props, Context context) {
        RoomDao dao = AwaasApp.getAppDatabase(context).roomDao();
        Boolean status = false;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Column names differ from the JSON keys. The column names written here, including
            // "is_verfifed", must match the table definition exactly.
            contentValues.put("registration_id", props.getString("beneficiary_id"));
            contentValues.put("latitude", props.getString("Latitude"));
            contentValues.put("longitude", props.getString("Longitude"));
            contentValues.put("accuracy", props.getString("accuracy"));
            contentValues.put("house_inspection_level", props.getString("house_status_code"));
            contentValues.put("inspection_date", props.getString("inspection_date"));
            contentValues.put("image_one", props.getString("imageOne"));
            contentValues.put("image_two", props.getString("imageTwo"));
            contentValues.put("image_three", props.getString("imageThree"));
            contentValues.put("comment", props.getString("comment"));
            contentValues.put("time", props.getString("time"));
            contentValues.put("loginmode", props.getString("loginMode"));
            contentValues.put("deviation", props.getString("deviation"));
            contentValues.put("insp_username", props.getString("userName"));
            contentValues.put("recapture", props.getString("recapture"));
            contentValues.put("location_address", props.getString("locationAddress"));
            contentValues.put("bene_name", props.getString("beneficiary_name"));
            contentValues.put("is_verfifed", props.getString("is_verified"));
            contentValues.put("online", props.getString("online"));
            contentValues.put("offline", props.getString("offline"));
            contentValues.put("direction", props.getString("direction"));
            contentValues.put("status_name", props.getString("house_status_name"));
            contentValues.put("image_eye_blink", props.getString("imageEyeBlink"));
            contentValues.put("altitude", props.getString("altitude"));
            // insertOrThrow raises on a constraint or SQL failure instead of returning -1. The
            // catch below turns that into a false result, and the Room thread is then never
            // started. If any getString above throws first, nothing is inserted in either
            // database.
            long i = db.insertOrThrow("BeneInspectionDetail", null, contentValues);
            if (i > 0)
                status = true;
            db.close();

            // The eye-blink row goes to the Room database on its own thread because Room rejects
            // queries on the main thread unless it is configured to allow them. The thread may
            // still be running after this method returns, so its outcome never affects the
            // returned status. It reads props by reference, so changes the caller makes to props
            // afterwards can reach the stored row.
            Thread thread = new Thread(() -> {
                try {
                    EyeBlinkImage eyeBlinkImage = new EyeBlinkImage(props.getString("beneficiary_id"), props.getString("house_status_code"), props.getString("imageEyeBlink"));
                    dao.insertEyeBlinkImage(eyeBlinkImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Stores a delayed inspection in BeneDelayedInspectionDetail. It carries same_inspection_flag,
     * which the other inspection tables do not, and has no eye-blink image or altitude.
     */
    public boolean insertDelayedDataToUpload(JSONObject props) {
        Boolean status = false;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            contentValues.put("registration_id", props.getString("beneficiary_id"));
            contentValues.put("latitude", props.getString("Latitude"));
            contentValues.put("longitude", props.getString("Longitude"));
            contentValues.put("accuracy", props.getString("accuracy"));
            contentValues.put("house_inspection_level", props.getString("house_status_code"));
            contentValues.put("inspection_date", props.getString("inspection_date"));
            contentValues.put("image_one", props.getString("imageOne"));
            contentValues.put("image_two", props.getString("imageTwo"));
            contentValues.put("image_three", props.getString("imageThree"));
            contentValues.put("comment", props.getString("comment"));
            contentValues.put("time", props.getString("time"));
            contentValues.put("loginmode", props.getString("loginMode"));
            contentValues.put("deviation", props.getString("deviation"));
            contentValues.put("insp_username", props.getString("userName"));
            contentValues.put("recapture", props.getString("recapture"));
            contentValues.put("location_address", props.getString("locationAddress"));
            contentValues.put("bene_name", props.getString("beneficiary_name"));
            contentValues.put("status_name", props.getString("house_status_name"));
            contentValues.put("is_verfifed", props.getString("is_verified"));
            contentValues.put("online", props.getString("online"));
            contentValues.put("offline", props.getString("offline"));
            contentValues.put("same_inspection_flag", props.getString("sameInspectionFlag"));
            contentValues.put("direction", props.getString("direction"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This insert sits outside the try, unlike the one in insertDataToUpload. A missing key
        // stops the filling at that key, and the row is still inserted with only the columns put
        // before it. insert returns -1 on failure, which gives false.
        long i = db.insert("BeneDelayedInspectionDetail", null, contentValues);
        if (i > 0)
            status = true;
        db.close();
        return status;
    }

    /**
     * Stores a completed inspection with nine images. Apart from images four to nine, it uses the
     * same keys as insertDataToUpload minus the eye-blink image and altitude.
     */
    public boolean insertCompletedDataToUpload(JSONObject props) {
        Boolean status = false;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            contentValues.put("registration_id", props.getString("beneficiary_id"));
            contentValues.put("latitude", props.getString("Latitude"));
            contentValues.put("longitude", props.getString("Longitude"));
            contentValues.put("accuracy", props.getString("accuracy"));
            contentValues.put("house_inspection_level", props.getString("house_status_code"));
            contentValues.put("inspection_date", props.getString("inspection_date"));
            contentValues.put("image_one", props.getString("imageOne"));
            contentValues.put("image_two", props.getString("imageTwo"));
            contentValues.put("image_three", props.getString("imageThree"));
            contentValues.put("image_four", props.getString("imageFour"));
            contentValues.put("image_five", props.getString("imageFive"));
            contentValues.put("image_six", props.getString("imageSix"));
            contentValues.put("image_seven", props.getString("imageSeven"));
            contentValues.put("image_eight", props.getString("imageEight"));
            contentValues.put("image_nine", props.getString("imageNine"));
            contentValues.put("comment", props.getString("comment"));
            contentValues.put("time", props.getString("time"));
            contentValues.put("loginmode", props.getString("loginMode"));
            contentValues.put("deviation", props.getString("deviation"));
            contentValues.put("insp_username", props.getString("userName"));
            contentValues.put("recapture", props.getString("recapture"));
            contentValues.put("location_address", props.getString("locationAddress"));
            contentValues.put("bene_name", props.getString("beneficiary_name"));
            contentValues.put("status_name", props.getString("house_status_name"));
            contentValues.put("is_verfifed", props.getString("is_verified"));
            contentValues.put("online", props.getString("online"));
            contentValues.put("offline", props.getString("offline"));
            contentValues.put("direction", props.getString("direction"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in insertDelayedDataToUpload, a missing key still leads to an insert of the columns
        // filled before it. A -1 from insert gives false.
        long i = db.insert("BeneCompletedInspectionDetails", null, contentValues);
        if (i > 0)
            status = true;
        db.close();
        return status;
    }

    /**
     * Audit inspections use the same keys and columns as completed ones but go to
     * BeneAuditInspectionDetails. The return type is the boxed Boolean, never null here.
     */
    public Boolean insertAuditDataToUpload(JSONObject props) {
        Boolean status = false;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            contentValues.put("registration_id", props.getString("beneficiary_id"));
            contentValues.put("latitude", props.getString("Latitude"));
            contentValues.put("longitude", props.getString("Longitude"));
            contentValues.put("accuracy", props.getString("accuracy"));
            contentValues.put("house_inspection_level", props.getString("house_status_code"));
            contentValues.put("inspection_date", props.getString("inspection_date"));
            contentValues.put("image_one", props.getString("imageOne"));
            contentValues.put("image_two", props.getString("imageTwo"));
            contentValues.put("image_three", props.getString("imageThree"));
            contentValues.put("image_four", props.getString("imageFour"));
            contentValues.put("image_five", props.getString("imageFive"));
            contentValues.put("image_six", props.getString("imageSix"));
            contentValues.put("image_seven", props.getString("imageSeven"));
            contentValues.put("image_eight", props.getString("imageEight"));
            contentValues.put("image_nine", props.getString("imageNine"));
            contentValues.put("comment", props.getString("comment"));
            contentValues.put("time", props.getString("time"));
            contentValues.put("loginmode", props.getString("loginMode"));
            contentValues.put("deviation", props.getString("deviation"));
            contentValues.put("insp_username", props.getString("userName"));
            contentValues.put("recapture", props.getString("recapture"));
            contentValues.put("location_address", props.getString("locationAddress"));
            contentValues.put("bene_name", props.getString("beneficiary_name"));
            contentValues.put("status_name", props.getString("house_status_name"));
            contentValues.put("is_verfifed", props.getString("is_verified"));
            contentValues.put("online", props.getString("online"));
            contentValues.put("offline", props.getString("offline"));
            contentValues.put("direction", props.getString("direction"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing key still leads to an insert of the columns filled before it. A -1 from insert
        // gives false.
        long i = db.insert("BeneAuditInspectionDetails", null, contentValues);
        if (i > 0)
            status = true;
        db.close();
        return status;
    }

    /**
     * Stores one row per question, repeating the beneficiary, level, user and name from the outer
     * object on each row.
     */
    public Boolean insertQuestionAnswer(JSONObject object) {
        Boolean status = false;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The try wraps the whole loop, so one malformed question stops all the questions
            // after it. Rows already inserted stay, since no transaction is used. An empty array
            // returns false.
            JSONArray questionArray = object.getJSONArray("question");
            int len = questionArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = questionArray.getJSONObject(i);
                // The same ContentValues is reused for every question. Every key is overwritten on
                // each pass, so no value from an earlier question carries into a later row.
                contentValues.put("registration_id", object.getString("beneficiary_id"));
                contentValues.put("house_inspection_level", object.getString("house_status_code"));
                contentValues.put("insp_username", object.getString("userName"));
                contentValues.put("bene_name", object.getString("beneficiary_name"));
                contentValues.put("questionId", jsonObject.getString("questionId"));
                contentValues.put("question", jsonObject.getString("question"));
                contentValues.put("answer", jsonObject.getString("answer"));
                contentValues.put("type", jsonObject.getString("type"));
                long i1 = db.insert("questions", null, contentValues);
                // the result of the last insert decides the return value
                status = i1 > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return status;
    }

    //----------------------------------------------for kuchha house-----------------------------
    public boolean insertkuchha_offline_village(String village_code, String cilllage_name) {
        // Returns true only when insert yields a positive row id. Any exception is caught silently
        // and reported as false.
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        boolean inserted = false;
        try {
            contentValues.put("vlg_code", village_code);
            contentValues.put("vlg_name", cilllage_name);

            long rowId = sqLiteDatabase.insert("OfflineKachheHouse", null, contentValues);
            if (rowId > 0L) {
                inserted = true;
            }
        } catch (Exception e) {
        }
        sqLiteDatabase.close();
        return inserted;
    }

    public boolean insertkuchha_offline_benificiary(JSONArray benificiary_array, String Village_Code) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        boolean inserted = false;
        // The try is per element, so a malformed beneficiary is skipped and the rest are still
        // inserted. Only the last element's insert decides the result. With three entries where
        // the second fails and the third succeeds, true is returned. An empty array returns false.
        // Values are trimmed before storing.
        for (int i = 0; i < benificiary_array.length(); i++) {
            try {
                JSONObject property = benificiary_array.getJSONObject(i);
                contentValues.put("vlg_code", Village_Code);
                contentValues.put("BenificiaryRegNo", property.getString("BenificiaryRegNo").trim());
                contentValues.put("BenificiaryName", property.getString("BenificiaryName").trim());
                contentValues.put("age", property.getString("age").trim());
                contentValues.put("fathername", property.getString("fathername").trim());
                contentValues.put("Latitude", property.getString("Latitude").trim());
                contentValues.put("Longitude", property.getString("Longitude").trim());
                contentValues.put("Accuracy", property.getString("Accuracy").trim());
                contentValues.put("house_status", property.getString("house_status").trim());
                contentValues.put("house_status_name", property.getString("house_status_name").trim());
                contentValues.put("IsSanctioned", property.getString("IsSanctioned").trim());
                contentValues.put("fin_year", property.getString("fin_year").trim());
                contentValues.put("lastinspectedon", property.getString("lastinspectedon").trim());
                contentValues.put("priority", property.getString("priority").trim());
                contentValues.put("uploaded", property.getString("uploaded").trim());


                long rowId = sqLiteDatabase.insert("Kachha_offline_beneficiary_list", null, contentValues);
                inserted = rowId > 0L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
        return inserted;
    }

    public boolean insertkuchha_offline_question(JSONArray questionArray) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        boolean inserted = false;
        // Same per-element handling as the beneficiary list. A bad entry is skipped, the result
        // reflects only the last entry, and an empty array gives false.
        for (int i = 0; i < questionArray.length(); i++) {
            try {
                JSONObject property = questionArray.getJSONObject(i);
                contentValues.put("kucha_answerlist", property.getString("answerList").trim());
                contentValues.put("kuchha_questionid", property.getString("questionId").trim());
                contentValues.put("kuchha_question", property.getString("question").trim());
                contentValues.put("kuchha_answer", property.getString("answer").trim());
                contentValues.put("kuchha_question_type", property.getString("questiontype").trim());
                contentValues.put("kuchha_benificiary_id", "123456");

                long rowId = sqLiteDatabase.insert("Kachha_offline_question_list", null, contentValues);
                inserted = rowId > 0L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
        return inserted;
    }
    //------------------------------------------------------------For offline convergence----------------------------------------------------------------------

    public void insertconvergence_complete_house(JSONArray questionArray, String beneficiary_id) {
        // Insert results are not checked, and insert reports failure as -1 rather than throwing,
        // so the caller gets no signal of failed rows. A malformed element is skipped and the loop
        // continues.
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (int i = 0; i < questionArray.length(); i++) {
            try {
                JSONObject property = questionArray.getJSONObject(i);
                contentValues.put("questionId", property.getString("questionId").trim());
                contentValues.put("question", property.getString("question").trim());
                contentValues.put("answer", property.getString("answer").trim());
                contentValues.put("under_with_scheme", property.getString("under_with_scheme").trim());
                contentValues.put("reference_Id", property.getString("reference_Id").trim());
                contentValues.put("convergence_benificiary_id", beneficiary_id);
                sqLiteDatabase.insert("Convergence_completed_house ", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
    }

    public boolean insertbeneficaryQuestion_complete_house(JSONArray questionArray, String beneficiary_id, String inspectionLevel) {
        boolean inserted = false;
        // Rows are keyed by beneficiary id and inspection level joined with a dash. For example,
        // "B100" and "3" give "B100-3". The read-back below selects by the same key.
        String complete_id = beneficiary_id + "-" + inspectionLevel;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (int i = 0; i < questionArray.length(); i++) {
            try {
                JSONObject property = questionArray.getJSONObject(i);
                contentValues.put("questionId", property.getString("questionId").trim());
                contentValues.put("question", property.getString("question").trim());
                contentValues.put("answer", property.getString("answer").trim());
                contentValues.put("reference_Id", property.getString("reference_Id").trim());
                contentValues.put("year", property.getString("year").trim());
                contentValues.put("completed_benificiary_id", complete_id);
                // inserted is overwritten on each pass, so it reports only the last question's
                // insert. An empty array leaves it false.
                long rowId = sqLiteDatabase.insert("Bene_completed_house_question_list", null, contentValues);
                if (rowId > 0) {
                    inserted = true;
                } else {
                    inserted = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = getWritableDatabase();
        String query = "select * from Bene_completed_house_question_list where completed_benificiary_id = ?";
        // Selects every row with this key, including rows stored by earlier calls with the same
        // ids. getColumnIndex gives -1 for an absent column, and getString then throws.
        Cursor c = db.rawQuery(query, new String[]{complete_id});
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> objBean = new HashMap<String, String>();
                String completed_benificiary_id = c.getString(c.getColumnIndex("completed_benificiary_id"));
                String questionId = c.getString(c.getColumnIndex("questionId"));
                String question = c.getString(c.getColumnIndex("question"));
                String answer = c.getString(c.getColumnIndex("answer"));
                String year = c.getString(c.getColumnIndex("year"));
                String reference_Id = c.getString(c.getColumnIndex("reference_Id"));
                objBean.put("convergence_benificiary_id", completed_benificiary_id);
                objBean.put("questionId", questionId);
                objBean.put("question", question);
                objBean.put("answer", answer);
                objBean.put("year", year);
                objBean.put("reference_Id", reference_Id);
                arrayList.add(objBean);
            } while (c.moveToNext());
        }
        System.out.println();
        sqLiteDatabase.close();
        return inserted;
    }

    public void insertconvergence_complete_house_benificiary(String result_house_senction, String result_comp_reported_on, String caste, String panchayat_name, String NAME, String Id, String panchayat_code) {
        ContentValues contentValues = new ContentValues();
        // Writes exactly one row per call. Failure from insert comes back as -1 and is not passed
        // on to the caller.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            contentValues.put("benificiary_name", NAME);
            contentValues.put("panchayat", panchayat_name);
            contentValues.put("caste", caste);
            contentValues.put("house_sentioned_date", result_house_senction);
            contentValues.put("house_completion_date", result_comp_reported_on);
            contentValues.put("convergence_benificiary_id", Id);
            contentValues.put("panchayat_code", panchayat_code);
            sqLiteDatabase.insert("Convergence_completed_house_benificiary ", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sqLiteDatabase.close();
    }

    public void insertOfflinePanchayatVillageConvergence(JSONArray villageArray) {
        ContentValues contentValues = new ContentValues();
        // The panchayat code is read from the capitalised key "Panchayat_Code" but stored in the
        // column panchayat_code. All other keys match their column names. A bad element is skipped
        // and the remaining villages are still stored.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (int i = 0; i < villageArray.length(); i++) {
            try {
                JSONObject property = villageArray.getJSONObject(i);
                contentValues.put("vill_census_code", property.getString("vill_census_code").trim());
                contentValues.put("village_code", property.getString("village_code").trim());
                contentValues.put("village_name", property.getString("village_name").trim());
                contentValues.put("panchayat_code", property.getString("Panchayat_Code").trim());
                contentValues.put("panchayat_name", property.getString("panchayat_name").trim());

                sqLiteDatabase.insert("OfflineVillagesPanchayatConvergence", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
    }

    public boolean insertCompletedOfflineBeneficiaryConvergence(JSONArray benefeciaryArray, String financial_year) {

        // financial_year comes from the argument and is the same for every row in the batch. As in
        // the other list inserts, the result reflects only the last element, and an empty array
        // returns false.
        boolean inserted = false;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (int i = 0; i < benefeciaryArray.length(); i++) {
            try {
                JSONObject property = benefeciaryArray.getJSONObject(i);
                contentValues.put("reg_no", property.getString("reg_no").trim());
                contentValues.put("financial_year", financial_year);
                contentValues.put("beneficiary_name", property.getString("beneficiary_name").trim());
                contentValues.put("panchayat_code", property.getString("panchayat_code").trim());
                contentValues.put("village_code", property.getString("village_code").trim());
                contentValues.put("panchayat_name", property.getString("panchayat_name").trim());
                contentValues.put("caste", property.getString("caste").trim());
                contentValues.put("sanction_no", property.getString("sanction_no").trim());
                contentValues.put("sanction_date", property.getString("sanction_date").trim());
                contentValues.put("completion_date", property.getString("completion_date").trim());

                long rowId = sqLiteDatabase.insert("Benificiary_Convergence", null, contentValues);
                inserted = rowId > 0L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
        return inserted;
    }

    public ArrayList<String> getOfflinekuchhaVillageIds() {
        // Collects the vlg_name column, one entry per row in query order. Returns an empty list
        // when the table has no rows.
        ArrayList<String> vill_list = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("select * from OfflineKachheHouse", null);
        if (c.moveToFirst()) {
            do {
                String vill_name = c.getString(c.getColumnIndex("vlg_name"));
                vill_list.add(vill_name);
            } while (c.moveToNext());
        }
        db.close();
        return vill_list;
    }
}
