/*
 * Shows a list of map points of interest, one row per point, built from an item layout, with a
 * flag image on the one selected row. The caller passes the whole list through setPoints, which
 * also moves the selection back to the first row. setSelectedPosition moves the flag. Both methods
 * redraw the list.
 */
package cn.pellenor.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pellenor.insurance.R;
import cn.pellenor.insurance.bean.MapInterestPoint;

import java.util.List;

public class MapPointAdapter extends ArrayAdapter<MapInterestPoint> {
    private List<MapInterestPoint> points;
    private int selectedPosition;
    private int layoutId;

    /**
     * The layout id is kept because getView inflates rows itself. The superclass list stays empty,
     * since rows come from points and getCount reads its size.
     */
    public MapPointAdapter(@NonNull Context context, int viewItemResId) {
        super(context, viewItemResId);
        layoutId = viewItemResId;
    }

    public List<MapInterestPoint> getPoints() {
        return points;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public MapInterestPoint getSelectedPoint() {
        return points.get(selectedPosition);
    }

    public void setPoints(List<MapInterestPoint> points) {
        this.points = points;
        this.selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first setPoints call, counts as zero rows.
        return points == null ? 0 : points.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are reused as they are. Flag visibility, name and address are set again on
        // every call, so no value from an earlier row survives.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ImageView flagImageView = convertView.findViewById(R.id.flagImageView);
        TextView nameTextView = convertView.findViewById(R.id.name);
        TextView addressTextView = convertView.findViewById(R.id.address);

        // INVISIBLE rather than GONE keeps the flag's space, so text lines up on selected and
        // unselected rows.
        if (selectedPosition == position)
            flagImageView.setVisibility(View.VISIBLE);
        else
            flagImageView.setVisibility(View.INVISIBLE);

        MapInterestPoint mapInterestPoint = points.get(position);

        nameTextView.setText(mapInterestPoint.getTitle());
        // When detail is null or empty, the row shows province, city and district joined with no
        // separator. For example, "P", "C" and "D" show as "PCD".
        if (mapInterestPoint.getDetail() != null && mapInterestPoint.getDetail().length() != 0)
            addressTextView.setText(mapInterestPoint.getDetail());
        else
            addressTextView.setText(mapInterestPoint.getProvince() + mapInterestPoint.getCity() + mapInterestPoint.getDistrict());

        return convertView;
    }
}
