/*
 * Loads the contract list and posts the signing password check and the signing request, reporting
 * each to MyContractView while one is attached. Only the list answer is parsed here: 200 passes
 * the parsed JSONObject, 125 the raw text, and any other status its msg. Text that is not JSON, or
 * has no status, gives 402. The password check and signing pass the whole reply as (200, text)
 * whatever that reply's own status is, so the view reads it. Transport failures arrive as 404 with
 * a fixed message.
 */
package unnamed;

import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/** ContractAPI/new_contract_list, check_contarct_pwd and SignContract (sign_type 1: web signing). */
public class MyContractPresenter extends BasePresenter<MyContractView> {

    public void getContractList(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt, unlike optInt, throws when status is missing or not numeric, so such
                    // a reply goes to the 402 branch.
                    int status = object.getInt("status");
                    if (status == 200) {
                        view.onDataLoaded(200, object);
                    } else if (status == 125) {
                        // For 125 the raw text goes on instead of the parsed object, so the view
                        // parses that reply itself.
                        view.onDataLoaded(125, json);
                    } else {
                        view.onDataLoaded(status, object.optString("msg"));
                    }
                } catch (Exception e) {
                    view.onDataLoaded(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onDataLoaded(404, "网络异常");
                }
            }
        });
    }

    public void checkSignPassword(String url, Map<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    // Here 200 means only that an answer arrived; the answer's own status stays
                    // inside the text.
                    view.onSignResult(200, json);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onSignResult(404, "网络异常");
                }
            }
        });
    }

    public void signContract(String url, Map<String, String> map) {
        HttpClient.post(url, map, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    // As with the password check, the signing reply passes through unparsed,
                    // whatever its inner status.
                    view.onContractUrlLoaded(200, json);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    view.onContractUrlLoaded(404, "网络异常");
                }
            }
        });
    }
}
