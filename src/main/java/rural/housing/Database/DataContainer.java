/*
 * Holds the shared constants that name the local database file, its schema version, its tables,
 * and the column or field keys used across the program. Every member is a public static final
 * compile-time constant. Other classes read them without creating an instance, and the Java
 * compiler copies each value into every class that refers to it, so those classes must be
 * recompiled after a value changes. The class has no methods, no mutable state and no required
 * call order. Many differently named constants carry the same string, so they denote one and the
 * same key wherever they are used.
 */
package rural.housing.Database;

public class DataContainer {

    /**
     * Changing this string does not rename a file already on a device; the program would look for
     * a file under the new name instead.
     */
    public static final String DATABASE_NAME = "ruraliay.db";
    /**
     * One integer version covers the whole database file; nothing here ties it to particular
     * tables, so a schema change to any table listed below shares this single number.
     */
    public static final int DATABASE_VERSION = 18;


    /**
     * These first keys are snake_case strings while the Java names mix cases freely, so match on
     * the string value, not on how the constant is spelled.
     */
    public static final String KEY_DisrictCode= "district_code";
    public static final String KEY_BlockCode= "block_code";
    public static final String KEY_StateCode= "state_code";
    public static final String KEY_imei= "imei_number";
    public static final String KEY_User_name= "user_name";
    public static final String KEY_Password= "password";
    /**
     * Holds the same string as KEY_Mobile_No, so either constant names one column or key.
     */
    public static final String KEY_mobile_number= "mobile_number";
    /**
     * Equal to KEY_offline and KEY_online below; the lowercase-named pairs are interchangeable.
     */
    public static final String KEY_Offline= "offline";
    public static final String KEY_Online= "online";
    /**
     * Same value as KEY_VillageCode and KEY_village_codes, but distinct from KEY_Village_Code,
     * whose string is "vlg_code".
     */
    public static final String KEY_village_code= "village_code";
    public static final String KEY_Block_name= "block_name";
    /**
     * Shares "panchayat_name" with KEY_Panchayat_name and KEY_Panchayat_nameConvergence.
     */
    public static final String KEY_panchayat_name= "panchayat_name";
    public static final String KEY_scheme_name= "scheme_name";
    public static final String KEY_uploaded= "uploaded";
    public static final String KEY_scheme_code= "scheme_code";
    public static final String KEY_fin_year= "fin_year";
    /**
     * KEY_PanchayatCode and KEY_panchayat_codes hold this same string; editing only one of the
     * three would make code using the others address a different key.
     */
    public static final String KEY_panchayat_code= "panchayat_code";
    public static final String KEY_PanchayatCode= "panchayat_code";
    /**
     * KEY_Recapture and KEY_recaptures are equal to this, so all three resolve to "recapture".
     */
    public static final String KEY_recapture= "recapture";
    /**
     * Same string as KEY_Accuracy, but KEY_AccuracyKachha is "Accuracy" with a capital letter,
     * which any case-sensitive comparison such as String.equals treats as a different key.
     */
    public static final String KEY_accuracy= "accuracy";
    /**
     * The Convergence-suffixed scheme keys carry the same values as the plain ones, and
     * KEY_schemecode also equals "scheme_code", so no separate column exists for them.
     */
    public static final String KEY_scheme_nameConvergence= "scheme_name";
    /**
     * KEY_fin_year, KEY_FinYear and KEY_finyear all hold "fin_year", while KEY_year is
     * "financial_year" and KEY_fin_year_code is "fin_year_code", three different strings.
     */
    public static final String KEY_fin_yearKachha= "fin_year";
    public static final String KEY_scheme_codeConvergence= "scheme_code";

    /**
     * Nine numbered image keys plus one for the eye-blink image; all ten strings differ, so each
     * occupies its own key.
     */
    public static final String KEY_Image_One= "image_one";
    public static final String KEY_Image_Two= "image_two";
    public static final String KEY_Image_Three= "image_three";
    public static final String KEY_Image_Four= "image_four";
    public static final String KEY_Image_Five= "image_five";
    public static final String KEY_Image_Six= "image_six";
    public static final String KEY_Image_Seven= "image_seven";
    public static final String KEY_Image_Eight= "image_eight";
    public static final String KEY_Image_Nine= "image_nine";
    public static final String KEY_Image_EyeBlink= "image_eye_blink";


