/*
 * Represents one medical case record as a Jackson-mapped bean built on TimesLinesBase. It holds
 * the owner, the disease and department it belongs to, the treating hospital, department and
 * doctor, three image lists, a medicine list, and free-text history, allergy, content and
 * inspection fields. Every accessor only reads or stores its field; nothing is computed, validated
 * or copied. Lists are held by reference, so a caller's changes to a returned list show up in the
 * bean. Unknown JSON keys are skipped on read and null references are left out on write.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.xy.patient.engine.life.bean.TimesLinesBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PwEyIllnessCase extends TimesLinesBase {
    /**
     * Each id sits beside a matching *_name string; the two are stored independently, and nothing
     * here keeps them in step.
     */
    private int id;
    private int uid;
    private String title;
    private int disease_id;
    private String disease_name;
    private int department_id;
    private String department_name;
    /**
     * case_time, create_time and order_time are raw strings with no parsing or format check, so
     * whatever format arrives is stored unchanged.
     */
    private String case_time;
    private int doctor_hospital_id;
    private String doctor_hospital_name;
    private int doctor_department_id;
    private String doctor_department_name;
    private int doctor_id;
    private String doctor_name;
    /**
     * is_delete and status are plain ints with no named values in this class; a missing JSON key
     * leaves them at 0, and NON_NULL still writes that 0 out.
     */
    private int is_delete;
    private int status;
    /**
     * The three image lists share the PwEyIllnessCaseImage type; a null list is omitted from
     * output, while an empty list is still written as an empty array.
     */
    private List<PwEyIllnessCaseImage> image_prescription;
    private List<PwEyIllnessCaseImage> image_case;
    private List<PwEyIllnessCaseImage> image_result;
    private String allergic;
    private String content;
    private String create_time;
    private String order_time;
    private String uname;
    /**
     * Stored as given; nothing in this class increments it.
     */
    private int browse_count;
    /**
     * The old_ and now_ illness and medication texts are four independent strings, stored without
     * checks.
     */
    private String old_illness;
    private String old_medication;
    private String now_illness;
    private String now_medication;
    /**
     * Elements are this package's PwEyIllnessCaseMedicine subclass, whose clone returns null on
     * failure instead of throwing.
     */
    private List<PwEyIllnessCaseMedicine> medicines;
    private String inspection;

    public String getAllergic() {
        return allergic;
    }

    public void setAllergic(String allergic) {
        this.allergic = allergic;
    }

    public int getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public String getCase_time() {
        return case_time;
    }

    public void setCase_time(String case_time) {
        this.case_time = case_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public int getDoctor_department_id() {
        return doctor_department_id;
    }

    public void setDoctor_department_id(int doctor_department_id) {
        this.doctor_department_id = doctor_department_id;
    }

    public String getDoctor_department_name() {
        return doctor_department_name;
    }

    public void setDoctor_department_name(String doctor_department_name) {
        this.doctor_department_name = doctor_department_name;
    }

    public int getDoctor_hospital_id() {
        return doctor_hospital_id;
    }

    public void setDoctor_hospital_id(int doctor_hospital_id) {
        this.doctor_hospital_id = doctor_hospital_id;
    }

    public String getDoctor_hospital_name() {
        return doctor_hospital_name;
    }

    public void setDoctor_hospital_name(String doctor_hospital_name) {
        this.doctor_hospital_name = doctor_hospital_name;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing images through it changes
     * this case.
     */
    public List<PwEyIllnessCaseImage> getImage_case() {
        return image_case;
    }

    /**
     * Keeps the caller's list reference; edits the caller later makes to that list are visible
     * through this bean.
     */
    public void setImage_case(List<PwEyIllnessCaseImage> image_case) {
        this.image_case = image_case;
    }

    public List<PwEyIllnessCaseImage> getImage_prescription() {
        return image_prescription;
    }

    public void setImage_prescription(List<PwEyIllnessCaseImage> image_prescription) {
        this.image_prescription = image_prescription;
    }

    public List<PwEyIllnessCaseImage> getImage_result() {
        return image_result;
    }

    public void setImage_result(List<PwEyIllnessCaseImage> image_result) {
        this.image_result = image_result;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
    public String getOld_illness() {
        return old_illness;
    }

    public void setOld_illness(String old_illness) {
        this.old_illness = old_illness;
    }

    public String getOld_medication() {
        return old_medication;
    }

    public void setOld_medication(String old_medication) {
        this.old_medication = old_medication;
    }

    public String getNow_illness() {
        return now_illness;
    }

    public void setNow_illness(String now_illness) {
        this.now_illness = now_illness;
    }

    public String getNow_medication() {
        return now_medication;
    }

    public void setNow_medication(String now_medication) {
        this.now_medication = now_medication;
    }

    public List<PwEyIllnessCaseMedicine> getMedicines() {
        return medicines;
    }

    /**
     * Stores the given list reference as is, with the same sharing as the image lists.
     */
    public void setMedicines(List<PwEyIllnessCaseMedicine> medicines) {
        this.medicines = medicines;
    }

    public String getInspection() {
        return inspection;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

}
