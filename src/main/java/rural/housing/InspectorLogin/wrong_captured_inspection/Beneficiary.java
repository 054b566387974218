/*
 * Carries one wrongly captured house as nine strings: registration number, name, location and
 * accuracy, level code and name, last inspection date and photo file name. There is no public
 * constructor, so instances are filled either by Gson or from a Parcel. writeToParcel and the
 * Parcel constructor let an instance pass between screens.
 */
package rural.housing.InspectorLogin.wrong_captured_inspection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wrongly captured house from BeneficiaryListCompletedWrong. Gson maps the server keys onto
 * the field names, and the object travels to the recapture screen as a Parcelable extra.
 */
public class Beneficiary implements Parcelable {
    /**
     * Field names stay as written because they must match the server's JSON keys. A renamed field
     * stays null after parsing.
     */
    private String BenificiaryRegNo;
    private String BenificiaryName;
    private String Latitude;
    private String Longitude;
    private String Accuracy;
    private String houseStatus;
    private String houseStatusName;
    private String lastinspectedon;
    private String housePhotoFileName;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding or moving a field
     * needs the same change in both places, or values land in the wrong fields.
     */
    protected Beneficiary(Parcel in) {
        BenificiaryRegNo = in.readString();
        BenificiaryName = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        Accuracy = in.readString();
        houseStatus = in.readString();
        houseStatusName = in.readString();
        lastinspectedon = in.readString();
        housePhotoFileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BenificiaryRegNo);
        dest.writeString(BenificiaryName);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(Accuracy);
        dest.writeString(houseStatus);
        dest.writeString(houseStatusName);
        dest.writeString(lastinspectedon);
        dest.writeString(housePhotoFileName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    /**
     * Android uses this creator to rebuild single objects and arrays from a Parcel; without it,
     * unparcelling fails.
     */
    public static final Creator<Beneficiary> CREATOR = new Creator<Beneficiary>() {
        @Override
        public Beneficiary createFromParcel(Parcel in) {
            return new Beneficiary(in);
        }

        @Override
        public Beneficiary[] newArray(int size) {
            return new Beneficiary[size];
        }
    };

    public String getBenificiaryRegNo() {
        return BenificiaryRegNo;
    }

    public String getBenificiaryName() {
        return BenificiaryName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getAccuracy() {
        return Accuracy;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public String getHouseStatusName() {
        return houseStatusName;
    }

    public String getLastinspectedon() {
        return lastinspectedon;
    }

    public String getHousePhotoFileName() {
        return housePhotoFileName;
    }
}
