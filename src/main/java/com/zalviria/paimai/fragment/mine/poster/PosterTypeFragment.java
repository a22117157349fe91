/*
 * Shows one poster type's posters in a two-column grid. onCreate reads back the list URL and
 * PosterBean that newInstance put in the arguments, onCreateView builds the grid and calls
 * reloadData, and reloadData fetches the URL and refills the shared posters list that
 * PosterAdapter reads. Every cell shows the same contact line, built from posterBean rather than
 * from the poster row. The view fields stay null until onCreateView has run, which is why
 * reloadData returns early before then.
 */
package com.zalviria.paimai.fragment.mine.poster;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.PosterBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ToastUtil;

/**
 * One poster type's posters (the list URL it was made with, PosterAPI/poster_list?class_id=), each
 * shown with the member's contact from the poster user (company, contact person, mobile).
 */
public class PosterTypeFragment extends Fragment {
    /**
     * Rows of the last response, cleared and refilled in onSuccess and read by position in
     * onBindViewHolder.
     */
    public final List<JSONObject> posters = new ArrayList<>();
    public String url;
    public PosterBean posterBean;
    public RecyclerView recyclerView;
    public TextView emptyView;

    /**
     * Both values go through the Bundle so onCreate can read them back when the system recreates
     * the fragment, which needs PosterBean to be Serializable.
     */
    public static PosterTypeFragment newInstance(String url, PosterBean posterBean) {
        PosterTypeFragment fragment = new PosterTypeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putSerializable("poster_bean", posterBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the URL and fetches nothing until reloadData runs; onCreate replaces it with the
     * argument value whenever arguments exist.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            posterBean = (PosterBean) getArguments().getSerializable("poster_bean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poster_type, container, false);
        emptyView = view.findViewById(R.id.poster_empty);
        recyclerView = view.findViewById(R.id.poster_list);
        // Two columns, so each item_poster cell takes half the width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new PosterAdapter());
        reloadData();
        return view;
    }

    /** Loads the posters of the current URL again. */
    public void reloadData() {
        // Before onCreateView the grid and empty view don't exist, and without a URL there is
        // nothing to fetch, so the call does nothing; onCreateView calls it again once the view is
        // built.
        if (recyclerView == null || url == null) {
            return;
        }
        HttpClient.get(url, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                // The response can arrive after the fragment has left its activity, and then
                // nothing is touched.
                if (getActivity() == null) {
                    return;
                }
                // Cleared before parsing, so a non-200 status or a missing data array leaves the
                // list empty, while a failure partway through the array keeps the rows added
                // before it.
                posters.clear();
                try {
                    JSONObject object = new JSONObject(body);
                    JSONArray data = object.optJSONArray("data");
                    if (object.optInt("status") == 200 && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            posters.add(data.getJSONObject(i));
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "数据解析出错");
                }
                // Runs after the catch as well, so the grid and the empty view always match what
                // posters holds; an empty data array, for example, shows poster_empty.
                recyclerView.getAdapter().notifyDataSetChanged();
                emptyView.setVisibility(posters.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed request leaves the previous rows and the empty view's visibility as
                // they were.
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), "网络连接失败");
                }
            }
        });
    }

    private class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_poster, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject poster = posters.get(position);
            ImageLoader.getInstance().load(holder.itemView.getContext(), holder.itemView.findViewById(R.id.poster_image),
                    poster.optString("img_url"), R.drawable.default_bg);
            ((TextView) holder.itemView.findViewById(R.id.poster_name)).setText(poster.optString("title"));
            // The contact stays blank unless both the bean and its mobile are present; otherwise
            // company, contact person and mobile are joined with single spaces.
            String contact = posterBean == null || posterBean.getMobile() == null ? ""
                    : posterBean.getCompaynName() + " " + posterBean.getContactPerson() + " " + posterBean.getMobile();
            ((TextView) holder.itemView.findViewById(R.id.poster_contact)).setText(contact);
        }

        @Override
        public int getItemCount() {
            return posters.size();
        }
    }
}
