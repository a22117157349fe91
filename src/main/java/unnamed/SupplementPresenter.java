/*
 * Loads the member application on record and submits a new one through UploadHelper. The load
 * shows the data through showYkInfo only when status is 200 with data, and otherwise only shows a
 * toast. The submit always reaches onSubmitResult, with a toast added for any non-200 status or
 * network failure. Both drop answers once the view has detached.
 */
package unnamed;

import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.YkInfoBean;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;

/**
 * The 优客会员 application: the one on record (GET AuthAPI/ykhyApply) and submitting it with the
 * address and the three ID card pictures (id_card_pic1..3: a local path is uploaded, "" or "1"
 * sent as it is).
 */
public class SupplementPresenter extends BasePresenter<SupplementView> {

    public void fetchAuthPage(String url) {
        HttpClient.get(url, new HttpClient.Callback<BaseBean<YkInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<YkInfoBean> result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.getStatus() == 200 && result.getData() != null) {
                    view.showYkInfo(200, result.getData());
                } else {
                    // A null result shows the fixed parse message as a toast. Any other non-200 or
                    // empty answer shows the server's msg and leaves the view untouched.
                    ToastUtil.show(view.getContext(), result == null ? "数据解析错误" : result.getMsg());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    ToastUtil.show(view.getContext(), "似乎与互联网断开了连接");
                }
            }
        });
    }

    public void applyYkHy(String url, String uid, HashMap<String, String> pics, String address) {
        // uid and address go as text fields. A null address is left out, because UploadHelper
        // skips null values.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("uid", uid);
        fields.put("address", address);
        UploadHelper.post(url, fields, pics, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(body);
                    int status = object.optInt("status");
                    if (status != 200) {
                        ToastUtil.show(view.getContext(), object.optString("msg"));
                    }
                    // Called for every status, 200 included, so the screen decides success from
                    // the code.
                    view.onSubmitResult(status, object.optString("msg"));
                } catch (Exception e) {
                    view.onSubmitResult(402, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (view != null) {
                    ToastUtil.show(view.getContext(), "似乎与互联网断开了连接");
                    view.onSubmitResult(404, "似乎与互联网断开了连接");
                }
            }
        });
    }
}
