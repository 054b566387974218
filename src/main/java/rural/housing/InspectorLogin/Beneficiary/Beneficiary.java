/*
 * Holds one beneficiary row read from JSON, or a wrapper whose data list holds many such rows.
 * Jackson fills each private field from the JSON key named in its @JsonProperty, and callers use
 * the public getters and setters. Every scalar value, including coordinates and age, stays a
 * String, so parsing into numbers or dates is left to the caller.
 */
package rural.housing.InspectorLogin.Beneficiary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys in the JSON that match no property are skipped instead of making Jackson throw, so extra
 * keys in a response do not break the mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Beneficiary {
    /**
     * Key matching is case-sensitive, so the JSON must spell this key exactly as written here. A
     * key that differs is dropped by the ignoreUnknown rule, and this field stays null.
     */
    @JsonProperty("BenificiaryRegNo")
    private String BenificiaryRegNo;
    @JsonProperty("BenificiaryName")
    private String BenificiaryName;
    @JsonProperty("Latitude")
    private String Latitude;
    @JsonProperty("Longitude")
    private String Longitude;
    @JsonProperty("Accuracy")
    private String Accuracy;
    @JsonProperty("house_status")
    private String house_status;
    @JsonProperty("house_status_name")
    private String house_status_name;
    @JsonProperty("IsSanctioned")
    private String IsSanctioned;
    @JsonProperty("fin_year")
    private String fin_year;
    @JsonProperty("lastinspectedon")
    private String lastinspectedon;
    /**
     * Read from the JSON key flag but exposed in Java as uploadFlag through getUploadFlag and
     * setUploadFlag. It is separate from the uploaded field below, which has its own key.
     */
    @JsonProperty("flag")
    private String uploadFlag;
    @JsonProperty("next_house_status")
    private String next_house_status;
    @JsonProperty("next_house_status_name")
    private String next_house_status_name;
    @JsonProperty("uploaded")
    private String uploaded;
    @JsonProperty("fathername")
    private String fathername;
    @JsonProperty("age")
    private String age;


    public String getBenificiaryRegNo() {
        return BenificiaryRegNo;
    }

    public void setBenificiaryRegNo(String benificiaryRegNo) {
        BenificiaryRegNo = benificiaryRegNo;
    }

    public String getBenificiaryName() {
        return BenificiaryName;
    }

    public void setBenificiaryName(String benificiaryName) {
        BenificiaryName = benificiaryName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(String accuracy) {
        Accuracy = accuracy;
    }

    public String getHouse_status() {
        return house_status;
    }

    public void setHouse_status(String house_status) {
        this.house_status = house_status;
    }

    public String getHouse_status_name() {
        return house_status_name;
    }

    public void setHouse_status_name(String house_status_name) {
        this.house_status_name = house_status_name;
    }

    public String getIsSanctioned() {
        return IsSanctioned;
    }

    public void setIsSanctioned(String isSanctioned) {
        IsSanctioned = isSanctioned;
    }

    public String getFin_year() {
        return fin_year;
    }

    public void setFin_year(String fin_year) {
        this.fin_year = fin_year;
    }

    public String getLastinspectedon() {
        return lastinspectedon;
    }

    public void setLastinspectedon(String lastinspectedon) {
        this.lastinspectedon = lastinspectedon;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public String getNext_house_status() {
        return next_house_status;
    }

    public void setNext_house_status(String next_house_status) {
        this.next_house_status = next_house_status;
    }

    public String getNext_house_status_name() {
        return next_house_status_name;
    }

    public void setNext_house_status_name(String next_house_status_name) {
        this.next_house_status_name = next_house_status_name;
    }

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public String getFathername() {
        return fathername;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    private List<Beneficiary> data = new ArrayList<>();

    public List<Beneficiary> getData() {
        return data;
    }

    /**
     * The list starts as an empty ArrayList, so getData returns an empty list, not null, unless
     * null is passed here. The list passed in is stored as given, so later changes to it show
     * through getData.
     */
    public void setData(List<Beneficiary> data) {
        this.data = data;
    }
}
