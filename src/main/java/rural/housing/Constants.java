/*
 * Collects the string constants the app shares: two base addresses of its web API, relative
 * endpoint names to join onto them, key names for request parameters and stored or passed values,
 * a few display texts, and two 16-character cryptographic strings. Because this is an interface,
 * every field is implicitly public static final, so the repeated modifiers change nothing, and any
 * class implementing Constants can use the names unqualified. Each value is a compile-time
 * constant, so javac copies it into the classes that read it, and changing one means recompiling
 * those classes too.
 */
package rural.housing;

public interface Constants {
    /**
     * Key names in camelCase; when used as map, JSON or preference keys, lookups are
     * case-sensitive, so the spelling here must match the other side exactly.
     */
    public static final String AMOUNT_TRANSFERRED = "amountTransferred";
    public static final String BENEFICIARY_NAME = "beneficiary_name";
    public static final String BLOCK_ID = "blockId";
    public static final String BLOCK_NAME = "blockName";
    public static final String CHEQUE_DATE = "chequeDate";
    public static final String CHEQUE_NO = "chequeNo";
    public static final String FUND_TRANSFER_YEAR = "fundTransferYear";
    public static final String INSTALLMENT_NO = "installmentNo";
    public static final String LOCATION_ADDRESS = "locationAddress";
    public static final String MANDAYS = "mandays";
    public static final String ORDER_SHEET_AMOUNT = "orderSheetAmount";
    public static final String ORDER_SHEET_DATE = "orderSheetDate";
    public static final String ORDER_SHEET_NO = "orderSheetNo";
    public static final String SCHEME_CODE = "schemeCode";
    public static final String SCHEME_NAME = "schemeName";
    public static final String STATE_CODE = "stateCode";
    public static final String STATUS = "status";
    public static final String TIME = "time";
    public static final String UPLOAD_FLAG = "uploadFlag";