    /**
     * "LGD_panchayat_code" is a separate string from "panchayat_code", so the two codes never
     * collide.
     */
    public static final String KEY_LGD_panchayat_code= "LGD_panchayat_code";
    /**
     * "registrationId", "Registration_id" and KEY_iay_registration_id's "registration_id" are
     * three distinct strings under String.equals.
     */
    public static final String KEY_registrationId="registrationId";
    public static final String KEY_Registration_id="Registration_id";
    public static final String KEY_BeneName="Bene_name";
    public static final String KEY_Scheme="Scheme";
    public static final String KEY_Village_Name= "vlg_name";
    public static final String KEY_Village_Code= "vlg_code";
    public static final String KEY_LGD_Block_Code= "LGD_Block_Code";
    public static final String KEY_JobCard_No= "JobCard_number";
    public static final String KEY_BPL_Fam_ID= "BPL_fam_id";
    public static final String KEY_KuchhabenificiaryId="kuchha_benificiary_id";

    public static final String KEY_Caste_Category = "Caste_category";
    /**
     * The same three strings are repeated by questionId, QUESTION, BENIFICIARY_QUESTION and their
     * answer counterparts further down, all resolving to "question", "questionId" and "answer".
     */
    public static final String KEY_Question= "question";
    public static final String KEY_QuestionId="questionId";
    public static final String KEY_Answer="answer";
    public static final String KEY_AnswerId="answerId";
    public static final String KEY_Allocation_Type = "Allocation_type";

    /**
     * Differs only in its first letter's case from KEY_benificiaryName, so a case-sensitive store
     * keeps them as two entries.
     */
    public static final String KEY_BenificiaryName="BenificiaryName";
    public static final String KEY_AadhaarNumber= "aadhaar_number";
    public static final String KEY_FatherName = "Father_name";
    public static final String KEY_Gender= "Gender";
    public static final String KEY_Mobile_No= "mobile_number";
    public static final String KEY_Priority_Category= "Priority_category";
    public static final String KEY_Minority_Category= "min_category";
    public static final String KEY_Minority= "Minority";

    public static final String KEY_BenificiaryRegNo= "BenificiaryRegNo";
    /**
     * "IsSanctioned" and KEY_isSanctioned's "is_sanctioned" are different strings.
     */
    public static final String KEY_IsSanctioned= "IsSanctioned";
    public static final String KEY_HouseStatusCode= "HouseStatusCode";
    public static final String KEY_HouseStatusName= "HouseStatusName";
    public static final String KEY_SCHEME_FLAG = "schemeFlag";

    /**
     * "uploadFlag" and "Upload" are separate keys, and KEY_uploaded adds a third, "uploaded".
     */
    public static final String KEY_UPLOAD_FLAG = "uploadFlag";
    public static final String KEY_Upload = "Upload";

    public static final String KEY_SAME_INSPECTION_FLAG = "same_inspection_flag";
    public static final String KEY_Recapture= "recapture";
    /**
     * The Kachha-suffixed location keys hold capitalised "Latitude", "Longitude" and "Accuracy",
     * which differ from these lowercase values under case-sensitive comparison.
     */
    public static final String KEY_Latitude= "latitude";
    public static final String KEY_Longitude= "longitude";
    public static final String KEY_Altitude= "altitude";

    /**
     * KEY_comment and KEY_direction below hold these same two strings.
     */
    public static final String KEY_Comment= "comment";
    public static final String KEY_Direction= "direction";
    public static final String KEY_Panchayat_name= "panchayat_name";
    /**
     * Shares "village_name" with KEY_Village_nameConvergence but not with KEY_Village_Name, whose
     * value is "vlg_name".
     */
    public static final String KEY_Village_name= "village_name";
    public static final String KEY_VillageCode= "village_code";


    public static final String KEY_Time= "time";
    /**
     * The kuchha-prefixed strings keep these question keys apart from the plain "questionId" and
     * "question" keys.
     */
    public static final String KEY_Questionid = "kuchha_questionid";
    public static final String KEY_QuestionType = "kuchha_question_type";

    public static final String KEY_QuestionKuchha = "kuchha_question";
    public static final String KEY_AnswerKuchha= "kuchha_answer";
    public static final String KEY_Answerlist= "kucha_answerlist";
    public static final String KEY_Insp_username= "insp_username";
    public static final String KEY_AccuracyKachha= "Accuracy";
    public static final String KEY_LatitudeKachha= "Latitude";
    public static final String KEY_LongitudeKachha= "Longitude";
    /**
     * "InspectionDate" and "inspection_date" are two distinct strings, as is KEY_dateOfInspection.
     */
    public static final String KEY_InspectionDate= "InspectionDate";
    public static final String KEY_Inspection_Date= "inspection_date";

