/*
 * Sends one POST per loadCarList call and turns every outcome into a single
 * InGarageCarSourceListResponseData held in carListData, so observers of getCarListData() only
 * ever see answers, never exceptions. A null parsed body and a transport failure both become a
 * locally built answer with status -1 and a message, so the screen can branch on status alone.
 */
package com.zalviria.paimai.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalviria.paimai.bean.HttpResponse;

import java.util.HashMap;

import okhttp3.Request;
import unnamed.HttpClient;

/**
 * Pages of in-stock new cars (POST); each answer is published on getCarListData(). A failed
 * request publishes status -1.
 */
public class InGarageCarSourcelistViewModel extends ViewModel {
    /**
     * Holds only the latest answer; each load replaces it, and an observer that attaches later
     * receives that last one.
     */
    private final MutableLiveData<HttpResponse.InGarageCarSourceListResponseData> carListData = new MutableLiveData<>();

    public void loadCarList(String url, HashMap<String, String> params) {
        HttpClient.post(url, params, new HttpClient.Callback<HttpResponse.InGarageCarSourceListResponseData>() {
            @Override
            public void onSuccess(HttpResponse.InGarageCarSourceListResponseData data) {
                // setValue must run on the main thread, so the client's callbacks are expected to
                // arrive there.
                carListData.setValue(data != null ? data : failure("数据解析错误"));
            }

            @Override
            public void onFailure(Request call, Exception e) {
                carListData.setValue(failure("无法连接服务器"));
            }
        });
    }

    public LiveData<HttpResponse.InGarageCarSourceListResponseData> getCarListData() {
        return carListData;
    }

    private static HttpResponse.InGarageCarSourceListResponseData failure(String msg) {
        HttpResponse.InGarageCarSourceListResponseData data = new HttpResponse.InGarageCarSourceListResponseData();
        data.status = -1;
        data.msg = msg;
        return data;
    }
}
