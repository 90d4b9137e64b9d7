/*
 * Models one illness case record: patient and doctor identities, department, hospital and disease
 * references, free-text history fields, three lists of case images and a list of medicines. It
 * extends TimesLinesBase, so it also carries whatever that base declares. Jackson fills it through
 * the setters and skips unknown keys; on output null strings and lists are omitted while every int
 * is written, zero or not. No method parses, validates or cross-checks the values.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyIllnessCase extends TimesLinesBase{
    /**
     * Free-text fields such as allergic, content and inspection are stored verbatim; an absent key
     * leaves null, not an empty string.
     */
    private String allergic;
    private int browse_count;
    /**
     * case_time, create_time and order_time are kept as raw strings; any date format is whatever
     * the JSON sends, and nothing here parses or compares them.
     */
    private String case_time;
    private String content;
    private String create_time;
    /**
     * department_id/department_name and the doctor_department pair are separate fields, each
     * filled only from its own key; setting one does not update the other.
     */
    private int department_id;
    private String department_name;
    private int disease_id;
    private String disease_name;
    private int doctor_department_id;
    private String doctor_department_name;
    private int doctor_hospital_id;
    private String doctor_hospital_name;
    /**
     * Doctor id and name are independent of the uid and uname fields below; the bean keeps both
     * sets with no link between them.
     */
    private int doctor_id;
    private String doctor_name;
    /**
     * Record id; 0 when the JSON omits it, which cannot be told apart from an id of 0.
     */
    private int id;
    private List<PwEyIllnessCaseImage> image_case;// 病例图片
    private List<PwEyIllnessCaseImage> image_prescription;// 处方单图片
    private List<PwEyIllnessCaseImage> image_result;// 检查结果图片
    private String inspection;
    /**
     * is_delete and status accept any int; nothing here restricts them to a set of values.
     */
    private int is_delete;
    /**
     * Element type is PwEyIllnessCaseMedicine; null when the key is missing, while an empty JSON
     * array gives an empty list instead.
     */
    private List<PwEyIllnessCaseMedicine> medicines;
    private String now_illness;
    private String now_medication;
    private String old_illness;
    private String old_medication;
    private String order_time;
    private int status;
    private String title;
    /**
     * uid and uname describe the record's user; uid defaults to 0 when absent.
     */
    private int uid;
    private String uname;

    public String getAllergic() {
        return allergic;
    }

    /**
     * browse_count is a plain counter; nothing here increments it, it only reflects the value read
     * or set.
     */
    public int getBrowse_count() {
        return browse_count;
    }

    public String getCase_time() {
        return case_time;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public int getDoctor_department_id() {
        return doctor_department_id;
    }

    public String getDoctor_department_name() {
        return doctor_department_name;
    }

    public int getDoctor_hospital_id() {
        return doctor_hospital_id;
    }

    public String getDoctor_hospital_name() {
        return doctor_hospital_name;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public int getId() {
        return id;
    }

    /**
     * The three image getters return the stored lists themselves, so callers that modify them
     * change this bean's state.
     */
    public List<PwEyIllnessCaseImage> getImage_case() {
        return image_case;
    }

    public List<PwEyIllnessCaseImage> getImage_prescription() {
        return image_prescription;
    }

    public List<PwEyIllnessCaseImage> getImage_result() {
        return image_result;
    }

    public String getInspection() {
        return inspection;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public List<PwEyIllnessCaseMedicine> getMedicines() {
        return medicines;
    }

    public String getNow_illness() {
        return now_illness;
    }

    public String getNow_medication() {
        return now_medication;
    }

    public String getOld_illness() {
        return old_illness;
    }

    public String getOld_medication() {
        return old_medication;
    }

    public String getOrder_time() {
        return order_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setAllergic(String allergic) {
        this.allergic = allergic;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public void setCase_time(String case_time) {
        this.case_time = case_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public void setDoctor_department_id(int doctor_department_id) {
        this.doctor_department_id = doctor_department_id;
    }

    public void setDoctor_department_name(String doctor_department_name) {
        this.doctor_department_name = doctor_department_name;
    }

    public void setDoctor_hospital_id(int doctor_hospital_id) {
        this.doctor_hospital_id = doctor_hospital_id;
    }

    public void setDoctor_hospital_name(String doctor_hospital_name) {
        this.doctor_hospital_name = doctor_hospital_name;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Image setters keep the given list reference as is; passing null removes the key from
     * serialized output.
     */
    public void setImage_case(List<PwEyIllnessCaseImage> image_case) {
        this.image_case = image_case;
    }

    public void setImage_prescription(List<PwEyIllnessCaseImage> image_prescription) {
        this.image_prescription = image_prescription;
    }

    public void setImage_result(List<PwEyIllnessCaseImage> image_result) {
        this.image_result = image_result;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    /**
     * Stores the medicines list reference without copying it.
     */
    public void setMedicines(List<PwEyIllnessCaseMedicine> medicines) {
        this.medicines = medicines;
    }

    public void setNow_illness(String now_illness) {
        this.now_illness = now_illness;
    }

    public void setNow_medication(String now_medication) {
        this.now_medication = now_medication;
    }

    public void setOld_illness(String old_illness) {
        this.old_illness = old_illness;
    }

    public void setOld_medication(String old_medication) {
        this.old_medication = old_medication;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    /**
     * Stores the given status as is, with no range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

}
