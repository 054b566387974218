/*
 * Shows one row per transfer stage from two parallel string lists. The text comes from
 * fto_details, and a green tick appears only where the matching fto_status_image entry is "Y". The
 * adapter keeps the caller's list references, not copies. getCount uses the size of fto_details,
 * so the status list must be at least as long. Rows are recycled through a ViewHolder stored in
 * each view's tag.
 */
package rural.housing.FtoLogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class FTOTrackingAdapter extends BaseAdapter {
    private LayoutInflater lInflater;
    private ArrayList<String> fto_details, fto_status_image;

    public FTOTrackingAdapter(Context context, ArrayList<String> fto_details, ArrayList<String> fto_status_image) {
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fto_details = fto_details;
        this.fto_status_image = fto_status_image;
    }

    @Override
    public int getCount() {

        return fto_details.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private CustomTextview fto_status;
        private ImageView img_status;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;

            // Inflation and view lookups happen only when there is no recycled view. Otherwise the
            // holder cached in the view's tag supplies them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = lInflater.inflate(R.layout.list_fto_track, parent, false);
                holder.fto_status = convertView.findViewById(R.id.textView14);
                holder.img_status = convertView.findViewById(R.id.imageView8);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // "Y" sets the tick; any other flag clears it, so a recycled row keeps no old tick.
            if (fto_status_image.get(position).equals("Y")) {
                holder.img_status.setBackgroundResource(R.drawable.green_tick);

            } else {
                holder.img_status.setBackgroundResource(0);
            }

            holder.fto_status.setText(fto_details.get(position));

        } catch (Exception e) {
            e.toString();
        }


        return convertView;
    }

}
