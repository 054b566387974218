package rural.housing.Database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import rural.housing.Constants;

/**
 * Reads saved inspection rows back out of local SQLite tables. Each getter turns column names into
 * the map keys callers use, for example registration_id becomes "beneficiary_id" and status_name
 * becomes "house_status_name". A column renamed in the schema must be renamed here too, and a key
 * renamed here breaks every caller reading that key.
 */
public class DataBaseHelper extends SQLiteOpenHelper implements Constants {

	/**
	 * Returns one delayed inspection as a flat map, or an empty map (never null) when no row
	 * matches. If several rows share the id, each row overwrites the same keys, so the last row
	 * the cursor returns wins.
	 */
	public HashMap<String, String> getDelayedSavedBeneDetails(String registrationID) {
		HashMap<String, String> HMapSaveBene = new HashMap<>();

		// Bound as text so a null id still matches the literal "null"
		String Query = "select * from BeneDelayedInspectionDetail where registration_id = ?";
		// Used only for reading here. The first open of the helper may still run table creation or
		// upgrade before the query executes.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(registrationID)});
		// moveToFirst is false on an empty result, which skips the loop and leaves the map empty.
		if (cursor.moveToFirst()) {
			do {
				// getColumnIndex gives -1 for a column the table lacks, and reading index -1 fails
				// instead of returning null. Every name read here must therefore exist in
				// BeneDelayedInspectionDetail.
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
				// The column really is spelled "is_verfifed". Only the map key is spelled
				// "is_verified", so the two must not be aligned in one place alone.
				String is_verfifed = cursor.getString(cursor.getColumnIndex("is_verfifed"));
				String online = cursor.getString(cursor.getColumnIndex("online"));
				String offline = cursor.getString(cursor.getColumnIndex("offline"));
				// Only the delayed table supplies same_inspection_flag. Maps from the completed
				// and audit getters have no "sameInspectionFlag" key.
				String sameInspectionFlag = cursor.getString(cursor.getColumnIndex("same_inspection_flag"));
				String direction = cursor.getString(cursor.getColumnIndex("direction"));

				// A NULL column is stored as a null value, which HashMap allows. Callers therefore
				// get null both for a NULL column and for a key this table never fills.
				HMapSaveBene.put("beneficiary_id", registration_id);
				HMapSaveBene.put("Longitude", longitude);
				HMapSaveBene.put("Latitude", latitude);
				HMapSaveBene.put("accuracy", accuracy);
				// The key says "status_code" but the value is the house_inspection_level column.
				// getAnswers matches that same column, so this value can be passed back to it as
				// the level.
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
	 * Returns one completed inspection, with the same empty-map and last-row-wins rules as the
	 * delayed getter. It has nine image keys instead of three and no "sameInspectionFlag".
	 */
	public HashMap<String, String> getCompletedSavedBeneDetails(String registrationID) {
		HashMap<String, String> HMapSaveBene = new HashMap<>();

		String Query = "select * from BeneCompletedInspectionDetails where registration_id = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(registrationID)});
		if (cursor.moveToFirst()) {
			do {
				// The map is shared across iterations, so with duplicate registration_id rows the
				// later row replaces every key of the earlier one.
				HMapSaveBene.put("beneficiary_id", cursor.getString(cursor.getColumnIndex("registration_id")));
				HMapSaveBene.put("Longitude", cursor.getString(cursor.getColumnIndex("longitude")));
				HMapSaveBene.put("Latitude", cursor.getString(cursor.getColumnIndex("latitude")));
				HMapSaveBene.put("accuracy", cursor.getString(cursor.getColumnIndex("accuracy")));
				HMapSaveBene.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_inspection_level")));
				HMapSaveBene.put("inspection_date", cursor.getString(cursor.getColumnIndex("inspection_date")));
				HMapSaveBene.put("imageOne", cursor.getString(cursor.getColumnIndex("image_one")));
				HMapSaveBene.put("imageTwo", cursor.getString(cursor.getColumnIndex("image_two")));
				HMapSaveBene.put("imageThree", cursor.getString(cursor.getColumnIndex("image_three")));
				// imageFour to imageNine come only from the completed and audit tables. The
				// delayed and pending getters never set these keys.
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
	 * Same columns, keys and duplicate-row behaviour as the completed getter, read from
	 * BeneAuditInspectionDetails. Changing one of the two without the other makes callers see
	 * different key sets for the two kinds.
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
	 * Returns every pending inspection saved under the given inspector, one map per row, in the
	 * order SQLite yields them since there is no ORDER BY. No rows gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> getAllSavedBeneDetails(String username) {
		ArrayList<HashMap<String, String>> SavedList = new ArrayList<>();

		String Query = "select * from BeneInspectionDetail where insp_username = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		// As with the id lookups, a null username is bound as the text "null" rather than matching
		// nothing by SQL NULL semantics.
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(username)});
		if (cursor.moveToFirst()) {
			do {
				// A fresh map per row is required. Reusing one instance would make every list
				// entry point to the last row's values.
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
				// Only BeneInspectionDetail has image_eye_blink, so "imageEyeBlink" exists only in
				// maps from this getter.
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
				// "altitude" is likewise read only from this table. The other tables' getters
				// never set it.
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
		return SavedList;
	}
	/**
	 * Lists delayed inspections for one inspector, carrying "sameInspectionFlag" and only three
	 * images, one new map per row.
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
		return SavedList;
	}
	/**
	 * Lists completed inspections for one inspector with nine image keys and no
	 * "sameInspectionFlag". An unknown username gives an empty list.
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
		return SavedList;
	}
	/**
	 * Lists audit inspections for one inspector. Its key set is the same as the completed list's.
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
		return SavedList;
	}
	/**
	 * Returns the question and answer rows for one beneficiary at one inspection level, each as
	 * questionId, question, answer and type. The parameters are declared level-first, but the
	 * query filters by registration id first.
	 */
	public ArrayList<HashMap<String, String>> getAnswers(String houseStatusCode, String beneficiaryid) {
		ArrayList<HashMap<String, String>> AnswerList = new ArrayList<>();
		String Query = "select * from questions where registration_id = ? and house_inspection_level = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		// The bind order is the reverse of the parameter order. beneficiaryid fills the
		// registration_id placeholder and houseStatusCode fills house_inspection_level, so
		// swapping these entries silently returns no rows.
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
	 * Lists every level from Delayed_InstallmentLevelsStatus as code and name pairs, unfiltered
	 * and in SQLite's default row order. An empty table gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> getAllInspectionLevels() {
		ArrayList<HashMap<String, String>> InstallmentlevelStatusList = new ArrayList<>();

		// Select All Query
		String Query = "select * from Delayed_InstallmentLevelsStatus";
		SQLiteDatabase db = this.getWritableDatabase();
		// null selection args is valid because the query has no placeholders. Adding a "?" would
		// require passing a matching array.
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> HMapLevels = new HashMap<>();
				HMapLevels.put("house_status_code", cursor.getString(cursor.getColumnIndex("house_status_code")));
				// status_name is exposed as "house_status_name", the same key the inspection
				// getters use, so both lists can be read with one key.
				HMapLevels.put("house_status_name", cursor.getString(cursor.getColumnIndex("status_name")));
				InstallmentlevelStatusList.add(HMapLevels);
			} while (cursor.moveToNext());
		}
		return InstallmentlevelStatusList;
	}
}
