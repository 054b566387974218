/*
 * Room entity holding one captured beneficiary photo row, keyed by registration number, with its
 * capture time, location, accuracy, remark and place codes, all stored as text; RoomDao inserts,
 * reads and deletes these rows by regNo.
 */
package rural.housing.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "beneficiary_image_table")
public class BenfImageEntity {
    /**
     * Supplied by the caller, not generated; RoomDao.insertBeneficiaryImage uses Room's default
     * abort strategy, so a second insert with the same regNo throws unless deleteImageByRegNo ran
     * first.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String regNo;
    public String dateTime;
    public String image;
    public String latitude;
    public String longitude;
    public String panchayatCode;
    public String accuracy;
    public String remark;
    public String beneficiaryName;
    public String villageCode;

    public BenfImageEntity(@NonNull String regNo, String dateTime, String image,
                           String latitude, String longitude,
                           String panchayatCode, String accuracy, String remark,
                           String beneficiaryName, String villageCode) {
        this.regNo = regNo;
        this.dateTime = dateTime;
        this.image = image;
        this.latitude = latitude;
        this.longitude = longitude;
        this.panchayatCode = panchayatCode;
        this.accuracy = accuracy;
        this.remark = remark;
        this.beneficiaryName = beneficiaryName;
        this.villageCode = villageCode;
    }
}
