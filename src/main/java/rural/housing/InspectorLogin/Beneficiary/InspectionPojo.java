/*
 * Holds one house inspection record read from JSON, or a wrapper whose data list holds many such
 * records. A record carries status, date, up to three photo paths, inspector details, four remarks
 * and the image location. Jackson fills the fields from the keys named in @JsonProperty, skips
 * unknown keys and keeps every value as a String. One shared instance is also held in a static
 * field, so callers of getInstance read and write a common object, while each object Jackson
 * builds stays separate from it.
 */
package rural.housing.InspectorLogin.Beneficiary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InspectionPojo {
    @JsonProperty("HouseStatusCode")
    private String HouseStatusCode;
    @JsonProperty("HouseStatusName")
    private String HouseStatusName;
    @JsonProperty("InspectionDate")
    private String InspectionDate;
    /**
     * Three fixed photo slots, each read from its own key. A record with fewer photos leaves the
     * unused slots null.
     */
    @JsonProperty("photopath1")
    private String photopath1;
    @JsonProperty("photopath2")
    private String photopath2;
    @JsonProperty("photopath3")
    private String photopath3;
    @JsonProperty("InspectorName")
    private String InspectorName;
    @JsonProperty("InspectorDesination")
    private String InspectorDesination;
    @JsonProperty("InspectorMobileNo")
    private String InspectorMobileNo;
    @JsonProperty("QualityRemark")
    private String QualityRemark;
    @JsonProperty("ConstructionRemark")
    private String ConstructionRemark;
    @JsonProperty("MaterialRemark")
    private String MaterialRemark;
    @JsonProperty("GeneralRemark")
    private String GeneralRemark;
    @JsonProperty("IsVerified")
    private String IsVerified;
    @JsonProperty("recapture")
    private String recapture;
    /**
     * Image coordinates arrive as strings under all-lowercase keys, unlike the Latitude and
     * Longitude keys of Beneficiary. They are not converted here, so a caller must parse them and
     * handle null or non-numeric text.
     */
    @JsonProperty("imagelongitude")
    private String imagelongitude;
    @JsonProperty("imagelatitude")
    private String imagelatitude;
    /**
     * Key case differs between fields here: Upload is read from a capitalised key, while accuracy
     * below uses a lowercase one. A change to either key must keep its exact case, or the value is
     * dropped as unknown.
     */
    @JsonProperty("Upload")
    private String Upload;
    @JsonProperty("accuracy")
    private String accuracy;

    public String getHouseStatusCode() {
        return HouseStatusCode;
    }

    public void setHouseStatusCode(String houseStatusCode) {
        HouseStatusCode = houseStatusCode;
    }

    public String getHouseStatusName() {
        return HouseStatusName;
    }

    public void setHouseStatusName(String houseStatusName) {
        HouseStatusName = houseStatusName;
    }

    public String getInspectionDate() {
        return InspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        InspectionDate = inspectionDate;
    }

    public String getPhotopath1() {
        return photopath1;
    }

    public void setPhotopath1(String photopath1) {
        this.photopath1 = photopath1;
    }

    public String getPhotopath2() {
        return photopath2;
    }

    public void setPhotopath2(String photopath2) {
        this.photopath2 = photopath2;
    }

    public String getPhotopath3() {
        return photopath3;
    }

    public void setPhotopath3(String photopath3) {
        this.photopath3 = photopath3;
    }

    public String getInspectorName() {
        return InspectorName;
    }

    public void setInspectorName(String inspectorName) {
        InspectorName = inspectorName;
    }

    public String getInspectorDesination() {
        return InspectorDesination;
    }

    public void setInspectorDesination(String inspectorDesination) {
        InspectorDesination = inspectorDesination;
    }

    public String getInspectorMobileNo() {
        return InspectorMobileNo;
    }

    public void setInspectorMobileNo(String inspectorMobileNo) {
        InspectorMobileNo = inspectorMobileNo;
    }

    public String getQualityRemark() {
        return QualityRemark;
    }

    public void setQualityRemark(String qualityRemark) {
        QualityRemark = qualityRemark;
    }

    public String getConstructionRemark() {
        return ConstructionRemark;
    }

    public void setConstructionRemark(String constructionRemark) {
        ConstructionRemark = constructionRemark;
    }

    public String getMaterialRemark() {
        return MaterialRemark;
    }

    public void setMaterialRemark(String materialRemark) {
        MaterialRemark = materialRemark;
    }

    public String getGeneralRemark() {
        return GeneralRemark;
    }

    public void setGeneralRemark(String generalRemark) {
        GeneralRemark = generalRemark;
    }

    public String getRecapture() {
        return recapture;
    }

    public void setRecapture(String recapture) {
        this.recapture = recapture;
    }

    public String getImagelongitude() {
        return imagelongitude;
    }

    public void setImagelongitude(String imagelongitude) {
        this.imagelongitude = imagelongitude;
    }

    public String getImagelatitude() {
        return imagelatitude;
    }

    public void setImagelatitude(String imagelatitude) {
        this.imagelatitude = imagelatitude;
    }
    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String isVerified) {
        IsVerified = isVerified;
    }

    public String getUpload() {
        return Upload;
    }

    public void setUpload(String upload) {
        Upload = upload;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Found by Jackson through getData and setData under the key data. It starts empty, so getData
     * never yields null unless setData(null) is called, and setData keeps the caller's list
     * itself, not a copy.
     */
    private List<InspectionPojo> data = new ArrayList<>();

    public List<InspectionPojo> getData() {
        return data;
    }

    public void setData(List<InspectionPojo> data) {
        this.data = data;
    }

    /**
     * Created once when the class is initialised and never replaced, since the field is final. Its
     * fields and data list stay mutable.
     */
    private static final InspectionPojo INSTANCE = new InspectionPojo();

    /**
     * Every call returns the same object, so a value set through one caller is seen by every later
     * caller until it is overwritten. Nothing here clears it between uses.
     */
    public static InspectionPojo getInstance() {
        return INSTANCE;
    }
}
