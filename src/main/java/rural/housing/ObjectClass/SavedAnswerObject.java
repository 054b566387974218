/*
 * Carries eight string answers: toilet, electricity, LPG and water connection values, mandays,
 * other amenities, family_SHG and family_SHG_year. It implements Parcelable so a set of answers
 * can go into an Intent or Bundle and be rebuilt on the other side. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, since a Parcel is read back by position.
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package rural.housing.ObjectClass;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedAnswerObject implements Parcelable {
    String Toilet_Constructed;
    String Electricity_Connection;
    String Lpg_Connection;
    String Water_Connection;
    String Mandays;
    String Other_Amenities;
    String family_SHG;
    String family_SHG_year;

    /**
     * Values are stored as given with no checks; nulls are allowed and survive parceling, because
     * Parcel string writes accept null.
     */
    public SavedAnswerObject(String toilet_Constructed, String electricity_Connection, String lpg_Connection, String water_Connection, String mandays,String other_Amenities, String family_SHG, String family_SHG_year) {
        Toilet_Constructed = toilet_Constructed;
        this.Electricity_Connection = electricity_Connection;
        this.Lpg_Connection = lpg_Connection;
        this.Water_Connection = water_Connection;
        this.Mandays = mandays;
        this.Other_Amenities = other_Amenities;
        this.family_SHG = family_SHG;
        this.family_SHG_year = family_SHG_year;
    }

    /**
     * Reads in exactly the writeToParcel order. A new field must be added at the same position in
     * both, or every later value shifts into the wrong field.
     */
    protected SavedAnswerObject(Parcel in) {
        Toilet_Constructed = in.readString();
        Electricity_Connection = in.readString();
        Lpg_Connection = in.readString();
        Water_Connection = in.readString();
        Mandays = in.readString();
        Other_Amenities = in.readString();
        family_SHG = in.readString();
        family_SHG_year = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR; the framework looks it up to call
     * createFromParcel, and newArray supplies typed arrays when arrays of this class are
     * unparceled.
     */
    public static final Creator<SavedAnswerObject> CREATOR = new Creator<SavedAnswerObject>() {
        @Override
        public SavedAnswerObject createFromParcel(Parcel in) {
            return new SavedAnswerObject(in);
        }

        @Override
        public SavedAnswerObject[] newArray(int size) {
            return new SavedAnswerObject[size];
        }
    };

    public String getToilet_Constructed() {
        return Toilet_Constructed;
    }

    public void setToilet_Constructed(String toilet_Constructed) {
        Toilet_Constructed = toilet_Constructed;
    }

    public String getElectricity_Connection() {
        return Electricity_Connection;
    }

    public void setElectricity_Connection(String electricity_Connection) {
        this.Electricity_Connection = electricity_Connection;
    }

    public String getLpg_Connection() {
        return Lpg_Connection;
    }

    public void setLpg_Connection(String lpg_Connection) {
        this.Lpg_Connection = lpg_Connection;
    }

    public String getWater_Connection() {
        return Water_Connection;
    }

    public void setWater_Connection(String water_Connection) {
        this.Water_Connection = water_Connection;
    }

    public String getMandays() {
        return Mandays;
    }

    public void setMandays(String mandays) {
        this.Mandays = mandays;
    }


    public String getOther_Amenities() {
        return Other_Amenities;
    }

    public void setOther_Amenities(String other_Amenities) {
        Other_Amenities = other_Amenities;
    }

    public String getFamily_SHG() {
        return family_SHG;
    }

    public void setFamily_SHG(String family_SHG) {
        this.family_SHG = family_SHG;
    }

    public String getFamily_SHG_year() {
        return family_SHG_year;
    }

    public void setFamily_SHG_year(String family_SHG_year) {
        this.family_SHG_year = family_SHG_year;
    }

    /**
     * Zero tells the framework the contents hold no file descriptors, only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel layout, with toilet first and family_SHG_year last.
        parcel.writeString(Toilet_Constructed);
        parcel.writeString(Electricity_Connection);
        parcel.writeString(Lpg_Connection);
        parcel.writeString(Water_Connection);
        parcel.writeString(Mandays);
        parcel.writeString(Other_Amenities);
        parcel.writeString(family_SHG);
        parcel.writeString(family_SHG_year);
    }
}
