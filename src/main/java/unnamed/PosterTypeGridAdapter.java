/*
 * Supplies a grid of plain text cells, one for each poster type title, and colours the cell at the
 * selected position orange and every other cell grey. setSelectedPosition does not notify the
 * grid, so the owner must ask for a redraw after calling it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviria.paimai.bean.PosterTypeChoseBean;

import java.util.List;

/**
 * The poster type grid of the filter popup; the selected type is highlighted.
 */
public class PosterTypeGridAdapter extends BaseAdapter {
    private final Context context;
    private final int columns;
    private final List<PosterTypeChoseBean.DataBean> data;
    /**
     * Starts at 0, so the first type is highlighted until another position is set.
     */
    private int selectedPosition;

    public PosterTypeGridAdapter(Context context, int columns, List<PosterTypeChoseBean.DataBean> data) {
        this.context = context;
        this.columns = columns;
        this.data = data;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView. Padding, gravity, text and colour
        // are set again every time, so a reused cell never keeps an old highlight.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = DensityUtil.dp2px(context, 8);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(data.get(position).getTitle());
        view.setTextColor(position == selectedPosition ? Color.parseColor("#F86B0D") : Color.parseColor("#666666"));
        return view;
    }
}
