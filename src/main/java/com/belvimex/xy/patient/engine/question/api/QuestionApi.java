/*
 * Sends the patient app's question-related calls to one PHP endpoint, and each method returns a
 * typed RequestContentResult. Each method starts from a RequestBuilder that RequestHeaders
 * supplies, either getAuthedRequest or withAuthHeaders wrapped around an upload body. It then sets
 * a URL whose m, app, c and a query fields select the server action, picks GET or POST, and passes
 * the builder to a new TokenRefreshRequest whose execute receives a ResponseParser. GET calls
 * carry their arguments in the query string, while POST calls put them in a fresh RequestParam
 * list or in a file part. The parser's prase never reads the HTTP code or body; it only returns a
 * Jackson TypeReference that names the ServerData wrapper and payload type to decode into. The
 * class holds no state, so its calls need no set order and share nothing.
 */
package com.belvimex.xy.patient.engine.question.api;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.FilePart;
import com.belvimex.plugin.engine.request.UploadFile;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;
import com.belvimex.xy.patient.engine.question.bean.Addquestion;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneOrderBean;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneTimeInfoBean;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineResult;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineTimeoutResult;
import com.belvimex.xy.patient.engine.question.bean.CurrentMinSubscribeableTime;
import com.belvimex.xy.patient.engine.question.bean.FlagInfo;
import com.belvimex.xy.patient.engine.question.bean.Getcommulist;
import com.belvimex.xy.patient.engine.question.bean.Getinteractlist;
import com.belvimex.xy.patient.engine.question.bean.Getmyquestionlist;
import com.belvimex.xy.patient.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.patient.engine.question.bean.Getquestionlistbyqids;
import com.belvimex.xy.patient.engine.question.bean.Getquestionpriv;
import com.belvimex.xy.patient.engine.question.bean.Getquestionprivdoctor;
import com.belvimex.xy.patient.engine.question.bean.OnLineAskBean;
import com.belvimex.xy.patient.engine.question.bean.PhysicianVistValue;
import com.belvimex.xy.patient.engine.question.bean.PlaqueInfo;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields and no constructor, so an instance is only the default-constructed receiver
 * for these methods and one instance can serve every call.
 */
