/*
 * Calls the events endpoints of the service, one method per action: event detail, joining an
 * event, new and joined event lists, store list and detail, and the hot events list. Each method
 * takes an authenticated RequestBuilder from RequestHeaders, sets the URL with its query string
 * and the HTTP method, wraps the builder in a TokenRefreshRequest and returns what execute gives
 * back. No method takes or calls a listener; the result is the return value.
 */
package com.belvimex.xy.patient.engine.events.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.patient.engine.events.bean.MainEvents;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicineDtcstore;
import com.fasterxml.jackson.core.type.TypeReference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class EventRemoteApi {

    /**
     * Example: eventID 42 sends a GET ending in &a=geteventdetail&eid=42.
     */
    public final RequestContentResult<PwEyEvents> getEventDetail(final int eventID) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=events&a=geteventdetail" + "&eid=" + String.valueOf(eventID));
        builder.setMethod(RequestBuilder.METHOD_GET);

        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        return request.execute(new ResponseParser<PwEyEvents>() {
            @Override
            public TypeReference prase(int code, String response) throws Exception {
                // The parser reads neither code nor response; it only names the type the body is
                // read into. The empty braces create an anonymous TypeReference subclass, which
                // keeps the full generic type ServerData<PwEyEvents> available at runtime despite
                // erasure.
                return new TypeReference<ServerData<PwEyEvents>>() {};
            }
        });
    }

    /**
     * 参与
     */
    public final RequestContentResult<String> addEventUser(int eid) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.service.example/xy/index.php" + "?m=app&app=app&c=events&a=addeventuser");
        // A new list replaces any params the builder came with, so the add below always has a list
        // to append to and eid is the only param set here.
        builder.setParams(new ArrayList<RequestParam>());
        builder.getParams().add(new RequestParam("eid", String.valueOf(eid)));
        // Unlike the other methods, this one sends its id as a POST param rather than in the URL.
        builder.setMethod(RequestBuilder.METHOD_POST);

        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        return request.execute(new ResponseParser<String>() {
            @Override
            public TypeReference prase(int code, String response) throws Exception {
                return new TypeReference<ServerData<String>>() {};
            }
        });
    }

    public final RequestContentResult<List<PwEyEvents>> getNewEvents(
            PwEyEvents pwEyEvents, int page, int pagesize) {
        // Only the name is taken from the filter object. pwEyEvents must not be null, or this line
        // throws a NullPointerException.
        String name = pwEyEvents.getName();
        // A null name becomes an empty string because URLEncoder.encode throws on null. The query
        // then ends with name= and no value.
        if (name == null) {
            name = "";
        }
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // Example: page 2, pagesize 10 and name "a b" give &page=2&perpage=10&name=a+b, because
        // URLEncoder turns spaces into plus signs.
        builder.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=events&a=getnewevent" + "&page=" + String.valueOf(page) + "&perpage="
                + String.valueOf(pagesize) + "&name=" + URLEncoder.encode(name));
        builder.setMethod(RequestBuilder.METHOD_GET);

        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        return request.execute(new ResponseParser<List<PwEyEvents>>() {
            @Override
            public TypeReference prase(int code, String response) throws Exception {
                return new TypeReference<ServerData<List<PwEyEvents>>>() {};
            }
        });
    }

    public final RequestContentResult<List<PwEyMedicineDtcstore>> getDtcstoreList(int medicineID,
			int areaID, int page, int pagesize) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// Example: medicineID 7, areaID 3, page 1 and pagesize 20 give
		// &page=1&perpage=20&medicine_id=7&areaid=3. The area key here is areaid, while
		// getHotEvent sends area_id.
		builder.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=events&a=getdtcstorelist" + "&page="
				+ String.valueOf(page) + "&perpage=" + String.valueOf(pagesize)
				+ "&medicine_id=" + String.valueOf(medicineID) + "&areaid="
				+ String.valueOf(areaID));
		builder.setMethod(RequestBuilder.METHOD_GET);

		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<List<PwEyMedicineDtcstore>>() {
			@Override
			public TypeReference prase(int code, String response)
					throws Exception {
				return new TypeReference<ServerData<List<PwEyMedicineDtcstore>>>() {
				};
			}
		});
	}

    public final RequestContentResult<List<PwEyEvents>> getJoinedEvents(
            PwEyEvents pwEyEvents, int page, int pagesize) {
        // Handles the name as getNewEvents does: the filter object must be non-null and a null
        // name is sent as an empty value. Only the action getjoinedevent differs.
        String name = pwEyEvents.getName();
        if (name == null) {
            name = "";
        }
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=events&a=getjoinedevent" + "&page=" + String.valueOf(page) + "&perpage="
                + String.valueOf(pagesize) + "&name=" + URLEncoder.encode(name));
        builder.setMethod(RequestBuilder.METHOD_GET);

        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        return request.execute(new ResponseParser<List<PwEyEvents>>() {
            @Override
            public TypeReference prase(int code, String response) throws Exception {
                return new TypeReference<ServerData<List<PwEyEvents>>>() {};
            }
        });
    }

    /**
     * 获取疯抢列表信息
     */
    public final RequestContentResult<MainEvents> getHotEvent(int doc_dep, int areaID) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // doc_dep is sent under the key dep_id and areaID under area_id, so 5 and 12 give
        // &dep_id=5&area_id=12.
        builder.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=events&a=fetcapphotevents" + "&dep_id=" + String.valueOf(doc_dep) + "&area_id="
                + String.valueOf(areaID));
        builder.setMethod(RequestBuilder.METHOD_GET);

        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        return request.execute(new ResponseParser<MainEvents>() {
            @Override
            public TypeReference prase(int code, String response) throws Exception {
                // The body is read as one MainEvents object, so both event lists and their long
                // values come back in a single result.
                return new TypeReference<ServerData<MainEvents>>() {};
            }
        });
    }

	public final RequestContentResult<PwEyMedicineDtcstore> getDtcstoreDetail(int storeID) {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// The store id is sent under the key id, so storeID 9 requests &a=getdtcstoredetail&id=9.
		builder.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=events&a=getdtcstoredetail" + "&id="
				+ String.valueOf(storeID));
		builder.setMethod(RequestBuilder.METHOD_GET);

		TokenRefreshRequest request = new TokenRefreshRequest(builder);

		return request.execute(new ResponseParser<PwEyMedicineDtcstore>() {
			@Override
			public TypeReference prase(int code, String response)
					throws Exception {
				return new TypeReference<ServerData<PwEyMedicineDtcstore>>() {
				};
			}
		});
	}

}
