/*
 * Room data access for the beneficiary list, its photos and eye-blink images. Beneficiary rows are
 * upserted through insertOrUpdate, which tries an ignoring insert and falls back to a full-column
 * update, while photos and eye-blink images are inserted, looked up and deleted by registration
 * keys.
 */
package rural.housing.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public interface RoomDao {

    /**
     * Default conflict strategy is abort, so an existing photo for the same regNo makes this
     * throw.
     */
    @Insert
    void insertBeneficiaryImage(BenfImageEntity benfImageEntity);


    @Query("UPDATE beneficiary_table SET isImageuploaded = :isImageuploaded WHERE regNo = :regNo")
    void updateBenfImageUploadStatus(String regNo, String isImageuploaded);

    @Query("UPDATE beneficiary_table SET isImageCaptured = :isImageCaptured WHERE regNo = :regNo")
    void updateBenfImageCaptureStatus(String regNo, String isImageCaptured);

    @Query("DELETE FROM beneficiary_image_table WHERE regNo = :regNo")
    void deleteImageByRegNo(String regNo);

    /**
     * Returns the new rowid, or -1 when a primary key conflict makes Room skip the row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long tryInsert(BeneficiaryEntity BeneficiaryEntity);

    @Transaction
    default void insertOrUpdate(BeneficiaryEntity obj) {
        // Example: a regNo already stored gives -1, so every listed column is overwritten from
        // obj; a new regNo is inserted and the update skipped.
        long id = tryInsert(obj);
        if (id == -1) {
            updateBeneficiary(obj.regNo, obj.panchayatCode, obj.panchayatName, obj.villageName,
                    obj.villagecode, obj.beneficiaryName, obj.fatherHusbandname, obj.houseStatus,
                    obj.houseStatusname, obj.sanctionFinYear, obj.lastSyncedOn, obj.isImageuploaded, obj.isImageCaptured);
        }
    }

    // Custom method to insert or update a list of entities
    @Transaction
    default void insertOrUpdateAll(List<BeneficiaryEntity> objList) {
        // All upserts share the outer transaction, so a failure rolls back the whole list; an
        // empty list writes nothing.
        for (BeneficiaryEntity entity : objList) {
            insertOrUpdate(entity);
        }
    }

    /**
     * Returns null when no photo exists for regNo.
     */
    @Query("SELECT * FROM beneficiary_image_table WHERE regNo = :regNo")
    BenfImageEntity getBeneficiaryImageByRegNo(String regNo);


    /**
     * SQLite column names are case-insensitive, so panchayatcode matches panchayatCode; no match
     * yields an empty list.
     */
    @Query("SELECT DISTINCT regNo, panchayatCode, panchayatName, villagecode, villageName, beneficiaryName, fatherHusbandname, houseStatus, houseStatusname, sanctionFinYear, lastSyncedOn, isImageuploaded, isImageCaptured FROM beneficiary_table WHERE panchayatcode = :panchayatCode AND villagecode=:villageCode")
    List<BeneficiaryEntity> getAllBeneficiaries(String panchayatCode, String villageCode);

    @Query("UPDATE beneficiary_table SET panchayatCode = :panchayatCode, panchayatName = :panchayatName, villageName = :villageName, villagecode = :villageCode,beneficiaryName = :beneficiaryName, fatherHusbandname = :fatherHusbandname, houseStatus = :houseStatus, houseStatusname = :houseStatusname, sanctionFinYear = :sanctionFinYear, lastSyncedOn = :lastSyncedOn, isImageuploaded = :isImageuploaded, isImageCaptured = :isImageCaptured WHERE regNo = :regNo")
    void updateBeneficiary(String regNo, String panchayatCode, String panchayatName, String villageName, String villageCode, String beneficiaryName, String fatherHusbandname, String houseStatus, String houseStatusname, String sanctionFinYear, String lastSyncedOn, String isImageuploaded, String isImageCaptured);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEyeBlinkImage(EyeBlinkImage eyeBlinkImage);

    /**
     * Returns null when no row has both values.
     */
    @Query("SELECT * FROM table_eye_blink WHERE registrationId = :registrationId AND houseStatusCode = :houseStatusCode")
    EyeBlinkImage getEyeBlinkImage(String registrationId, String houseStatusCode);

    @Query("DELETE FROM table_eye_blink WHERE registrationId = :registrationId AND houseStatusCode = :houseStatusCode")
    void deleteEyeBlinkImage(String registrationId, String houseStatusCode);
}