    /**
     * The four level strings are all distinct, so an inspection level and a house inspection level
     * are stored under separate keys.
     */
    public static final String KEY_InspectionLevel= "inspection_level";
    public static final String KEY_HouseInspectionLevel= "house_inspection_level";
    public static final String KEY_NEXT_HOUSE_LEVEL= "next_house_level";
    public static final String KEY_NEXT_HOUSE_LEVEL_NAME= "next_house_level_name";

    /**
     * Plural "answers" and "images" are separate from the singular "answer" key and from the
     * numbered image keys above.
     */
    public static final String KEY_answers = "answers";
    public static final String KEY_images = "images";
    public static final String KEY_location = "location";
    public static final String KEY_LOCATION_ADDRESS = "location_address";

    public static final String KEY_Accuracy = "accuracy";
    /**
     * "financial_year" is not equal to "fin_year", so data written with one constant cannot be
     * read back with the other.
     */
    public static final String KEY_year = "financial_year";

    public static final String KEY_benificiaryName = "benificiaryName";
    public static final String KEY_caste = "caste";
    public static final String KEY_houseStatus = "houseStatus";
    /**
     * "isVerified" and KEY_IsVerified's "IsVerified" differ only by case.
     */
    public static final String KEY_isVerified = "isVerified";
    public static final String KEY_recaptures = "recapture";
    public static final String KEY_age = "age";

    /**
     * This camelCase group ("districtCode", "blockCode", "panchayatCode") is distinct from the
     * snake_case "district_code", "block_code" and "panchayat_code" at the top of the class.
     */
    public static final String KEY_dateOfInspection = "dateOfInspection";
    public static final String KEY_lastinspectedon = "lastinspectedon";
    public static final String KEY_districtCode = "districtCode";

    public static final String KEY_blockCode = "blockCode";

    public static final String KEY_panchayatCode = "panchayatCode";
    public static final String KEY_comment = "comment";


    public static final String KEY_iay_registration_id = "registration_id";
    public static final String KEY_FinYear = "fin_year";
    public static final String KEY_fin_year_code = "fin_year_code";
    public static final String KEY_panchayat_codes = "panchayat_code";


    public static final String KEY_village_codes = "village_code";
    public static final String KEY_online = "online";
    public static final String KEY_offline = "offline";
    public static final String KEY_deviation = "deviation";


    public static final String KEY_direction = "direction";
    public static final String KEY_imagelatitude = "imagelatitude";
    public static final String KEY_imagelongitude = "imagelongitude";
    /**
     * Three photo path strings, distinct from the image_* and image* keys elsewhere in the class.
     */
    public static final String KEY_photopath1 = "photopath1";
    public static final String KEY_photopath2 = "photopath2";
    public static final String KEY_photopath3 = "photopath3";
    /**
     * "userName" differs from KEY_User_name's "user_name", while KEY_password equals KEY_Password.
     */
    public static final String KEY_userName="userName";
    public static final String KEY_password="password";
    public static final String KEY_stateCode="stateCode";
    public static final String KEY_stateShortName="stateShortName";
    public static final String KEY_scheme_master_code = "scheme_master_code";
    public static final String KEY_schemecode="scheme_code";
    public static final String KEY_vill_census_code = "vill_census_code";
    public static final String KEY_sanction_no = "sanction_no";
    public static final String KEY_sanction_date = "sanction_date";
    public static final String KEY_beneficiary_name = "beneficiary_name";
    public static final String KEY_bene_name = "bene_name";
    public static final String KEY_fathername = "fathername";
    public static final String KEY_reg_no = "reg_no";
    public static final String KEY_installmentLvl="installmetLvl";
    public static final String KEY_loginmode="loginmode";
    public static final String KEY_completion_date = "completion_date";
    public static final String KEY_inspectionMode="inspectionMode";
    public static final String KEY_priority="priority";



    public static final String KEY_is_verified ="is_verfifed";
    /**
     * The constant names do not predict the strings here: this Kachha key holds
     * "house_status_name", whereas KEY_house_status_name holds "status_name".
     */
    public static final String KEY_house_status_nameKachha ="house_status_name";
    public static final String KEY_Question_Type ="type";

