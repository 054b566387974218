/*
 * Keeps a local SQLite store of housing inspection data as an SQLiteOpenHelper. onCreate builds
 * every table on a fresh install, and onUpgrade brings older installs forward with guarded CREATE
 * and ALTER statements. Insert methods flatten downloaded or captured JSON into rows, get methods
 * read rows back as lists of string maps, and delete methods remove rows once they are no longer
 * kept. Most methods get their own handle from getWritableDatabase rather than sharing one, and
 * many close it when done. Saved inspections also pair with Room records for eye blink images,
 * which are written and deleted on background threads.
 */
package rural.housing.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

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
 * Because it implements Constants, any constants that interface declares can be used here without
 * qualification; the methods shown use string literals for every table and column name.
 * getInstance hands out one shared object, while the public constructor still lets a caller create
 * separate helpers over the same file.
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {

    /**
     * The shared helper returned by getInstance. It is null until the first call creates it, and
     * nothing in this class resets it afterwards.
     */
    private static DataBaseHelper mInstance = null;
    /**
     * The context given to the constructor; when built through getInstance it is the application
     * context. It is used only to show Toasts when reading a pending kachha upload row throws.
     */
    private Context mCxt;
    /**
     * The handle opened by the constructor. Every other method gets its own handle from
     * getWritableDatabase or getReadableDatabase, and onCreate and onUpgrade use the db parameter,
     * which hides this field.
     */
    private SQLiteDatabase db;

    /**
     * The first call builds the helper and stores it, and later calls return that same object
     * whatever ctx they pass. The constructor opens the database, so the first call is also where
     * onCreate or onUpgrade runs, whichever the stored schema version calls for.
     */
    public static DataBaseHelper getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new DataBaseHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }


    /**
     * Opens the file with schema version 18. SQLiteOpenHelper compares this number with the one
     * stored in the file and then runs onCreate for a new file, onUpgrade for a lower stored
     * number, or neither. Raising it is what makes existing installs run onUpgrade, so any table
     * or column added to onCreate also needs a matching step there, or upgraded installs never
     * receive it.
     */
    public DataBaseHelper(Context context) {
        super(context, "ruraliay.db", null, 18);
        this.mCxt = context;
        // Opening the database here, rather than at the first query, makes creation or upgrade
        // happen while the helper is built, so the later insert and get methods find the tables
        // already in place.
        db=getReadableDatabase();
    }

    /**
     * Runs only for a file with no stored version. It creates every table in its current shape,
     * including columns that older installs receive only through ALTER steps in onUpgrade. All
     * statements share one try block, so the first one that throws ends the sequence and the
     * tables after it are not created. onUpgrade instead wraps each statement on its own.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("PRAGMA encoding = \"UTF-16\"");
            // In every table that declares a PRIMARY KEY, insert returns -1 for a repeated key and
            // leaves the existing row as it is. Tables without a key, such as this one,
            // InstallmentLevels and onlineVillagesPanchayat, accept the same values any number of
            // times.
            db.execSQL("create table IF NOT EXISTS NewBeneficaryRegistration(state_code text, district_code text, block_code text, panchayat_code text, village_code text, fin_year text, Bene_name text, Father_name text, Minority text, Gender text, Caste_category text, BPL_fam_id text, Allocation_type text, registration_date text, Scheme text, Priority_category text, mobile_number text, min_category text, JobCard_number text, aadhaar_number text)");
            // The key is the pair (house_inspection_level, registration_id), so a beneficiary
            // holds at most one saved inspection per level. getSavedBeneDetails and
            // deleteSavedDetail match on the same pair. On upgraded installs, image_eye_blink and
            // altitude exist only if the version 16 and 17 steps in onUpgrade succeeded.
            db.execSQL("create table IF NOT EXISTS BeneInspectionDetail(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, image_eye_blink text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, offline text, direction text,altitude text,Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");
            db.execSQL("create table IF NOT EXISTS OfflineVillagesPanchayat(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )");
            db.execSQL("create table IF NOT EXISTS OfflineLoginDetails(user_name text PRIMARY KEY , password text, imei_number text, version text, mobile_number text)");
            db.execSQL("create table IF NOT EXISTS Schemes(scheme_name text, scheme_code text PRIMARY KEY )");
            db.execSQL("create table IF NOT EXISTS FinYear(fin_year text, fin_year_code text PRIMARY KEY )");
            // Levels are held as text, and getNextLevel casts them to integers to compare and
            // order them. The table has no key, so loading the same year and scheme twice without
            // deleteTable leaves each level in it twice.
            db.execSQL("create table IF NOT EXISTS InstallmentLevels(installmetLvl text, fin_year text, scheme_code text)");
            // Keyed on registration_id alone, so one beneficiary appears once whatever its year or
            // scheme. A later download of an id already present is rejected until
            // deleteBeneficiary or deleteBeneficiaryAccToScheme removes the old row. The
            // schemeFlag column is filled from the downloaded Is_Central value.
            db.execSQL("create table IF NOT EXISTS beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, schemeFlag text, accuracy text, toilet_constructed text, electricity_connection text, lpg_connection text, water_connection text, mandays text, other_amenities text, family_SHG text, family_SHG_year text)");
            // Maps each house status code to its display name. getHouseLevel reads it to build
            // labels such as a name followed by the code in brackets, and the key makes each code
            // unique.
            db.execSQL("create table IF NOT EXISTS InstallmentLevelsStatus(house_status_code text PRIMARY KEY , status_name text)");
            // Pairs a registration number with a house status code. The composite key lets the
            // same beneficiary appear at several statuses but only once at each.
            db.execSQL("create table IF NOT EXISTS imagesNotVerifiedDataList(fin_year text , house_status_code text , registration_id text,Constraint pv_key PRIMARY KEY (house_status_code,registration_id))");
            // Has no key, so each insertBlockPanchayat call adds a row even for a panchayat
            // already stored. getBlockName reads the first row and getPanchayatName keeps the
            // last, so both depend on the order rows were added.
            db.execSQL("create table IF NOT EXISTS onlineVillagesPanchayat(panchayat_name text, panchayat_code text , block_name text, block_code text, LGD_Block_Code text, LGD_panchayat_code text)");
            // Holds one row per answered question for a beneficiary at a level. The three-part key
            // means a second answer to the same question at the same level is rejected, not added.
            db.execSQL("create table IF NOT EXISTS questions(registration_id text, questionId text, question text, answer text, house_inspection_level text, type text,insp_username text,bene_name text, PRIMARY KEY (house_inspection_level,registration_id,questionId) )");
            // Created here with same_inspection_flag already in place. Installs made before that
            // column existed get it from the version 9 ALTER step.
            db.execSQL("create table IF NOT EXISTS BeneDelayedInspectionDetail(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, same_inspection_flag text, direction text, offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");
            db.execSQL("create table IF NOT EXISTS Delayed_OfflineVillagesPanchayat(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )");
            db.execSQL("create table IF NOT EXISTS Delayed_InstallmentLevelsStatus(house_status_code text PRIMARY KEY , status_name text)");
            // Includes next_house_level_name and next_house_level here, while the version 8 step
            // in onUpgrade creates the table without them and the version 9 step adds them.
            db.execSQL("create table IF NOT EXISTS Delayed_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, next_house_level_name text,next_house_level text,uploadFlag text, accuracy text)");
            db.execSQL("create table IF NOT EXISTS delayed_imagesNotVerifiedDataList(fin_year text , house_status_code text , registration_id text,Constraint pv_key PRIMARY KEY (house_status_code,registration_id))");
            // Stores one row per answer, repeating the question id, text and type on each.
            // getOfflineQuestionIds collapses the repeats into one map per question, and
            // getOfflineQuestions gathers the answers back.
            db.execSQL("create table IF NOT EXISTS question_offline(questionId text, question text, answerId text, answer text, type text) ");
            // Gives completed-house inspections nine image columns against three in
            // BeneInspectionDetail. insertCompletedDataToUpload fills all nine from imageOne
            // through imageNine.
            db.execSQL("create table IF NOT EXISTS BeneCompletedInspectionDetails(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, image_four text, image_five text, image_six text, image_seven text, image_eight text, image_nine text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, direction text, offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");
            db.execSQL("create table IF NOT EXISTS Completed_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, uploadFlag text, accuracy text, toilet_constructed text, electricity_connection text, lpg_connection text, water_connection text, mandays text, other_amenities text, family_SHG text, family_SHG_year text)");
            db.execSQL("create table IF NOT EXISTS Audit_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, uploadFlag text, accuracy text, toilet_constructed text, electricity_connection text, lpg_connection text, water_connection text, mandays text, other_amenities text, family_SHG text, family_SHG_year text)");
            db.execSQL("create table IF NOT EXISTS BeneAuditInspectionDetails(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, image_four text, image_five text, image_six text, image_seven text, image_eight text, image_nine text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, direction text,offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");
            // Keyed on (HouseStatusCode, Registration_id), so one beneficiary holds one downloaded
            // inspection record per house level.
            db.execSQL("create table IF NOT EXISTS OfflineBenificiaryPhysical(HouseStatusCode text, HouseStatusName text, InspectionDate text, photopath1 text, photopath2 text, photopath3 text, InspectorName text, InspectorDesination text, InspectorMobileNo text, QualityRemark text, ConstructionRemark text, MaterialRemark text, GeneralRemark text,recapture text,imagelongitude text,imagelatitude text,IsVerified text,Upload text,Registration_id text,accuracy text, Constraint pv_key PRIMARY KEY (HouseStatusCode,Registration_id) )");
            db.execSQL("create table IF NOT EXISTS OfflineKachheHouse(vlg_code text PRIMARY KEY, vlg_name text)");
            // The key joins the registration number with the village code, so the same beneficiary
            // can be stored under two villages but only once under each.
            db.execSQL("create table IF NOT EXISTS Kachha_offline_beneficiary_list(BenificiaryName text, age text, fathername text, Latitude text, Longitude text, BenificiaryRegNo text, Accuracy text, house_status text, house_status_name text, IsSanctioned text, fin_year text, lastinspectedon text, priority text, vlg_code text, uploaded text, Constraint pv_key PRIMARY KEY (BenificiaryRegNo,vlg_code) )");
            // The key pairs a question id with a beneficiary id. insertkuchha_offline_question
            // writes the same beneficiary id on every row, so in practice the question id alone
            // decides whether a row is accepted.
            db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list(kucha_answerlist text, kuchha_questionid text, kuchha_question text, kuchha_answer text, kuchha_benificiary_id text, kuchha_question_type text, Constraint pv_key PRIMARY KEY (kuchha_questionid,kuchha_benificiary_id) )");
            // Keyed on registrationId, so only one pending kachha upload exists per beneficiary.
            // answers and images hold whatever text the caller passed, and the getter returns them
            // unchanged.
            db.execSQL("create table IF NOT EXISTS Kachha_offline_benificiary_list_upload(houseStatus text, offline text, online text, comment text, stateCode text, stateShortName text, districtCode text, blockCode text, panchayatCode text, userName text, password text, registrationId text PRIMARY KEY, benificiaryName text, dateOfInspection text, inspectionMode text, location text, isVerified text, recapture text, direction text , answers text,images text)");
            db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list_upload(questionId text, BenificiaryRegNo text, question text, answer text, Constraint pv_key PRIMARY KEY (questionId,BenificiaryRegNo) )");
            // Keyed on (position, BenificiaryRegNo).
            // insertkachha_offline_question_list_uploadimage writes positions 1 to 3, so each
            // beneficiary holds up to three image rows.
            db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list_upload_image(BenificiaryRegNo text, position text, imageOne text, imageTwo text, imageThree text, Constraint pv_key PRIMARY KEY (position,BenificiaryRegNo) )");

            // One answer per question for a convergence beneficiary, keyed on the beneficiary id
            // and question id. getAllSavedConvergenceDetails reads the rows back and
            // deleteBeniDetailConvergenceQuestion removes them.
            db.execSQL("create table IF NOT EXISTS Convergence_completed_house (convergence_benificiary_id text, questionId text, question text, answer text, under_with_scheme text , reference_Id text, Constraint pv_key PRIMARY KEY (convergence_benificiary_id,questionId) )");
            // Holds one header row per convergence beneficiary, keyed on
            // convergence_benificiary_id, and is filled by
            // insertconvergence_complete_house_benificiary.
            db.execSQL("create table IF NOT EXISTS Convergence_completed_house_benificiary (convergence_benificiary_id text PRIMARY KEY, benificiary_name text, panchayat text, panchayat_code text, caste text, house_sentioned_date text , house_completion_date text)");

            db.execSQL("create table IF NOT EXISTS OfflineVillagesPanchayatConvergence(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )");
            // Repeats the Schemes statement above. With IF NOT EXISTS this second run creates
            // nothing.
            db.execSQL("create table IF NOT EXISTS Schemes(scheme_name text, scheme_code text PRIMARY KEY )");
            // The key (reg_no, financial_year) lets one registration number be held once for each
            // financial year.
            db.execSQL("create table IF NOT EXISTS Benificiary_Convergence(reg_no text, financial_year text , beneficiary_name text, panchayat_code text, panchayat_name text, caste text , village_code text , sanction_no text , sanction_date text , completion_date text, Constraint pv_key PRIMARY KEY (reg_no,financial_year) )");

            // Created here with no primary key, while onUpgrade creates the same table keyed on
            // (completed_benificiary_id, questionId). IF NOT EXISTS keeps whichever shape was made
            // first, so fresh installs accept repeated question rows and upgraded ones reject
            // them.
            db.execSQL("create table IF NOT EXISTS Bene_completed_house_question_list(completed_benificiary_id text , questionId text , question text, answer text, year text, reference_Id text )");

            // Keyed on reg_no, so the table holds one row per registration number. getAuditOffline
            // reads it and insert_reviewed_audit writes it.
            db.execSQL("create table IF NOT EXISTS TableReviewedAudit(MissingElement text, PMUImageRemarksDesc text, ReviewStatus text, reg_no text PRIMARY KEY )");
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("PRAGMA encoding = \"UTF-16\"");
        // SQLiteOpenHelper calls onUpgrade only when newVersion is greater than oldVersion and
        // sends lower versions to onDowngrade, so this test passes on every call the framework
        // makes.
        if (newVersion > oldVersion) {
            // Each schema statement below runs through execUpgradeStatement, so one that throws is
            // printed and skipped while the later ones still run. onUpgrade returns normally and
            // SQLiteOpenHelper records newVersion as reached.
            try {
                // Passes "1" to the preference manager's setUpgrade before any schema work, so the
                // value is stored even when later statements fail.
                AwaasApp.getPreferenceManager().setUpgrade("1");
                // These statements are first kept in strings and printed, and are run further down
                // after the kachha tables. Only the execUpgradeStatement calls change the schema.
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

                // This create and the kachha creates after it run for every oldVersion. IF NOT
                // EXISTS leaves a table that already exists untouched without checking its
                // columns, so a table kept from an older install keeps its older column list.
                execUpgradeStatement(db, "create table IF NOT EXISTS OfflineBenificiaryPhysical(HouseStatusCode text, HouseStatusName text, InspectionDate text, photopath1 text, photopath2 text, photopath3 text, InspectorName text, InspectorDesination text, InspectorMobileNo text, QualityRemark text, ConstructionRemark text, MaterialRemark text, GeneralRemark text,recapture text,imagelongitude text,imagelatitude text,IsVerified text,Upload text,Registration_id text,accuracy text, Constraint pv_key PRIMARY KEY (HouseStatusCode,Registration_id) )");

                execUpgradeStatement(db, "create table IF NOT EXISTS OfflineKachheHouse(vlg_code text PRIMARY KEY, vlg_name text)");

                execUpgradeStatement(db, "create table IF NOT EXISTS Kachha_offline_beneficiary_list(BenificiaryName text, age text, fathername text, Latitude text, Longitude text, BenificiaryRegNo text, Accuracy text, house_status text, house_status_name text, IsSanctioned text, fin_year text, lastinspectedon text, priority text, vlg_code text, uploaded text, Constraint pv_key PRIMARY KEY (BenificiaryRegNo,vlg_code) )");

                execUpgradeStatement(db, "create table IF NOT EXISTS Kachha_offline_question_list(kucha_answerlist text, kuchha_questionid text, kuchha_question text, kuchha_answer text, kuchha_benificiary_id text, kuchha_question_type text, Constraint pv_key PRIMARY KEY (kuchha_questionid,kuchha_benificiary_id) )");

                execUpgradeStatement(db, "create table IF NOT EXISTS Kachha_offline_benificiary_list_upload(houseStatus text, offline text, online text, comment text, stateCode text, stateShortName text, districtCode text, blockCode text, panchayatCode text, userName text, password text, registrationId text PRIMARY KEY, benificiaryName text, dateOfInspection text, inspectionMode text, location text, isVerified text, recapture text, direction text , answers text,images text)");

                execUpgradeStatement(db, "create table IF NOT EXISTS Kachha_offline_question_list_upload(questionId text, BenificiaryRegNo text, question text, answer text, Constraint pv_key PRIMARY KEY (questionId,BenificiaryRegNo) )");

                execUpgradeStatement(db, "create table IF NOT EXISTS Kachha_offline_question_list_upload_image(BenificiaryRegNo text, position text, imageOne text, imageTwo text, imageThree text, Constraint pv_key PRIMARY KEY (position,BenificiaryRegNo) )");

                // Runs the six statements built above, in the order they were printed. Each runs
                // on its own, so one that fails does not stop the others.
                execUpgradeStatement(db, questionTable);
                execUpgradeStatement(db, questionTableBenificiary);
                execUpgradeStatement(db, villagesPanchayat);
                execUpgradeStatement(db, table_shemes);
                execUpgradeStatement(db, table_convergence);
                execUpgradeStatement(db, questionTable_c);

                String table_Pardhansabha_audit =
                        "create table IF NOT EXISTS TableReviewedAudit(MissingElement text, PMUImageRemarksDesc text, ReviewStatus text, reg_no text PRIMARY KEY )";
                // Adds the audit remarks table for installs that predate it. getAuditOffline reads
                // it by reg_no.
                execUpgradeStatement(db, table_Pardhansabha_audit);

                // Per-version schema changes for existing installs
                if (oldVersion <= 1) {
                    // Every branch at or above oldVersion runs, in order, so an install going
                    // from 1 to 18 gets the changes of all later branches too. An oldVersion of 7,
                    // or of 10 through 15, starts at the next branch above it.
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN loginmode TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN deviation TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN insp_username TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN recapture TEXT ");
                    // The first four adds go to BeneInspectionDetail and these four to
                    // beneficiary_list. Neither table is created anywhere in onUpgrade, so both
                    // are expected to exist from the install's onCreate; if one does not, each of
                    // its statements fails on its own and is skipped.
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN recapture TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN latitude TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN longitude TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN accuracy TEXT ");

                }
                if (oldVersion <= 2) {
                    // SQLite rejects ADD COLUMN for a column the table already has. Each statement
                    // is caught on its own, so such an error skips only that statement.
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN recapture TEXT ");
                }
                if (oldVersion <= 3) {
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN location_address TEXT ");
                }
                // Versions 3 and 4 add the same column. An install at version 3 runs both
                // branches, and the second ADD COLUMN then fails as a duplicate and is skipped,
                // leaving the column added once.
                if (oldVersion <= 4) {
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN location_address TEXT ");
                }
                if (oldVersion <= 5) {
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN bene_name TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN status_name TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN is_verfifed TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN online TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN offline TEXT ");
                    // This statement creates onlineVillagesPanchayat with LGD_Block_Code and
                    // LGD_panchayat_code already in it. Where the table is made here, the version
                    // 17 ALTERs for those two columns fail as duplicates and are skipped.
                    String create_DELAYED_OFFLINE_PANCHAYAT_VILLAGE =
                            "create table IF NOT EXISTS onlineVillagesPanchayat(panchayat_name text, panchayat_code text , block_name text, block_code text, LGD_Block_Code text, LGD_panchayat_code text)";
                    execUpgradeStatement(db, create_DELAYED_OFFLINE_PANCHAYAT_VILLAGE);
                }
                // An install at 6 or lower gets the questions table here, with its three-part key.
                // From then on insertQuestionAnswer and getAnswers can work against it.
                if (oldVersion <= 6) {
                    String questionTa =
                            "create table IF NOT EXISTS questions(registration_id text, questionId text, question text, answer text, house_inspection_level text, type text,insp_username text,bene_name text, PRIMARY KEY (house_inspection_level,registration_id,questionId) )";
                    execUpgradeStatement(db, questionTa);
                }
                // Creates BeneDelayedInspectionDetail without same_inspection_flag. The version 9
                // branch adds that column straight after, because every install at 8 or below runs
                // both branches in order.
                if (oldVersion <= 8) {
                    execUpgradeStatement(db, "create table IF NOT EXISTS BeneDelayedInspectionDetail(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, direction text, offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");

                    String villagesPanchayat_delayed =
                            "create table IF NOT EXISTS Delayed_OfflineVillagesPanchayat(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )";
                    execUpgradeStatement(db, villagesPanchayat_delayed);

                    String create_INSTALLMENTLEVEL_STATUS_TABLE =
                            "create table IF NOT EXISTS Delayed_InstallmentLevelsStatus(house_status_code text PRIMARY KEY , status_name text)";
                    execUpgradeStatement(db, create_INSTALLMENTLEVEL_STATUS_TABLE);

                    // This Delayed_beneficiary_list has no next_house_level columns. The version 9
                    // ALTERs add them, which insertDelayedOfflineBeneficiary needs to store its
                    // rows.
                    String CREATE_BENEFICIARY_LIST_DELAYED_TABLE =
                            "create table IF NOT EXISTS Delayed_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, uploadFlag text, accuracy text)";
                    execUpgradeStatement(db, CREATE_BENEFICIARY_LIST_DELAYED_TABLE);

                    String CREATE_BENIFICIARY_DELAYED_NOT_VERIFIED =
                            "create table IF NOT EXISTS delayed_imagesNotVerifiedDataList(fin_year text , house_status_code text , registration_id text,Constraint pv_key PRIMARY KEY (house_status_code,registration_id))";
                    execUpgradeStatement(db, CREATE_BENIFICIARY_DELAYED_NOT_VERIFIED);

                    String CREATE_DELAYED_OFFLINE_DATA_QUESTION_LIST =
                            "create table IF NOT EXISTS question_offline(questionId text, question text, answerId text, answer text, type text) ";
                    execUpgradeStatement(db, CREATE_DELAYED_OFFLINE_DATA_QUESTION_LIST);
                }
                // An install at version 9 runs this branch and every later one, so it gets the
                // completed-house tables together with the eye blink, LGD, amenity and altitude
                // columns.
                if (oldVersion <= 9) {

                    String CREATE_INSPECTION_DETAIL_TABLE =
                            "create table IF NOT EXISTS BeneCompletedInspectionDetails(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, image_four text, image_five text, image_six text, image_seven text, image_eight text, image_nine text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, direction text, offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )";
                    execUpgradeStatement(db, CREATE_INSPECTION_DETAIL_TABLE);

                    String CREATE_BENEFICIARY_COMPLETED_LIST_TABLE =
                            "create table IF NOT EXISTS Completed_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, uploadFlag text, accuracy text, toilet_constructed text, electricity_connection text, lpg_connection text, water_connection text, mandays text, other_amenities text, family_SHG text, family_SHG_year text)";
                    execUpgradeStatement(db, CREATE_BENEFICIARY_COMPLETED_LIST_TABLE);

                    // These three columns are already part of the onCreate shapes. They matter
                    // here only for tables made by the version 8 step or by an onCreate from
                    // before they existed.
                    execUpgradeStatement(db, "ALTER TABLE BeneDelayedInspectionDetail ADD COLUMN same_inspection_flag TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Delayed_beneficiary_list ADD COLUMN next_house_level_name TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Delayed_beneficiary_list ADD COLUMN next_house_level TEXT ");

                }
                // Installs at 10 through 16 reach only this branch and the next.
                // insertDataToUpload and getSavedBeneDetails use the eye blink column.
                if (oldVersion <= 16) {
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN image_eye_blink TEXT ");
                }
                // Adds the amenity columns to the three beneficiary list tables filled by
                // insertOfflineBeneficiary, insertCompletedOfflineBeneficiary and
                // insertAuditOfflineBeneficiary, plus the LGD codes and altitude. Where a column
                // already exists from a create earlier in this same run, that ALTER fails as a
                // duplicate and is skipped.
                if (oldVersion <= 17) {
                    execUpgradeStatement(db, "ALTER TABLE onlineVillagesPanchayat ADD COLUMN LGD_Block_Code TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE onlineVillagesPanchayat ADD COLUMN LGD_panchayat_code TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN toilet_constructed TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN electricity_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN lpg_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN water_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN mandays TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN other_amenities TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN family_SHG TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE beneficiary_list ADD COLUMN family_SHG_year TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Completed_beneficiary_list ADD COLUMN toilet_constructed TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Completed_beneficiary_list ADD COLUMN electricity_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Completed_beneficiary_list ADD COLUMN lpg_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Completed_beneficiary_list ADD COLUMN water_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Completed_beneficiary_list ADD COLUMN mandays TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Completed_beneficiary_list ADD COLUMN other_amenities TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Completed_beneficiary_list ADD COLUMN family_SHG TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Completed_beneficiary_list ADD COLUMN family_SHG_year TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Audit_beneficiary_list ADD COLUMN toilet_constructed TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Audit_beneficiary_list ADD COLUMN electricity_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Audit_beneficiary_list ADD COLUMN lpg_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Audit_beneficiary_list ADD COLUMN water_connection TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Audit_beneficiary_list ADD COLUMN mandays TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Audit_beneficiary_list ADD COLUMN other_amenities TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Audit_beneficiary_list ADD COLUMN family_SHG TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE Audit_beneficiary_list ADD COLUMN family_SHG_year TEXT ");
                    execUpgradeStatement(db, "ALTER TABLE BeneInspectionDetail ADD COLUMN altitude TEXT ");
                }

            } catch (Exception e) {
                // Only code outside execUpgradeStatement can reach this catch, such as the
                // preference call. It prints the error and lets onUpgrade return normally, so the
                // new version is recorded even if that call threw before any schema work ran.
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs one statement and prints any exception rather than passing it on. An ADD COLUMN for a
     * column that already exists, or a statement on a missing table, therefore fails alone, and
     * onUpgrade goes on to the next statement.
     */
    private static void execUpgradeStatement(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one block and panchayat row to the online list. Every argument is trimmed before the
     * database is opened, so a null argument throws a NullPointerException and nothing is written.
     * A panchayat already present is added again, because the table has no key.
     */
    public void insertBlockPanchayat(String blockCode, String blockName, String panchayatName, String panchayatCode, String blockLgt, String panchayatLgt) {
        ContentValues values = new ContentValues();
        values.put("block_code", blockCode.trim());
        values.put("block_name", blockName.trim());
        values.put("panchayat_name", panchayatName.trim());
        values.put("panchayat_code", panchayatCode.trim());
        values.put("LGD_Block_Code", blockLgt.trim());
        values.put("LGD_panchayat_code", panchayatLgt.trim());
        // Closing after the insert is enough, because the next getWritableDatabase call on this
        // helper opens the file again.
        SQLiteDatabase database = this.getWritableDatabase();
        database.insert("onlineVillagesPanchayat", null, values);
        database.close();
    }

    /**
     * Saves one kachha inspection awaiting upload from twenty-one JSON keys. If any key is
     * missing, getString throws, the catch prints it and no row is written. registrationId is the
     * key, so a second save for the same id makes insert return -1 without throwing and the first
     * row stays.
     */
    public void insertkachha_offline_benificiary_list_upload(JSONObject block) {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();
        try {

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

            database.insert("Kachha_offline_benificiary_list_upload", null, values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The close sits after the catch, so the handle is released on both the stored and the
        // failed path.
        database.close();
    }


    /**
     * Stores each answered question under the given registration number. values is reused without
     * clearing, which changes nothing here because every pass sets the same four columns. An entry
     * missing a key is skipped and the loop goes on. A question id already stored for that number
     * is rejected by the composite key.
     */
    public void insertkachha_offline_question_list_upload(JSONArray question, String idd) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        for (int i = 0; i < question.length(); i++) {
            try {
                JSONObject jsonObject = question.getJSONObject(i);
                values.put("questionId",
                        jsonObject.getString("questionId").trim());
                values.put("question",
                        jsonObject.getString("question").trim());
                values.put("answer",
                        jsonObject.getString("answer").trim());
                values.put("BenificiaryRegNo", idd);
                sqLiteDatabase.insert("Kachha_offline_question_list_upload",
                        null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
    }

    /**
     * getAllOfflineQuestionImage reads these rows back, with one filled image column per row and
     * null in the other two. deletekuchha_offline_image_upload removes them.
     */
    public void insertkachha_offline_question_list_uploadimage(JSONArray question, String idd) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // values is cleared for each entry, so each row holds only its own image. Position 1
        // holds imageOne, position 2 imageTwo and position 3 imageThree. Entries from index 3 on
        // set no columns and are not stored. If an entry lacks its image key, that row is
        // skipped.
        for (int i = 0; i < question.length(); i++) {
            values.clear();
            try {
                JSONObject jsonObject = question.getJSONObject(i);
                if (i == 0) {
                    values.put("imageOne",
                            jsonObject.getString("imageOne").trim());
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
                // Because of the key (position, BenificiaryRegNo), calling this again for a
                // registration number already stored has each insert rejected, so the images saved
                // first remain.
                sqLiteDatabase.insert("Kachha_offline_question_list_upload_image",
                        null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
    }

    /**
     * Loads downloaded villages, reading the panchayat code from the JSON key Panchayat_Code.
     * insertOrThrow turns a repeated village_code into an exception, which is printed and skips
     * only that entry. Plain insert would instead return -1 without printing anything.
     */
    public void insertOfflinePanchayatVillage(JSONArray inspectionJsonArray) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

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

                // values holds the same five columns on every pass, so each insert writes only the
                // current entry's values and nothing carries over from the entry before.
                sqLiteDatabase.insertOrThrow("OfflineVillagesPanchayat", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sqLiteDatabase.close();
    }

    /**
     * For three entries where the third repeats a stored village_code, insert returns -1 and the
     * method returns false even though two rows were added. If the last entry is instead missing a
     * key, rowId keeps the id from the entry before it and the result is true. An empty array
     * returns false.
     */
    public boolean insertDelayedOfflinePanchayatVillage(JSONArray inspectionJsonArray) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long rowId = 0;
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

    /**
     * Maps Scheme_Name and Scheme_Code into Schemes, which is keyed on scheme_code. As in
     * insertDelayedOfflinePanchayatVillage, only the last insert's row id decides the result. An
     * empty array returns false, and so does reloading codes already present, since each repeat
     * returns -1.
     */
    public boolean insertScheme(JSONArray inspectionJsonArray) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long rowId = 0;
        for (int i = 0; i < inspectionJsonArray.length(); i++) {
            try {
                JSONObject jsonObject =
                        inspectionJsonArray.getJSONObject(i);

                values.put("scheme_name", jsonObject.getString("Scheme_Name")
                        .trim());

                values.put("scheme_code", jsonObject.getString("Scheme_Code")
                        .trim());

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

    /**
     * The JSON key installment_lvl is stored in the column spelled installmetLvl, the name
     * getNextLevel and getAllInstallmentLevels read. The table has no key, so every entry adds a
     * row. The result follows the last entry whose fields were all read, because an entry that
     * fails to read skips the assignment.
     */
    public boolean insertInstallmentLevel(JSONArray json_install_level) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_install_level.length(); i++) {
            try {
                JSONObject json_install_obj = json_install_level.getJSONObject(i);
                values.put("installmetLvl", json_install_obj.getString("installment_lvl").trim());
                values.put("fin_year", json_install_obj.getString("fin_year").trim());
                values.put("scheme_code", json_install_obj.getString("scheme_code").trim());

                // insert returns the new row id, which is at least 1 when a row is stored and -1
                // when it fails. value > 0 therefore means the row was written.
                long value = db.insert("InstallmentLevels", null, values);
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
     * Loads the code-to-name pairs that getHouseLevel reads, taking the name from the JSON key
     * house_status. A code already present is rejected, so reloading without clearing the table
     * returns false whenever the last entry is one of those repeats.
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
     * Works as insertHouseLevel does, but takes the name from house_status_pmayg and writes to
     * Delayed_InstallmentLevelsStatus, which getAllInspectionLevels lists.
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

        // Maps each downloaded beneficiary onto a beneficiary_list row, renaming keys such as
        // reg_no to registration_id, entry_date to inspection_date and Is_Central to schemeFlag.
        // Fourteen keys are required, and a missing one skips that entry. registration_id is the
        // table key, so an id already stored is rejected, and if that entry comes last the result
        // is false.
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
                // Only Toilet_Constructed is tested. Once it is present, all eight amenity keys
                // are read, and if any of the other seven is missing, getString throws and the
                // whole entry is skipped.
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

        // Stores the downloaded inspection history of one beneficiary. benificiary_id is written
        // into every row because the entries do not carry it. The key (HouseStatusCode,
        // Registration_id) allows one row per level, and a level already stored is rejected.
        // HouseStatusName, imagelatitude, IsVerified, Upload and accuracy are stored untrimmed,
        // while the other text fields are trimmed.
        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_physical_beneficary.length(); i++) {
            try {
                JSONObject json_bene_obj = json_physical_beneficary.getJSONObject(i);
                values.put("Registration_id", benificiary_id);
                values.put("HouseStatusCode", json_bene_obj.getString("HouseStatusCode").trim());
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

        // Reads BenificiaryRegNo, BenificiaryName, Panchayat_Code and Village_code instead of the
        // keys insertOfflineBeneficiary uses, and stores the flag key in uploadFlag. Every row
        // gets scheme_master_code PMAYG, so getDelayedBeneficiaryOffline finds these rows only
        // when it is called with that code.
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
                values.put("next_house_level_name", json_bene_obj.getString("next_house_status_name").trim());
                // getDelayedBeneficiaryOffline returns these two columns under the JSON names
                // next_house_status_name and next_house_status, so the keys come back as they were
                // downloaded.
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

        // Uses the same field mapping as insertDelayedOfflineBeneficiary, without the next level
        // fields. It adds the optional amenity group, guarded by Toilet_Constructed as in
        // insertOfflineBeneficiary. Rows carry scheme PMAYG, so getCompletedBeneficiaryOffline
        // must be given that code to find them.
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

        // Uses the same mapping as insertCompletedOfflineBeneficiary, with Audit_beneficiary_list
        // as the target table. getAuditBeneficiaryOffline and getAuditBeneficiaryDetail read these
        // rows back, and getAuditDistinctFinYear lists their years.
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
        // Stores audit remarks for one registration number, passed as benificiary_id and written
        // into every row. The JSON key ImageRemarksDesc fills the PMUImageRemarksDesc column. The
        // result follows the last entry that reached insert, and getAuditOffline reads the rows
        // back by reg_no.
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
     * Records which registration numbers have unverified images at which house status. Every row
     * is tagged with the fin_year argument rather than a value from the entries. The key
     * (house_status_code, registration_id) rejects a pair already stored.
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
     * Works as insertBeneficiaryStatus does, writing into delayed_imagesNotVerifiedDataList, which
     * has the same columns and the same composite key.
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
     * Flattens each question and its answer array into one row per answer. A question with three
     * answers becomes three rows that repeat quesid, question and questiontype. A question whose
     * answer array is empty adds no rows, so getOfflineQuestionIds will not list it.
     * get(...).toString() accepts ids sent as numbers as well as strings.
     */
    public boolean insertOfflineQuestions(JSONArray json_questions) {

        boolean result = false;
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < json_questions.length(); i++) {
            try {
                JSONObject json_data_obj = json_questions.getJSONObject(i);
                // If the answer array or a key is missing, the exception skips the rest of that
                // question, including answers not yet stored. The outer loop then goes on with the
                // next question.
                JSONArray arrayJSON = json_data_obj.getJSONArray("answer");
                for (int j = 0; j < arrayJSON.length(); j++) {
                    JSONObject json_answer_object = arrayJSON.getJSONObject(j);

                    values.put("questionId", json_data_obj.get("quesid").toString());
                    values.put("question", json_data_obj.get("question").toString());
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
     * Writes a saved inspection into BeneInspectionDetail from the upload JSON, renaming
     * camel-case keys to columns, for example loginMode to loginmode and is_verified to
     * is_verfifed. It leaves image_eye_blink and altitude unset, so they stay null in this row. A
     * repeated (house_inspection_level, registration_id) pair makes insert return -1 and the
     * method return false.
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
            values.put("is_verfifed", dataToUpload.getString("is_verified"));
            values.put("online", dataToUpload.getString("online"));
            values.put("offline", dataToUpload.getString("offline"));
            values.put("direction", dataToUpload.getString("direction"));
            values.put("status_name", dataToUpload.getString("house_status_name"));
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            return false;
        }
        // The row is inserted only when every value was read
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
     * Uses the same mapping as insertOfflineBenificiaryPhysicalDataToUpload, plus imageEyeBlink
     * and altitude. insertOrThrow raises an SQLException for a repeated key. The catch handles it
     * together with any missing-key error, and in both cases the method returns false.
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

    /**
     * Saves the inspection as insertDataToUpload does, then writes the beneficiary id, status code
     * and eye blink image to Room through RoomDao on a new thread. The method returns without
     * waiting for that thread, so true means only that the SQLite row was stored, and the outcome
     * of the Room write does not change the result.
     */
    public boolean insertDataToUpload(JSONObject props, Context context) {
        RoomDao dao = AwaasApp.getAppDatabase(context).roomDao();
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
            contentValues.put("is_verfifed", props.getString("is_verified"));
            contentValues.put("online", props.getString("online"));
            contentValues.put("offline", props.getString("offline"));
            contentValues.put("direction", props.getString("direction"));
            contentValues.put("status_name", props.getString("house_status_name"));
            contentValues.put("image_eye_blink", props.getString("imageEyeBlink"));
            contentValues.put("altitude", props.getString("altitude"));
            long i = db.insertOrThrow("BeneInspectionDetail", null, contentValues);
            if (i > 0)
                status = true;
            db.close();

            // The thread starts only after insertOrThrow has returned without throwing, because a
            // throw jumps to the catch. A rejected duplicate therefore never reaches Room.
            Thread thread = new Thread(() -> {
                try {
                    // The same three keys were already read successfully above, so this catch is
                    // reached only if props changes between the insert and this read on the new
                    // thread.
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
     * Maps the upload JSON into BeneDelayedInspectionDetail. sameInspectionFlag is stored as
     * same_inspection_flag, and the eye blink and altitude fields are left out because this table
     * has no columns for them.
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
            db.close();
            return false;
        }
        // This insert sits outside the try, unlike the one in insertDataToUpload. A missing key
        // makes the method return false without inserting. insert returns -1 on failure, which
        // gives false.
        long i = db.insert("BeneDelayedInspectionDetail", null, contentValues);
        if (i > 0)
            status = true;
        db.close();
        return status;
    }

    /**
     * Takes nine image keys, imageOne through imageNine, into image_one through image_nine of
     * BeneCompletedInspectionDetails. All nine keys must be present, even when a value is an empty
     * string, or nothing is stored.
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
            db.close();
            return false;
        }
        // As in insertDelayedDataToUpload, a missing key returns false without inserting. A -1
        // from insert gives false.
        long i = db.insert("BeneCompletedInspectionDetails", null, contentValues);
        if (i > 0)
            status = true;
        db.close();
        return status;
    }

    /**
     * Uses the same mapping as insertCompletedDataToUpload, written to BeneAuditInspectionDetails.
     * It returns a boxed Boolean whose value is always true or false and never null.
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
            db.close();
            return false;
        }
        // A missing key returns false without inserting. A -1 from insert gives false.
        long i = db.insert("BeneAuditInspectionDetails", null, contentValues);
        if (i > 0)
            status = true;
        db.close();
        return status;
    }

    /**
     * Stores each entry of the question array as a row in questions, copying beneficiary_id,
     * house_status_code, userName and beneficiary_name from the outer object into every row. One
     * try wraps the whole loop. With three questions where the third lacks type, the first two are
     * stored, the loop stops, and status stays true from the second.
     */
    public Boolean insertQuestionAnswer(JSONObject object) {
        Boolean status = false;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            JSONArray questionArray = object.getJSONArray("question");
            int len = questionArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = questionArray.getJSONObject(i);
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
        // Adds one village to the kachha list, which is keyed on vlg_code. A repeated code makes
        // insert return -1, so the result is false. The catch block is empty, so any exception is
        // dropped without output.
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

    /**
     * Tags each downloaded beneficiary with the given village code, which forms the key together
     * with BenificiaryRegNo, so the same registration number may be stored under two villages.
     * Values are trimmed before they are stored. inserted reflects only the last entry that was
     * read in full.
     */
    public boolean insertkuchha_offline_benificiary(JSONArray benificiary_array, String Village_Code) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        boolean inserted = false;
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

    /**
     * Stores the kachha question list and keeps answerList as the received text. Every row gets
     * the same fixed beneficiary id, so the key (kuchha_questionid, kuchha_benificiary_id) makes
     * question ids unique across the table, and a repeated id is rejected.
     */
    public boolean insertkuchha_offline_question(JSONArray questionArray) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        boolean inserted = false;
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
        // Saves convergence answers for one beneficiary, one row per question, with beneficiary_id
        // written into each row. The key (convergence_benificiary_id, questionId) rejects a
        // question already saved for that id, and entries missing a key are skipped.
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

    /**
     * Stores each question under the compound id beneficiary_id-inspectionLevel, so R7 and L2 give
     * R7-L2. getAllSavedBeneficaryQuestionsDetails and
     * deleteBeniDetailsQuestionConvergenceQuestion build the same id from the same two parts. The
     * returned flag is set by the last entry that reached insert.
     */
    public boolean insertbeneficaryQuestion_complete_house(JSONArray questionArray, String beneficiary_id, String inspectionLevel) {
        boolean inserted = false;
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

    /**
     * The arguments come in a different order from the columns. The first two are the sanction and
     * completion dates, NAME fills benificiary_name, and Id is the key convergence_benificiary_id.
     * Saving again with the same Id is rejected, and the void return gives the caller no sign of
     * it.
     */
    public void insertconvergence_complete_house_benificiary(String result_house_senction, String result_comp_reported_on, String caste, String panchayat_name, String NAME, String Id, String panchayat_code) {
        ContentValues contentValues = new ContentValues();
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

    /**
     * Uses the same field mapping as insertOfflinePanchayatVillage, into
     * OfflineVillagesPanchayatConvergence. Because it uses insert, a repeated village_code returns
     * -1 quietly instead of throwing and printing.
     */
    public void insertOfflinePanchayatVillageConvergence(JSONArray villageArray) {
        ContentValues contentValues = new ContentValues();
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

    /**
     * Every row takes financial_year from the argument, and that value forms the key together with
     * reg_no, so the same registration number can be held for two years.
     * getAuditDistinctFinYearConvergence lists these years, and
     * getAllSavedConvergenceBenificiaryDetailss reads the rows by village.
     */
    public boolean insertCompletedOfflineBeneficiaryConvergence(JSONArray benefeciaryArray, String financial_year) {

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

    /**
     * Returns the village names, not the codes, one per row in cursor order. An empty table gives
     * an empty list. getOfflinekuchhaVillageIds1 returns each name together with its code.
     */
    public ArrayList<String> getOfflinekuchhaVillageIds() {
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

    /**
     * data base helper
     *
     */
    /**
     * Function to get offline Kuccha Benificiare
     */
    public ArrayList<HashMap<String, String>> getOfflinekuchhaBenificiary(String KEY_Village_Code) {
        // Reads every beneficiary stored for one village code into maps. The priority column is
        // returned under uploadFlag and lastinspectedon under inspection_date. A row whose read
        // throws is dropped by the empty catch, and the other rows are still returned.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery("select * from Kachha_offline_beneficiary_list where vlg_code = ?",
                new String[]{String.valueOf(KEY_Village_Code)});
        if (cursor.moveToFirst()) {
            do {
                try {

                    HashMap<String, String> map = new HashMap<String, String>();

                    String beneficiary_id = cursor.getString(cursor.getColumnIndex("BenificiaryRegNo"));
                    String beneficiary_name = cursor.getString(cursor.getColumnIndex("BenificiaryName"));
                    String age = cursor.getString(cursor.getColumnIndex("age"));
                    String fatherName = cursor.getString(cursor.getColumnIndex("fathername"));
                    String lati = cursor.getString(cursor.getColumnIndex("Latitude"));
                    String longt = cursor.getString(cursor.getColumnIndex("Longitude"));
                    String acc = cursor.getString(cursor.getColumnIndex("Accuracy"));
                    String house_status_code = cursor.getString(cursor.getColumnIndex("house_status"));


                    String house_status_name = cursor.getString(cursor.getColumnIndex("house_status_name"));

                    String sanctined = cursor.getString(cursor.getColumnIndex("IsSanctioned"));
                    cursor.getString(cursor.getColumnIndex("fin_year"));
                    String inspection_date = cursor.getString(cursor.getColumnIndex("lastinspectedon"));
                    String uploadFlag = cursor.getString(cursor.getColumnIndex("priority"));
                    String uploaded = cursor.getString(cursor.getColumnIndex("uploaded"));


                    map.put("beneficiary_id", beneficiary_id);
                    map.put("beneficiary_name", beneficiary_name);
                    map.put("age", age);
                    map.put("fatherName", fatherName);
                    map.put("Latitude", lati);
                    map.put("Longitude", longt);
                    map.put("accuracy", acc);
                    map.put("house_status_code", house_status_code);
                    map.put("house_status_name", house_status_name);
                    map.put("isSanctined", sanctined);
                    map.put("inspection_date", inspection_date);
                    map.put("uploadFlag", uploadFlag);
                    map.put("uploaded", uploaded);

                    wordList.add(map);
                } catch (Exception ignored) {
                }
            } while (cursor.moveToNext());
        }
        return wordList;
    }


    /**
     * Returns every stored kachha question, mapping the columns back to the JSON key names
     * insertkuchha_offline_question read, including answerList and questiontype, so each map can
     * be handled like the downloaded entry.
     */
    public ArrayList<HashMap<String, String>> getOfflinekuchhaBenificiaryQuestion() {

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery("select * from Kachha_offline_question_list ", null);
        if (cursor.moveToFirst()) {
            do {
                try {

                    HashMap<String, String> map = new HashMap<String, String>();
                    String answerList = cursor.getString(cursor.getColumnIndex("kucha_answerlist"));
                    String questionId = cursor.getString(cursor.getColumnIndex("kuchha_questionid"));
                    String question = cursor.getString(cursor.getColumnIndex("kuchha_question"));
                    String answer = cursor.getString(cursor.getColumnIndex("kuchha_answer"));
                    String question_type = cursor.getString(cursor.getColumnIndex("kuchha_question_type"));

                    map.put("answerList", answerList);
                    map.put("questionId", questionId);
                    map.put("question", question);
                    map.put("answer", answer);
                    map.put("questiontype", question_type);

                    wordList.add(map);

                } catch (Exception ignored) {
                }
            } while (cursor.moveToNext());
        }
        return wordList;
    }

    /**
     * Function to get offline kachha village names and codes from table
     */

    public ArrayList<HashMap<String, String>> getOfflinekuchhaVillageIds1() {

        // Pairs each vlg_name with its vlg_code under the keys VillageName and VillageCode. The
        // loop on isAfterLast visits every row once, the same as the do-while form used elsewhere
        // in this class.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();

        String selectQuery = "select * from OfflineKachheHouse";

        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                HashMap<String, String> map = new HashMap<String, String>();
                String Villagename = cursor.getString(cursor.getColumnIndex("vlg_name"));
                String VillageCode = cursor.getString(cursor.getColumnIndex("vlg_code"));
                map.put("VillageName", Villagename);
                map.put("VillageCode", VillageCode);
                wordList.add(map);
                cursor.moveToNext();
            }
        }
        myDb.close();

        return wordList;
    }

    /**
     * Function to get offline Question
     */

    public ArrayList<HashMap<String, String>> getOfflineQuestionIds() {

        // select distinct over questionId, question and type collapses the one-row-per-answer
        // layout of question_offline into one map per question. Each map starts with the answer
        // "-1" and no answerList. getOfflineQuestions then adds the answer list to these same
        // maps.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();

        String selectQuery = "select distinct questionId , question , type from question_offline";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                HashMap<String, String> map = new HashMap<String, String>();
                String questionId = cursor.getString(cursor.getColumnIndex("questionId"));
                String question = cursor.getString(cursor.getColumnIndex("question"));
                String question_type = cursor.getString(cursor.getColumnIndex("type"));
                map.put("questionId", questionId);
                map.put("question", question);
                map.put("answer", "-1");
                map.put("questiontype", question_type);
                wordList.add(map);
                cursor.moveToNext();
            }
        }
        myDb.close();

        return wordList;
    }

    /**
     * Function to add the offline answer list to each question
     */

    public ArrayList<HashMap<String, String>> getOfflineQuestions(ArrayList<HashMap<String, String>> arrayList) {
        // Adds an answerList entry to each map in place and returns the same list object. For each
        // question it queries question_offline by questionId and builds a JSON array of objects
        // with Ansid and Answer, the key names the answers had when downloaded. A question with no
        // matching rows gets no answerList key.
        SQLiteDatabase myDb = this.getWritableDatabase();

        for (HashMap<String, String> map : arrayList) {
            // A new array per question, so each question lists only its own answers.
            JSONArray array = new JSONArray();
            String selectQuery1 = "select * from question_offline where questionId = ? ";
            Cursor cursor1 = myDb.rawQuery(selectQuery1, new String[]{String.valueOf(map.get("questionId"))});

            if (cursor1.moveToFirst()) {
                while (!cursor1.isAfterLast()) {
                    JSONObject obj = new JSONObject();

                    String ansId = cursor1.getString(cursor1.getColumnIndex("answerId"));
                    String answer = cursor1.getString(cursor1.getColumnIndex("answer"));

                    try {
                        obj.put("Ansid", ansId);
                        obj.put("Answer", answer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    array.put(obj);

                    // The string is rewritten after each answer, so the last write holds all of
                    // them. For two answers the final value is a two-element JSON array in cursor
                    // order.
                    map.put("answerList", array.toString());
                    cursor1.moveToNext();
                }
            }

        }

        myDb.close();

        return arrayList;
    }

    /**
     * Function to get online Panchayat names from table
     */

    public ArrayList<String> getPanchayatNameList() {
        // Lists panchayat_name for every row, without distinct, so a panchayat stored twice
        // appears twice. getOfflinePanchayatNameList is the distinct form, over the offline table.
        SQLiteDatabase myDb = this.getWritableDatabase();
        ArrayList<String> distPanchayat = new ArrayList<String>();


        String selectQuery1 = "select panchayat_name from onlineVillagesPanchayat";
        Cursor cursor1 = myDb.rawQuery(selectQuery1, null);

        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                distPanchayat.add(cursor1.getString(cursor1.getColumnIndex("panchayat_name")));
                cursor1.moveToNext();
            }
        }

        myDb.close();
        return distPanchayat;
    }

    public HashMap<String, String> getPanchayatName() {

        // One map is overwritten on each row, so it ends with the last row's name and code. An
        // empty table returns an empty map.
        SQLiteDatabase myDb = this.getWritableDatabase();

        HashMap<String, String> distPanchayat = new HashMap<String, String>();

        String selectQuery1 = "select * from onlineVillagesPanchayat";

        Cursor cursor1 = myDb.rawQuery(selectQuery1, null);

        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                String panchayat_name = cursor1.getString(cursor1.getColumnIndex("panchayat_name"));
                String panchayat_code = cursor1.getString(cursor1.getColumnIndex("panchayat_code"));
                distPanchayat.put("panchayatName", panchayat_name);
                distPanchayat.put("panchayatCode", panchayat_code);
                cursor1.moveToNext();
            }
        }
        myDb.close();

        return distPanchayat;
    }

    public String getPanchayatCode(final String panchayatName) {
        // Returns the code of the last row whose name matches, or an empty string when none does.
        // A null name is bound through String.valueOf as the text null.
        SQLiteDatabase myDb = this.getWritableDatabase();
        String BlockList = "select panchayat_code from onlineVillagesPanchayat where panchayat_name = ?";
        Cursor cursor1 = myDb.rawQuery(BlockList, new String[]{String.valueOf(panchayatName)});
        String abc = "";
        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                abc = cursor1.getString(cursor1.getColumnIndex("panchayat_code"));
                cursor1.moveToNext();
            }
        }
        myDb.close();
        return abc;
    }

    public String getPanchayatLgtCode(final String panchayatName) {
        // Works as getPanchayatCode does but returns LGD_panchayat_code, which
        // insertBlockPanchayat fills from its last argument. Rows stored before the version 17
        // upgrade added this column hold null in it.
        SQLiteDatabase myDb = this.getWritableDatabase();
        String BlockList = "select LGD_panchayat_code from onlineVillagesPanchayat where panchayat_name = ?";
        Cursor cursor1 = myDb.rawQuery(BlockList, new String[]{String.valueOf(panchayatName)});
        String abc = "";
        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                abc = cursor1.getString(cursor1.getColumnIndex("LGD_panchayat_code"));
                cursor1.moveToNext();
            }
        }
        myDb.close();
        return abc;
    }

    public String getPanchayatofflineCode(final String panchayatName) {
        // Looks the name up in OfflineVillagesPanchayat, where each village is its own row, so one
        // panchayat may match several rows. The code of the last matching row is returned, or an
        // empty string if none match.
        SQLiteDatabase myDb = this.getWritableDatabase();
        String BlockList = "select panchayat_code from OfflineVillagesPanchayat where panchayat_name = ?";
        Cursor cursor1 = myDb.rawQuery(BlockList, new String[]{String.valueOf(panchayatName)});
        String abc = "";
        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                abc = cursor1.getString(cursor1.getColumnIndex("panchayat_code"));
                cursor1.moveToNext();
            }
        }
        myDb.close();
        return abc;
    }
    /**
     * Function to get block details from the first row of table
     */

    public HashMap<String, String> getBlockName() {

        // Only the first row is read, since every row from insertBlockPanchayat carries the block
        // fields. The panchayat code returned is the first row's. An empty table returns an empty
        // map.
        HashMap<String, String> blockName = new HashMap<String, String>();
        SQLiteDatabase myDb = this.getWritableDatabase();

        String selectQuery = "select * from onlineVillagesPanchayat";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            String block_name = cursor.getString(cursor.getColumnIndex("block_name"));
            String block_id = cursor.getString(cursor.getColumnIndex("block_code"));
            String panchayat_id = cursor.getString(cursor.getColumnIndex("panchayat_code"));
            String blockLgd_code = cursor.getString(cursor.getColumnIndex("LGD_Block_Code"));

            blockName.put("blockName", block_name);
            blockName.put("blockId", block_id);
            blockName.put("panchayatId", panchayat_id);
            blockName.put("blockLgtCode", blockLgd_code);
        }
        myDb.close();

        return blockName;
    }

    //get distinct fin year

    public ArrayList<String> getDistinctFinYear() {
        // Lists each distinct fin_year in beneficiary_list. The query has no ORDER BY, so the
        // years come back in whatever order SQLite returns them.
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct fin_year from beneficiary_list ";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String fin = cursor.getString(cursor.getColumnIndex("fin_year"));
                wordList.add(fin);
            } while (cursor.moveToNext());
        }
        myDb.close();

        return wordList;
    }

    /**
     * Function to get schemeFlag Code from  table
     **/
    public ArrayList<String> getDistinctSchemeFlag() {
        // Lists the distinct schemeFlag values, which insertOfflineBeneficiary copies from each
        // entry's Is_Central key.
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct schemeFlag from beneficiary_list ";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String fin = cursor.getString(cursor.getColumnIndex("schemeFlag"));
                wordList.add(fin);
            } while (cursor.moveToNext());
        }
        myDb.close();

        return wordList;
    }

    /**
     * Function to get distinct fin year from  table
     */

    public ArrayList<String> getDistinctFinYearByScheme(String schemeFlag) {
        // Narrows getDistinctFinYear to one schemeFlag value. The flag is matched by exact text
        // equality, with the argument bound as text.
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct fin_year from beneficiary_list where " +
                "schemeFlag = ?";


        Cursor cursor = myDb.rawQuery(selectQuery, new String[]{String.valueOf(schemeFlag)});

        if (cursor.moveToFirst()) {
            do {
                String fin = cursor.getString(cursor.getColumnIndex("fin_year"));
                wordList.add(fin);
            } while (cursor.moveToNext());
        }
        myDb.close();

        return wordList;

    }

    //get distinct fin year for completed list

    public ArrayList<String> getCompDistinctFinYear() {
        // Lists the distinct years in Completed_beneficiary_list, as stored by
        // insertCompletedOfflineBeneficiary, with no ordering in the query.
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct fin_year from Completed_beneficiary_list";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String fin = cursor.getString(cursor.getColumnIndex("fin_year"));
                wordList.add(fin);
            } while (cursor.moveToNext());
        }
        myDb.close();

        return wordList;
    }

    //get distinct fin year for Audited list

    public ArrayList<String> getAuditDistinctFinYear() {
        // Lists the distinct years in Audit_beneficiary_list, as stored by
        // insertAuditOfflineBeneficiary, with no ordering in the query.
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct fin_year from Audit_beneficiary_list";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String fin = cursor.getString(cursor.getColumnIndex("fin_year"));
                wordList.add(fin);
            } while (cursor.moveToNext());
        }
        myDb.close();

        return wordList;
    }

    //get distinct financial year for Convergence list

    public ArrayList<String> getAuditDistinctFinYearConvergence() {
        // Reads financial_year from Benificiary_Convergence, which holds the year values passed to
        // insertCompletedOfflineBeneficiaryConvergence. It does not read the audit tables.
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct financial_year from Benificiary_Convergence";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String fin = cursor.getString(cursor.getColumnIndex("financial_year"));
                wordList.add(fin);
            } while (cursor.moveToNext());
        }
        myDb.close();

        return wordList;
    }

    //get distinct fin year for Delayed List

    public ArrayList<String> getDelayedDistinctFinYear() {
        // Lists the distinct years in Delayed_beneficiary_list, as stored by
        // insertDelayedOfflineBeneficiary, with no ordering in the query.
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct fin_year from Delayed_beneficiary_list ";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String fin = cursor.getString(cursor.getColumnIndex("fin_year"));
                wordList.add(fin);
            } while (cursor.moveToNext());
        }
        myDb.close();

        return wordList;
    }

    /**
     * Function to getOfflineSchemes from table
     */

    public ArrayList<HashMap<String, String>> getOfflineSchemes() {

        // Each row becomes a map with schemeCode and schemeName. The cursor moves before the map
        // is added, which does not change the result because the map already holds that row's
        // values.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select * from Schemes";

        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                HashMap<String, String> temp = new HashMap<String, String>();
                String code = cursor.getString(cursor.getColumnIndex("scheme_code"));
                String name = cursor.getString(cursor.getColumnIndex("scheme_name"));

                temp.put("schemeCode", code);
                temp.put("schemeName", name);

                cursor.moveToNext();
                wordList.add(temp);
            }
        }
        myDb.close();

        return wordList;
    }

    /**
     * Function to get getting panchayat name from table
     */

    public ArrayList<String> getOfflinePanchayatNameList() {

        // distinct removes the repeats that come from storing one row per village, so each
        // panchayat name appears once.
        ArrayList<String> distPanchayat = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct panchayat_name from OfflineVillagesPanchayat";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                distPanchayat.add(cursor.getString(cursor.getColumnIndex("panchayat_name")));

            } while (cursor.moveToNext());
        }
        myDb.close();

        return distPanchayat;
    }

    /**
     * Function to get getting panchayat name from table
     */

    public ArrayList<String> getOfflinePanchayatNameListConvergence() {

        // Works as getOfflinePanchayatNameList does, over the convergence village table filled by
        // insertOfflinePanchayatVillageConvergence.
        ArrayList<String> distPanchayat = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct panchayat_name " +
                "from OfflineVillagesPanchayatConvergence";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                distPanchayat.add(cursor.getString(cursor.getColumnIndex("panchayat_name")));

            } while (cursor.moveToNext());
        }
        myDb.close();

        return distPanchayat;
    }

    public ArrayList<HashMap<String, String>> getDelayedOfflinePanchayatNameList() {

        // distinct applies to name and code together, so a name stored with two different codes
        // gives two maps.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select distinct panchayat_name , panchayat_code from Delayed_OfflineVillagesPanchayat";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String panchayatname = cursor.getString(cursor.getColumnIndex("panchayat_name"));
                String panchayatCode = cursor.getString(cursor.getColumnIndex("panchayat_code"));
                map.put("panchayatName", panchayatname);
                map.put("panchayatCode", panchayatCode);
                wordList.add(map);

            } while (cursor.moveToNext());
        }
        myDb.close();

        return wordList;
    }

    /**
     * funcation to get offline Village Infor from table
     */

    public ArrayList<HashMap<String, String>> getVillage(String panchayatName, String schemeCode) {

        // For a panchayat with a row whose vill_census_code is C and village_code is V, scheme
        // PMAYG returns villageCode C and any scheme outside the list returns V. Scheme matching
        // uses equals, so case must match exactly and a null schemeCode throws.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select * from OfflineVillagesPanchayat " +
                "where panchayat_name= ?";


        Cursor cursor = myDb.rawQuery(selectQuery, new String[]{String.valueOf(panchayatName)});

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String villagename = cursor.getString(cursor.getColumnIndex("village_name"));
                String LgdVillagecode = cursor.getString(cursor.getColumnIndex("vill_census_code"));
                // these schemes identify villages by census code, the rest by village code
                if (schemeCode.equals("PMAYG") || schemeCode.equals("MWSKSY") || schemeCode.equals("SP_PTG1718") || schemeCode.equals("SP_FVS") || schemeCode.equals("SP_PTG2122") || schemeCode.equals("PM-JANMAN") || schemeCode.equals("NC2023"))
                {
                    map.put("villageCode", LgdVillagecode);
                } else {
                    map.put("villageCode", cursor.getString(cursor.getColumnIndex("village_code")));
                }
                map.put("villageName", villagename);
                wordList.add(map);

            } while (cursor.moveToNext());
        }
        myDb.close();
        return wordList;
    }

    /**
     * Function to get offline Village Code from  table
     */

    public ArrayList<HashMap<String, String>> getVillageConvergence(String panchayatName,
                                                                    String schemeCode) {

        // Works as getVillage does over the convergence table, but only four schemes take the
        // census code here. PM-JANMAN or NC2023 therefore yield village_code here, while
        // getVillage gives vill_census_code for them.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select * from OfflineVillagesPanchayatConvergence " +
                "where panchayat_name= ?";


        Cursor cursor = myDb.rawQuery(selectQuery, new String[]{String.valueOf(panchayatName)});

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String villagename = cursor.getString(cursor.getColumnIndex("village_name"));
                String LgdVillagecode = cursor.getString(cursor.getColumnIndex("vill_census_code"));
                if (schemeCode.equals("PMAYG") || schemeCode.equals("MWSKSY") || schemeCode.equals("SP_PTG1718") || schemeCode.equals("SP_FVS")) {
                    map.put("villageCode", LgdVillagecode);
                } else {
                    map.put("villageCode", cursor.getString(cursor.getColumnIndex("village_code")));
                }
                map.put("villageName", villagename);
                wordList.add(map);

            } while (cursor.moveToNext());
        }
        myDb.close();
        return wordList;
    }

    /*
     * Function to get getting beneficiary
     */
    public ArrayList<HashMap<String, String>> getBeneficiaryOffline(final String schemeCode,
                                                                   final String finYear,
                                                                   String villageCode) {

        // Filters beneficiary_list on scheme, year and village, trimming only the village code,
        // and adds a display label for the house level built by getHouseLevel. The amenity columns
        // are returned as stored, null where no value was written.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select * from beneficiary_list where " +
                "scheme_master_code = ? " +
                "and fin_year = ? " +
                "and village_code = ?";

        Cursor cursor = myDb.rawQuery(selectQuery,
                new String[]{String.valueOf(schemeCode), String.valueOf(finYear), villageCode.trim()});

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String beneficiary_id = cursor.getString(cursor.getColumnIndex("registration_id"));
                String beneficiary_name = cursor.getString(cursor.getColumnIndex("bene_name"));
                String house_status_code = cursor.getString(cursor.getColumnIndex("house_status"));
                String sanctined = cursor.getString(cursor.getColumnIndex("is_sanctioned"));
                String inspection_date = cursor.getString(cursor.getColumnIndex("inspection_date"));
                String recapture = cursor.getString(cursor.getColumnIndex("recapture"));

                String lati = cursor.getString(cursor.getColumnIndex("latitude"));
                String longt = cursor.getString(cursor.getColumnIndex("longitude"));
                String acc = cursor.getString(cursor.getColumnIndex("accuracy"));

                map.put("beneficiary_name", beneficiary_name);
                map.put("house_status_code", house_status_code);
                // For code 5 with status name Roof, the label is Roof (5). A code absent from
                // InstallmentLevelsStatus gets an empty name, giving (5) with a leading space. The
                // text null gives null ().
                if(house_status_code.equals("null"))
                {
                    map.put("house_status_name", "null ()");
                }
                else {
                    map.put("house_status_name", this.getHouseLevel(house_status_code) + " (" + house_status_code + ")");
                }
                map.put("beneficiary_id", beneficiary_id);
                map.put("isSanctined", sanctined);
                map.put("inspection_date", inspection_date);
                map.put("recapture", recapture);

                map.put("Latitude", lati);
                map.put("Longitude", longt);
                map.put("accuracy", acc);
                map.put("toilet_constructed", cursor.getString(cursor.getColumnIndex("toilet_constructed")));
                map.put("electricity_connection", cursor.getString(cursor.getColumnIndex("electricity_connection")));
                map.put("lpg_connection", cursor.getString(cursor.getColumnIndex("lpg_connection")));
                map.put("water_connection", cursor.getString(cursor.getColumnIndex("water_connection")));
                map.put("mandays", cursor.getString(cursor.getColumnIndex("mandays")));
                map.put("other_amenities", cursor.getString(cursor.getColumnIndex("other_amenities")));
                map.put("family_SHG", cursor.getString(cursor.getColumnIndex("family_SHG")));
                map.put("family_SHG_year", cursor.getString(cursor.getColumnIndex("family_SHG_year")));
                wordList.add(map);

            } while (cursor.moveToNext());
        }
        return wordList;
    }

    /**
     * Filters by panchayat rather than village, and returns the next level columns under
     * next_house_status_name and next_house_status. Labels come from InstallmentLevelsStatus
     * through getHouseLevel, not from the delayed status table.
     */
    public ArrayList<HashMap<String, String>> getDelayedBeneficiaryOffline(String scheme_master_code, String fin_year, String panchayat_code) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from Delayed_beneficiary_list where scheme_master_code = ? and fin_year = ? and panchayat_code = ?",
                new String[]{String.valueOf(scheme_master_code), String.valueOf(fin_year), panchayat_code.trim()});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hashMap = new HashMap<>();
                String registration_id = cursor.getString(cursor.getColumnIndex("registration_id"));
                String beneficiary_name = cursor.getString(cursor.getColumnIndex("bene_name"));
                String house_status_code = cursor.getString(cursor.getColumnIndex("house_status"));
                String is_sanctioned = cursor.getString(cursor.getColumnIndex("is_sanctioned"));
                String inspection_date = cursor.getString(cursor.getColumnIndex("inspection_date"));
                String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
                String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                String accuracy = cursor.getString(cursor.getColumnIndex("accuracy"));
                String uploadFlag = cursor.getString(cursor.getColumnIndex("uploadFlag"));
                String next_house_level_name = cursor.getString(cursor.getColumnIndex("next_house_level_name"));
                String next_house_level = cursor.getString(cursor.getColumnIndex("next_house_level"));

                hashMap.put("beneficiary_name", beneficiary_name);
                hashMap.put("house_status_code", house_status_code);
                if (house_status_code.equals("null")) {
                    hashMap.put("house_status_name", "null ()");
                } else {
                    String house_status_name = getHouseLevel(house_status_code);
                    String house_status = house_status_name + " (" + house_status_code + ")";
                    hashMap.put("house_status_name", house_status);
                }

                hashMap.put("beneficiary_id", registration_id);
                hashMap.put("isSanctined", is_sanctioned);
                hashMap.put("inspection_date", inspection_date);
                hashMap.put("recapture", recapture);
                hashMap.put("Latitude", latitude);
                hashMap.put("Longitude", longitude);
                hashMap.put("accuracy", accuracy);
                hashMap.put("uploadFlag", uploadFlag);
                hashMap.put("next_house_status_name", next_house_level_name);
                hashMap.put("next_house_status", next_house_level);
                arrayList.add(hashMap);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Returns the rows insert_reviewed_audit stored for one registration number. reg_no is the
     * key, so the list holds at most one map.
     */
    public ArrayList<HashMap<String, String>> getAuditOffline(String registration_id) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from TableReviewedAudit where reg_no = ?", new String[]{String.valueOf(registration_id)});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hashMap = new HashMap<>();
                String reg_no = cursor.getString(cursor.getColumnIndex("reg_no"));

                String remark = cursor.getString(cursor.getColumnIndex("PMUImageRemarksDesc"));

                String missingElement = cursor.getString(cursor.getColumnIndex("MissingElement"));

                String reviewStatus = cursor.getString(cursor.getColumnIndex("ReviewStatus"));

                hashMap.put("reg_no", reg_no);
                hashMap.put("PMUImageRemarksDesc", remark);
                hashMap.put("MissingElement", missingElement);
                hashMap.put("ReviewStatus", reviewStatus);

                arrayList.add(hashMap);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Applies the same filter and label logic as getBeneficiaryOffline to
     * Completed_beneficiary_list, and adds uploadFlag. Rows stored by
     * insertCompletedOfflineBeneficiary carry PMAYG as scheme_master_code, so that is the code
     * that finds them.
     */
    public ArrayList<HashMap<String, String>> getCompletedBeneficiaryOffline(String scheme_master_code, String fin_year, String village_code) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from Completed_beneficiary_list where scheme_master_code = ? and fin_year = ? and village_code = ?",
                new String[]{String.valueOf(scheme_master_code), String.valueOf(fin_year), village_code.trim()});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hashMap = new HashMap<>();
                String house_status_code = cursor.getString(cursor.getColumnIndex("house_status"));
                String beneficiary_name = cursor.getString(cursor.getColumnIndex("bene_name"));
                hashMap.put("beneficiary_name", beneficiary_name);
                hashMap.put("house_status_code", house_status_code);
                if (house_status_code.equals("null")) {
                    hashMap.put("house_status_name", "null ()");
                } else {
                    String house_status_name = getHouseLevel(house_status_code);
                    String house_status = house_status_name + " (" + house_status_code + ")";
                    hashMap.put("house_status_name", house_status);
                }
                hashMap.put("beneficiary_id", cursor.getString(cursor.getColumnIndex("registration_id")));
                hashMap.put("isSanctined", cursor.getString(cursor.getColumnIndex("is_sanctioned")));
                hashMap.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
                hashMap.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));
                hashMap.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
                hashMap.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
                hashMap.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
                hashMap.put("uploadFlag", cursor.getString(cursor.getColumnIndex("uploadFlag")));

                hashMap.put("toilet_constructed", cursor.getString(cursor.getColumnIndex("toilet_constructed")));
                hashMap.put("electricity_connection", cursor.getString(cursor.getColumnIndex("electricity_connection")));
                hashMap.put("lpg_connection", cursor.getString(cursor.getColumnIndex("lpg_connection")));
                hashMap.put("water_connection", cursor.getString(cursor.getColumnIndex("water_connection")));
                hashMap.put("mandays", cursor.getString(cursor.getColumnIndex("mandays")));


                hashMap.put("other_amenities", cursor.getString(cursor.getColumnIndex("other_amenities")));
                hashMap.put("family_SHG", cursor.getString(cursor.getColumnIndex("family_SHG")));
                hashMap.put("family_SHG_year", cursor.getString(cursor.getColumnIndex("family_SHG_year")));

                arrayList.add(hashMap);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Applies the same filter and label logic as getCompletedBeneficiaryOffline to
     * Audit_beneficiary_list, returning the amenity columns and uploadFlag for each row.
     */
    public ArrayList<HashMap<String, String>> getAuditBeneficiaryOffline(String scheme_master_code, String fin_year, String village_code) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from Audit_beneficiary_list where scheme_master_code = ? and fin_year = ? and village_code = ?",
                new String[]{String.valueOf(scheme_master_code), String.valueOf(fin_year), village_code.trim()});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hashMap = new HashMap<>();
                String house_status_code = cursor.getString(cursor.getColumnIndex("house_status"));
                String beneficiary_name = cursor.getString(cursor.getColumnIndex("bene_name"));
                hashMap.put("beneficiary_name", beneficiary_name);
                hashMap.put("house_status_code", house_status_code);
                if (house_status_code.equals("null")) {
                    hashMap.put("house_status_name", "null ()");
                } else {
                    String house_status_name = getHouseLevel(house_status_code);
                    String house_status = house_status_name + " (" + house_status_code + ")";
                    hashMap.put("house_status_name", house_status);
                }
                hashMap.put("beneficiary_id", cursor.getString(cursor.getColumnIndex("registration_id")));
                hashMap.put("isSanctined", cursor.getString(cursor.getColumnIndex("is_sanctioned")));
                hashMap.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
                hashMap.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));
                hashMap.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
                hashMap.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
                hashMap.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
                hashMap.put("uploadFlag", cursor.getString(cursor.getColumnIndex("uploadFlag")));

                hashMap.put("toilet_constructed", cursor.getString(cursor.getColumnIndex("toilet_constructed")));
                hashMap.put("electricity_connection", cursor.getString(cursor.getColumnIndex("electricity_connection")));
                hashMap.put("lpg_connection", cursor.getString(cursor.getColumnIndex("lpg_connection")));
                hashMap.put("water_connection", cursor.getString(cursor.getColumnIndex("water_connection")));
                hashMap.put("mandays", cursor.getString(cursor.getColumnIndex("mandays")));


                hashMap.put("other_amenities", cursor.getString(cursor.getColumnIndex("other_amenities")));
                hashMap.put("family_SHG", cursor.getString(cursor.getColumnIndex("family_SHG")));
                hashMap.put("family_SHG_year", cursor.getString(cursor.getColumnIndex("family_SHG_year")));

                arrayList.add(hashMap);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Returns the status_name of the matching code, or an empty string when there is none.
     * house_status_code is the key, so at most one row matches.
     */
    public String getHouseLevel(String house_status_code) {
        String hr_name = "";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from InstallmentLevelsStatus where house_status_code = ?", new String[]{String.valueOf(house_status_code)});
        if (cursor.moveToFirst()) {
            do {
                hr_name = cursor.getString(cursor.getColumnIndex("status_name"));
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed. The list methods call this while still reading their own
        // cursor from the same database, and closing the database here would end that read.
        cursor.close();
        return hr_name;
    }

    /**
     * registration_id is the key of beneficiary_list, so the loop runs at most once. An unknown id
     * gives an empty map. The scheme code comes back under schemeCode and is_sanctioned under
     * isSanctined, the spelling the list methods also use.
     */
    public HashMap<String, String> getBeneficiaryDetail(String registration_id) {
        HashMap<String, String> beneficiary_detail = new HashMap<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from beneficiary_list where registration_id = ?", new String[]{String.valueOf(registration_id)});
        if (cursor.moveToFirst()) {
            do {
                beneficiary_detail.put("beneficiary_name", cursor.getString(cursor.getColumnIndex("bene_name")));
                beneficiary_detail.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
                beneficiary_detail.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
                beneficiary_detail.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
                beneficiary_detail.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
                beneficiary_detail.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_status")));
                beneficiary_detail.put("fin_year", cursor.getString(cursor.getColumnIndex("fin_year")));
                beneficiary_detail.put("schemeCode", cursor.getString(cursor.getColumnIndex("scheme_master_code")));
                beneficiary_detail.put("isSanctined", cursor.getString(cursor.getColumnIndex("is_sanctioned")));
                beneficiary_detail.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));

                beneficiary_detail.put("toilet_constructed", cursor.getString(cursor.getColumnIndex("toilet_constructed")));
                beneficiary_detail.put("electricity_connection", cursor.getString(cursor.getColumnIndex("electricity_connection")));
                beneficiary_detail.put("lpg_connection", cursor.getString(cursor.getColumnIndex("lpg_connection")));
                beneficiary_detail.put("water_connection", cursor.getString(cursor.getColumnIndex("water_connection")));
                beneficiary_detail.put("mandays", cursor.getString(cursor.getColumnIndex("mandays")));


                beneficiary_detail.put("other_amenities", cursor.getString(cursor.getColumnIndex("other_amenities")));
                beneficiary_detail.put("family_SHG", cursor.getString(cursor.getColumnIndex("family_SHG")));
                beneficiary_detail.put("family_SHG_year", cursor.getString(cursor.getColumnIndex("family_SHG_year")));
            } while (cursor.moveToNext());
        }
        return beneficiary_detail;
    }

    /**
     * Reads the same fields as getBeneficiaryDetail from Completed_beneficiary_list, which is also
     * keyed on registration_id, so the map holds at most one row.
     */
    public HashMap<String, String> getCompletedBeneficiaryDetail(String registration_id) {

        HashMap<String, String> beneficiary_detail = new HashMap<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Completed_beneficiary_list where registration_id = ?", new String[]{String.valueOf(registration_id)});
        if (cursor.moveToFirst()) {
            do {
                beneficiary_detail.put("beneficiary_name", cursor.getString(cursor.getColumnIndex("bene_name")));
                beneficiary_detail.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
                beneficiary_detail.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
                beneficiary_detail.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
                beneficiary_detail.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
                beneficiary_detail.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_status")));
                beneficiary_detail.put("fin_year", cursor.getString(cursor.getColumnIndex("fin_year")));
                beneficiary_detail.put("schemeCode", cursor.getString(cursor.getColumnIndex("scheme_master_code")));
                beneficiary_detail.put("isSanctined", cursor.getString(cursor.getColumnIndex("is_sanctioned")));
                beneficiary_detail.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));

                beneficiary_detail.put("toilet_constructed", cursor.getString(cursor.getColumnIndex("toilet_constructed")));
                beneficiary_detail.put("electricity_connection", cursor.getString(cursor.getColumnIndex("electricity_connection")));
                beneficiary_detail.put("lpg_connection", cursor.getString(cursor.getColumnIndex("lpg_connection")));
                beneficiary_detail.put("water_connection", cursor.getString(cursor.getColumnIndex("water_connection")));
                beneficiary_detail.put("mandays", cursor.getString(cursor.getColumnIndex("mandays")));

                beneficiary_detail.put("other_amenities", cursor.getString(cursor.getColumnIndex("other_amenities")));
                beneficiary_detail.put("family_SHG", cursor.getString(cursor.getColumnIndex("family_SHG")));
                beneficiary_detail.put("family_SHG_year", cursor.getString(cursor.getColumnIndex("family_SHG_year")));
            } while (cursor.moveToNext());
        }
        return beneficiary_detail;
    }

    /**
     * Reads the same fields as getBeneficiaryDetail from Audit_beneficiary_list, one row at most,
     * and returns an empty map for an id that is not stored.
     */
    public HashMap<String, String> getAuditBeneficiaryDetail(String registration_id) {

        HashMap<String, String> beneficiary_detail = new HashMap<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Audit_beneficiary_list where registration_id = ?", new String[]{String.valueOf(registration_id)});
        if (cursor.moveToFirst()) {
            do {
                beneficiary_detail.put("beneficiary_name", cursor.getString(cursor.getColumnIndex("bene_name")));
                beneficiary_detail.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
                beneficiary_detail.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
                beneficiary_detail.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
                beneficiary_detail.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
                beneficiary_detail.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_status")));
                beneficiary_detail.put("fin_year", cursor.getString(cursor.getColumnIndex("fin_year")));
                beneficiary_detail.put("schemeCode", cursor.getString(cursor.getColumnIndex("scheme_master_code")));
                beneficiary_detail.put("isSanctined", cursor.getString(cursor.getColumnIndex("is_sanctioned")));
                beneficiary_detail.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));

                beneficiary_detail.put("toilet_constructed", cursor.getString(cursor.getColumnIndex("toilet_constructed")));
                beneficiary_detail.put("electricity_connection", cursor.getString(cursor.getColumnIndex("electricity_connection")));
                beneficiary_detail.put("lpg_connection", cursor.getString(cursor.getColumnIndex("lpg_connection")));
                beneficiary_detail.put("water_connection", cursor.getString(cursor.getColumnIndex("water_connection")));
                beneficiary_detail.put("mandays", cursor.getString(cursor.getColumnIndex("mandays")));

                beneficiary_detail.put("other_amenities", cursor.getString(cursor.getColumnIndex("other_amenities")));
                beneficiary_detail.put("family_SHG", cursor.getString(cursor.getColumnIndex("family_SHG")));
                beneficiary_detail.put("family_SHG_year", cursor.getString(cursor.getColumnIndex("family_SHG_year")));
            } while (cursor.moveToNext());
        }
        return beneficiary_detail;
    }

    /**
     * With levels 1, 2 and 10 stored for a year and scheme, an installmentLevel of 2 returns 10,
     * and 10 returns an empty string because nothing is higher. LIMIT 1 keeps at most one row, so
     * the loop assigns once.
     */
    public String getNextLevel(String fin_year, String installmentLevel, String scheme_code) {
        String nextLevel = "";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Levels are stored as text, so both sides are cast to integers: the level after 1 is 2, not 10
        Cursor cursor = sqLiteDatabase.rawQuery("select * from InstallmentLevels where fin_year = ? and scheme_code= ? and CAST(installmetLvl AS INTEGER) > CAST(? AS INTEGER) ORDER BY CAST(installmetLvl AS INTEGER) ASC LIMIT 1",
                new String[]{String.valueOf(fin_year), String.valueOf(scheme_code), String.valueOf(installmentLevel)});
        if (cursor.moveToFirst()) {
            do {
                nextLevel = cursor.getString(cursor.getColumnIndex("installmetLvl"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nextLevel;
    }

    /**
     * Returns every level for the year and scheme, in no order the query fixes, each marked
     * isVisible true. InstallmentLevels has no key, so a level loaded twice appears twice.
     */
    public ArrayList<HashMap<String, String>> getAllInstallmentLevels(String fin_year, String scheme_code) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from InstallmentLevels where fin_year = ? and scheme_code= ?",
                new String[]{String.valueOf(fin_year), String.valueOf(scheme_code)});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hashMap = new HashMap<>();
                String installmentLevel = cursor.getString(cursor.getColumnIndex("installmetLvl"));
                hashMap.put("installmentLevel", installmentLevel);
                hashMap.put("isVisible", "true");
                arrayList.add(hashMap);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Returns the inspection history rows insertOfflinePhysicalBeneficiary stored for one
     * registration id, one map per house level, with the column names used as map keys.
     */
    public ArrayList<HashMap<String, String>> getOfflinePhysicalBeneficiary(String registration_id) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from OfflineBenificiaryPhysical where Registration_id = ?", new String[]{String.valueOf(registration_id)});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hashMap = new HashMap<>();
                String Registration_id = cursor.getString(cursor.getColumnIndex("Registration_id"));
                String HouseStatusCode = cursor.getString(cursor.getColumnIndex("HouseStatusCode"));
                String HouseStatusName = cursor.getString(cursor.getColumnIndex("HouseStatusName"));
                String InspectionDate = cursor.getString(cursor.getColumnIndex("InspectionDate"));
                String photopath1 = cursor.getString(cursor.getColumnIndex("photopath1"));
                String photopath2 = cursor.getString(cursor.getColumnIndex("photopath2"));
                String photopath3 = cursor.getString(cursor.getColumnIndex("photopath3"));
                String InspectorName = cursor.getString(cursor.getColumnIndex("InspectorName"));
                String InspectorDesination = cursor.getString(cursor.getColumnIndex("InspectorDesination"));
                String InspectorMobileNo = cursor.getString(cursor.getColumnIndex("InspectorMobileNo"));
                String QualityRemark = cursor.getString(cursor.getColumnIndex("QualityRemark"));
                String ConstructionRemark = cursor.getString(cursor.getColumnIndex("ConstructionRemark"));
                String MaterialRemark = cursor.getString(cursor.getColumnIndex("MaterialRemark"));
                String GeneralRemark = cursor.getString(cursor.getColumnIndex("GeneralRemark"));
                String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
                String imagelongitude = cursor.getString(cursor.getColumnIndex("imagelongitude"));
                String imagelatitude = cursor.getString(cursor.getColumnIndex("imagelatitude"));
                String IsVerified = cursor.getString(cursor.getColumnIndex("IsVerified"));
                String Upload = cursor.getString(cursor.getColumnIndex("Upload"));
                String accuracy = cursor.getString(cursor.getColumnIndex("accuracy"));
                hashMap.put("Registration_id", Registration_id);
                hashMap.put("HouseStatusCode", HouseStatusCode);
                hashMap.put("HouseStatusName", HouseStatusName);
                hashMap.put("InspectionDate", InspectionDate);
                hashMap.put("photopath1", photopath1);
                hashMap.put("photopath2", photopath2);
                hashMap.put("photopath3", photopath3);
                hashMap.put("InspectorName", InspectorName);
                hashMap.put("InspectorDesination", InspectorDesination);
                hashMap.put("InspectorMobileNo", InspectorMobileNo);
                hashMap.put("QualityRemark", QualityRemark);
                hashMap.put("ConstructionRemark", ConstructionRemark);
                hashMap.put("MaterialRemark", MaterialRemark);
                hashMap.put("GeneralRemark", GeneralRemark);
                hashMap.put("recapture", recapture);
                hashMap.put("imagelongitude", imagelongitude);
                hashMap.put("imagelatitude", imagelatitude);
                hashMap.put("IsVerified", IsVerified);
                hashMap.put("Upload", Upload);
                hashMap.put("accuracy", accuracy);
                arrayList.add(hashMap);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * The second argument is matched against house_inspection_level and also returned under
     * house_status_name; the stored status_name column is not read. The two arguments form the
     * table key, so at most one row matches. Map keys follow the upload JSON names, for example
     * imageOne and loginMode.
     */
    public HashMap<String, String> getSavedBeneDetails(String reg_id, String house_level_name) {
        HashMap<String, String> hashMap = new HashMap<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from BeneInspectionDetail where registration_id = ? and house_inspection_level = ?",
                new String[]{String.valueOf(reg_id), String.valueOf(house_level_name)});
        if (cursor.moveToFirst()) {
            do {
                String registration_id = cursor.getString(cursor.getColumnIndex("registration_id"));
                String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                String accuracy = cursor.getString(cursor.getColumnIndex("accuracy"));
                String house_inspection_level = cursor.getString(cursor.getColumnIndex("house_inspection_level"));
                String inspection_date = cursor.getString(cursor.getColumnIndex("inspection_date"));
                String image_one = cursor.getString(cursor.getColumnIndex("image_one"));
                String image_two = cursor.getString(cursor.getColumnIndex("image_two"));
                String image_three = cursor.getString(cursor.getColumnIndex("image_three"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String loginmode = cursor.getString(cursor.getColumnIndex("loginmode"));
                String deviation = cursor.getString(cursor.getColumnIndex("deviation"));
                String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
                String location_address = cursor.getString(cursor.getColumnIndex("location_address"));
                String bene_name = cursor.getString(cursor.getColumnIndex("bene_name"));
                String is_verified = cursor.getString(cursor.getColumnIndex("is_verfifed"));
                String online = cursor.getString(cursor.getColumnIndex("online"));
                String offline = cursor.getString(cursor.getColumnIndex("offline"));
                String direction = cursor.getString(cursor.getColumnIndex("direction"));
                String image_eye_blink = cursor.getString(cursor.getColumnIndex("image_eye_blink"));
                String altitude = cursor.getString(cursor.getColumnIndex("altitude"));


                hashMap.put("beneficiary_id", registration_id);
                hashMap.put("Longitude", longitude);
                hashMap.put("Latitude", latitude);
                hashMap.put("accuracy", accuracy);
                hashMap.put("house_status_code", house_inspection_level);
                hashMap.put("inspection_date", inspection_date);
                hashMap.put("imageOne", image_one);
                hashMap.put("imageTwo", image_two);
                hashMap.put("imageThree", image_three);
                hashMap.put("comment", comment);
                hashMap.put("time", time);
                hashMap.put("loginMode", loginmode);
                hashMap.put("deviation", deviation);
                hashMap.put("recapture", recapture);
                hashMap.put("locationAddress", location_address);
                hashMap.put("beneficiary_name", bene_name);
                hashMap.put("house_status_name", house_level_name);
                hashMap.put("is_verified", is_verified);
                hashMap.put("online", online);
                hashMap.put("offline", offline);
                hashMap.put("direction", direction);
                hashMap.put("imageEyeBlink", image_eye_blink);
                hashMap.put("altitude", altitude);
            } while (cursor.moveToNext());
        }
        return hashMap;
    }

	/**
	 * Unlike getSavedBeneDetails, this matches only registration_id, although rows are keyed by
	 * level and id. With rows at two levels, the map ends with whichever row the cursor returns
	 * last. house_status_name here comes from the stored status_name column.
	 */
	public HashMap<String, String> getDelayedSavedBeneDetails(String registrationID) {
		HashMap<String, String> HMapSaveBene = new HashMap<>();

		// Bound as text so a null id still matches the literal "null"
		String Query = "select * from BeneDelayedInspectionDetail where registration_id = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(registrationID)});
		if (cursor.moveToFirst()) {
			do {
				String registration_id = cursor.getString(cursor.getColumnIndex("registration_id"));
				String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
				String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
				String accuracy = cursor.getString(cursor.getColumnIndex("accuracy"));
				String house_inspection_level = cursor.getString(cursor.getColumnIndex("house_inspection_level"));
				String inspection_date = cursor.getString(cursor.getColumnIndex("inspection_date"));
				String imageOne = cursor.getString(cursor.getColumnIndex("image_one"));
				String imageTwo = cursor.getString(cursor.getColumnIndex("image_two"));
				String imageThree = cursor.getString(cursor.getColumnIndex("image_three"));
				String comment = cursor.getString(cursor.getColumnIndex("comment"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String loginmode = cursor.getString(cursor.getColumnIndex("loginmode"));
				String deviation = cursor.getString(cursor.getColumnIndex("deviation"));
				String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
				String location_address = cursor.getString(cursor.getColumnIndex("location_address"));
				String bene_name = cursor.getString(cursor.getColumnIndex("bene_name"));
				String house_status_name = cursor.getString(cursor.getColumnIndex("status_name"));
				String is_verfifed = cursor.getString(cursor.getColumnIndex("is_verfifed"));
				String online = cursor.getString(cursor.getColumnIndex("online"));
				String offline = cursor.getString(cursor.getColumnIndex("offline"));
				String sameInspectionFlag = cursor.getString(cursor.getColumnIndex("same_inspection_flag"));
				String direction = cursor.getString(cursor.getColumnIndex("direction"));

				HMapSaveBene.put("beneficiary_id", registration_id);
				HMapSaveBene.put("Longitude", longitude);
				HMapSaveBene.put("Latitude", latitude);
				HMapSaveBene.put("accuracy", accuracy);
				HMapSaveBene.put("house_status_code", house_inspection_level);
				HMapSaveBene.put("inspection_date", inspection_date);
				HMapSaveBene.put("imageOne", imageOne);
				HMapSaveBene.put("imageTwo", imageTwo);
				HMapSaveBene.put("imageThree", imageThree);
				HMapSaveBene.put("comment", comment);
				HMapSaveBene.put("time", time);
				HMapSaveBene.put("loginMode", loginmode);
				HMapSaveBene.put("deviation", deviation);
				HMapSaveBene.put("recapture", recapture);
				HMapSaveBene.put("locationAddress", location_address);
				HMapSaveBene.put("beneficiary_name", bene_name);
				HMapSaveBene.put("house_status_name", house_status_name);
				HMapSaveBene.put("is_verified", is_verfifed);
				HMapSaveBene.put("online", online);
				HMapSaveBene.put("offline", offline);
				HMapSaveBene.put("sameInspectionFlag", sameInspectionFlag);
				HMapSaveBene.put("direction", direction);
			} while (cursor.moveToNext());
		}
		return HMapSaveBene;
	}
	/**
	 * Matches on registration_id only and returns the nine image columns under imageOne through
	 * imageNine. Where several levels are stored, the last row read wins.
	 */
	public HashMap<String, String> getCompletedSavedBeneDetails(String registrationID) {
		HashMap<String, String> HMapSaveBene = new HashMap<>();

		String Query = "select * from BeneCompletedInspectionDetails where registration_id = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(registrationID)});
		if (cursor.moveToFirst()) {
			do {
				HMapSaveBene.put("beneficiary_id", cursor.getString(cursor.getColumnIndex("registration_id")));
				HMapSaveBene.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
				HMapSaveBene.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
				HMapSaveBene.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
				HMapSaveBene.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_inspection_level")));
				HMapSaveBene.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
				HMapSaveBene.put("imageOne", cursor.getString(cursor.getColumnIndex("image_one")));
				HMapSaveBene.put("imageTwo", cursor.getString(cursor.getColumnIndex("image_two")));
				HMapSaveBene.put("imageThree", cursor.getString(cursor.getColumnIndex("image_three")));
				HMapSaveBene.put("imageFour", cursor.getString(cursor.getColumnIndex("image_four")));
				HMapSaveBene.put("imageFive", cursor.getString(cursor.getColumnIndex("image_five")));
				HMapSaveBene.put("imageSix", cursor.getString(cursor.getColumnIndex("image_six")));
				HMapSaveBene.put("imageSeven", cursor.getString(cursor.getColumnIndex("image_seven")));
				HMapSaveBene.put("imageEight", cursor.getString(cursor.getColumnIndex("image_eight")));
				HMapSaveBene.put("imageNine", cursor.getString(cursor.getColumnIndex("image_nine")));
				HMapSaveBene.put("comment", cursor.getString(cursor.getColumnIndex("comment")));
				HMapSaveBene.put("time", cursor.getString(cursor.getColumnIndex("time")));
				HMapSaveBene.put("loginMode", cursor.getString(cursor.getColumnIndex("loginmode")));
				HMapSaveBene.put("deviation", cursor.getString(cursor.getColumnIndex("deviation")));
				HMapSaveBene.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));
				HMapSaveBene.put("locationAddress", cursor.getString(cursor.getColumnIndex("location_address")));
				HMapSaveBene.put("beneficiary_name", cursor.getString(cursor.getColumnIndex("bene_name")));
				HMapSaveBene.put("house_status_name", cursor.getString(cursor.getColumnIndex("status_name")));
				HMapSaveBene.put("is_verified", cursor.getString(cursor.getColumnIndex("is_verfifed")));
				HMapSaveBene.put("online", cursor.getString(cursor.getColumnIndex("online")));
				HMapSaveBene.put("offline", cursor.getString(cursor.getColumnIndex("offline")));
				HMapSaveBene.put("direction", cursor.getString(cursor.getColumnIndex("direction")));
			} while (cursor.moveToNext());
		}
		return HMapSaveBene;
	}
	/**
	 * Works as getCompletedSavedBeneDetails does over BeneAuditInspectionDetails. The map is empty
	 * when nothing is saved for the id.
	 */
	public HashMap<String, String> getAuditSavedBeneDetails(String registrationID) {
		HashMap<String, String> HMapSaveBene = new HashMap<>();

		String Query = "select * from BeneAuditInspectionDetails where registration_id = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(registrationID)});
		if (cursor.moveToFirst()) {
			do {
				HMapSaveBene.put("beneficiary_id", cursor.getString(cursor.getColumnIndex("registration_id")));
				HMapSaveBene.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
				HMapSaveBene.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
				HMapSaveBene.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
				HMapSaveBene.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_inspection_level")));
				HMapSaveBene.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
				HMapSaveBene.put("imageOne", cursor.getString(cursor.getColumnIndex("image_one")));
				HMapSaveBene.put("imageTwo", cursor.getString(cursor.getColumnIndex("image_two")));
				HMapSaveBene.put("imageThree", cursor.getString(cursor.getColumnIndex("image_three")));
				HMapSaveBene.put("imageFour", cursor.getString(cursor.getColumnIndex("image_four")));
				HMapSaveBene.put("imageFive", cursor.getString(cursor.getColumnIndex("image_five")));
				HMapSaveBene.put("imageSix", cursor.getString(cursor.getColumnIndex("image_six")));
				HMapSaveBene.put("imageSeven", cursor.getString(cursor.getColumnIndex("image_seven")));
				HMapSaveBene.put("imageEight", cursor.getString(cursor.getColumnIndex("image_eight")));
				HMapSaveBene.put("imageNine", cursor.getString(cursor.getColumnIndex("image_nine")));
				HMapSaveBene.put("comment", cursor.getString(cursor.getColumnIndex("comment")));
				HMapSaveBene.put("time", cursor.getString(cursor.getColumnIndex("time")));
				HMapSaveBene.put("loginMode", cursor.getString(cursor.getColumnIndex("loginmode")));
				HMapSaveBene.put("deviation", cursor.getString(cursor.getColumnIndex("deviation")));
				HMapSaveBene.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));
				HMapSaveBene.put("locationAddress", cursor.getString(cursor.getColumnIndex("location_address")));
				HMapSaveBene.put("beneficiary_name", cursor.getString(cursor.getColumnIndex("bene_name")));
				HMapSaveBene.put("house_status_name", cursor.getString(cursor.getColumnIndex("status_name")));
				HMapSaveBene.put("is_verified", cursor.getString(cursor.getColumnIndex("is_verfifed")));
				HMapSaveBene.put("online", cursor.getString(cursor.getColumnIndex("online")));
				HMapSaveBene.put("offline", cursor.getString(cursor.getColumnIndex("offline")));
				HMapSaveBene.put("direction", cursor.getString(cursor.getColumnIndex("direction")));
			} while (cursor.moveToNext());
		}
		return HMapSaveBene;
	}
	/**
	 * Lists every saved inspection entered by one user, one map per level and beneficiary. The
	 * keys use the upload JSON names, so each map lines up with what insertDataToUpload read.
	 */
	public ArrayList<HashMap<String, String>> getAllSavedBeneDetails(String username) {
		ArrayList<HashMap<String, String>> SavedList = new ArrayList<>();

		String Query = "select * from BeneInspectionDetail where insp_username = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(username)});
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> HMapSaveBene = new HashMap<>();
				String registration_id = cursor.getString(cursor.getColumnIndex("registration_id"));
				String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
				String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
				String accuracy = cursor.getString(cursor.getColumnIndex("accuracy"));
				String house_inspection_level = cursor.getString(cursor.getColumnIndex("house_inspection_level"));
				String inspection_date = cursor.getString(cursor.getColumnIndex("inspection_date"));
				String imageOne = cursor.getString(cursor.getColumnIndex("image_one"));
				String imageTwo = cursor.getString(cursor.getColumnIndex("image_two"));
				String imageThree = cursor.getString(cursor.getColumnIndex("image_three"));
				String image_eye_blink = cursor.getString(cursor.getColumnIndex("image_eye_blink"));
				String comment = cursor.getString(cursor.getColumnIndex("comment"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String loginmode = cursor.getString(cursor.getColumnIndex("loginmode"));
				String deviation = cursor.getString(cursor.getColumnIndex("deviation"));
				String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
				String location_address = cursor.getString(cursor.getColumnIndex("location_address"));
				String bene_name = cursor.getString(cursor.getColumnIndex("bene_name"));
				String house_status_name = cursor.getString(cursor.getColumnIndex("status_name"));
				String is_verfifed = cursor.getString(cursor.getColumnIndex("is_verfifed"));
				String online = cursor.getString(cursor.getColumnIndex("online"));
				String offline = cursor.getString(cursor.getColumnIndex("offline"));
				String direction = cursor.getString(cursor.getColumnIndex("direction"));
				String altitude = cursor.getString(cursor.getColumnIndex("altitude"));

				HMapSaveBene.put("beneficiary_id", registration_id);
				HMapSaveBene.put("Longitude", longitude);
				HMapSaveBene.put("Latitude", latitude);
				HMapSaveBene.put("accuracy", accuracy);
				HMapSaveBene.put("house_status_code", house_inspection_level);
				HMapSaveBene.put("inspection_date", inspection_date);
				HMapSaveBene.put("imageOne", imageOne);
				HMapSaveBene.put("imageTwo", imageTwo);
				HMapSaveBene.put("imageThree", imageThree);
				HMapSaveBene.put("imageEyeBlink", image_eye_blink);
				HMapSaveBene.put("comment", comment);
				HMapSaveBene.put("time", time);
				HMapSaveBene.put("loginMode", loginmode);
				HMapSaveBene.put("deviation", deviation);
				HMapSaveBene.put("recapture", recapture);
				HMapSaveBene.put("locationAddress", location_address);
				HMapSaveBene.put("beneficiary_name", bene_name);
				HMapSaveBene.put("house_status_name", house_status_name);
				HMapSaveBene.put("is_verified", is_verfifed);
				HMapSaveBene.put("online", online);
				HMapSaveBene.put("offline", offline);
				HMapSaveBene.put("direction", direction);
				HMapSaveBene.put("altitude", altitude);
				SavedList.add(HMapSaveBene);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return SavedList;
	}
	/**
	 * Works as getAllSavedBeneDetails does over BeneDelayedInspectionDetail, also returning
	 * same_inspection_flag under sameInspectionFlag and leaving out the eye blink and altitude
	 * keys.
	 */
	public ArrayList<HashMap<String, String>> getAllDelayedSavedBeneDetails(String username) {
		ArrayList<HashMap<String, String>> SavedList = new ArrayList<>();

		String Query = "select * from BeneDelayedInspectionDetail where insp_username = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(username)});
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> HMapSaveBene = new HashMap<>();
				String registration_id = cursor.getString(cursor.getColumnIndex("registration_id"));
				String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
				String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
				String accuracy = cursor.getString(cursor.getColumnIndex("accuracy"));
				String house_inspection_level = cursor.getString(cursor.getColumnIndex("house_inspection_level"));
				String inspection_date = cursor.getString(cursor.getColumnIndex("inspection_date"));
				String imageOne = cursor.getString(cursor.getColumnIndex("image_one"));
				String imageTwo = cursor.getString(cursor.getColumnIndex("image_two"));
				String imageThree = cursor.getString(cursor.getColumnIndex("image_three"));
				String comment = cursor.getString(cursor.getColumnIndex("comment"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String loginmode = cursor.getString(cursor.getColumnIndex("loginmode"));
				String deviation = cursor.getString(cursor.getColumnIndex("deviation"));
				String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
				String location_address = cursor.getString(cursor.getColumnIndex("location_address"));
				String bene_name = cursor.getString(cursor.getColumnIndex("bene_name"));
				String house_status_name = cursor.getString(cursor.getColumnIndex("status_name"));
				String is_verfifed = cursor.getString(cursor.getColumnIndex("is_verfifed"));
				String online = cursor.getString(cursor.getColumnIndex("online"));
				String offline = cursor.getString(cursor.getColumnIndex("offline"));
				String sameInspectionFlag = cursor.getString(cursor.getColumnIndex("same_inspection_flag"));
				String direction = cursor.getString(cursor.getColumnIndex("direction"));

				HMapSaveBene.put("beneficiary_id", registration_id);
				HMapSaveBene.put("Longitude", longitude);
				HMapSaveBene.put("Latitude", latitude);
				HMapSaveBene.put("accuracy", accuracy);
				HMapSaveBene.put("house_status_code", house_inspection_level);
				HMapSaveBene.put("inspection_date", inspection_date);
				HMapSaveBene.put("imageOne", imageOne);
				HMapSaveBene.put("imageTwo", imageTwo);
				HMapSaveBene.put("imageThree", imageThree);
				HMapSaveBene.put("comment", comment);
				HMapSaveBene.put("time", time);
				HMapSaveBene.put("loginMode", loginmode);
				HMapSaveBene.put("deviation", deviation);
				HMapSaveBene.put("recapture", recapture);
				HMapSaveBene.put("locationAddress", location_address);
				HMapSaveBene.put("beneficiary_name", bene_name);
				HMapSaveBene.put("house_status_name", house_status_name);
				HMapSaveBene.put("is_verified", is_verfifed);
				HMapSaveBene.put("online", online);
				HMapSaveBene.put("offline", offline);
				HMapSaveBene.put("sameInspectionFlag", sameInspectionFlag);
				HMapSaveBene.put("direction", direction);
				SavedList.add(HMapSaveBene);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return SavedList;
	}
	/**
	 * Lists one user's completed-house inspections, each with the nine image keys. A user with
	 * nothing saved gets an empty list.
	 */
	public ArrayList<HashMap<String, String>> getAllCompletedSavedBeneDetails(String username) {
		ArrayList<HashMap<String, String>> SavedList = new ArrayList<>();

		String Query = "select * from BeneCompletedInspectionDetails where insp_username = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(username)});
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> HMapSaveBene = new HashMap<>();
				HMapSaveBene.put("beneficiary_id", cursor.getString(cursor.getColumnIndex("registration_id")));
				HMapSaveBene.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
				HMapSaveBene.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
				HMapSaveBene.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
				HMapSaveBene.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_inspection_level")));
				HMapSaveBene.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
				HMapSaveBene.put("imageOne", cursor.getString(cursor.getColumnIndex("image_one")));
				HMapSaveBene.put("imageTwo", cursor.getString(cursor.getColumnIndex("image_two")));
				HMapSaveBene.put("imageThree", cursor.getString(cursor.getColumnIndex("image_three")));
				HMapSaveBene.put("imageFour", cursor.getString(cursor.getColumnIndex("image_four")));
				HMapSaveBene.put("imageFive", cursor.getString(cursor.getColumnIndex("image_five")));
				HMapSaveBene.put("imageSix", cursor.getString(cursor.getColumnIndex("image_six")));
				HMapSaveBene.put("imageSeven", cursor.getString(cursor.getColumnIndex("image_seven")));
				HMapSaveBene.put("imageEight", cursor.getString(cursor.getColumnIndex("image_eight")));
				HMapSaveBene.put("imageNine", cursor.getString(cursor.getColumnIndex("image_nine")));
				HMapSaveBene.put("comment", cursor.getString(cursor.getColumnIndex("comment")));
				HMapSaveBene.put("time", cursor.getString(cursor.getColumnIndex("time")));
				HMapSaveBene.put("loginMode", cursor.getString(cursor.getColumnIndex("loginmode")));
				HMapSaveBene.put("deviation", cursor.getString(cursor.getColumnIndex("deviation")));
				HMapSaveBene.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));
				HMapSaveBene.put("locationAddress", cursor.getString(cursor.getColumnIndex("location_address")));
				HMapSaveBene.put("beneficiary_name", cursor.getString(cursor.getColumnIndex("bene_name")));
				HMapSaveBene.put("house_status_name", cursor.getString(cursor.getColumnIndex("status_name")));
				HMapSaveBene.put("is_verified", cursor.getString(cursor.getColumnIndex("is_verfifed")));
				HMapSaveBene.put("online", cursor.getString(cursor.getColumnIndex("online")));
				HMapSaveBene.put("offline", cursor.getString(cursor.getColumnIndex("offline")));
				HMapSaveBene.put("direction", cursor.getString(cursor.getColumnIndex("direction")));
				SavedList.add(HMapSaveBene);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return SavedList;
	}
	/**
	 * Lists one user's audit inspections in the same map layout as
	 * getAllCompletedSavedBeneDetails.
	 */
	public ArrayList<HashMap<String, String>> getAllAuditSavedBeneDetails(String username) {
		ArrayList<HashMap<String, String>> SavedList = new ArrayList<>();

		String Query = "select * from BeneAuditInspectionDetails where insp_username = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(username)});
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> HMapSaveBene = new HashMap<>();
				HMapSaveBene.put("beneficiary_id", cursor.getString(cursor.getColumnIndex("registration_id")));
				HMapSaveBene.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
				HMapSaveBene.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
				HMapSaveBene.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
				HMapSaveBene.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_inspection_level")));
				HMapSaveBene.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
				HMapSaveBene.put("imageOne", cursor.getString(cursor.getColumnIndex("image_one")));
				HMapSaveBene.put("imageTwo", cursor.getString(cursor.getColumnIndex("image_two")));
				HMapSaveBene.put("imageThree", cursor.getString(cursor.getColumnIndex("image_three")));
				HMapSaveBene.put("imageFour", cursor.getString(cursor.getColumnIndex("image_four")));
				HMapSaveBene.put("imageFive", cursor.getString(cursor.getColumnIndex("image_five")));
				HMapSaveBene.put("imageSix", cursor.getString(cursor.getColumnIndex("image_six")));
				HMapSaveBene.put("imageSeven", cursor.getString(cursor.getColumnIndex("image_seven")));
				HMapSaveBene.put("imageEight", cursor.getString(cursor.getColumnIndex("image_eight")));
				HMapSaveBene.put("imageNine", cursor.getString(cursor.getColumnIndex("image_nine")));
				HMapSaveBene.put("comment", cursor.getString(cursor.getColumnIndex("comment")));
				HMapSaveBene.put("time", cursor.getString(cursor.getColumnIndex("time")));
				HMapSaveBene.put("loginMode", cursor.getString(cursor.getColumnIndex("loginmode")));
				HMapSaveBene.put("deviation", cursor.getString(cursor.getColumnIndex("deviation")));
				HMapSaveBene.put("recapture", cursor.getString(cursor.getColumnIndex("recapture")));
				HMapSaveBene.put("locationAddress", cursor.getString(cursor.getColumnIndex("location_address")));
				HMapSaveBene.put("beneficiary_name", cursor.getString(cursor.getColumnIndex("bene_name")));
				HMapSaveBene.put("house_status_name", cursor.getString(cursor.getColumnIndex("status_name")));
				HMapSaveBene.put("is_verified", cursor.getString(cursor.getColumnIndex("is_verfifed")));
				HMapSaveBene.put("online", cursor.getString(cursor.getColumnIndex("online")));
				HMapSaveBene.put("offline", cursor.getString(cursor.getColumnIndex("offline")));
				HMapSaveBene.put("direction", cursor.getString(cursor.getColumnIndex("direction")));
				SavedList.add(HMapSaveBene);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return SavedList;
	}
	/**
	 * The arguments come as status code then id, but the query binds id first and level second,
	 * and the bind array follows the query's order.
	 */
	public ArrayList<HashMap<String, String>> getAnswers(String houseStatusCode, String beneficiaryid) {
		ArrayList<HashMap<String, String>> AnswerList = new ArrayList<>();
		String Query = "select * from questions where registration_id = ? and house_inspection_level = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(beneficiaryid), String.valueOf(houseStatusCode)});
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> HMapA = new HashMap<>();
				HMapA.put("questionId", cursor.getString(cursor.getColumnIndex("questionId")));
				HMapA.put("question", cursor.getString(cursor.getColumnIndex("question")));
				HMapA.put("answer", cursor.getString(cursor.getColumnIndex("answer")));
				HMapA.put("type", cursor.getString(cursor.getColumnIndex("type")));
				AnswerList.add(HMapA);
			} while (cursor.moveToNext());
		}
		return AnswerList;
	}
	/**
	 * Lists the delayed status table loaded by insertHouseLevelDelayed, not
	 * InstallmentLevelsStatus, with each name returned under house_status_name.
	 */
	public ArrayList<HashMap<String, String>> getAllInspectionLevels() {
		ArrayList<HashMap<String, String>> InstallmentlevelStatusList = new ArrayList<>();

		// Select All Query
		String Query = "select * from Delayed_InstallmentLevelsStatus";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> HMapLevels = new HashMap<>();
				HMapLevels.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_status_code")));
				HMapLevels.put("house_status_name", cursor.getString(cursor.getColumnIndex("status_name")));
				InstallmentlevelStatusList.add(HMapLevels);
			} while (cursor.moveToNext());
		}
		return InstallmentlevelStatusList;
	}

    /**
     * Reads every pending kachha upload and maps columns back to request key names: houseStatus
     * becomes house_status_code, registrationId becomes beneficiary_id and location becomes
     * locationAddress. A row whose read throws is reported in a short Toast through the stored
     * context and left out of the list.
     */
    public ArrayList<HashMap<String, String>> getAllOfflineQuestionSavedDetails() {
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
                    String location = cursor.getString(cursor.getColumnIndex("location"));
                    String isVerified = cursor.getString(cursor.getColumnIndex("isVerified"));
                    String recapture = cursor.getString(cursor.getColumnIndex("recapture"));
                    String direction = cursor.getString(cursor.getColumnIndex("direction"));
                    String answerJson = cursor.getString(cursor.getColumnIndex("answers"));
                    String images = cursor.getString(cursor.getColumnIndex("images"));
                    String inspectionMode = cursor.getString(cursor.getColumnIndex("inspectionMode"));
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
     * Works as getAllOfflineQuestionSavedDetails does for one registrationId. That column is the
     * table key, so the list holds at most one map.
     */
    public ArrayList<HashMap<String, String>> getAllOfflineQuestionSavedDetailsRegisrtaion_id(String registration_id) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Kachha_offline_benificiary_list_upload where registrationId = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(registration_id)});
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
     * Returns the image rows for one registration number. As stored by
     * insertkachha_offline_question_list_uploadimage, each map has one filled image key and null
     * in the other two, in cursor order rather than by position.
     */
    public ArrayList<HashMap<String, String>> getAllOfflineQuestionImage(String benificiary_id,String direction) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Kachha_offline_question_list_upload_image where BenificiaryRegNo = ?";
        SQLiteDatabase database = this.getWritableDatabase();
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
     * Returns the answers insertkachha_offline_question_list_upload stored for one registration
     * number, one map per question.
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
    /**
     * Returns the convergence answers saved for one beneficiary, including under_with_scheme and
     * reference_Id, one map per question.
     */
    public ArrayList<HashMap<String, String>> getAllSavedConvergenceDetails(String benificiary_id) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "select * from Convergence_completed_house  where convergence_benificiary_id = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(benificiary_id)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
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
    /**
     * Builds the same compound id as insertbeneficaryQuestion_complete_house, so R7 and L2 read
     * the rows stored under R7-L2. Stored answers N and Y come back as No and Yes, and any other
     * answer passes through unchanged.
     */
    public ArrayList<HashMap<String, String>> getAllSavedBeneficaryQuestionsDetails(String benificiary_id,String less_Than10Lac) {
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
    /**
     * Lists every saved convergence header row. The table's panchayat_code column is returned
     * under the key panchayatCode.
     */
    public ArrayList<HashMap<String, String>> getAllSavedConvergenceBenificiaryDetails() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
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
    /**
     * Reads Benificiary_Convergence by village, returning each row with its financial_year, so one
     * registration number held for two years appears twice.
     */
    public ArrayList<HashMap<String, String>> getAllSavedConvergenceBenificiaryDetailss(String village_code) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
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
     * The table name is joined into the SQL text because SQLite cannot bind identifiers as
     * parameters, so the argument must be an exact table name. Every row of that table is removed.
     */
    public void deleteTable(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + tableName);
        db.close();
    }
    /**
     * The table name is joined into the SQL text, so the table must have fin_year and schemeFlag
     * columns; of the beneficiary list tables, only beneficiary_list has schemeFlag.
     */
    public void deleteBeneficiaryAccToScheme(String TABLE_Beneficiary_List,String year,String  scamcode) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the given year's rows for the scheme flag, so other synced years stay.
        String delQuery = "delete from " + TABLE_Beneficiary_List + " where fin_year = ?"+" and schemeFlag = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(year), String.valueOf(scamcode)});
        db.close();
    }
    public void deleteBeneficiary(String TABLE_Beneficiary_List,String year) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the exact year, unlike the three-argument overload below.
        String delQuery = "delete from " + TABLE_Beneficiary_List + " where fin_year = ? ";
        // Any table with a fin_year column can be named here, such as the delayed, completed or
        // audit beneficiary lists.
        db.execSQL(delQuery, new Object[]{String.valueOf(year)});
        db.close();
    }
    /**
     * fin_year is compared as text. With rows for 2021-2022, 2022-2023 and 2023-2024 and a year of
     * 2022-2023, the first two rows go. This order matches calendar order only while all values
     * share one format.
     */
    public void deleteBeneficiary(String TABLE_Beneficiary_List,String year,String Housing_scheme_master_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the given year and all earlier ones, filtered on scheme_master_code.
        String delQuery = "delete from " + TABLE_Beneficiary_List + " where fin_year <= ?" +" and scheme_master_code = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(year), String.valueOf(Housing_scheme_master_code)});
        db.close();
    }
    /**
     * Removes the one saved inspection for this id and level. The matching answer rows in
     * questions are removed separately, by deleteSavedQuestion.
     */
    public void deleteSavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from BeneInspectionDetail where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }

    /**
     * Removes the SQLite row on the calling thread and the Room eye blink record on a new thread,
     * so the method returns before the Room delete has run.
     */
    public void deleteSavedDetail(String id, String level, Context context) {
        RoomDao roomDao = AwaasApp.getAppDatabase(context).roomDao();
        String delQuery = "delete from BeneInspectionDetail where registration_id = ?"+ " and house_inspection_level = ?";
        getWritableDatabase().execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(level)});
        new Thread(() -> roomDao.deleteEyeBlinkImage(id, level)).start();
    }

    /**
     * Deletes the header row saved by insertconvergence_complete_house_benificiary. Its answers in
     * Convergence_completed_house are removed by deleteBeniDetailConvergenceQuestion.
     */
    public void deleteBeniDetailConvergence(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Convergence_completed_house_benificiary  where convergence_benificiary_id = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});
    }
    /**
     * Removes every saved convergence answer for the beneficiary id, matching on the column that
     * forms part of that table's key.
     */
    public void deleteBeniDetailConvergenceQuestion(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Convergence_completed_house  where convergence_benificiary_id = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});
    }
    /**
     * Rebuilds the compound id used when the rows were stored, so it must be called with the same
     * two parts that were passed to insertbeneficaryQuestion_complete_house.
     */
    public void deleteBeniDetailsQuestionConvergenceQuestion(String id,String less_Than10Lac){
        id  =  id+"-"+less_Than10Lac;
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Bene_completed_house_question_list where completed_benificiary_id = ?";
        db.execSQL(delQuery, new Object[]{id});
    }

    /**
     * Removes one level of a beneficiary's downloaded inspection history, matching the table key
     * (HouseStatusCode, Registration_id).
     */
    public void deleteOfflinePhysicalBenificiarySavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from OfflineBenificiaryPhysical where Registration_id = ?" +" and HouseStatusCode = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }
    /**
     * Removes one saved delayed inspection, matching the table key (house_inspection_level,
     * registration_id).
     */
    public void deleteDelayedSavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from BeneDelayedInspectionDetail where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }
    /**
     * SQLite column names are case-insensitive, so registrationid here matches the registrationId
     * column.
     */
    public void deletekuchha_offline_beni_list_upload(String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Kachha_offline_benificiary_list_upload where registrationid = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});

    }
    /**
     * Used together with deletekuchha_offline_beni_list_upload and
     * deletekuchha_offline_image_upload, this clears everything stored for one pending kachha
     * upload.
     */
    public void deletekuchha_offline_question_upload(String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Kachha_offline_question_list_upload where BenificiaryRegNo = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});

    }
    /**
     * Removes all three position rows for the registration number at once, so
     * insertkachha_offline_question_list_uploadimage can store a fresh set for it.
     */
    public void deletekuchha_offline_image_upload(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Kachha_offline_question_list_upload_image where BenificiaryRegNo = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});

    }
    /**
     * Removes one saved completed-house inspection by its key pair.
     */
    public void deleteCompletedSavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from BeneCompletedInspectionDetails where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }
    /**
     * Removes one saved audit inspection by its key pair.
     */
    public void deleteAuditSavedDetail(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from BeneAuditInspectionDetails where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }
    /**
     * Removes every answer saved for this beneficiary and level, the rows insertQuestionAnswer
     * wrote for that pair.
     */
    public void deleteSavedQuestion(String id,String Level) {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from questions where registration_id = ?" +" and house_inspection_level = ?";
        db.execSQL(delQuery, new Object[]{String.valueOf(id), String.valueOf(Level)});
    }

    /**
     * Removes every level stored for the id, whereas deleteOfflinePhysicalBenificiarySavedDetail
     * removes one level. The named table must have a Registration_id column.
     */
    public void deleteOfflinePhysicalBeneficiary(String tableName,String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from " + tableName + " where Registration_id = ? ";
        db.execSQL(delQuery, new Object[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Empties the kachha village list. Clearing before a new download stops the vlg_code key from
     * rejecting villages already present.
     */
    public void deletekuchha_offline_village() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from OfflineKachheHouse";
        db.execSQL(delQuery);
    }
    /**
     * Empties the kachha beneficiary list, so that insertkuchha_offline_benificiary can store a
     * village's beneficiaries again without key conflicts.
     */
    public void deletekuchha_offline_Benificiary() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Kachha_offline_beneficiary_list";
        db.execSQL(delQuery);
    }
    /**
     * Empties the kachha question list. Because the fixed beneficiary id makes question ids
     * unique, a reload without this step would reject every question.
     */
    public void deletekuchha_offline_question() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delQuery = "delete from Kachha_offline_question_list";
        db.execSQL(delQuery);
    }

    // Runs the given select query and returns the number of rows it yields.
    public int count(String table) {
        int count = 0;
        String countQuery = table;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The query text runs as given, with no parameters bound. For example, select * from
        // questions where registration_id = 'R7' returns how many answers are saved for R7.
        count = cursor.getCount();
        cursor.close();
        return count;
    }
}
