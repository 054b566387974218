package rural.housing.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import rural.housing.Constants;

/**
 * One helper owns the whole ruraliay.db file and every table the app keeps locally. Every column
 * is declared text, so codes and numbers compare as strings: "10" sorts before "9".
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {

    /**
     * Held statically so every caller shares one helper and one open connection for the life of
     * the process.
     */
    private static DataBaseHelper mInstance = null;
    private Context mCxt;
    /**
     * Connection opened once in the constructor and kept for the helper's lifetime.
     */
    private SQLiteDatabase db;

    /**
     * The first caller's context decides the instance. Later calls return that same object and
     * ignore the context they pass in.
     */
    public static DataBaseHelper getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new DataBaseHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }


    public DataBaseHelper(Context context) {
        // onCreate only runs when no database file exists yet. A table added below reaches
        // existing installs only if this version number is raised and the upgrade path creates it.
        super(context, "ruraliay.db", null, 18);
        this.mCxt = context;
        // Opening the database here creates the file on first use, so onCreate runs inside this
        // constructor rather than on the first query.
        db=getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements run in order, and a failure in one stops every statement after it.
        try {
            db.execSQL("PRAGMA encoding = \"UTF-16\"");
            db.execSQL("create table IF NOT EXISTS NewBeneficaryRegistration(state_code text, district_code text, block_code text, panchayat_code text, village_code text, fin_year text, Bene_name text, Father_name text, Minority text, Gender text, Caste_category text, BPL_fam_id text, Allocation_type text, registration_date text, Scheme text, Priority_category text, mobile_number text, min_category text, JobCard_number text, aadhaar_number text)");
            // One row per beneficiary per inspection level, so the same registration_id can appear
            // once for each level. The constraint name pv_key is scoped to its table, which lets
            // later tables reuse it.
            db.execSQL("create table IF NOT EXISTS BeneInspectionDetail(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, image_eye_blink text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, offline text, direction text,altitude text,Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");
            // village_code alone is the key, so two rows with the same village code are rejected
            // even under different panchayats.
            db.execSQL("create table IF NOT EXISTS OfflineVillagesPanchayat(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )");
            db.execSQL("create table IF NOT EXISTS OfflineLoginDetails(user_name text PRIMARY KEY , password text, imei_number text, version text, mobile_number text)");
            db.execSQL("create table IF NOT EXISTS Schemes(scheme_name text, scheme_code text PRIMARY KEY )");
            db.execSQL("create table IF NOT EXISTS FinYear(fin_year text, fin_year_code text PRIMARY KEY )");
            // With no key, the same level, year and scheme can be inserted any number of times.
            db.execSQL("create table IF NOT EXISTS InstallmentLevels(installmetLvl text, fin_year text, scheme_code text)");
            db.execSQL("create table IF NOT EXISTS beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, schemeFlag text, accuracy text, toilet_constructed text, electricity_connection text, lpg_connection text, water_connection text, mandays text, other_amenities text, family_SHG text, family_SHG_year text)");
            db.execSQL("create table IF NOT EXISTS InstallmentLevelsStatus(house_status_code text PRIMARY KEY , status_name text)");
            db.execSQL("create table IF NOT EXISTS imagesNotVerifiedDataList(fin_year text , house_status_code text , registration_id text,Constraint pv_key PRIMARY KEY (house_status_code,registration_id))");
            // Has no key, so repeated loads add duplicate rows instead of replacing them.
            db.execSQL("create table IF NOT EXISTS onlineVillagesPanchayat(panchayat_name text, panchayat_code text , block_name text, block_code text, LGD_Block_Code text, LGD_panchayat_code text)");
            // An answer is unique per question, per inspection level and per registration, so
            // re-answering the same question at the same level clashes with the stored row.
            db.execSQL("create table IF NOT EXISTS questions(registration_id text, questionId text, question text, answer text, house_inspection_level text, type text,insp_username text,bene_name text, PRIMARY KEY (house_inspection_level,registration_id,questionId) )");
            db.execSQL("create table IF NOT EXISTS BeneDelayedInspectionDetail(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, same_inspection_flag text, direction text, offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");
            db.execSQL("create table IF NOT EXISTS Delayed_OfflineVillagesPanchayat(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )");
            db.execSQL("create table IF NOT EXISTS Delayed_InstallmentLevelsStatus(house_status_code text PRIMARY KEY , status_name text)");
            db.execSQL("create table IF NOT EXISTS Delayed_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, next_house_level_name text,next_house_level text,uploadFlag text, accuracy text)");
            db.execSQL("create table IF NOT EXISTS delayed_imagesNotVerifiedDataList(fin_year text , house_status_code text , registration_id text,Constraint pv_key PRIMARY KEY (house_status_code,registration_id))");
            // Has no key, so each answer option is kept as its own row and duplicates are not
            // rejected.
            db.execSQL("create table IF NOT EXISTS question_offline(questionId text, question text, answerId text, answer text, type text) ");
            db.execSQL("create table IF NOT EXISTS BeneCompletedInspectionDetails(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, image_four text, image_five text, image_six text, image_seven text, image_eight text, image_nine text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, direction text, offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");
            db.execSQL("create table IF NOT EXISTS Completed_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, uploadFlag text, accuracy text, toilet_constructed text, electricity_connection text, lpg_connection text, water_connection text, mandays text, other_amenities text, family_SHG text, family_SHG_year text)");
            db.execSQL("create table IF NOT EXISTS Audit_beneficiary_list(scheme_master_code text, panchayat_code text, village_code text, bene_name text, house_status text, registration_id text PRIMARY KEY, fin_year text, is_sanctioned text, inspection_date text, recapture text, latitude text, longitude text, uploadFlag text, accuracy text, toilet_constructed text, electricity_connection text, lpg_connection text, water_connection text, mandays text, other_amenities text, family_SHG text, family_SHG_year text)");
            db.execSQL("create table IF NOT EXISTS BeneAuditInspectionDetails(registration_id text, latitude text, longitude text, accuracy text, house_inspection_level text, inspection_date text, image_one text, image_two text, image_three text, image_four text, image_five text, image_six text, image_seven text, image_eight text, image_nine text, comment text, time text, loginmode text, deviation text , insp_username text,recapture text, location_address text, bene_name text, status_name text, is_verfifed text, online text, direction text,offline text, Constraint pv_key PRIMARY KEY (house_inspection_level,registration_id) )");
            db.execSQL("create table IF NOT EXISTS OfflineBenificiaryPhysical(HouseStatusCode text, HouseStatusName text, InspectionDate text, photopath1 text, photopath2 text, photopath3 text, InspectorName text, InspectorDesination text, InspectorMobileNo text, QualityRemark text, ConstructionRemark text, MaterialRemark text, GeneralRemark text,recapture text,imagelongitude text,imagelatitude text,IsVerified text,Upload text,Registration_id text,accuracy text, Constraint pv_key PRIMARY KEY (HouseStatusCode,Registration_id) )");
            db.execSQL("create table IF NOT EXISTS OfflineKachheHouse(vlg_code text PRIMARY KEY, vlg_name text)");
            // A registration number is unique only within a village code, so the same number under
            // two villages gives two rows.
            db.execSQL("create table IF NOT EXISTS Kachha_offline_beneficiary_list(BenificiaryName text, age text, fathername text, Latitude text, Longitude text, BenificiaryRegNo text, Accuracy text, house_status text, house_status_name text, IsSanctioned text, fin_year text, lastinspectedon text, priority text, vlg_code text, uploaded text, Constraint pv_key PRIMARY KEY (BenificiaryRegNo,vlg_code) )");
            db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list(kucha_answerlist text, kuchha_questionid text, kuchha_question text, kuchha_answer text, kuchha_benificiary_id text, kuchha_question_type text, Constraint pv_key PRIMARY KEY (kuchha_questionid,kuchha_benificiary_id) )");
            db.execSQL("create table IF NOT EXISTS Kachha_offline_benificiary_list_upload(houseStatus text, offline text, online text, comment text, stateCode text, stateShortName text, districtCode text, blockCode text, panchayatCode text, userName text, password text, registrationId text PRIMARY KEY, benificiaryName text, dateOfInspection text, inspectionMode text, location text, isVerified text, recapture text, direction text , answers text,images text)");
            // Holds one answer per question per beneficiary.
            db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list_upload(questionId text, BenificiaryRegNo text, question text, answer text, Constraint pv_key PRIMARY KEY (questionId,BenificiaryRegNo) )");
            // Images are grouped per position per beneficiary, with up to three paths in one row.
            db.execSQL("create table IF NOT EXISTS Kachha_offline_question_list_upload_image(BenificiaryRegNo text, position text, imageOne text, imageTwo text, imageThree text, Constraint pv_key PRIMARY KEY (position,BenificiaryRegNo) )");

            db.execSQL("create table IF NOT EXISTS Convergence_completed_house (convergence_benificiary_id text, questionId text, question text, answer text, under_with_scheme text , reference_Id text, Constraint pv_key PRIMARY KEY (convergence_benificiary_id,questionId) )");
            db.execSQL("create table IF NOT EXISTS Convergence_completed_house_benificiary (convergence_benificiary_id text PRIMARY KEY, benificiary_name text, panchayat text, panchayat_code text, caste text, house_sentioned_date text , house_completion_date text)");

            db.execSQL("create table IF NOT EXISTS OfflineVillagesPanchayatConvergence(panchayat_name text, panchayat_code text , vill_census_code text, village_name text, village_code text PRIMARY KEY )");
            // Schemes was already created above, so IF NOT EXISTS turns this statement into a
            // no-op.
            db.execSQL("create table IF NOT EXISTS Schemes(scheme_name text, scheme_code text PRIMARY KEY )");
            // The same reg_no may occur once for each financial_year.
            db.execSQL("create table IF NOT EXISTS Benificiary_Convergence(reg_no text, financial_year text , beneficiary_name text, panchayat_code text, panchayat_name text, caste text , village_code text , sanction_no text , sanction_date text , completion_date text, Constraint pv_key PRIMARY KEY (reg_no,financial_year) )");

            // Has no key, so repeated saves of the same question keep every copy.
            db.execSQL("create table IF NOT EXISTS Bene_completed_house_question_list(completed_benificiary_id text , questionId text , question text, answer text, year text, reference_Id text )");

            db.execSQL("create table IF NOT EXISTS TableReviewedAudit(MissingElement text, PMUImageRemarksDesc text, ReviewStatus text, reg_no text PRIMARY KEY )");
        } catch (Exception e) {
            e.toString();
        }
    }

}
