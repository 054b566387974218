/*
 * Room entity for one eye-blink image per registration id, tagged with a house status code;
 * RoomDao writes it with replace-on-conflict and reads or deletes it only by both id and status
 * code.
 */
package rural.housing.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = Constants.TABLE_EYE_BLINK)
public class EyeBlinkImage {
    /**
     * Only registrationId forms the key, so houseStatusCode acts as a filter rather than identity:
     * getEyeBlinkImage with a different code returns null even while a row for that id exists.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String registrationId;
    @NonNull
    public String houseStatusCode;
    public String imageEyeBlink;
    /**
     * RoomDao.insertEyeBlinkImage replaces the stored row with the same registrationId, even one
     * with another houseStatusCode.
     */
    public EyeBlinkImage(@NonNull String registrationId,
                         @NonNull String houseStatusCode,
                         String imageEyeBlink) {
        this.registrationId = registrationId;
        this.houseStatusCode = houseStatusCode;
        this.imageEyeBlink = imageEyeBlink;
    }

    public String getRegistrationId() {
        return this.registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getHouseStatusCode() {
        return this.houseStatusCode;
    }

    public void setHouseStatusCode(String houseStatusCode) {
        this.houseStatusCode = houseStatusCode;
    }

    public String getImageEyeBlink() {
        return this.imageEyeBlink;
    }

    public void setImageEyeBlink(String imageEyeBlink) {
        this.imageEyeBlink = imageEyeBlink;
    }
}