    public static final String KEY_finyear ="fin_year";
    public static final String KEY_house_status_code ="house_status_code";
    /**
     * KEY_house_statusKachha has this identical value, so both address one "house_status" key.
     */
    public static final String KEY_house_status =  "house_status";
    public static final String KEY_house_statusKachha =  "house_status";
    public static final String KEY_house_status_name ="status_name";

    public static final String KEY_isSanctioned ="is_sanctioned";
    public static final String KEY_family_SHG = "family_SHG";
    public static final String KEY_family_SHG_year = "family_SHG_year";
    public static final String KEY_vill_census_codeConvergence= "vill_census_code";
    public static final String KEY_Panchayat_nameConvergence= "panchayat_name";
    public static final String KEY_Village_nameConvergence= "village_name";

    /**
     * Keys for the amenity fields, each a separate lowercase snake_case string.
     */
    public static final String KEY_Mandays = "mandays";
    public static final String KEY_Toilet_Constructed = "toilet_constructed";
    public static final String KEY_Electricity_Connection = "electricity_connection";
    public static final String KEY_Lpg_Connection = "lpg_connection";
    public static final String KEY_Water_Connection = "water_connection";
    public static final String KEY_Other_Amenities = "other_amenities";

    /**
     * Inspector detail keys use PascalCase strings, unlike most keys above.
     */
    public static final String KEY_InspectorName = "InspectorName";
    public static final String KEY_InspectorMobileNo = "InspectorMobileNo";
    public static final String KEY_InspectorDesination = "InspectorDesination";

    /**
     * The verification flag and four remark keys share the PascalCase style of the inspector keys.
     */
    public static final String KEY_IsVerified = "IsVerified";
    public static final String KEY_GeneralRemark = "GeneralRemark";
    public static final String KEY_QualityRemark = "QualityRemark";
    public static final String KEY_MaterialRemark = "MaterialRemark";
    public static final String KEY_ConstructionRemark = "ConstructionRemark";



    /**
     * The answer key for a year is the bare string "year", distinct from "fin_year" and
     * "financial_year".
     */
    public static final String SINCE_YEAR_ANSWER = "year";
    public static final String POSITION = "position";
    /**
     * The value ends with a space, which stays part of the string wherever it is concatenated; an
     * equality test against the name without the space returns false.
     */
    public static final String TABLE_CONVERGENCE = "Convergence_completed_house ";
    /**
     * Table name "questions" is plural, unlike the "question" column key.
     */
    public static final String TABLE_Question= "questions";
    public static final String TABLE_KACHHAOfflineBeneficiaryList_Upload= "Kachha_offline_benificiary_list_upload";
    public static final String TABLE_KACHHAOfflineQuestion_Upload= "Kachha_offline_question_list_upload";
    public static final String TABLE_KACHHAOfflineQuestion_UploadImage = "Kachha_offline_question_list_upload_image";
    /**
     * Like TABLE_CONVERGENCE, this value carries a trailing space that is part of the table name
     * string.
     */
    public static final String TABLE_CONVERGENCE_BENIFICIARY = "Convergence_completed_house_benificiary ";
    public static final String TABLE_OFFLINE_PHYSICAL_BENIFICIARY = "OfflineBenificiaryPhysical";

    public static final String TABLE_DELAYED_QUESTION_OFFLINE= "question_offline";
    public static final String TABLE_KACHHAOfflineQuestionList= "Kachha_offline_question_list";
    public static final String TABLE_New_Beneficary= "NewBeneficaryRegistration";
    public static final String TABLE_Benificiary_Convergence= "Benificiary_Convergence";

