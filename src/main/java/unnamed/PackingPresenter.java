/*
 * Wraps four requests for the PackingView: a form POST, plus GETs for packing detail, a contact
 * number and auto data. Three callbacks receive beans already built by HttpClient, so their only
 * local check is for null, while the telephone request parses its raw JSON reply here. Every
 * outcome, including a transport failure, becomes a status code and payload, with 404 standing for
 * each local failure.
 */
package unnamed;

import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PackingDetailBean;

import java.util.HashMap;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

public class PackingPresenter extends BasePresenter<PackingView> {

    @Override
    public void attachView(PackingView view) {
        super.attachView(view);
        this.view = view;
    }


    /**
     * 提交包装信息
     */
    public void submitPackingRequest(String url, HashMap<String, String> map) {
        // The raw BaseBean type is used because only its status and msg are read.
        HttpClient.post(url, map, new HttpClient.Callback<BaseBean>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onSubmitResult(404,"操作失败");
                }
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                // A null bean is reported exactly like a transport failure, as 404 with the same
                // failure text.
                if (baseBean==null){
                    if (view!=null){
                        view.onSubmitResult(404,"操作失败");
                    }

                    return;
                }
                if (view!=null){
                    // Otherwise the server's status and msg go through unchanged, whatever their
                    // values.
                    view.onSubmitResult(baseBean.getStatus(),baseBean.getMsg());
                }

            }
        });
    }

    /**
     * 获取包装信息
     */
    public void loadPackingDetail(String url) {
        HttpClient.get(url, new HttpClient.Callback<BaseBean<PackingDetailBean>>() {
            @Override
            public void onFailure(Request call, Exception e) {
                // The view always gets a BaseBean here, never null. A failure is wrapped as status
                // 404 with a cannot-connect message, so onPackingDetail needs only one code path.
                BaseBean<PackingDetailBean> baseBean = new BaseBean<>();
                baseBean.setStatus(404);
                baseBean.setMsg("无法连接服务器");
                if (view!=null){
                    view.onPackingDetail(baseBean);
                }

            }

            @Override
            public void onResponse(BaseBean<PackingDetailBean> baseBean) {
                // A null reply is replaced by a 404 bean with a data-error message, and a non-null
                // bean is forwarded as is, whatever its status.
                if (baseBean == null) {
                    baseBean = new BaseBean<>();
                    baseBean.setStatus(404);
                    baseBean.setMsg("数据有误");
                }
                if (view!=null){
                    view.onPackingDetail(baseBean);
                }

            }
        });

    }

    /**
     * 获取联系电话
     */
    public void loadTelephone(String url) {
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onTelephoneResult(404,"无法连接服务器");
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    if (status != 200) {
                        String msg = object.getString("msg");
                        if (view!=null){
                            view.onTelephoneResult(status,msg);
                        }
                    } else {
                        // A 200 reply must carry tel. If that key is missing, getString throws and
                        // the view gets 404 with the parse-error text instead of a number.
                        String telephone = object.getString("tel");
                        if (view!=null){
                            view.onTelephoneResult(200,telephone);
                        }
                    }
                } catch (JSONException e) {
                    if (view!=null){
                        view.onTelephoneResult(404,"数据解析错误");
                    }
                }
            }
        });
    }

    /**
     * 获取自动数据信息
     */
    public void loadAutoData(String url) {

        HttpClient.get(url, new HttpClient.Callback<AutoDataBean>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (view!=null){
                    view.onAutoDataResult(404,null);
                }
            }

            @Override
            public void onResponse(AutoDataBean autoDataBean) {
                // Success is judged only by the bean being non-null; its content is not checked
                // before 200 is reported.
                if (autoDataBean != null) {
                    if (view!=null){
                        view.onAutoDataResult(200,autoDataBean);
                    }
                } else {
                    if (view!=null){
                        view.onAutoDataResult(404,null);
                    }
                }
            }
        });
    }
}
