package rural.housing.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One sanctioned beneficiary for letter distribution, keyed by regNo so that tryInsert returns -1
 * for a row already stored. The field names are the JSON keys of the server's result items and the
 * column names RoomDao_Impl binds; keys the server adds beyond these are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = Constants.TABLE_BENEFICIARY)
public class BeneficiaryEntity {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String regNo;
    public String panchayatCode;
    public String panchayatName;
    public String villageName;
    public String villagecode;
    public String beneficiaryName;
    public String fatherHusbandname;
    public String houseStatus;
    public String houseStatusname;
    public String sanctionFinYear;
    public String lastSyncedOn;
    public String isImageuploaded;
    public String isImageCaptured;
}
