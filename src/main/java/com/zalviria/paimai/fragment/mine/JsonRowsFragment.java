/*
 * Base for one-request list screens shown in a plain ListView. onCreateView reads the type
 * argument and calls refresh, which sends listUrl through the presenter. onRequestResult rebuilds
 * rows and the displayed strings together. Subclasses supply the address, which may use type, and
 * the text of each row; rows keeps the JSON objects at the same positions as the shown texts.
 */
package com.zalviria.paimai.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * A one-page list on fragment_fare_list (the "type" argument, default 1): the rows of the answer's
 * data array, each shown as rowText(row); any status but 200 and 125 shows its message.
 */
public abstract class JsonRowsFragment extends MVPBaseFragment<ShareView, SimpleRequestPresenter> implements ShareView {
    public int type;
    public ListView listView;
    public final List<JSONObject> rows = new ArrayList<>();

    protected abstract String listUrl();

    protected abstract String rowText(JSONObject row);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fare_list, container, false);
        // type is read before refresh so that listUrl can already use it; it falls back to 1 when
        // there are no arguments.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        listView = view.findViewById(R.id.fare_list);
        refresh();
        return view;
    }

    public void refresh() {
        presenter.request(listUrl());
    }

    @Override
    public void onRequestResult(int code, Object response) {
        // Clearing first means every answer, including a failed one, empties the list before it is
        // shown again.
        rows.clear();
        List<String> texts = new ArrayList<>();
        if (code == 200 && response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.optJSONObject(i);
                rows.add(row);
                texts.add(rowText(row));
            }
        } else if (code != 125 && getActivity() != null) {
            ToastUtil.showToast(getActivity(), String.valueOf(response));
        }
        if (getActivity() != null) {
            // A new ArrayAdapter is set on every answer instead of updating the old one, so an
            // empty texts list clears the shown rows.
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, texts));
        }
    }
}
