/*
 * Builds and sends the server requests for the patient's personal area, one public method per
 * endpoint. Every method takes a builder that already carries the auth headers, sets a fixed
 * endpoint with its action in the query string, and adds either GET query values or POST form
 * parameters. It then passes the builder to TokenRefreshRequest.execute with an anonymous
 * ResponseParser whose prase gives the Jackson TypeReference of ServerData around the expected
 * result type. The methods share no fields, so they can be called in any order, and each call
 * builds its own request. List fields are sent as repeated names ending in [], and the loops add
 * all of one item's fields before moving to the next item.
 */
package com.belvimex.xy.patient.engine.personal.api;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.UploadFile;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.engine.medicine.bean.MedicineInfo;
import com.belvimex.xy.patient.engine.personal.bean.Casedetail;
import com.belvimex.xy.patient.engine.personal.bean.Drug;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.bean.Pasinsproject;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseImage;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseMedicine;
import com.belvimex.xy.patient.engine.personal.bean.PwEyUserMedicinePlan;
import com.belvimex.xy.patient.engine.personal.bean.PwEyUserMedicineResult;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicineResultDateGroup;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;
import com.belvimex.xy.patient.ui.cell.usercenter.collection.bean.MyCollectionChildInfo;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Server requests of the patient's personal area: illness cases, medicine plans,
 * medicine reminders, collections and profile data.
 */