    /**
     * Endpoint names from here on are relative, with no leading slash, while both base addresses
     * end in a slash, so APP_URL plus ADDITIONAL_QUEST_URL gives a path ending in
     * api/AdditionalBeneficiaryQuesList with exactly one separator.
     */
    public static final String ADDITIONAL_QUEST_URL = "AdditionalBeneficiaryQuesList";
    public static final String APP_URL = "https://housing-api.example/WebApi/api/";
    /**
     * Differs from APP_URL only in the path segment before api/, so the same endpoint name
     * resolves to a different service depending on which base it is joined to.
     */
    public static final String APP_URL1 = "https://housing-api.example/webapiupload/api/";
    public static final String AUDIT_BENEFICIARY_URL = "PhotoAuditBeneficiaryList";
    public static final String AUDIT_OFFLINE_BENE_LIST = "PhotoAuditBeneficiaryOfflineList";
    public static final String AUDIT_UPLOAD_URL = "PhotoAuditUploadImage";
    public static final String CATEGORY_MASTER = "AwaasPlusCategoryMaster";
    public static final String CATEGORY_UPDATE_URL = "AwaasPlusMinorityUpdate";
    public static final String COMPLETED_BENE_OFFLINE_URL = "CompletedBeneficiaryListOffline";
    public static final String COMPLETED_INSPECTION_URL = "CompletedInspectionDetails";
    public static final String COMPLETED_INSPECTION_URLTEST = "PhotoAuditBeneficiaryRemarks";
    public static final String COMPLETED_LIST_URL = "CompletedBeneficiaryList";
    public static final String COMPLETED_UPLOAD_URL = "CompletedUplaodImage";
    public static final String COMPLETED_WRONG_LIST_URL = "BeneficiaryListCompletedWrong";
    public static final String DELAYED_BENE_IMAGE = "DelayedBeneficiaryImagesStatus";
    public static final String DELAYED_BENE_LIST = "DelayedBeneficiaryOfflineList";
    public static final String DELAYED_BENE_QUEST_URL = "DelayedBeneficiaryQuesList";
    public static final String DELAYED_BENE_UPLOAD = "DelayedBenUploadImage";
    public static final String DELAYED_BENE_URL = "DelayedBeneficiaryList";
    public static final String GET_JCN_AWAAS_PLUS_LIST = "AwaasPlusJobCardList";
    public static final String GET_JCN_AWAAS_PLUS_OFFLINE_LIST = "AwaasPlusJobCardListOffline";
    public static final String GET_MINORITY_MASTER = "AwaasPlusMinorityMaster";
    public static final String GET_OTHERS_LIST = "AwaasPlusMinorityList";
    public static final String JCN_UPDATE = "AwaasPlusJobCardUpdate";
    public static final String NEW_DELAYED_BENE_UPLOAD = "DelayedBenUploadImageNew";
    public static final String OTHER_AMENITIES = "other_amenities";
    /**
     * Holds the same string as STORE_PHOTO_WITH_TOILET, so the two names are interchangeable and
     * equal under both equals and ==, since constant strings are interned.
     */
    public static final String PIC_NEW_UPLOAD = "UploadImageWithToilet";
    public static final String PRIORITY_DATA = "AwaasPlusPriority";
    public static final String REJECTION_DATA = "AwaasPlusRejectionData";
    public static final String REJECTION_MASTER = "AwaasPlusRejectionMaster";
    public static final String Update_Conversion_OfflineBenificiary = "CompletedBeneficiaryListOfflineNew";
    public static final String Update_Conversion_Url = "Completedbeneficiarylistnew";
    public static final String UPLOAD_PRIORITY_URL = "AwaasPlusPriorityUpdate";
    public static final String UPLOAD_REJECTION_URL = "AwaasPlusRejectionUpdate";
    /**
     * Some entries below have two segments, a controller name and an action such as
     * BeneficiaryList/getbeneficiarylist. They carry their own inner slash, so joining one to a
     * base still yields a single separator on each side.
     */
    public static final String ALL_INSTALLMENT_URL = "GetAllInstallmentLvl";
    public static final String BENE_LIST_ADDITIONAL = "BeneficiaryListNewAdditional";
    public static final String BENE_LIST_NEW = "BeneficiaryListNew";
    public static final String BENE_LIST_STATE_SCHEME_IMAGE = "BeneficiaryStSchemeImagesStatus";
    public static final String BENE_LIST_STATE_SCHEME_OFFLINE = "BeneficiaryLstStSchemeOffline";
    public static final String BENE_UPLOAD_ADDITIONAL = "AdditionalBenUploadImageNew";
    public static final String BENEFICIARY_LOGIN = "BeneficiaryLogIn/beneficiarylogin";
    public static final String CURRENT_DATE_URL = "CurrentDate/getCuurentDate";
    public static final String FEEDBACK_URL = "SaveFeedback/getCuurentDate";
    public static final String FUND_DETAILS_URL = "BeneficiaryFundDetail/getbeneficiaryfunddetails";
    public static final String GET_BENEFICIARY_DETAIL_URL = "BeneficiaryDetails/getbeneficiarydetails";
    public static final String GET_BENEFICIARY_IMAGE_STATUS_URL = "BeneficiaryImagesStatus/getbeneficiaryimagesstatus";
    public static final String GET_BENEFICIARY_LIST_OFFLINE_URL = "BeneficiaryListOffline/getbeneficiarylistOffline";
    public static final String GET_BENEFICIARY_LIST_URL = "BeneficiaryList/getbeneficiarylist";
    public static final String GET_CURRENT_SCHEME_URL = "Scheme/getscheme";
    public static final String GET_FTO_URL = "Fto/getftodetails";
    public static final String GET_HOUSE_LEVELS_URL = "HouseLevels/gethouselevels";
    public static final String GET_INSPECTION_DETAIL_URL = "InspectionCompleteDetails/getinspectioncompletedetails";
    public static final String GET_INSPECTION_LEVELS = "InspectionInstallmentLvl";
    public static final String GET_INSTALLMENT_LEVEL_URL = "InstallmentLvl/getinstallmentlvl";
    public static final String GET_VILAGES_AND_PANCHAYATS_URL = "VillagesAndPanchayats/getvillagesandpanchanayats";
    public static final String GET_VILLAGES_NEW = "villagesnew";
    public static final String GET_VILLAGES_URL = "Villages/getvillages";
    public static final String HOUSE_NEAR_ME = "SearchNearbyNew";
    public static final String HOUSE_STATUS = "house_status";
    public static final String IS_SANCTIONED = "isSanctined";
    /**
     * Unlike the keys around it, this and NOT_AVAILABLE contain spaces and capitals, reading as
     * text for display rather than as a key.
     */
    public static final String NOT_SANCTIONED = "Not sanctioned yet";
    public static final String OTP_VERIFY_URL = "OTPVerify/otpverify";
    public static final String PANCHAYAT_ID = "panchayatId";
    public static final String PANCHAYAT_NEAR_ME = "PanchayatsNearBy";
    public static final String VERIFY_BENE_QR_URL = "VerifyBeneficiaryQRCode/verifybeneficiaryqrcode";
    /**
     * Keys from here mix snake_case, such as account_number, with camelCase, such as blockLgtCode,
     * so each must be used exactly as written.
     */
    public static final String ACCOUNT_NO = "account_number";
    public static final String ACCURACY = "accuracy";
    public static final String ALTITUDE = "altitude";
    public static final String BENEFICIARY_ID = "beneficiary_id";
    public static final String BLOCK_LGT_CODE = "blockLgtCode";
    public static final String COMMENT = "comment";
    public static final String CONVERGENCE_QUESTION_UPLOAD = "SaveConvergenceDetails";
    public static final String DASHBOARD_API = "GraphData";
    public static final String DEVIATION = "deviation";
    public static final String ELECTRICITY_CONNECTION = "electricity_connection";
    public static final String FAMILY_SHG = "family_SHG";
    public static final String FAMILY_SHG_YEAR = "family_SHG_year";
    public static final String FIN_YEAR = "fin_year";
    public static final String HOUSES_NEAR_ME = "SearchNearby/searchnearben";
    public static final String HOUSE_STATUS_CODE = "house_status_code";
    public static final String HOUSE_STATUS_NAME = "house_status_name";
    public static final String IFSC_CODE = "ifsc";
    /**
     * The image keys IMAGE_ONE to IMAGE_NINE plus IMAGE_EYE_BLINK give ten distinct names, listed
     * alphabetically by constant name rather than in numeric order.
     */
    public static final String IMAGE_EIGHT = "imageEight";
    public static final String IMAGE_EYE_BLINK = "imageEyeBlink";
    public static final String IMAGE_FIVE = "imageFive";
    public static final String IMAGE_FOUR = "imageFour";
    public static final String IMAGE_NINE = "imageNine";
    public static final String IMAGE_ONE = "imageOne";
    public static final String IMAGE_SEVEN = "imageSeven";
    public static final String IMAGE_SIX = "imageSix";
    public static final String IMAGE_THREE = "imageThree";
    public static final String IMAGE_TWO = "imageTwo";
    public static final String INSPECTION_DATE = "inspection_date";
    public static final String INSPECTOR_LOGIN_URL = "Login/InspectionLogin";
    public static final String INSTALLMENT_AMOUNT = "installment_amount";
    public static final String ISVERIFIED = "is_verified";
    /**
     * Capitalized, unlike ACCURACY and ALTITUDE above, so a case-sensitive lookup using latitude
     * in lowercase would not find a value stored under this name.
     */
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String LPG_CONNECTION = "lpg_connection";
    public static final String MOBILE_NO = "mobileNo";
    public static final String NOT_AVAILABLE = "Not Available";
    public static final String ORDER_SHEET_URL = "BeneficiaryOredersheetdetail/getbeneficiaryoredersheetdetails";
    public static final String PAYMENT_DATE = "payment_date";
    public static final String RECAPTURE = "recapture";
    public static final String REGISTRATIONID = "registrationId";
    public static final String SEARCH_BENEFICIARY = "SearchBeneficiary/searchbeneficiary";
    public static final String SERVER_CHECK = "encaeskey";
    public static final String STORE_PHOTO_WITH_TOILET = "UploadImageWithToilet";
    public static final String TOILED_CONSTRUCTED = "toilet_constructed";
    public static final String TYPE = "type";
    public static final String VIDEO_UPLOAD_API = "UploadVideo";
    public static final String VILLAGE_CODE = "villageCode";
    public static final String VILLAGE_NAME = "villageName";
    public static final String VILLAGE_NEAR_ME = "VillagesNearBy";
    public static final String WATER_CONNECTION = "water_connection";
    /**
     * Each of these two strings is 16 ASCII characters, hence 16 bytes when encoded in ASCII or
     * UTF-8. That matches the AES block size used for an IV and the key length of AES-128.
     */
    public static final String IV = "AES_IV_16_BYTES_";
    public static final String KEY = "AES_KEY_16_BYTES";
    /**
     * MobileNo and MobileNo2 hold identical values, both starting with a space, so a comparison or
     * lookup using the trimmed text would match neither.
     */
    public static final String MobileNo = " MobileNo";
    public static final String MobileNo2 = " MobileNo";
    public static final String ONLINE = "online";
    public static final String OFFLINE = "offline";
    public static final String UPLOAD = "upload";
    public static final String LOGIN_MODE = "loginMode";
    public static final String USERNAME = "userName";
    public static final String MAP_VIEW = "Map View";
    public static final String LIST_VIEW = "List View";
    /**
     * A standard HTTP Content-Type value: the body is form fields sent as name=value pairs joined
     * by &, with reserved characters percent-encoded, and the charset parameter declares UTF-8 for
     * the decoded text.
     */
    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded;charset=utf-8";
}
