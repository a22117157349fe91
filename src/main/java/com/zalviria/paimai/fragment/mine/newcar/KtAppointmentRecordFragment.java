package com.zalviria.paimai.fragment.mine.newcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/** New-car appointments (新车预约) of one status, from NewCarAPI/appointment_list. */
public class KtAppointmentRecordFragment extends MVPBaseFragment<ShareView, SimpleRequestPresenter> implements ShareView {
    public int type;
    public ListView listView;
    public final List<JSONObject> rows = new ArrayList<>();

    /** A page of the appointments: type 1 to be confirmed, 2 confirmed. */
    public Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fare_list, container, false);
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        listView = view.findViewById(R.id.fare_list);
        refresh();
        return view;
    }

    public void refresh() {
        presenter.request("https://www.auction.example/foreign1/NewCarAPI/appointment_list?uid=" + YouCheKuApplication.getInstance().getUid() + "&status=" + type + "&page=1");
    }

    @Override
    public void onRequestResult(int code, Object response) {
        rows.clear();
        List<String> texts = new ArrayList<>();
        if (code == 200 && response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.optJSONObject(i);
                rows.add(row);
                texts.add(row.optString("type_name") + "  " + row.optString("appointment_time") + "  " + row.optString("status_name"));
            }
        } else if (code != 125 && getActivity() != null) {
            ToastUtil.showToast(getActivity(), String.valueOf(response));
        }
        if (getActivity() != null) {
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, texts));
        }
    }
}
