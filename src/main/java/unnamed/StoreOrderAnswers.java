/*
 * Turns a JSON answer into a BaseBean. It uses the typed generic parse only when status is 200,
 * and falls back to a 404 bean on any error.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.bean.BaseBean;

import org.json.JSONObject;

/**
 * Parsing of the peer-order answers into BaseBean: the data is typed only on 200 (other answers
 * carry an empty data), and a failure becomes status 404 with its message.
 */
final class StoreOrderAnswers {
    private StoreOrderAnswers() {
    }

    static <T> BaseBean parse(String json, TypeToken<BaseBean<T>> type) {
        try {
            // A missing or non-integer status throws here and lands in the catch, so such answers
            // become the 404 failure bean.
            if (new JSONObject(json).getInt("status") == 200) {
                return new Gson().fromJson(json, type.getType());
            }
            // For example, status 300 parses as a raw BaseBean, so its data is not converted to T.
            return new Gson().fromJson(json, BaseBean.class);
        } catch (Exception e) {
            return failure("数据解析错误");
        }
    }

    static BaseBean failure(String msg) {
        BaseBean bean = new BaseBean();
        bean.setStatus(404);
        bean.setMsg(msg);
        return bean;
    }
}