public final class PersonalApi {
    /**
     * Sends a GET with no parameters. The element type of the result is fixed only by the
     * TypeReference returned below, so a change to the bean type must be made both in the method's
     * generic type and in that TypeReference.
     */
    public final RequestContentResult<List<CaseList>> getIllnessCaseList() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        // The StringBuilder only joins the endpoint and its fixed query into one constant string,
        // so nothing here varies between calls.
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getillnesscaselist").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<CaseList>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<CaseList>>>() {
                };
            }
        });
    }

    /**
     * Loads one case by its numeric id, sent with a GET.
     */
    public final RequestContentResult<Casedetail> getIllnessCaseDetail(int id) {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        // The int is concatenated as decimal text, so id 42 appends "&id=42". A negative id is
        // sent with its minus sign, and the value is not checked here.
        request.setUrl("https://api.clinic-service.example/xy/index.php?m=app&app=app&c=personal&a=getillnesscasedetail&id=" + id);
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<Casedetail>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<Casedetail>>() {
                };
            }
        });
    }

    /**
     * Pages through the user's collected items. direction and limit go through String.valueOf and
     * become plain integers.
     */
    public final RequestContentResult<List<MyCollectionChildInfo>> getCollectedList(int direction, int limit, double timestamp) {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        // timestamp is a double, so string concatenation uses Double.toString. Values of ten
        // million or more come out in exponent form: 1500000000.0 becomes "1.5E9", and 0.0 becomes
        // "0.0".
        request.setUrl("https://api.clinic-service.example/xy/index.php?m=app&app=app&c=question&a=getcollectedlist&direction=" + String.valueOf(direction) + "&limit=" + String.valueOf(limit) + "&timestamp=" + timestamp);
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<MyCollectionChildInfo>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<MyCollectionChildInfo>>>() {
                };
            }
        });
    }

    /**
     * Posts a Casedetail as form parameters and expects an Integer result. getCase_time() must not
     * return null, because split is called on it further down.
     */
    public final RequestContentResult<Integer> saveIllnessCase(Casedetail rws) {
        int j = 0;
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=saveillnesscase").toString());
        // Sets up a fresh parameter list. Every later add goes through getParams(), so it lands in
        // this list in the order written, and that is the order in which the fields appear.
        request.setParams(new ArrayList());
        request.getParams().add(new RequestParam("name", rws.getName()));
        request.getParams().add(new RequestParam("sex", String.valueOf(rws.getSex())));
        request.getParams().add(new RequestParam("address", rws.getAddress()));
        rws.getCase_time().split("-");
        // The birth year, month and day are turned into decimal text. Appending an empty string
        // leaves that text unchanged, so a year of 1980 is sent as "1980".
        request.getParams().add(new RequestParam("byear", new StringBuilder(String.valueOf(rws.getByear())).append("").toString()));
        request.getParams().add(new RequestParam("bmonth", new StringBuilder(String.valueOf(rws.getBmonth())).append("").toString()));
        request.getParams().add(new RequestParam("bday", new StringBuilder(String.valueOf(rws.getBday())).append("").toString()));
        request.getParams().add(new RequestParam("doctor_hospital_id", String.valueOf(rws.getDoctor_hospital_id())));
        request.getParams().add(new RequestParam("doctor_hospital_name", rws.getDoctor_hospital_name()));
        request.getParams().add(new RequestParam("department_id", String.valueOf(rws.getDepartment_id())));
        request.getParams().add(new RequestParam("doctor_department_name", rws.getDepartment_name()));
        request.getParams().add(new RequestParam("doctor_id", String.valueOf(rws.getDoctor_id())));
        request.getParams().add(new RequestParam("doctor_name", rws.getDoctor_name()));
        request.getParams().add(new RequestParam("case_time", rws.getCase_time()));
        request.getParams().add(new RequestParam("old_illness", rws.getOld_illness()));
        request.getParams().add(new RequestParam("history_illness", rws.getHistory_illness()));
        // Each image list is optional. A null or empty list adds no entry under its name.
        // Otherwise there is one entry per image, in list order, holding that image's URL.
        List<PwEyIllnessCaseImage> caseimgs = rws.getImage_case();
        if (caseimgs != null && caseimgs.size() > 0) {
            for (int i = 0; i < caseimgs.size(); i++) {
                request.getParams().add(new RequestParam("image_url_case[]", caseimgs.get(i).getImage_url()));
            }
        }
        // Result images follow the same rule under their own array name. The counts of case,
        // result and prescription images are independent of each other.
        List<PwEyIllnessCaseImage> resimgs = rws.getImage_result();
        if (resimgs != null && resimgs.size() > 0) {
            for (int i2 = 0; i2 < resimgs.size(); i2++) {
                request.getParams().add(new RequestParam("image_url_result[]", resimgs.get(i2).getImage_url()));
            }
        }
        // Prescription images use the counter j declared at the top of the method. It starts at 0
        // and is used only in this loop.
        List<PwEyIllnessCaseImage> presimgs = rws.getImage_prescription();
        if (presimgs != null && presimgs.size() > 0) {
            while (j < presimgs.size()) {
                request.getParams().add(new RequestParam("image_url_prescription[]", presimgs.get(j).getImage_url()));
                j++;
            }
        }
        // The method is set after the parameters are in place. Both must be set before the builder
        // is handed to execute below.
        request.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(request).execute(new ResponseParser<Integer>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<Integer>>() {
                };
            }
        });
    }

    /**
     * Posts a new medicine plan. The plan-level take_time, use_cycle and use_cycle_value come
     * first.
     */
    public final RequestContentResult<UserMedicinePlanGroup> savePlan(UserMedicinePlanGroup ums) {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=saveplan").toString());
        request.setParams(new ArrayList());
        request.getParams().add(new RequestParam("take_time", ums.getTake_time()));
        request.getParams().add(new RequestParam("use_cycle", String.valueOf(ums.getUse_cycle())));
        request.getParams().add(new RequestParam("use_cycle_value", ums.getUse_cycle_value()));
        List<PwEyUserMedicinePlan> medicines = ums.getMedicines();
        // Each medicine adds exactly four entries in a fixed order, so the k-th value of every
        // array belongs to the k-th medicine. Two medicines give two values under each of the four
        // names. A null or empty medicine list sends only the plan-level fields.
        if (medicines != null && medicines.size() > 0) {
            for (int i = 0; i < medicines.size(); i++) {
                request.getParams().add(new RequestParam("medicine_id[]", medicines.get(i).getMedicine_id()));
                request.getParams().add(new RequestParam("medicine_name[]", medicines.get(i).getMedicine_name()));
                request.getParams().add(new RequestParam("pic_url[]", medicines.get(i).getPic_url()));
                request.getParams().add(new RequestParam("factory_name[]", String.valueOf(medicines.get(i).getFactory_name())));
            }
        }
        request.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(request).execute(new ResponseParser<UserMedicinePlanGroup>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<UserMedicinePlanGroup>>() {
                };
            }
        });
    }

    /**
     * Posts an edited plan. It sends the same plan-level fields as savePlan, but each medicine
     * adds seven entries: its id, ic_id and ic_me_id as decimal text, then the four fields that
     * savePlan also sends.
     */
    public final RequestContentResult<UserMedicinePlanGroup> editPlan(UserMedicinePlanGroup ums, List<Integer> deleteIds) {
        int j = 0;
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=doeditplan").toString());
        request.setParams(new ArrayList());
        request.getParams().add(new RequestParam("take_time", ums.getTake_time()));
        request.getParams().add(new RequestParam("use_cycle", String.valueOf(ums.getUse_cycle())));
        request.getParams().add(new RequestParam("use_cycle_value", ums.getUse_cycle_value()));
        List<PwEyUserMedicinePlan> medicines = ums.getMedicines();
        if (medicines != null && medicines.size() > 0) {
            // Position k in id[], ic_id[], ic_me_id[] and the other arrays all refers to medicine
            // k, because every field of one medicine is added before the next medicine begins.
            for (int i = 0; i < medicines.size(); i++) {
                request.getParams().add(new RequestParam("id[]", String.valueOf(medicines.get(i).getId())));
                request.getParams().add(new RequestParam("ic_id[]", String.valueOf(medicines.get(i).getIc_id())));
                request.getParams().add(new RequestParam("ic_me_id[]", String.valueOf(medicines.get(i).getIc_me_id())));
                request.getParams().add(new RequestParam("medicine_id[]", medicines.get(i).getMedicine_id()));
                request.getParams().add(new RequestParam("medicine_name[]", medicines.get(i).getMedicine_name()));
                request.getParams().add(new RequestParam("pic_url[]", medicines.get(i).getPic_url()));
                request.getParams().add(new RequestParam("factory_name[]", String.valueOf(medicines.get(i).getFactory_name())));
            }
        }
        // deleteIds are sent as old_id[] values after all the medicine entries. Their count does
        // not have to match the number of medicines. A null or empty list adds no old_id entries.
        if (deleteIds != null && deleteIds.size() > 0) {
            while (j < deleteIds.size()) {
                request.getParams().add(new RequestParam("old_id[]", String.valueOf(deleteIds.get(j))));
                j++;
            }
        }
        request.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(request).execute(new ResponseParser<UserMedicinePlanGroup>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<UserMedicinePlanGroup>>() {
                };
            }
        });
    }

    /**
     * Looks up a medicine by a code with a GET. The barCode string is appended to the query as is,
     * with no encoding, and a null barCode is appended as the text "null".
     */
    public final RequestContentResult<MedicineInfo> getMedicineInfo(String barCode) {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl("https://api.clinic-service.example/xy/index.php?m=app&app=app&c=personal&a=getmedicineinfo&code=" + barCode);
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<MedicineInfo>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<MedicineInfo>>() {
                };
            }
        });
    }

    /**
     * The builder comes from UploadFile.create(token, fileName) wrapped by
     * RequestHeaders.withAuthHeaders, not from getAuthedRequest. No parameter list is set here, so
     * the content is whatever UploadFile.create prepared. The parsed result is the uploaded image
     * bean.
     */
    public final RequestContentResult<PwEyIllnessCaseImage> uploadIllnessCase(String token, String fileName) {
        RequestBuilder request = RequestHeaders.withAuthHeaders(UploadFile.create(token, fileName));
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=uploadillnesscase").toString());
        request.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(request).execute(new ResponseParser<PwEyIllnessCaseImage>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<PwEyIllnessCaseImage>>() {
                };
            }
        });
    }

    /**
     * Posts the taken or not-taken results for one planned date and time. plan_date and plan_time
     * are sent once, before the per-medicine arrays.
     */
    public final RequestContentResult<Integer> saveUserMedicineResult(String plan_date, String plan_time, List<PwEyUserMedicineResult> medicines) {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=saveusermedicineresult").toString());
        request.setParams(new ArrayList());
        request.getParams().add(new RequestParam("plan_date", plan_date));
        request.getParams().add(new RequestParam("plan_time", plan_time));
        if (medicines != null && medicines.size() > 0) {
            for (int i = 0; i < medicines.size(); i++) {
                // A null umr_id is replaced with an empty string, so umr_id[] still gets one entry
                // for that medicine and stays lined up with the other arrays. For example,
                // medicines with umr_id "7" and null send "7" and then "".
                String str = medicines.get(i).getUmr_id() != null ? medicines.get(i).getUmr_id() : "";
                request.getParams().add(new RequestParam("umr_id[]", str));
                request.getParams().add(new RequestParam("medicine_id[]", medicines.get(i).getMedicine_id()));
                request.getParams().add(new RequestParam("medicine_name[]", medicines.get(i).getMedicine_name()));
                request.getParams().add(new RequestParam("pic_url[]", medicines.get(i).getPic_url()));
                request.getParams().add(new RequestParam("take_time[]", medicines.get(i).getTake_time()));
                request.getParams().add(new RequestParam("factory_name[]", medicines.get(i).getFactory_name()));
                // Each medicine adds seven entries, ending with its use_result. If the medicine
                // list is null or empty, only plan_date and plan_time are sent.
                request.getParams().add(new RequestParam("use_result[]", medicines.get(i).getUse_result()));
            }
        }
        request.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(request).execute(new ResponseParser<Integer>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<Integer>>() {
                };
            }
        });
    }

    /**
     * Returns the same List<CaseList> type as getIllnessCaseList, but its query selects a
     * different controller and action, so the two lists come from separate endpoints.
     */
    public final RequestContentResult<List<CaseList>> getCaseHistory() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=casehistory&a=getcasebypatid").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<CaseList>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<CaseList>>>() {
                };
            }
        });
    }

    /**
     * Chooses between two notice-list actions. Only flag == 1 selects the first one; every other
     * value, including 0 and negative numbers, selects the future-notice action. Both results are
     * parsed into the same type.
     */
    public final RequestContentResult<List<UserPatientResultDateGroup>> getMedicineNoticeList(int flag) {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        if (flag == 1) {
            request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getmedicinenoticelist").toString());
        } else {
            request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getfuturemedicinenoticelist").toString());
        }
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<UserPatientResultDateGroup>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<UserPatientResultDateGroup>>>() {
                };
            }
        });
    }

    /**
     * Sends fileName as the code value under the same action that getMedicineInfo uses, but parses
     * the response into PwEyIllnessCaseMedicine instead of MedicineInfo. The value is appended
     * with no encoding.
     */
    public final RequestContentResult<PwEyIllnessCaseMedicine> getMedicineDetail(String fileName) {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl("https://api.clinic-service.example/xy/index.php?m=app&app=app&c=personal&a=getmedicineinfo&code=" + fileName);
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<PwEyIllnessCaseMedicine>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<PwEyIllnessCaseMedicine>>() {
                };
            }
        });
    }

    /**
     * Sends a GET with no parameters and reads the response as a list of PwEyIllnessCaseMedicine.
     */
    public final RequestContentResult<List<PwEyIllnessCaseMedicine>> getPlanMedicines() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getplanmedicines").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<PwEyIllnessCaseMedicine>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<PwEyIllnessCaseMedicine>>>() {
                };
            }
        });
    }

    /**
     * Sends a GET with no parameters and reads the response as a list of Drug beans.
     */
    public final RequestContentResult<List<Drug>> getUserMedicineList() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getusermedicinelist").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<Drug>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<Drug>>>() {
                };
            }
        });
    }

    /**
     * Sends a GET with no parameters and reads the response as a list of
     * UserPatientMedicinePlanGroup.
     */
    public final RequestContentResult<List<UserPatientMedicinePlanGroup>> getUserMedicinePlanList() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getusermedicineplanlist").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<UserPatientMedicinePlanGroup>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<UserPatientMedicinePlanGroup>>>() {
                };
            }
        });
    }

    /**
     * Sends a GET with no parameters and reads the response as a list of
     * UserMedicineResultDateGroup. This differs from the element type used by
     * getMedicineNoticeList.
     */
    public final RequestContentResult<List<UserMedicineResultDateGroup>> getAllMedicineNoticeList() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getallmedicinenoticelist").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<UserMedicineResultDateGroup>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<UserMedicineResultDateGroup>>>() {
                };
            }
        });
    }

    /**
     * Calls an action under the user controller rather than the personal one, and reads the
     * response into Pasinsproject.
     */
    public final RequestContentResult<Pasinsproject> getUserMainProperty() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=user&a=getusermainproperty").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<Pasinsproject>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<Pasinsproject>>() {
                };
            }
        });
    }

    /**
     * Sends a GET with no parameters and reads the response into MyInfo.
     */
    public final RequestContentResult<MyInfo> getPersonInfo() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getpersoninfo").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<MyInfo>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<MyInfo>>() {
                };
            }
        });
    }

    /**
     * Uses the same element type, UserPatientResultDateGroup, as getMedicineNoticeList, so a
     * caller can handle both results the same way.
     */
    public final RequestContentResult<List<UserPatientResultDateGroup>> getAlarmClockList() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.clinic-service.example/xy/index.php").append("?m=app&app=app&c=personal&a=getalarmclocklist").toString());
        request.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(request).execute(new ResponseParser<List<UserPatientResultDateGroup>>() {
            @Override
            public final TypeReference prase(int status, String explain) throws Exception {
                return new TypeReference<ServerData<List<UserPatientResultDateGroup>>>() {
                };
            }
        });
    }
}