    /**
     * TABLE_schemesConvergence holds this same "Schemes" string, so both constants name one table.
     */
    public static final String TABLE_schemes = "Schemes";
    public static final String TABLE_InstallmentLevels ="InstallmentLevels";
    public static final String TABLE_Financial_year ="FinYear";
    /**
     * The online, offline, delayed-offline and convergence village-panchayat lists each get their
     * own table name.
     */
    public static final String TABLE_offline_villagesPanchayats = "OfflineVillagesPanchayat";
    public static final String TABLE_offline_delayed_villagesPanchayats = "Delayed_OfflineVillagesPanchayat";
    public static final String TABLE_offline_villagesPanchayatsConvergence = "OfflineVillagesPanchayatConvergence";
    public static final String TABLE_KACHHAOfflineBeneficiaryList = "Kachha_offline_beneficiary_list";
    public static final String TABLE_online_villagesPanchayats = "onlineVillagesPanchayat";
    /**
     * The completed, audit and delayed beneficiary lists reuse this base name with a prefix,
     * giving four separate tables.
     */
    public static final String TABLE_OfflineBeneficiaryList = "beneficiary_list";
    public static final String TABLE_Completed_OfflineBeneficiaryList = "Completed_beneficiary_list";
    public static final String TABLE_Audit_OfflineBeneficiaryList = "Audit_beneficiary_list";
    public static final String TABLE_Delayed_OfflineBeneficiaryList = "Delayed_beneficiary_list";
    public static final String TABLE_offline_login = "OfflineLoginDetails";
    public static final String TABLE_offline_kachha_house_villages = "OfflineKachheHouse";
    /**
     * The inspection-detail tables are split by kind (plain, completed, delayed, audit), each with
     * a distinct name.
     */
    public static final String TABLE_Inspection_Details = "BeneInspectionDetail";
    public static final String TABLE_Completed_House_Details = "BeneCompletedInspectionDetails";
    public static final String TABLE_Level_status = "InstallmentLevelsStatus";
    public static final String TABLE_Delayed_Level_status = "Delayed_InstallmentLevelsStatus";
    public static final String TABLE_BeneInspectionDetailQuestion_Upload = "Bene_completed_house_question_list";
    public static final String TABLE_Delayed_Inspection_Details = "BeneDelayedInspectionDetail";
    public static final String TABLE_Audit_House_Details = "BeneAuditInspectionDetails";
    public static final String TABLE_REVIEWED_AUDIT = "TableReviewedAudit";
    public static final String TABLE_schemesConvergence="Schemes" ;
    /**
     * The delayed variant prefixes the same base name with "delayed_".
     */
    public static final String TABLE_ImagesNotVerifiedListData= "imagesNotVerifiedDataList";

    public static final String TABLE_Delayed_ImagesNotVerifiedListData= "delayed_imagesNotVerifiedDataList";




    /**
     * Lowercase-named and uppercase-named constants here hold identical strings, so either
     * spelling yields the same key.
     */
    public static final String questionId = "questionId";
    public static final String question = "question";
    public static final String answer = "answer";
    public static final String QUESTION = "question";
    public static final String QUESTION_ID = "questionId";
    public static final String ANSWER = "answer";
    public static final String CASTE = "caste";
    public static final String PANCHAYAT = "panchayat";
    /**
     * "benificiary_name" differs from KEY_beneficiary_name's "beneficiary_name" and
     * KEY_bene_name's "bene_name"; all three are separate keys.
     */
    public static final String BENIFICIARY_NAME = "benificiary_name";
    public static final String REFERENCE_ID = "reference_Id";
    /**
     * The stored key string is "house_sentioned_date", and any code reading this constant gets
     * that value.
     */
    public static final String HOUSE_SENTIONED_NUMBER = "house_sentioned_date";
    public static final String HOUSE_COMPLETION_DATE = "house_completion_date";
    /**
     * camelCase "imageOne" to "imageThree" are distinct from the snake_case "image_one" keys
     * above.
     */
    public static final String IMAGE_ONE = "imageOne";
    public static final String IMAGE_TWO = "imageTwo";
    public static final String IMAGE_THREE = "imageThree";
    public static final String UNDER_WITH_SCHEME = "under_with_scheme";
    public static final String KEY_RegistrationDate = "registration_date";
    public static final String KEY_version = "version";




    /**
     * BENIFICIARY_ID1 holds the identical string, so the two constants are interchangeable.
     */
    public static final String BENIFICIARY_ID = "convergence_benificiary_id";
    public static final String BENIFICIARY_ID1 = "convergence_benificiary_id";
    public static final String BENIFICIARY_QUESTION = "question";
    public static final String BENIFICIARY_QUESTION_ID = "questionId";
    public static final String BENIFICIARY_ANSWER = "answer";
    public static final String BENIFICIARY_REFERENCE_ID = "reference_Id";

    /**
     * "completed_benificiary_id" is separate from "convergence_benificiary_id", keeping completed
     * and convergence beneficiary ids apart.
     */
    public static final String BENIFICIARY_IDs = "completed_benificiary_id";
    /**
     * These four review keys are PascalCase strings equal to their constant names.
     */
    public static final String MissingElement = "MissingElement";
    public static final String ReviewStatus = "ReviewStatus";
    public static final String ComplenceComment = "ComplenceComment";
    public static final String PMUImageRemarksDesc = "PMUImageRemarksDesc";



}
