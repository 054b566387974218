package rural.housing.Database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;

/**
 * Upgrades the offline survey schema and bulk-inserts server data into it. Every insert method
 * opens the writable database and closes it before returning. getWritableDatabase hands back the
 * helper's cached connection, so that close also ends it for any other caller of this helper.
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("PRAGMA encoding = \"UTF-16\"");
        if (newVersion > oldVersion) {
            // Every statement below shares this one try. The first statement that throws skips all
            // the later ones. The exception is only printed, so onUpgrade still returns normally
            // and SQLiteOpenHelper records newVersion as reached.
            try {
                // The upgrade flag is stored before any schema change, so it is set even when a
                // later statement fails.
                AwaasApp.getPreferenceManager().setUpgrade("1");
                // All of these creates use IF NOT EXISTS. They can run on every upgrade, whatever
                // oldVersion is, without touching tables that already exist.
                String questionTable =
                        "create table IF NOT EXISTS Convergence_completed_house (convergence_benificiary_id text, questionId text, question text, answer text, under_with_scheme text , reference_Id text, Constraint pv_key PRIMARY KEY (convergence_benificiary_id,questionId) )";
                System.out.println("quesr29 " + questionTable);

                String questionTableBenificiary =
                        "create table IF NOT EXISTS Convergence_completed_house_benificiary (convergence_benificiary_id text PRIMARY KEY, benificiary_name text, panchayat text, panchayat_code text, caste text, house_sentioned_date text , house_completion_date text)";
                System.out.println("quesr30 " + questionTableBenificiary);

                String villagesPanchayat =
                        "create table IF NOT EXISTS OfflineVillagesPanchayatConvergence(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )";
                System.out.println("quesr31 " + villagesPanchayat);

                String table_shemes =
                        "create table IF NOT EXISTS Schemes(scheme_name text, scheme_code text PRIMARY KEY )";
                System.out.println("quesr32 " + table_shemes);

                String table_convergence =
                        "create table IF NOT EXISTS Benificiary_Convergence(reg_no text, financial_year text , beneficiary_name text, panchayat_code text, panchayat_name text, caste text , village_code text , sanction_no text , sanction_date text , completion_date text, Constraint pv_key PRIMARY KEY (reg_no,financial_year) )";
                System.out.println("quesr33 " + table_convergence);

                String questionTable_c =
                        "create table IF NOT EXISTS Bene_completed_house_question_list(completed_benificiary_id text, questionId text , question text, answer text, year text, reference_Id text, Constraint pv_key PRIMARY KEY (completed_benificiary_id,questionId) )";
                System.out.println("quesr34 " + questionTable_c);

                db.execSQL("create table IF NOT EXISTS OfflineBenificiaryPhysical(HouseStatusCode text, HouseStatusName text, InspectionDate text, photopath1 text, photopath2 text, photopath3 text, InspectorName text, InspectorDesination text, InspectorMobileNo text, QualityRemark text, ConstructionRemark text, MaterialRemark text, GeneralRemark text,recapture text,imagelongitude text,imagelatitude text,IsVerified text,Upload text,Registration_id text,accuracy text, Constraint pv_key PRIMARY KEY (HouseStatusCode,Registration_id) )");

                db.execSQL("create table IF NOT EXISTS OfflineKachheHouse(vlg_code text PRIMARY KEY, vlg_name text)");

                db.execSQL("create table IF NOT EXISTS Kachha_offline_beneficiary_list(BenificiaryName text, age text, fathername text, Latitude text, Longitude text, BenificiaryRegNo text PRIMARY KEY, Accuracy text, house_status text, house_status_name text, IsSanctioned text, fin_year text, lastinspectedon text, priority text, uploaded text)");

                db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list(kucha_answerlist text, kuchha_questionid text, kuchha_question text, kuchha_answer text, kuchha_benificiary_id text, kuchha_question_type text, Constraint pv_key PRIMARY KEY (kuchha_questionid,kuchha_benificiary_id) )");

                db.execSQL("create table IF NOT EXISTS Kachha_offline_benificiary_list_upload(houseStatus text, offline text, online text, comment text, stateCode text, stateShortName text, districtCode text, blockCode text, panchayatCode text, userName text, password text, registrationId text PRIMARY KEY, benificiaryName text, dateOfInspection text, inspectionMode text, location text, isVerified text, recapture text, direction text , answers text,images text)");

                db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list_upload(questionId text, BenificiaryRegNo text PRIMARY KEY, question text, answer text)");

                db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list_upload_image(BenificiaryRegNo text, position text, imageOne text, imageTwo text, imageThree text, Constraint pv_key PRIMARY KEY (position,BenificiaryRegNo) )");

                db.execSQL(questionTable);
                db.execSQL(questionTableBenificiary);
                db.execSQL(villagesPanchayat);
                db.execSQL(table_shemes);
                db.execSQL(table_convergence);
                db.execSQL(questionTable_c);

                String table_Pardhansabha_audit =
                        "create table IF NOT EXISTS TableReviewedAudit(MissingElement text, PMUImageRemarksDesc text, ReviewStatus text, reg_no text PRIMARY KEY )";
                db.execSQL(table_Pardhansabha_audit);

                // Per-version schema changes for existing installs
                if (oldVersion == 1) {
                    // Only one branch runs, and it is picked by oldVersion alone; the branches
                    // never fall through. An install going from 1 to 17 gets only these eight
                    // columns. An oldVersion of 7, or of 10 through 15, matches no branch at all.
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN loginmode TEXT ");
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN deviation TEXT ");
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN insp_username TEXT ");
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN recapture TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN recapture TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN latitude TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN longitude TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN accuracy TEXT ");

                } else if (oldVersion == 2) {
                    // SQLite rejects ADD COLUMN for a column the table already has. Because the
                    // catch sits outside all branches, such an error ends the whole upgrade at
                    // that statement.
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN recapture TEXT ");
                } else if (oldVersion == 3) {
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN location_address TEXT ");
                } else if (oldVersion == 4) {
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN location_address TEXT ");
                } else if (oldVersion == 5) {
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN bene_name TEXT ");
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN status_name TEXT ");
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN is_verfifed TEXT ");
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN online TEXT ");
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN offline TEXT ");
                    String create_DELAYED_OFFLINE_PANCHAYAT_VILLAGE =
                            "create table IF NOT EXISTS onlineVillagesPanchayat(panchayat_name text, panchayat_code text , block_name text, block_code text, LGD_Block_Code text, LGD_panchayat_code text)";
                    db.execSQL(create_DELAYED_OFFLINE_PANCHAYAT_VILLAGE);
                } else if (oldVersion == 6) {
                    String questionTa =
                            "create table IF NOT EXISTS questions(registration_id text, questionId text, question text, answer text, house_inspection_level text, type text,insp_username text,bene_name text, PRIMARY KEY (house_inspection_level,registration_id,questionId) )";
                    db.execSQL(questionTa);
                } else if (oldVersion == 8) {
                    db.execSQL("create table IF NOT EXISTS BeneDelayedInspectionDetail(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, direction text, offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");

                    String villagesPanchayat_delayed =
                            "create table IF NOT EXISTS Delayed_OfflineVillagesPanchayat(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )";
                    db.execSQL(villagesPanchayat_delayed);

                    String create_INSTALLMENTLEVEL_STATUS_TABLE =
                            "create table IF NOT EXISTS Delayed_InstallmentLevelsStatus(house_status_code text PRIMARY KEY , status_name text)";
                    db.execSQL(create_INSTALLMENTLEVEL_STATUS_TABLE);

                    String CREATE_BENEFICIARY_LIST_DELAYED_TABLE =
                            "create table IF NOT EXISTS Delayed_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, uploadFlag text, accuracy text)";
                    db.execSQL(CREATE_BENEFICIARY_LIST_DELAYED_TABLE);

                    String CREATE_BENIFICIARY_DELAYED_NOT_VERIFIED =
                            "create table IF NOT EXISTS delayed_imagesNotVerifiedDataList(fin_year text , house_status_code text , registration_id text,Constraint pv_key PRIMARY KEY (house_status_code,registration_id))";
                    db.execSQL(CREATE_BENIFICIARY_DELAYED_NOT_VERIFIED);

                    String CREATE_DELAYED_OFFLINE_DATA_QUESTION_LIST =
                            "create table IF NOT EXISTS question_offline(questionId text, question text, answerId text, answer text, type text) ";
                    db.execSQL(CREATE_DELAYED_OFFLINE_DATA_QUESTION_LIST);
                } else if (oldVersion == 9) {

                    String CREATE_INSPECTION_DETAIL_TABLE =
                            "create table IF NOT EXISTS BeneCompletedInspectionDetails(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, image_four text, image_five text, image_six text, image_seven text, image_eight text, image_nine text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, direction text, offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )";
                    db.execSQL(CREATE_INSPECTION_DETAIL_TABLE);

                    String CREATE_BENEFICIARY_COMPLETED_LIST_TABLE =
                            "create table IF NOT EXISTS Completed_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, uploadFlag text, accuracy text, toilet_constructed text, electricity_connection text, lpg_connection text, water_connection text, mandays text, other_amenities text, family_SHG text, family_SHG_year text)";
                    db.execSQL(CREATE_BENEFICIARY_COMPLETED_LIST_TABLE);

                    db.execSQL("ALTER TABLE BeneDelayedInspectionDetail ADD COLUMN same_inspection_flag TEXT ");
                    db.execSQL("ALTER TABLE Delayed_beneficiary_list ADD COLUMN next_house_level_name TEXT ");
                    db.execSQL("ALTER TABLE Delayed_beneficiary_list ADD COLUMN next_house_level TEXT ");

                } else if (oldVersion == 16) {
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN image_eye_blink TEXT ");
                } else if (oldVersion == 17) {
                    db.execSQL("ALTER TABLE onlineVillagesPanchayat ADD COLUMN LGD_Block_Code TEXT ");
                    db.execSQL("ALTER TABLE onlineVillagesPanchayat ADD COLUMN LGD_panchayat_code TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN toilet_constructed TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN electricity_connection TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN lpg_connection TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN water_connection TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN mandays TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN other_amenities TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN family_SHG TEXT ");
                    db.execSQL("ALTER TABLE beneficiary_list ADD COLUMN family_SHG_year TEXT ");
                    db.execSQL("ALTER TABLE Completed_beneficiary_list ADD COLUMN toilet_constructed TEXT ");
                    db.execSQL("ALTER TABLE Completed_beneficiary_list ADD COLUMN electricity_connection TEXT ");
                    db.execSQL("ALTER TABLE Completed_beneficiary_list ADD COLUMN lpg_connection TEXT ");
                    db.execSQL("ALTER TABLE Completed_beneficiary_list ADD COLUMN water_connection TEXT ");
                    db.execSQL("ALTER TABLE Completed_beneficiary_list ADD COLUMN mandays TEXT ");
                    db.execSQL("ALTER TABLE Completed_beneficiary_list ADD COLUMN other_amenities TEXT ");
                    db.execSQL("ALTER TABLE Completed_beneficiary_list ADD COLUMN family_SHG TEXT ");
                    db.execSQL("ALTER TABLE Completed_beneficiary_list ADD COLUMN family_SHG_year TEXT ");
                    db.execSQL("ALTER TABLE Audit_beneficiary_list ADD COLUMN toilet_constructed TEXT ");
                    db.execSQL("ALTER TABLE Audit_beneficiary_list ADD COLUMN electricity_connection TEXT ");
                    db.execSQL("ALTER TABLE Audit_beneficiary_list ADD COLUMN lpg_connection TEXT ");
                    db.execSQL("ALTER TABLE Audit_beneficiary_list ADD COLUMN water_connection TEXT ");
                    db.execSQL("ALTER TABLE Audit_beneficiary_list ADD COLUMN mandays TEXT ");
                    db.execSQL("ALTER TABLE Audit_beneficiary_list ADD COLUMN other_amenities TEXT ");
                    db.execSQL("ALTER TABLE Audit_beneficiary_list ADD COLUMN family_SHG TEXT ");
                    db.execSQL("ALTER TABLE Audit_beneficiary_list ADD COLUMN family_SHG_year TEXT ");
                    db.execSQL("ALTER TABLE BeneInspectionDetail ADD COLUMN altitude TEXT ");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every argument is trimmed, so none may be null.
     */
    public void insertBlockPanchayat(String blockCode, String blockName, String panchayatName, String panchayatCode, String blockLgt, String panchayatLgt) {
        ContentValues values = new ContentValues();
        values.put("block_code", blockCode.trim());
        values.put("block_name", blockName.trim());
        values.put("panchayat_name", panchayatName.trim());
        values.put("panchayat_code", panchayatCode.trim());
        values.put("LGD_Block_Code", blockLgt.trim());
        values.put("LGD_panchayat_code", panchayatLgt.trim());
        SQLiteDatabase database = this.getWritableDatabase();
        // onlineVillagesPanchayat has no primary key, so calling this twice with the same values
        // stores two rows. The row id from insert is not checked.
        database.insert("onlineVillagesPanchayat", null, values);
        database.close();
    }

    public void insertkachha_offline_benificiary_list_upload(JSONObject block) {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try {

            // A missing key makes getString throw. That skips the insert, so a partly filled row
            // is never written.
            values.put("houseStatus", block.getString("houseStatus").trim());
            values.put("offline", block.getString("offline").trim());
            values.put("online", block.getString("online").trim());
            values.put("comment", block.getString("comment").trim());
            values.put("stateCode", block.getString("stateCode").trim());
            values.put("stateShortName", block.getString("stateShortName").trim());
            values.put("districtCode", block.getString("districtCode").trim());
            values.put("blockCode", block.getString("blockCode").trim());
            values.put("panchayatCode", block.getString("panchayatCode").trim());
            values.put("userName", block.getString("userName").trim());
            values.put("password", block.getString("password").trim());
            values.put("registrationId", block.getString("registrationId").trim());
            values.put("benificiaryName", block.getString("benificiaryName").trim());
            values.put("dateOfInspection", block.getString("dateOfInspection").trim());
            values.put("inspectionMode", block.getString("inspectionMode").trim());
            values.put("location", block.getString("location").trim());
            values.put("isVerified", block.getString("isVerified").trim());
            values.put("recapture", block.getString("recapture").trim());
            values.put("direction", block.getString("direction").trim());
            values.put("answers", block.getString("answers").trim());
            values.put("images", block.getString("images").trim());

            // registrationId is the primary key. A second record with the same id makes insert
            // return -1 rather than throw, and the stored row stays as it was.
            database.insert("Kachha_offline_benificiary_list_upload", null, values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reached whether parsing succeeded or not, since the catch does not return.
        database.close();
    }


    public void insertkachha_offline_question_list_upload(JSONArray question, String idd) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // values is reused across entries. Each pass overwrites all four keys, and an entry that
        // fails partway is never inserted, so no stale fields reach a stored row.
        for (int i = 0; i < question.length(); i++) {
            try {
                JSONObject jsonObject = question.getJSONObject(i);
                values.put("questionId",
                        jsonObject.getString("questionId").trim());
                values.put("question",
                        jsonObject.getString("question").trim());
                values.put("answer",
                        jsonObject.getString("answer").trim());
                // idd is stored as given, untrimmed, unlike the fields read from JSON.
                values.put("BenificiaryRegNo", idd);
                sqLiteDatabase.insert("Kachha_offline_question_list_upload",
                        null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The database is closed only after the whole array has been processed; a failed entry
        // does not end the loop early.
        sqLiteDatabase.close();
    }

    public void insertkachha_offline_question_list_uploadimage(JSONArray question, String idd) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // values is reused without clearing, so image columns build up from row to row. Position 1
        // holds imageOne, position 2 holds imageOne and imageTwo, and position 3 holds all three.
        // Entries from index 3 on set nothing new and insert position 3 again, which the
        // (position, BenificiaryRegNo) key rejects. If an entry lacks its image key, that row is
        // skipped, but the next row still carries the earlier images.
        for (int i = 0; i < question.length(); i++) {
            try {
                JSONObject jsonObject = question.getJSONObject(i);
                if (i == 0) {
                    values.put("imageOne",
                            jsonObject.getString("imageOne").trim());
                    // idd is stored untrimmed, the same as in the question upload.
                    values.put("BenificiaryRegNo",
                            idd);
                    values.put("position", "1");
                } else if (i == 1) {
                    values.put("imageTwo",
                            jsonObject.getString("imageTwo").trim());
                    values.put("BenificiaryRegNo",
                            idd);
                    values.put("position", "2");
                } else if (i == 2) {
                    values.put("imageThree",
                            jsonObject.getString("imageThree").trim());
                    values.put("BenificiaryRegNo",
                            idd);
                    values.put("position", "3");
                }
                sqLiteDatabase.insert("Kachha_offline_question_list_upload_image",
                        null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
    }

    public void insertOfflinePanchayatVillage(JSONArray inspectionJsonArray) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        for (int i = 0; i < inspectionJsonArray.length(); i++) {
            try {
                JSONObject jsonObject =
                        inspectionJsonArray.getJSONObject(i);

                // values is reused across villages. All five keys are overwritten each pass, and
                // an entry that fails is skipped before insert.
                values.put("vill_census_code", jsonObject.getString("vill_census_code")
                        .trim());

                values.put("village_code", jsonObject.getString("village_code")
                        .trim());
                values.put("village_name", jsonObject.getString("village_name")
                        .trim());

                // The source key is read as Panchayat_Code, capitalised unlike the column it
                // fills.
                values.put("panchayat_code", jsonObject.getString("Panchayat_Code")
                        .trim());
                values.put("panchayat_name", jsonObject.getString("panchayat_name")
                        .trim());

                // insertOrThrow throws on a duplicate village_code. The catch prints the error and
                // the loop goes on, so one duplicate does not stop the rest of the batch.
                sqLiteDatabase.insertOrThrow("OfflineVillagesPanchayat", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
    }

    public boolean insertDelayedOfflinePanchayatVillage(JSONArray inspectionJsonArray) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long rowId = 0;
        // An empty array leaves rowId at 0, so the method returns false. A JSON error in the last
        // entry keeps the rowId of the entry before it.
        for (int i = 0; i < inspectionJsonArray.length(); i++) {
            try {
                JSONObject jsonObject =
                        inspectionJsonArray.getJSONObject(i);

                values.put("vill_census_code", jsonObject.getString("vill_census_code")
                        .trim());

                values.put("village_code", jsonObject.getString("village_code")
                        .trim());
                values.put("village_name", jsonObject.getString("village_name")
                        .trim());

                values.put("panchayat_code", jsonObject.getString("Panchayat_Code")
                        .trim());
                values.put("panchayat_name", jsonObject.getString("panchayat_name")
                        .trim());

                // insert returns -1 rather than throwing when a village_code is already stored. If
                // that happens on the last entry, the result is false even though earlier villages
                // were written.
                rowId = sqLiteDatabase.insert("Delayed_OfflineVillagesPanchayat", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
        // Result reflects the last attempted insert only
        if (rowId > 0) {
            return true;
        } else
            return false;
    }

    public boolean insertScheme(JSONArray inspectionJsonArray) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long rowId = 0;
        // Same result rule as the village insert: an empty array gives false, and only the last
        // attempted row decides the outcome.
        for (int i = 0; i < inspectionJsonArray.length(); i++) {
            try {
                JSONObject jsonObject =
                        inspectionJsonArray.getJSONObject(i);

                values.put("scheme_name", jsonObject.getString("Scheme_Name")
                        .trim());

                values.put("scheme_code", jsonObject.getString("Scheme_Code")
                        .trim());

                // scheme_code is the primary key, so a scheme that is already stored gives -1
                // here. When that scheme is the last entry, the method returns false.
                rowId = sqLiteDatabase.insert("Schemes", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
        if (rowId > 0) {
            return true;
        } else
            return false;
    }


}
