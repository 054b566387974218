package rural.housing.Database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import rural.housing.Constants;

/**
 * Reads locally stored beneficiary, audit and installment data for offline use. All values come
 * back as text through getString, whatever the column type. getColumnIndex gives -1 for an absent
 * column, so every column name used here must exist in its table.
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {

    /**
     * Returns one map per delayed beneficiary for a scheme, year and panchayat, in the order
     * SQLite returns them. The list is empty when nothing matches. Callers read the values by
     * these exact key strings, including "isSanctined", "Latitude" and "Longitude", so renaming a
     * key here breaks those readers.
     */
    public ArrayList<HashMap<String, String>> getDelayedBeneficiaryOffline(String scheme_master_code, String fin_year, String panchayat_code) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // String.valueOf on a null String gives the text "null", so a null scheme or year searches
        // for that literal text rather than failing. panchayat_code must not be null, since trim
        // is called on it. Trimming lets a code with stray spaces still match the stored value.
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
                // The text "null" is the stored marker for a row with no status, and it yields the
                // label "null ()". A real SQL NULL in house_status makes getString return null, so
                // this equals call needs that column to always hold text.
                if (house_status_code.equals("null")) {
                    hashMap.put("house_status_name", "null ()");
                } else {
                    String house_status_name = getHouseLevel(house_status_code);
                    // Builds the display label as name followed by code in brackets. For example,
                    // status_name "Lintel" and code "3" give "Lintel (3)". A code with no
                    // InstallmentLevelsStatus row gives " (3)", because getHouseLevel returns ""
                    // for it.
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
                // The stored next_house_level columns are exposed under next_house_status keys.
                // Readers look them up under these names.
                hashMap.put("next_house_status_name", next_house_level_name);
                hashMap.put("next_house_status", next_house_level);
                arrayList.add(hashMap);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * Returns one map per review row for the registration number. The map keys are the same as the
     * column names. A registration with no review rows gives an empty list.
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
     * Works like the delayed list but filters by village_code instead of panchayat_code. Each map
     * also carries the amenity and SHG fields stored for completed houses.
     */
    public ArrayList<HashMap<String, String>> getCompletedBeneficiaryOffline(String scheme_master_code, String fin_year, String village_code) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // village_code must not be null because trim is called on it. The scheme and year
        // arguments pass through String.valueOf, so a null becomes the text "null".
        Cursor cursor = db.rawQuery("select * from Completed_beneficiary_list where scheme_master_code = ? and fin_year = ? and village_code = ?",
                new String[]{String.valueOf(scheme_master_code), String.valueOf(fin_year), village_code.trim()});
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> hashMap = new HashMap<>();
                String house_status_code = cursor.getString(cursor.getColumnIndex("house_status"));
                String beneficiary_name = cursor.getString(cursor.getColumnIndex("bene_name"));
                hashMap.put("beneficiary_name", beneficiary_name);
                hashMap.put("house_status_code", house_status_code);
                // Same "null" text marker and label format as in the delayed list, so all three
                // lists show status labels the same way.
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
     * Works the same as getCompletedBeneficiaryOffline but reads Audit_beneficiary_list, and it
     * returns maps with the same keys. Screens can therefore treat audit and completed entries
     * alike.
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
     * Looks up the display name for a house status code. Every matching row overwrites hr_name, so
     * the last row returned wins. The method returns "" when nothing matches.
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
        return hr_name;
    }

    /**
     * Fills a single map from beneficiary_list. If several rows share the registration_id, each
     * one overwrites the last, so the final row's values are returned. The map is empty when no
     * row matches.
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
                // The scheme_master_code column is exposed as "schemeCode", unlike the list
                // readers, which do not return it.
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
     * Same keys and the same last-row-wins rule as getBeneficiaryDetail, but reads
     * Completed_beneficiary_list. It returns an empty map for an unknown id.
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
     * Same keys and the same last-row-wins rule as getBeneficiaryDetail, but reads
     * Audit_beneficiary_list.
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
     * Returns the installment level that follows installmentLevel for a year and scheme. It
     * returns "" when no higher level exists.
     */
    public String getNextLevel(String fin_year, String installmentLevel, String scheme_code) {
        String nextLevel = "";
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // installmentLevel is compared numerically, so it stays unquoted
        Cursor cursor = sqLiteDatabase.rawQuery("select * from InstallmentLevels where fin_year = ? and scheme_code= ? and installmetLvl>" + installmentLevel + " ORDER BY installmetLvl ASC LIMIT 1",
                new String[]{String.valueOf(fin_year), String.valueOf(scheme_code)});
        if (cursor.moveToFirst()) {
            do {
                nextLevel = cursor.getString(cursor.getColumnIndex("installmetLvl"));
            } while (cursor.moveToNext());
        }
        return nextLevel;
    }

    /**
     * Every level starts with isVisible set to "true", so callers can hide entries by changing
     * that value in place. There is no ORDER BY, so the list follows whatever order SQLite returns
     * the rows in, not the level order.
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
     * Returns every stored physical inspection row for the registration, and the map keys match
     * the column names exactly. A registration with no rows gives an empty list.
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
     * Reads the saved inspection for one beneficiary at one house level. If several rows match,
     * the last one wins. No match gives an empty map.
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
                // The table column is spelled "is_verfifed", and it is read under that exact name.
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
                // "house_status_code" gets the row's house_inspection_level. Only rows whose level
                // equals house_level_name are selected, so this key holds the same value as
                // "house_status_name".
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
                // "house_status_name" is the argument passed in, not a value read from the row.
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


}
