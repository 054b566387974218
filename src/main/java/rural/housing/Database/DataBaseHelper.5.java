package rural.housing.Database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import rural.housing.Constants;

/**
 * data base helper
 *
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {

    /**
     * Function to get offline Kuccha Benificiare
     */
    public ArrayList<HashMap<String, String>> getOfflinekuchhaBenificiary(String KEY_Village_Code) {
        // Returns one map per beneficiary of the given village, with column names mapped to the
        // keys callers read; an empty result gives an empty list.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        // Rows are filtered on vlg_code; a null village code becomes the text "null" through
        // String.valueOf.
        Cursor cursor = writableDatabase.rawQuery("select * from Kachha_offline_beneficiary_list where vlg_code = ?",
                new String[]{String.valueOf(KEY_Village_Code)});
        if (cursor.moveToFirst()) {
            do {
                // Any exception while reading this row skips only this row; the loop still moves
                // to the next one, so the result can be shorter than the row count.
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
                    // The priority column is exposed under the key "uploadFlag", while the
                    // uploaded column keeps its own name.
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
        // An empty query result yields an empty list, never null.
        return wordList;
    }


    /**
     * Returns every row of Kachha_offline_question_list as a map with keys answerList, questionId,
     * question, answer and questiontype; a row that fails to read is skipped.
     */
    public ArrayList<HashMap<String, String>> getOfflinekuchhaBenificiaryQuestion() {

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery("select * from Kachha_offline_question_list ", null);
        if (cursor.moveToFirst()) {
            do {
                // A failure on one row drops only that row from the list.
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

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();

        String selectQuery = "select * from OfflineKachheHouse";

        Cursor cursor = myDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            // moveToFirst has already placed the cursor on a row, so the isAfterLast check stops
            // after the last one; an empty table skips the loop.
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
        // Closing releases this reference to the helper's database; the next getWritableDatabase
        // call opens it again if needed.
        myDb.close();

        return wordList;
    }

    /**
     * Function to get offline Question
     */

    public ArrayList<HashMap<String, String>> getOfflineQuestionIds() {

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();

        // Distinct covers all three columns, so one questionId stored with two different texts or
        // types yields two entries.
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
                // Every entry starts with answer "-1"; no answer is read from the table here.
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
        // Fills answerList on the caller's own maps and returns the same list object, not a copy.
        JSONArray array = new JSONArray();
        SQLiteDatabase myDb = this.getWritableDatabase();

        for (HashMap<String, String> map : arrayList) {
            String selectQuery1 = "select * from question_offline where questionId = ? ";
            // One query per question; a null questionId is looked up as the text "null".
            Cursor cursor1 = myDb.rawQuery(selectQuery1, new String[]{String.valueOf(map.get("questionId"))});

            if (cursor1.moveToFirst()) {
                while (!cursor1.isAfterLast()) {
                    JSONObject obj = new JSONObject();

                    String ansId = cursor1.getString(cursor1.getColumnIndex("answerId"));
                    String answer = cursor1.getString(cursor1.getColumnIndex("answer"));

                    try {
                        // Each answer row becomes an object with keys "Ansid" and "Answer"; a
                        // failure here still adds the object, possibly without those keys.
                        obj.put("Ansid", ansId);
                        obj.put("Answer", answer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    array.put(obj);

                    // answerList holds JSON text, not a JSONArray, so readers must parse it back;
                    // a question with no rows in question_offline keeps whatever answerList it
                    // already had.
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
        SQLiteDatabase myDb = this.getWritableDatabase();
        ArrayList<String> distPanchayat = new ArrayList<String>();


        // Not distinct, so a name stored on several rows appears several times; with no ORDER BY,
        // the order is whatever SQLite returns.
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

    /**
     * Returns a single map, not one per row, holding only the last row's panchayat.
     */
    public HashMap<String, String> getPanchayatName() {

        SQLiteDatabase myDb = this.getWritableDatabase();

        HashMap<String, String> distPanchayat = new HashMap<String, String>();

        String selectQuery1 = "select * from onlineVillagesPanchayat";

        Cursor cursor1 = myDb.rawQuery(selectQuery1, null);

        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                String panchayat_name = cursor1.getString(cursor1.getColumnIndex("panchayat_name"));
                String panchayat_code = cursor1.getString(cursor1.getColumnIndex("panchayat_code"));
                // Every row overwrites the same two keys, so the map ends with the last row's name
                // and code; an empty table gives an empty map.
                distPanchayat.put("panchayatName", panchayat_name);
                distPanchayat.put("panchayatCode", panchayat_code);
                cursor1.moveToNext();
            }
        }
        myDb.close();

        return distPanchayat;
    }

    public String getPanchayatCode(final String panchayatName) {
        SQLiteDatabase myDb = this.getWritableDatabase();
        String BlockList = "select panchayat_code from onlineVillagesPanchayat where panchayat_name = ?";
        // String.valueOf turns a null name into the text "null", which is then matched literally.
        Cursor cursor1 = myDb.rawQuery(BlockList, new String[]{String.valueOf(panchayatName)});
        String abc = "";
        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                // When several rows share the name, the last row's code wins; no match returns "".
                abc = cursor1.getString(cursor1.getColumnIndex("panchayat_code"));
                cursor1.moveToNext();
            }
        }
        myDb.close();
        return abc;
    }

    public String getPanchayatLgtCode(final String panchayatName) {
        SQLiteDatabase myDb = this.getWritableDatabase();
        String BlockList = "select LGD_panchayat_code from onlineVillagesPanchayat where panchayat_name = ?";
        Cursor cursor1 = myDb.rawQuery(BlockList, new String[]{String.valueOf(panchayatName)});
        String abc = "";
        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                // Same last-row-wins rule as getPanchayatCode, but reads the LGD code column; no
                // match returns "".
                abc = cursor1.getString(cursor1.getColumnIndex("LGD_panchayat_code"));
                cursor1.moveToNext();
            }
        }
        myDb.close();
        return abc;
    }

    public String getPanchayatofflineCode(final String panchayatName) {
        SQLiteDatabase myDb = this.getWritableDatabase();
        String BlockList = "select panchayat_code from OfflineVillagesPanchayat where panchayat_name = ?";
        Cursor cursor1 = myDb.rawQuery(BlockList, new String[]{String.valueOf(panchayatName)});
        String abc = "";
        if (cursor1.moveToFirst()) {
            while (!cursor1.isAfterLast()) {
                // Reads OfflineVillagesPanchayat rather than the online table; no match returns
                // "".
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

        HashMap<String, String> blockName = new HashMap<String, String>();
        SQLiteDatabase myDb = this.getWritableDatabase();

        String selectQuery = "select * from onlineVillagesPanchayat";


        Cursor cursor = myDb.rawQuery(selectQuery, null);

        // Only the first row is read; an empty table gives an empty map.
        if (cursor.moveToFirst()) {

            String block_name = cursor.getString(cursor.getColumnIndex("block_name"));
            String block_id = cursor.getString(cursor.getColumnIndex("block_code"));
            String panchayat_id = cursor.getString(cursor.getColumnIndex("panchayat_code"));
            // The block's LGD code is stored under "blockLgtCode", spelled as callers read it.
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
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        // An empty table gives an empty list; a NULL fin_year becomes a null entry.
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
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        // Same rules as the year list: an empty table gives an empty list, and a NULL schemeFlag
        // becomes a null entry.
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
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        // Filters on schemeFlag, not on scheme_master_code as getBeneficiaryOffline does.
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
        ArrayList<String> wordList;
        wordList = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        // This table names the column financial_year, not fin_year like the other lists.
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

                // Moving the cursor before adding is harmless because temp already holds this
                // row's values.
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

        ArrayList<String> distPanchayat = new ArrayList<String>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        // Distinct, so a panchayat stored once per village appears only once.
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

    /**
     * One map per panchayat with keys panchayatName and panchayatCode; an empty table gives an
     * empty list.
     */
    public ArrayList<HashMap<String, String>> getDelayedOfflinePanchayatNameList() {

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        // Distinct over name and code together, so a name stored with two codes appears twice.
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

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select * from OfflineVillagesPanchayat " +
                "where panchayat_name= ?";


        // Every village row of the named panchayat is returned, whatever the scheme; the scheme
        // only picks which code column fills villageCode.
        Cursor cursor = myDb.rawQuery(selectQuery, new String[]{String.valueOf(panchayatName)});

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String villagename = cursor.getString(cursor.getColumnIndex("village_name"));
                String LgdVillagecode = cursor.getString(cursor.getColumnIndex("vill_census_code"));
                // these schemes identify villages by census code, the rest by village code
                if (schemeCode.equals("PMAYG") || schemeCode.equals("MWSKSY") || schemeCode.equals("SP_PTG1718") || schemeCode.equals("SP_FVS") || schemeCode.equals("SP_PTG2122") || schemeCode.equals("PM-JANMAN") || schemeCode.equals("NC2023"))
                {
                    // The entry keeps the key "villageCode" whichever column fills it, so callers
                    // cannot tell census codes from village codes by key.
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

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        String selectQuery = "select * from OfflineVillagesPanchayatConvergence " +
                "where panchayat_name= ?";


        // Same lookup as getVillage but against OfflineVillagesPanchayatConvergence.
        Cursor cursor = myDb.rawQuery(selectQuery, new String[]{String.valueOf(panchayatName)});

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                String villagename = cursor.getString(cursor.getColumnIndex("village_name"));
                String LgdVillagecode = cursor.getString(cursor.getColumnIndex("vill_census_code"));
                // This list has four schemes, fewer than getVillage's seven, so PM-JANMAN, NC2023
                // and SP_PTG2122 take village_code here but vill_census_code there.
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

        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase myDb = this.getWritableDatabase();
        // All three filters must match; a village code is compared as stored text after trimming
        // the argument.
        String selectQuery = "select * from beneficiary_list where " +
                "scheme_master_code = ? " +
                "and fin_year = ? " +
                "and village_code = ?";

        // Only villageCode is trimmed, so " 1234 " matches a stored "1234", while scheme and year
        // must match exactly. A null scheme or year is passed by String.valueOf as the text "null"
        // and matches only rows holding that text.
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
                // Only a stored literal text "null" takes this branch and yields "null ()";
                // getHouseLevel is not consulted for it.
                if(house_status_code.equals("null"))
                {
                    map.put("house_status_name", "null ()");
                }
                else {
                    // The label is getHouseLevel's result followed by the code in brackets, so
                    // status code "4" gives "<label> (4)".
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
                // The amenity and SHG fields are passed through unchanged under their column
                // names.
                map.put("family_SHG_year", cursor.getString(cursor.getColumnIndex("family_SHG_year")));
                wordList.add(map);

            } while (cursor.moveToNext());
        }
        // The list keeps the row order SQLite returns, as no ORDER BY is given.
        return wordList;
    }

}
