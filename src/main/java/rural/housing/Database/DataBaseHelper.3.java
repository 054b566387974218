package rural.housing.Database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import rural.housing.Constants;

/**
 * Writes JSON downloaded from the server into local SQLite tables. Each method opens the writable
 * database, inserts row by row, and closes it again, so no method may be called while another
 * holds the connection it closes.
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {

    /**
     * Copies installment levels into InstallmentLevels, one row per array element. The JSON key is
     * "installment_lvl" but the column is spelled "installmetLvl", so the two must change
     * together.
     */
    public boolean insertInstallmentLevel(JSONArray json_install_level) {

        boolean result = false;
        // One ContentValues is shared by every row and never cleared. Each pass overwrites the
        // same three keys, so the shared object is harmless only while every row sets every key.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // There is no transaction, so each row is committed on its own. A failure part way through
        // keeps the rows already written.
        for (int i = 0; i < json_install_level.length(); i++) {
            try {
                JSONObject json_install_obj = json_install_level.getJSONObject(i);
                values.put("installmetLvl", json_install_obj.getString("installment_lvl").trim());
                values.put("fin_year", json_install_obj.getString("fin_year").trim());
                values.put("scheme_code", json_install_obj.getString("scheme_code").trim());

                long value = db.insert("InstallmentLevels", null, values);
                // result ends up holding the outcome of the last row whose insert ran; earlier
                // failures are overwritten by a later success. A row that throws leaves result as
                // it was, and an empty array returns false.
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                // A row with a missing key, or a value that is not an object, is skipped. The loop
                // then continues with the next index.
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    /**
     * Stores house status codes and names. The JSON key "house_status" goes to the column
     * status_name.
     */
    public boolean insertHouseLevel(JSONArray json_house_level) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_house_level.length(); i++) {
            try {
                JSONObject json_house_obj = json_house_level.getJSONObject(i);
                values.put("house_status_code", json_house_obj.getString("house_status_code").trim());
                values.put("status_name", json_house_obj.getString("house_status").trim());
                long value = db.insert("InstallmentLevelsStatus", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    /**
     * Same shape as insertHouseLevel, but the name is read from "house_status_pmayg" and the rows
     * go to Delayed_InstallmentLevelsStatus.
     */
    public boolean insertHouseLevelDelayed(JSONArray json_house_level) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_house_level.length(); i++) {
            try {
                JSONObject json_house_obj = json_house_level.getJSONObject(i);
                values.put("house_status_code", json_house_obj.getString("house_status_code").trim());
                values.put("status_name", json_house_obj.getString("house_status_pmayg").trim());
                long value = db.insert("Delayed_InstallmentLevelsStatus", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    //insert offline beneficiary on download
    public boolean insertOfflineBeneficiary(JSONArray json_beneficary) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_beneficary.length(); i++) {
            try {
                JSONObject json_bene_obj = json_beneficary.getJSONObject(i);
                values.put("registration_id", json_bene_obj.getString("reg_no").trim());
                values.put("inspection_date", json_bene_obj.getString("entry_date").trim());
                values.put("fin_year", json_bene_obj.getString("fin_Year").trim());
                values.put("bene_name", json_bene_obj.getString("beneficiary_name").trim());
                values.put("latitude", json_bene_obj.getString("Latitude").trim());
                values.put("longitude", json_bene_obj.getString("Longitude").trim());
                values.put("accuracy", json_bene_obj.getString("Accuracy").trim());
                values.put("recapture", json_bene_obj.getString("recapture").trim());
                values.put("house_status", json_bene_obj.getString("house_status").trim());
                values.put("panchayat_code", json_bene_obj.getString("panchayat_code").trim());
                values.put("village_code", json_bene_obj.getString("Village_Code").trim());
                values.put("scheme_master_code", json_bene_obj.getString("scheme_master_code").trim());
                values.put("is_sanctioned", json_bene_obj.getString("IsSanctioned").trim());
                values.put("schemeFlag", json_bene_obj.getString("Is_Central").trim());
                // The eight amenity fields are read only when Toilet_Constructed is present. Once
                // that key exists, all eight must exist, or getString throws and the whole row is
                // skipped.
                if (json_bene_obj.has("Toilet_Constructed")) {
                    values.put("toilet_constructed", json_bene_obj.getString("Toilet_Constructed").trim());
                    values.put("electricity_connection", json_bene_obj.getString("Electricity_Connection").trim());
                    values.put("lpg_connection", json_bene_obj.getString("Lpg_Connection").trim());
                    values.put("water_connection", json_bene_obj.getString("Water_Connection").trim());
                    values.put("mandays", json_bene_obj.getString("Mandays").trim());
                    values.put("other_amenities", json_bene_obj.getString("Other_Amenities").trim());
                    values.put("family_SHG", json_bene_obj.getString("family_SHG").trim());
                    values.put("family_SHG_year", json_bene_obj.getString("family_SHG_year").trim());

                }
                long value = db.insert("beneficiary_list", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    //insert offline beneficiary physical on download
    public boolean insertOfflinePhysicalBeneficiary(JSONArray json_physical_beneficary, String benificiary_id) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_physical_beneficary.length(); i++) {
            try {
                JSONObject json_bene_obj = json_physical_beneficary.getJSONObject(i);
                values.put("Registration_id", benificiary_id);
                values.put("HouseStatusCode", json_bene_obj.getString("HouseStatusCode").trim());
                // HouseStatusName, imagelatitude, IsVerified, Upload and accuracy are stored
                // without trim, so surrounding spaces reach the table.
                values.put("HouseStatusName", json_bene_obj.getString("HouseStatusName"));
                values.put("InspectionDate", json_bene_obj.getString("InspectionDate").trim());
                values.put("photopath1", json_bene_obj.getString("photopath1").trim());
                values.put("photopath2", json_bene_obj.getString("photopath2").trim());
                values.put("photopath3", json_bene_obj.getString("photopath3").trim());
                values.put("InspectorName", json_bene_obj.getString("InspectorName").trim());
                values.put("InspectorDesination", json_bene_obj.getString("InspectorDesination").trim());
                values.put("InspectorMobileNo", json_bene_obj.getString("InspectorMobileNo").trim());
                values.put("QualityRemark", json_bene_obj.getString("QualityRemark").trim());
                values.put("ConstructionRemark", json_bene_obj.getString("ConstructionRemark").trim());
                values.put("MaterialRemark", json_bene_obj.getString("MaterialRemark").trim());
                values.put("GeneralRemark", json_bene_obj.getString("GeneralRemark").trim());
                values.put("recapture", json_bene_obj.getString("recapture").trim());
                values.put("imagelongitude", json_bene_obj.getString("imagelongitude").trim());
                values.put("imagelatitude", json_bene_obj.getString("imagelatitude"));
                values.put("IsVerified", json_bene_obj.getString("IsVerified"));
                values.put("Upload", json_bene_obj.getString("Upload"));
                values.put("accuracy", json_bene_obj.getString("accuracy"));
                long value = db.insert("OfflineBenificiaryPhysical", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    //insert offline beneficiary on download of delayed beneficiary
    public boolean insertDelayedOfflineBeneficiary(JSONArray json_beneficary) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_beneficary.length(); i++) {
            try {
                JSONObject json_bene_obj = json_beneficary.getJSONObject(i);
                values.put("registration_id", json_bene_obj.getString("BenificiaryRegNo").trim());
                values.put("inspection_date", json_bene_obj.getString("entry_date").trim());
                values.put("fin_year", json_bene_obj.getString("fin_year").trim());
                values.put("bene_name", json_bene_obj.getString("BenificiaryName").trim());
                values.put("latitude", json_bene_obj.getString("Latitude").trim());
                values.put("longitude", json_bene_obj.getString("Longitude").trim());
                values.put("accuracy", json_bene_obj.getString("Accuracy").trim());
                values.put("recapture", json_bene_obj.getString("recapture").trim());
                values.put("house_status", json_bene_obj.getString("house_status").trim());
                values.put("panchayat_code", json_bene_obj.getString("Panchayat_Code").trim());
                values.put("village_code", json_bene_obj.getString("Village_code").trim());
                // scheme_master_code is always the fixed value "PMAYG" here, whatever the JSON
                // holds.
                values.put("scheme_master_code", "PMAYG");
                values.put("is_sanctioned", json_bene_obj.getString("IsSanctioned").trim());
                // The server's "flag" is stored as uploadFlag, and the next house level code and
                // name go into their own columns.
                values.put("uploadFlag", json_bene_obj.getString("flag").trim());
                values.put("next_house_level_name", json_bene_obj.getString("next_house_status_name").trim());
                values.put("next_house_level", json_bene_obj.getString("next_house_status").trim());
                long value = db.insert("Delayed_beneficiary_list", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    //insert offline beneficiary on download of completed beneficiary
    public boolean insertCompletedOfflineBeneficiary(JSONArray json_beneficary) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_beneficary.length(); i++) {
            try {
                JSONObject json_bene_obj = json_beneficary.getJSONObject(i);
                values.put("registration_id", json_bene_obj.getString("BenificiaryRegNo").trim());
                values.put("inspection_date", json_bene_obj.getString("entry_date").trim());
                values.put("fin_year", json_bene_obj.getString("fin_year").trim());
                values.put("bene_name", json_bene_obj.getString("BenificiaryName").trim());
                values.put("latitude", json_bene_obj.getString("Latitude").trim());
                values.put("longitude", json_bene_obj.getString("Longitude").trim());
                values.put("accuracy", json_bene_obj.getString("Accuracy").trim());
                values.put("recapture", json_bene_obj.getString("recapture").trim());
                values.put("house_status", json_bene_obj.getString("house_status").trim());
                values.put("panchayat_code", json_bene_obj.getString("Panchayat_Code").trim());
                values.put("village_code", json_bene_obj.getString("Village_code").trim());
                // As in the delayed list, the scheme code is fixed to "PMAYG".
                values.put("scheme_master_code", "PMAYG");
                values.put("is_sanctioned", json_bene_obj.getString("IsSanctioned").trim());
                values.put("uploadFlag", json_bene_obj.getString("flag").trim());
                if (json_bene_obj.has("Toilet_Constructed")) {
                    values.put("toilet_constructed", json_bene_obj.getString("Toilet_Constructed").trim());
                    values.put("electricity_connection", json_bene_obj.getString("Electricity_Connection").trim());
                    values.put("lpg_connection", json_bene_obj.getString("Lpg_Connection").trim());
                    values.put("water_connection", json_bene_obj.getString("Water_Connection").trim());
                    values.put("mandays", json_bene_obj.getString("Mandays").trim());
                    values.put("other_amenities", json_bene_obj.getString("Other_Amenities").trim());
                    values.put("family_SHG", json_bene_obj.getString("family_SHG").trim());
                    values.put("family_SHG_year", json_bene_obj.getString("family_SHG_year").trim());

                }
                long value = db.insert("Completed_beneficiary_list", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    //insert offline beneficiary on download of audit beneficiary
    public boolean insertAuditOfflineBeneficiary(JSONArray json_beneficary) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_beneficary.length(); i++) {
            try {
                JSONObject json_bene_obj = json_beneficary.getJSONObject(i);
                values.put("registration_id", json_bene_obj.getString("BenificiaryRegNo").trim());
                values.put("inspection_date", json_bene_obj.getString("entry_date").trim());
                values.put("fin_year", json_bene_obj.getString("fin_year").trim());
                values.put("bene_name", json_bene_obj.getString("BenificiaryName").trim());
                values.put("latitude", json_bene_obj.getString("Latitude").trim());
                values.put("longitude", json_bene_obj.getString("Longitude").trim());
                values.put("accuracy", json_bene_obj.getString("Accuracy").trim());
                values.put("recapture", json_bene_obj.getString("recapture").trim());
                values.put("house_status", json_bene_obj.getString("house_status").trim());
                values.put("panchayat_code", json_bene_obj.getString("Panchayat_Code").trim());
                values.put("village_code", json_bene_obj.getString("Village_code").trim());
                values.put("scheme_master_code", "PMAYG");
                values.put("is_sanctioned", json_bene_obj.getString("IsSanctioned").trim());
                values.put("uploadFlag", json_bene_obj.getString("flag").trim());
                if (json_bene_obj.has("Toilet_Constructed")) {
                    values.put("toilet_constructed", json_bene_obj.getString("Toilet_Constructed").trim());
                    values.put("electricity_connection", json_bene_obj.getString("Electricity_Connection").trim());
                    values.put("lpg_connection", json_bene_obj.getString("Lpg_Connection").trim());
                    values.put("water_connection", json_bene_obj.getString("Water_Connection").trim());
                    values.put("mandays", json_bene_obj.getString("Mandays").trim());
                    values.put("other_amenities", json_bene_obj.getString("Other_Amenities").trim());
                    values.put("family_SHG", json_bene_obj.getString("family_SHG").trim());
                    values.put("family_SHG_year", json_bene_obj.getString("family_SHG_year").trim());

                }
                long value = db.insert("Audit_beneficiary_list", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    //insert table reviewed audit
    public boolean insert_reviewed_audit(JSONArray json_reviewed_audit, String benificiary_id) {
        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_reviewed_audit.length(); i++) {
            try {
                JSONObject json_reviewd_obj = json_reviewed_audit.getJSONObject(i);
                values.put("reg_no", benificiary_id);
                values.put("PMUImageRemarksDesc", json_reviewd_obj.getString("ImageRemarksDesc").trim());
                values.put("MissingElement", json_reviewd_obj.getString("MissingElement").trim());
                values.put("ReviewStatus", json_reviewd_obj.getString("ReviewStatus").trim());

                long value = db.insert("TableReviewedAudit", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    /**
     * fin_year comes from the argument and is the same for every row, while the status and
     * registration number come from each element.
     */
    public boolean insertBeneficiaryStatus(JSONArray data, String fin_year) {
        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject json_bene_obj = data.getJSONObject(i);
                values.put("fin_year", fin_year);
                values.put("house_status_code", json_bene_obj.getString("housestatus").trim());
                values.put("registration_id", json_bene_obj.getString("reg_no").trim());
                long value = db.insert("imagesNotVerifiedDataList", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    /**
     * Same as insertBeneficiaryStatus, but writes to delayed_imagesNotVerifiedDataList.
     */
    public boolean insertDelayedBeneficiaryStatus(JSONArray data, String fin_year) {
        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject json_bene_obj = data.getJSONObject(i);
                values.put("fin_year", fin_year);
                values.put("house_status_code", json_bene_obj.getString("housestatus").trim());
                values.put("registration_id", json_bene_obj.getString("reg_no").trim());
                long value = db.insert("delayed_imagesNotVerifiedDataList", null, values);
                if (value > 0) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    /**
     * Expands each question's "answer" array into rows of question_offline.
     */
    public boolean insertOfflineQuestions(JSONArray json_questions) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_questions.length(); i++) {
            try {
                JSONObject json_data_obj = json_questions.getJSONObject(i);
                // A question with an empty "answer" array stores no rows. A bad answer object
                // jumps to the catch, so the remaining answers of that question are skipped, and
                // the loop moves on to the next question.
                JSONArray arrayJSON = json_data_obj.getJSONArray("answer");
                for (int j = 0; j < arrayJSON.length(); j++) {
                    JSONObject json_answer_object = arrayJSON.getJSONObject(j);

                    // The question fields are written again for every answer, so each stored row
                    // is one question-answer pair. For example, a question with three answers
                    // gives three rows with the same questionId and three answerIds.
                    values.put("questionId", json_data_obj.get("quesid").toString());
                    values.put("question", json_data_obj.get("question").toString());
                    // get(...).toString() lets quesid, question and Ansid be numbers or strings in
                    // the JSON, while questiontype and Answer are read with getString.
                    values.put("type", json_data_obj.getString("questiontype"));
                    values.put("answerId", json_answer_object.get("Ansid").toString());
                    values.put("answer", json_answer_object.getString("Answer"));

                    long value = db.insert("question_offline", null, values);
                    if (value > 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return result;
    }

    /**
     * Stores one locally captured inspection in BeneInspectionDetail. Unlike insertDataToUpload,
     * it has no eye-blink image or altitude column.
     */
    public boolean insertOfflineBenificiaryPhysicalDataToUpload(JSONObject dataToUpload) {
        Boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            values.put("registration_id", dataToUpload.getString("beneficiary_id"));
            values.put("latitude", dataToUpload.getString("Latitude"));
            values.put("longitude", dataToUpload.getString("Longitude"));
            values.put("accuracy", dataToUpload.getString("accuracy"));
            values.put("house_inspection_level", dataToUpload.getString("house_status_code"));
            values.put("inspection_date", dataToUpload.getString("inspection_date"));
            values.put("image_one", dataToUpload.getString("imageOne"));
            values.put("image_two", dataToUpload.getString("imageTwo"));
            values.put("image_three", dataToUpload.getString("imageThree"));
            values.put("comment", dataToUpload.getString("comment"));
            values.put("time", dataToUpload.getString("time"));
            values.put("loginmode", dataToUpload.getString("loginMode"));
            values.put("deviation", dataToUpload.getString("deviation"));
            values.put("insp_username", dataToUpload.getString("userName"));
            values.put("recapture", dataToUpload.getString("recapture"));
            values.put("location_address", dataToUpload.getString("locationAddress"));
            values.put("bene_name", dataToUpload.getString("beneficiary_name"));
            // The column name is spelled "is_verfifed" while the JSON key is "is_verified".
            values.put("is_verfifed", dataToUpload.getString("is_verified"));
            values.put("online", dataToUpload.getString("online"));
            values.put("offline", dataToUpload.getString("offline"));
            values.put("direction", dataToUpload.getString("direction"));
            values.put("status_name", dataToUpload.getString("house_status_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row is inserted with whatever values were read, even if reading failed part way
        long value = db.insert("BeneInspectionDetail", null, values);
        if (value > 0) {
            result = true;
        } else {
            result = false;
        }
        db.close();
        return result;
    }

    /**
     * Stores one inspection with all fields, including image_eye_blink and altitude. Any missing
     * key makes the method return false without inserting a row.
     */
    public boolean insertDataToUpload(JSONObject dataToUpload) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            values.put("registration_id", dataToUpload.getString("beneficiary_id"));
            values.put("latitude", dataToUpload.getString("Latitude"));
            values.put("longitude", dataToUpload.getString("Longitude"));
            values.put("accuracy", dataToUpload.getString("accuracy"));
            values.put("house_inspection_level", dataToUpload.getString("house_status_code"));
            values.put("inspection_date", dataToUpload.getString("inspection_date"));
            values.put("image_one", dataToUpload.getString("imageOne"));
            values.put("image_two", dataToUpload.getString("imageTwo"));
            values.put("image_three", dataToUpload.getString("imageThree"));
            values.put("comment", dataToUpload.getString("comment"));
            values.put("time", dataToUpload.getString("time"));
            values.put("loginmode", dataToUpload.getString("loginMode"));
            values.put("deviation", dataToUpload.getString("deviation"));
            values.put("insp_username", dataToUpload.getString("userName"));
            values.put("recapture", dataToUpload.getString("recapture"));
            values.put("location_address", dataToUpload.getString("locationAddress"));
            values.put("bene_name", dataToUpload.getString("beneficiary_name"));
            values.put("is_verfifed", dataToUpload.getString("is_verified"));
            values.put("online", dataToUpload.getString("online"));
            values.put("offline", dataToUpload.getString("offline"));
            values.put("direction", dataToUpload.getString("direction"));
            values.put("status_name", dataToUpload.getString("house_status_name"));
            values.put("image_eye_blink", dataToUpload.getString("imageEyeBlink"));
            values.put("altitude", dataToUpload.getString("altitude"));
            // insertOrThrow throws on a failed insert instead of returning -1, so any failure here
            // lands in the catch below and the method returns false.
            long value = db.insertOrThrow("BeneInspectionDetail", null, values);
            if (value > 0) {
                result = true;
            } else {
                result = false;
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
