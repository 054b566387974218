/*
 * A Jackson-mapped, serializable beneficiary record whose fields bind to the JSON keys in the
 * annotations, while unknown keys are ignored. Through getData and setData, Jackson also binds a
 * "data" array of the same type. One class can therefore parse both a response wrapper and the
 * entries it lists.
 */
package rural.housing.additional.UploadOfflineQuestion;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BeneficiaryOffline implements Serializable {


    @JsonProperty("uploaded")
    private String uploaded;

    /**
     * The JSON key is "beneficiary_id", but the field and its accessors use the RegNo naming.
     */
    @JsonProperty("beneficiary_id")
    private String BenificiaryRegNo;

    @JsonProperty("beneficiary_name")
    private String BenificiaryName;

    @JsonProperty("fatherName")
    private String fathername;

    @JsonProperty("age")
    private String age;

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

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

    public ArrayList<BeneficiaryOffline> getData() {
        return data;
    }

    public void setData(ArrayList<BeneficiaryOffline> data) {
        this.data = data;
    }

    /**
     * Starts as an empty list, so getData returns a non-null list unless setData is given null.
     */
    private ArrayList<BeneficiaryOffline> data = new ArrayList<BeneficiaryOffline>();

}
