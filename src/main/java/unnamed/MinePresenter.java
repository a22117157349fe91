/*
 * Sends GET requests for the mine tab and sends each answer to one of two view methods, chosen by
 * the flag fixed in its callback. Both paths share callback(), which turns an answer into a status
 * plus either the whole body (on 200) or its msg field. Text that is not JSON becomes 402 with a
 * fixed message, and a transport failure becomes 404 with the exception text. report() drops every
 * result while no view is attached.
 */
package unnamed;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * The mine tab's requests: the member info (PersonalAPI/get_member_info), then the auction data
 * (MemberAPI/jp_member_info_data) or, on the older page, the member's car data
 * (MemberAPI/member_info_data); a 200 answer goes on as its whole text, any other as its message.
 */
public class MinePresenter extends BasePresenter<MineView> {

    public void getMemberInfo(String url) {
        HttpClient.get(url, callback(true));
    }

    /**
     * An alias of getMemberInfo, so both names end in onUserInfoResult.
     */
    public void requestMemberInfo(String url) {
        getMemberInfo(url);
    }

    public void getAuctionMemberData(String url) {
        HttpClient.get(url, callback(false));
    }

    /**
     * An alias of getAuctionMemberData, so both names end in onBidDataResult.
     */
    public void requestMemberInfoData(String url) {
        getAuctionMemberData(url);
    }

    /** Reports to onUserInfoResult (memberInfo) or onBidDataResult. */
    private HttpClient.Callback<String> callback(boolean memberInfo) {
        return new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                int status;
                Object result;
                try {
                    JSONObject object = new JSONObject(body);
                    status = object.optInt("status");
                    // On 200 the body goes on as raw text, so the view parses it again. For
                    // example, {"status":301,"msg":"m"} arrives as (301, "m").
                    result = status == 200 ? body : object.optString("msg");
                } catch (Exception e) {
                    status = 402;
                    result = "数据解析出错";
                }
                report(memberInfo, status, result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // String.valueOf turns a missing exception message into the text "null" rather
                // than a null value.
                report(memberInfo, 404, String.valueOf(e.getMessage()));
            }
        };
    }

    private void report(boolean memberInfo, int status, Object result) {
        if (view == null) {
            return;
        }
        if (memberInfo) {
            view.onUserInfoResult(status, result);
        } else {
            view.onBidDataResult(status, result);
        }
    }
}