public final class QuestionApi {
    /**
     * Asks the getcredits action by GET with no arguments and reads the payload as a list of
     * PlaqueInfo; joining the URL through a StringBuilder gives the same string as writing it in
     * one literal.
     */
    public final RequestContentResult<List<PlaqueInfo>> getCredits() {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append(
                "?m=app&app=app&c=question&a=getcredits").toString());
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        // The parser handed to execute only picks the decode target; httpCode and content are
        // ignored, so any check of status or body has to happen outside prase.
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<PlaqueInfo>>() {
            @Override
            public TypeReference<ServerData<List<PlaqueInfo>>> prase(int httpCode, String content) throws Exception {
                // An anonymous TypeReference subclass keeps the full generic type
                // ServerData<List<PlaqueInfo>> visible to Jackson at runtime, which a plain class
                // literal would lose to erasure; every method below repeats this pattern with its
                // own payload type.
                return new TypeReference<ServerData<List<PlaqueInfo>>>() {
                };
            }
        });
    }


    /**
     * The qid is written as decimal text, so qid 42 ends the URL with &qid=42, and the reply
     * decodes into Getquestionpriv.
     */
    public final RequestContentResult<Getquestionpriv> getQuestionPriv(final int qid) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=getquestionpriv&qid=" + String.valueOf(qid));
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<Getquestionpriv>() {
            @Override
            public TypeReference<ServerData<Getquestionpriv>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<Getquestionpriv>>() {
                };
            }
        });
    }

    /**
     * Calls the same getquestionpriv action as getQuestionPriv with an extra doctorId field and
     * decodes into Getquestionprivdoctor instead; qid 7 with doctorId 3 ends the URL with
     * &qid=7&doctorId=3.
     */
    public final RequestContentResult<Getquestionprivdoctor> getQuestionPrivByDoctor(final int qid, final int doctorId) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=getquestionpriv&qid=" + String.valueOf(qid) + "&doctorId=" + String.valueOf(doctorId));
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<Getquestionprivdoctor>() {
            @Override
            public TypeReference<ServerData<Getquestionprivdoctor>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<Getquestionprivdoctor>>() {
                };
            }
        });
    }


    /**
     * A limit of -1 drops the limit field altogether, so the query then holds only timestamp and
     * direction; any other value, including 0, is sent as it stands.
     */
    public final RequestContentResult<List<Getmyquestionlist>> getMyQuestionList(int direction, int limit, double timestamp) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        // The double timestamp is joined through Double.toString, so 0.0 appears as 0.0 and large
        // values switch to E notation: 1600000000.0 is written as 1.6E9, and limit 20 with
        // direction 1 then gives &limit=20&timestamp=1.6E9&direction=1.
        if (limit == -1)
            httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=getmyquestionlist&timestamp=" + timestamp + "&direction=" + String.valueOf(direction));
        else
            httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=getmyquestionlist&limit="
                    + limit + "&timestamp=" + timestamp + "&direction=" + String.valueOf(direction));
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<Getmyquestionlist>>() {
            @Override
            public TypeReference<ServerData<List<Getmyquestionlist>>> prase(int httpCode,
                                                                            String content) throws Exception {
                return new TypeReference<ServerData<List<Getmyquestionlist>>>() {
                };
            }
        });
    }

    /**
     * The key here is the lower-case doctorid, unlike the doctorId key of the neighbouring calls,
     * so copying a URL fragment between methods changes the field name.
     */
    public final RequestContentResult<List<Getcommulist>> getExchangeList(int direction, int doctorId, double timestamp, int limit) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        // Fields go in the order direction, doctorid, timestamp, limit; the double timestamp
        // follows the same Double.toString rule as in getMyQuestionList, so 1.6E9-style text can
        // reach the server.
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=getexchangelist&direction=" + direction + "&doctorid=" + doctorId + "&timestamp=" + timestamp + "&limit=" + limit);
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<Getcommulist>>() {
            @Override
            public TypeReference<ServerData<List<Getcommulist>>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<List<Getcommulist>>>() {
                };
            }
        });
    }


    /**
     * Pages through doctorId's interaction list; page 2 with perpage 15 for doctor 9 gives
     * &page=2&perpage=15&doctorId=9.
     */
    public final RequestContentResult<List<Getinteractlist>> getInteractList(final int doctorId, final int page, final int perpage) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=getinteractlist&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perpage) + "&doctorId=" + String.valueOf(doctorId));
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<Getinteractlist>>() {
            @Override
            public TypeReference<ServerData<List<Getinteractlist>>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<List<Getinteractlist>>>() {
                };
            }
        });
    }


    /**
     * Reads one platform conversation for qid and doctorId by POST and decodes a list of
     * Getcommulist, the same payload type getExchangeList uses for its GET.
     */
    public final RequestContentResult<List<Getcommulist>> getPlatCommuList(int qid, int doctorId, int direction, int limit, String create_time) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();

        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=getplatcommulist").toString());
        // This call sends its fields as form parameters through setParams with setMethod(RequestBuilder.METHOD_POST), while
        // the query-string calls use setMethod(RequestBuilder.METHOD_GET). Keep the parameter list and the method value
        // paired when moving a field from one place to the other.
        httpRequest.setParams(new ArrayList<RequestParam>());
        // The adds go onto the list installed just above, in this order, so setParams has to come
        // before any getParams().add call.
        httpRequest.getParams().add(new RequestParam("qid", String.valueOf(qid)));
        httpRequest.getParams().add(new RequestParam("doctorId", String.valueOf(doctorId)));
        httpRequest.getParams().add(new RequestParam("direction", String.valueOf(direction)));
        httpRequest.getParams().add(new RequestParam("limit", String.valueOf(limit)));
        // create_time is handed to RequestParam unchanged, unlike the numeric fields, so a null here
        // reaches RequestParam as null.
        httpRequest.getParams().add(new RequestParam("create_time", create_time));
        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<Getcommulist>>() {
            @Override
            public TypeReference<ServerData<List<Getcommulist>>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<List<Getcommulist>>>() {
                };
            }
        });
    }


    /**
     * Posts a message into platform question qid for doctorId. The request is identical to
     * pumpPlatDialog's, but here the reply decodes as PwEyAsk.
     */
    public final RequestContentResult<PwEyAsk> pumpPlatQuestion(int qid, int doctorId, int askType, String askContent, String askUrl, String askImgUrl) {

        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();

        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=pumpplatquestion").toString());
        httpRequest.setParams(new ArrayList<RequestParam>());
        httpRequest.getParams().add(new RequestParam("qid", String.valueOf(qid)));
        httpRequest.getParams().add(new RequestParam("doctorId", String.valueOf(doctorId)));
        httpRequest.getParams().add(new RequestParam("ask_type", String.valueOf(askType)));
        // String.valueOf on a String argument resolves to valueOf(Object), so a null askContent,
        // askUrl or askImgUrl is sent as the text null rather than being left out.
        httpRequest.getParams().add(new RequestParam("ask_content", String.valueOf(askContent)));
        httpRequest.getParams().add(new RequestParam("ask_url", String.valueOf(askUrl)));
        httpRequest.getParams().add(new RequestParam("ask_img_url", String.valueOf(askImgUrl)));
        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<PwEyAsk>() {
            @Override
            public TypeReference<ServerData<PwEyAsk>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<PwEyAsk>>() {
                };
            }
        });
    }


    /**
     * The same pumpplatquestion post, its reply read as the AddDialogResult of the new message.
     */
    public final RequestContentResult<AddDialogResult> pumpPlatDialog(int qid, int doctorId, int askType, String askContent, String askUrl, String askImgUrl) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=pumpplatquestion").toString());
        httpRequest.setParams(new ArrayList<RequestParam>());
        httpRequest.getParams().add(new RequestParam("qid", String.valueOf(qid)));
        httpRequest.getParams().add(new RequestParam("doctorId", String.valueOf(doctorId)));
        httpRequest.getParams().add(new RequestParam("ask_type", String.valueOf(askType)));
        httpRequest.getParams().add(new RequestParam("ask_content", String.valueOf(askContent)));
        httpRequest.getParams().add(new RequestParam("ask_url", String.valueOf(askUrl)));
        // Keep these six fields in step with pumpPlatQuestion, because both methods post the same
        // fields to the same pumpplatquestion action.
        httpRequest.getParams().add(new RequestParam("ask_img_url", String.valueOf(askImgUrl)));
        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<AddDialogResult>() {
            @Override
            public TypeReference<ServerData<AddDialogResult>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<AddDialogResult>>() {
                };
            }
        });
    }

    /**
     * Sends a message to user touid through addexchange by POST with eleven form fields in the
     * order listed; each int goes as its decimal text and each String passes through
     * String.valueOf.
     */
    public final RequestContentResult<AddDialogResult> addExchange(int touid, int askType, String askContent, String askUrl, String askImgUrl, int evaluateResult, int bannerId, int diseaseId, int dataSource,
                                                                   final int medicinalRemind, final String untowardEffect) {

        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();

        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=addexchange").toString());
        httpRequest.setParams(new ArrayList<RequestParam>());
        httpRequest.getParams().add(new RequestParam("touid", String.valueOf(touid)));
        httpRequest.getParams().add(new RequestParam("ask_type", String.valueOf(askType)));
        httpRequest.getParams().add(new RequestParam("ask_content", String.valueOf(askContent)));
        httpRequest.getParams().add(new RequestParam("ask_url", String.valueOf(askUrl)));
        httpRequest.getParams().add(new RequestParam("ask_img_url", String.valueOf(askImgUrl)));
        httpRequest.getParams().add(new RequestParam("evaluate_result", String.valueOf(evaluateResult)));
        httpRequest.getParams().add(new RequestParam("banner_id", String.valueOf(bannerId)));
        httpRequest.getParams().add(new RequestParam("disease_id", String.valueOf(diseaseId)));
        httpRequest.getParams().add(new RequestParam("data_source", String.valueOf(dataSource)));
        httpRequest.getParams().add(new RequestParam("medicinal_remind", String.valueOf(medicinalRemind)));
        // A null untowardEffect is sent as the text null; for example medicinalRemind 1 with
        // untowardEffect null sends medicinal_remind=1 and untoward_effect=null.
        httpRequest.getParams().add(new RequestParam("untoward_effect", String.valueOf(untowardEffect)));

        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<AddDialogResult>() {
            @Override
            public TypeReference<ServerData<AddDialogResult>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<AddDialogResult>>() {
                };
            }
        });
    }


    public final RequestContentResult<PwEyAsk> uploadImage(int plantPic, String image) {
        // The builder here comes from withAuthHeaders around an upload part named image built from
        // the path string, rather than from getAuthedRequest, and no RequestParam list is set.
        RequestBuilder httpRequest = RequestHeaders.withAuthHeaders(UploadFile.create(image, "image"));
        // A plantPic of 0 selects uploadplantimage and 1 selects uploadimage; these are the only
        // two values for which this method sets a URL.
        if (plantPic == 0) {
            httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=uploadplantimage").toString());
        } else if (plantPic == 1) {
            httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=uploadimage").toString());
        }
        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<PwEyAsk>() {
            @Override
            public TypeReference<ServerData<PwEyAsk>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<PwEyAsk>>() {
                };
            }
        });
    }

    /**
     * Reports a medicine-reminder click for questionId by POST to clickmedicremind and decodes a
     * ClickMedicineResult.
     */
    public final RequestContentResult<ClickMedicineResult> clickMedicineRemind(final String questionId) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=clickmedicremind").toString());
        httpRequest.setParams(new ArrayList<RequestParam>());
        // The question id is passed to RequestParam unchanged, with no String.valueOf conversion.
        httpRequest.getParams().add(new RequestParam("question_id", questionId));
        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<ClickMedicineResult>() {
            @Override
            public TypeReference<ServerData<ClickMedicineResult>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<ClickMedicineResult>>() {
                };
            }
        });
    }


    /**
     * The timestamp comes before the keyword in the query and is written through Double.toString,
     * so large values appear in E notation as in getDoctorQuestionList.
     */
    public final RequestContentResult<List<PhysicianVistValue>> getDoctorQuestionListByKeyword(String keyword, double timestamp) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        // The keyword is URL-encoded into the query string, and a null keyword
        // becomes the text "null".
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=getdoctorquestionlistbykeyword&timestamp=" + timestamp + "&keyword=" + StringUtils2.urlEncode(keyword));
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<PhysicianVistValue>>() {
            @Override
            public TypeReference<ServerData<List<PhysicianVistValue>>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<List<PhysicianVistValue>>>() {
                };
            }
        });
    }


    /**
     * Creates a question by POST. The content text passes through String.valueOf, so null is sent
     * as null, while the two ids go as decimal text.
     */
    public final RequestContentResult<Addquestion> addQuestion(final String content, final int diseaseId, final int departmentId) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=addquestion").toString());
        httpRequest.setParams(new ArrayList<RequestParam>());
        httpRequest.getParams().add(new RequestParam("question_content", String.valueOf(content)));
        httpRequest.getParams().add(new RequestParam("disease_id", String.valueOf(diseaseId)));
        httpRequest.getParams().add(new RequestParam("department_id", String.valueOf(departmentId)));

        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        // Inside prase its own content parameter hides the outer content argument, but neither is
        // read there, so the request fields are unaffected.
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<Addquestion>() {
            @Override
            public TypeReference<ServerData<Addquestion>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<Addquestion>>() {
                };
            }
        });
    }


    /**
     * Sends free text about questionId to adduntowardeffect. The reply uses the same
     * ClickMedicineResult type as clickMedicineRemind and clickNoUntowardEffect.
     */
    public final RequestContentResult<ClickMedicineResult> addUntowardEffect(String questionId, String content) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=adduntowardeffect").toString());
        httpRequest.setParams(new ArrayList<RequestParam>());
        // Both strings are handed to RequestParam unchanged.
        httpRequest.getParams().add(new RequestParam("question_id", questionId));
        httpRequest.getParams().add(new RequestParam("content", content));
        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        // Here too the parser's content parameter hides the method argument of the same name
        // inside prase, and prase reads neither.
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<ClickMedicineResult>() {
            @Override
            public TypeReference<ServerData<ClickMedicineResult>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<ClickMedicineResult>>() {
                };
            }
        });
    }

    /**
     * All three String arguments are appended to the query without URL encoding, unlike keyword
     * and disease elsewhere; string concatenation turns a null into the text null, so a null batch
     * ends the URL with &batch=null.
     */
    public final RequestContentResult<CallPhoneOrderBean> getVariousByGoodCodeAndOrder(final String doctorId, final String projectCode, final String batch) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=Consultappointment&a=getvarioubygoodcodeidandorder&doctor_id=" + doctorId + "&project_code=" + projectCode + "&batch=" + batch);
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<CallPhoneOrderBean>() {
            @Override
            public TypeReference<ServerData<CallPhoneOrderBean>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<CallPhoneOrderBean>>() {
                };
            }
        });
    }


    /**
     * Posts each id in the list and decodes one Getquestionlistbyqids per returned entry; each
     * Integer becomes its decimal text through String.valueOf.
     */
    public final RequestContentResult<List<Getquestionlistbyqids>> getQuestionListByQids(List<Integer> questionIds) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=getquestionlistbyqids").toString());
        httpRequest.setParams(new ArrayList<RequestParam>());
        // A null list throws NullPointerException at size() before any request is sent.
        if (questionIds.size() > 0) {
            for (int i = 0; i < questionIds.size(); ++i) {
                // Every id goes under the same key "qids[]", one RequestParam per element in list
                // order, the bracket form that a PHP endpoint reads as an array. Duplicates are
                // sent as they are, and an empty list sends no qids at all.
                httpRequest.getParams().add(new RequestParam("qids[]", String.valueOf(questionIds.get(i))));
            }
        }

        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<Getquestionlistbyqids>>() {
            @Override
            public TypeReference<ServerData<List<Getquestionlistbyqids>>> prase(int httpCode,
                                                                                String content) throws Exception {
                return new TypeReference<ServerData<List<Getquestionlistbyqids>>>() {
                };
            }
        });
    }


    /**
     * Reads the flag list by GET with no arguments and decodes it as a list of FlagInfo.
     */
    public final RequestContentResult<List<FlagInfo>> getFlags() {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=getflags").toString());
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<FlagInfo>>() {
            @Override
            public TypeReference<ServerData<List<FlagInfo>>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<List<FlagInfo>>>() {
                };
            }
        });
    }

    /**
     * Sends docId as doc_id in the query by GET, not by POST, and decodes an OnLineAskBean; docId
     * 12 gives &doc_id=12.
     */
    public final RequestContentResult<OnLineAskBean> buyOnlineConsult(int docId) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=buyonlineconsult&doc_id=" + String.valueOf(docId));
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<OnLineAskBean>() {
            @Override
            public TypeReference<ServerData<OnLineAskBean>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<OnLineAskBean>>() {
                };
            }
        });
    }

    /**
     * Unlike getMyQuestionList there is no -1 check here, so every limit, -1 included, is written
     * literally. Timestamp 0.0, limit 10 and direction 1 give &timestamp=0.0&limit=10&direction=1.
     */
    public final RequestContentResult<List<PhysicianVistValue>> getDoctorQuestionList(int direction, int limit, double timestamp) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=getdoctorquestionlist&timestamp=" + timestamp
                + "&limit=" + limit + "&direction=" + direction);
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<PhysicianVistValue>>() {
            @Override
            public TypeReference<ServerData<List<PhysicianVistValue>>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<List<PhysicianVistValue>>>() {
                };
            }
        });
    }

    /**
     * The query is split over two literals joined with +, and qid comes last; qid 5 on page 1 with
     * perpage 20 gives &page=1&perpage=20&qid=5.
     */
    public final RequestContentResult<List<Getplatquestiondoctorlist>> getPlatQuestionDoctorList(int qid, int page, int perpage) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question"
                + "&a=getplatquestiondoctorlist&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perpage) + "&qid=" + String.valueOf(qid));
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<Getplatquestiondoctorlist>>() {
            @Override
            public TypeReference<ServerData<List<Getplatquestiondoctorlist>>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<List<Getplatquestiondoctorlist>>>() {
                };
            }
        });
    }


    /**
     * Uploads a voice recording from a path as a file part named voice with the fixed content type
     * audio/amr, then decodes a PwEyAsk.
     */
    public final RequestContentResult<PwEyAsk> uploadVoice(int plantVoice, String file) {

        // The body stays null when file is null or nothing exists at that path, and that null is
        // what withAuthHeaders receives.
        RequestBuilder body = null;
        if (null != file) {
            File f = new File(file);
            if (f.exists()) {
                if (f.exists()) {
                    body = new RequestBuilder();
                    // The upload name keeps the path as it is if it contains a dot anywhere, and
                    // otherwise appends .amr. So /rec/v1 becomes /rec/v1.amr and /rec/v1.wav
                    // stays. Because the whole path is checked, /a.b/v1 also stays without a
                    // suffix.
                    body.addFile(new FilePart("voice", f, f.getPath().contains(".") ? f.getPath() : f.getPath() + ".amr", "audio/amr"));
                }
            }
        }
        RequestBuilder httpRequest = RequestHeaders.withAuthHeaders(body);
        // A plantVoice of 0 selects uploadplantvoice and 1 selects uploadvoice, in the same way
        // plantPic picks the image action in uploadImage.
        if (plantVoice == 0) {
            httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=uploadplantvoice").toString());
        } else if (plantVoice == 1) {
            httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=uploadvoice").toString());
        }
        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<PwEyAsk>() {
            @Override
            public TypeReference<ServerData<PwEyAsk>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<PwEyAsk>>() {
                };
            }
        });
    }


    /**
     * Posts questionId unchanged to clicknountowardeffect; it has the same shape and reply type as
     * clickMedicineRemind, only the action differs.
     */
    public final RequestContentResult<ClickMedicineResult> clickNoUntowardEffect(final String questionId) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=question&a=clicknountowardeffect").toString());
        httpRequest.setParams(new ArrayList<RequestParam>());
        httpRequest.getParams().add(new RequestParam("question_id", questionId));
        httpRequest.setMethod(RequestBuilder.METHOD_POST);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<ClickMedicineResult>() {
            @Override
            public TypeReference<ServerData<ClickMedicineResult>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<ClickMedicineResult>>() {
                };
            }
        });
    }


    /**
     * Page and perpage follow the encoded disease in the query, and the reply uses the same
     * Gethotquestionlist list type as getHotQuestionList.
     */
    public final RequestContentResult<List<Gethotquestionlist>> getHotQuestionListByDisease(String disease, int page, int perpage) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        // This action sits under the common controller rather than question, and the disease
        // string is URL-encoded into the URL.
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=common&a=gethotquestionlistbydisease&disease=" + StringUtils2.urlEncode(disease)
                + "&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perpage));
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<Gethotquestionlist>>() {
            @Override
            public TypeReference<ServerData<List<Gethotquestionlist>>> prase(int httpCode,
                                                                             String content) throws Exception {
                return new TypeReference<ServerData<List<Gethotquestionlist>>>() {
                };
            }
        });
    }


    /**
     * Calls getphonequestiontime under the goods controller by GET with no arguments and decodes a
     * CallPhoneTimeInfoBean.
     */
    public final RequestContentResult<CallPhoneTimeInfoBean> getPhoneQuestionTime() {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=goods&a=getphonequestiontime").toString());
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<CallPhoneTimeInfoBean>() {
            @Override
            public TypeReference<ServerData<CallPhoneTimeInfoBean>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<CallPhoneTimeInfoBean>>() {
                };
            }
        });
    }


    /**
     * The depId is joined by plain concatenation as dep_id; page 1, perpage 10 and depId 5 give
     * &page=1&perpage=10&dep_id=5.
     */
    public final RequestContentResult<List<Gethotquestionlist>> getHotQuestionList(int page, int perpage, int depId) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=gethotquestionlist&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perpage) + "&dep_id=" + depId);
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<List<Gethotquestionlist>>() {
            @Override
            public TypeReference<ServerData<List<Gethotquestionlist>>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<List<Gethotquestionlist>>>() {
                };
            }
        });
    }

    /**
     * A GET counterpart to the POST click calls: questionId goes into the query without encoding,
     * so null gives question_id=null, and the reply decodes as ClickMedicineTimeoutResult rather
     * than ClickMedicineResult.
     */
    public final RequestContentResult<ClickMedicineTimeoutResult> clickUntowardEffect(String questionId) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=clickuntowardeffect&question_id=" + questionId);
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<ClickMedicineTimeoutResult>() {
            @Override
            public TypeReference<ServerData<ClickMedicineTimeoutResult>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<ClickMedicineTimeoutResult>>() {
                };
            }
        });
    }


    /**
     * Uses the controller spelled Common with a capital letter, while getHotQuestionListByDisease
     * writes common; each string is sent exactly as written, and the reply decodes as
     * CurrentMinSubscribeableTime.
     */
    public final RequestContentResult<CurrentMinSubscribeableTime> getTimeMethod() {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl(new StringBuilder("https://api.medical-app.example/xy/index.php").append("?m=app&app=app&c=Common&a=gettimemethod").toString());
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<CurrentMinSubscribeableTime>() {
            @Override
            public TypeReference<ServerData<CurrentMinSubscribeableTime>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<CurrentMinSubscribeableTime>>() {
                };
            }
        });
    }



    /**
     * The trade number is appended raw and unencoded under the consultappointment controller in
     * lower case, and the reply decodes into the same CallPhoneOrderBean as
     * getVariousByGoodCodeAndOrder.
     */
    public final RequestContentResult<CallPhoneOrderBean> getVariousByOutTradeNo(final String out_trade_no) {
        RequestBuilder httpRequest = RequestHeaders.getAuthedRequest();
        httpRequest.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=consultappointment&a=getvarioubyouttradeno&out_trade_no=" + out_trade_no);
        httpRequest.setMethod(RequestBuilder.METHOD_GET);
        return new TokenRefreshRequest(httpRequest).execute(new ResponseParser<CallPhoneOrderBean>() {
            @Override
            public TypeReference<ServerData<CallPhoneOrderBean>> prase(int httpCode, String content) throws Exception {
                return new TypeReference<ServerData<CallPhoneOrderBean>>() {
                };
            }
        });
    }

}
