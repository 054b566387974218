/*
 * Shows beneficiary records in a RecyclerView and narrows them by a search string. The adapter
 * keeps two private copies of the list: itemsFull holds every record from the last load, while
 * items holds what is on screen and is rebuilt by filter. Each row's view holder fills in the text
 * fields and picks one of three upload states from the record's flags. A row click passes the
 * record and a state string to the supplied listener. Call updateData after each load and filter
 * on each text change.
 */
package rural.housing.InspectorLogin.UploadData.LetterDistribution;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rural.housing.R;
import rural.housing.room.BeneficiaryEntity;

public class BenListAdapter extends RecyclerView.Adapter<BenListAdapter.BeneficiaryViewHolder> {

    /**
     * Rows currently on screen; filter clears and refills this list in place, so the positions
     * given to onBindViewHolder index into the filtered view.
     */
    private List<BeneficiaryEntity> items;

    /**
     * Unfiltered source for filter; only the constructor and updateData replace it.
     */
    private List<BeneficiaryEntity> itemsFull;
    private OnItemClickListener listener;

    public BenListAdapter(List<BeneficiaryEntity> items, OnItemClickListener listener) {
        // Both lists are new ArrayList copies, so later changes to the caller's list do not reach
        // the adapter, and filter never clears the caller's list.
        this.items = new ArrayList<>(items);
        this.itemsFull = new ArrayList<>(items);
        this.listener = listener;
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ben_list_item, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {
        holder.bind(items.get(position), listener, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // Update the data set
    public void updateData(List<BeneficiaryEntity> newItems) {
        // Replacing both lists shows every loaded record even if search text is still in the box;
        // the search is applied again only on the next text change.
        this.items = new ArrayList<>(newItems);
        this.itemsFull = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    // Filter method to search through the list
    public void filter(String text) {
        items.clear();
        // Empty text restores every record. Otherwise matching is a case-insensitive substring
        // test on name or registration number, so "ram" matches "Ramesh". A record with both
        // fields null never matches a non-empty search.
        if (text.isEmpty()) {
            items.addAll(itemsFull);
        } else {
            String lowerCaseText = text.toLowerCase();
            for (BeneficiaryEntity item : itemsFull) {
                if ((item.beneficiaryName != null && item.beneficiaryName.toLowerCase().contains(lowerCaseText)) ||
                        (item.regNo != null && item.regNo.toLowerCase().contains(lowerCaseText))) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * status is one of "Uploaded", "Captured" or "CaptureImage", set in bind; the receiver
         * switches on these exact strings.
         */
        void onItemClick(BeneficiaryEntity item, String status);
    }

    static class BeneficiaryViewHolder extends RecyclerView.ViewHolder {

        TextView textViewId, textViewBeneName, textViewBeneId, textViewFatherHusband,textViewHouseStatus,tvUploadStatus;
        ImageView iconStatus;
        LinearLayoutCompat linUploadStatus;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            textViewId = itemView.findViewById(R.id.textViewId);
            textViewBeneName = itemView.findViewById(R.id.textViewBeneName);
            textViewBeneId = itemView.findViewById(R.id.textViewBeneId);
            textViewFatherHusband = itemView.findViewById(R.id.textViewFatherHusband);
            textViewHouseStatus = itemView.findViewById(R.id.textViewHouseStatus);
            tvUploadStatus = itemView.findViewById(R.id.tvUploadStatus);
            iconStatus = itemView.findViewById(R.id.iconStatus);
            linUploadStatus = itemView.findViewById(R.id.linUploadStatus);
        }

        public void bind(BeneficiaryEntity item, OnItemClickListener listener, int position) {
            // The serial shown is the row's position in the current, possibly filtered list plus
            // one, so it starts again from 1 after each search.
            textViewId.setText(String.valueOf(position+1));
            textViewBeneName.setText(item.beneficiaryName);
            textViewBeneId.setText(item.regNo);
            textViewFatherHusband.setText(item.fatherHusbandname);
            textViewHouseStatus.setText(item.houseStatusname);


            // Uploaded is tested first, so a record flagged both uploaded and captured shows as
            // uploaded; any value other than "1", null included, counts as not set.
            if ("1".equals(item.isImageuploaded)) {
                linUploadStatus.setBackground(ContextCompat.getDrawable(linUploadStatus.getContext(), R.drawable.shape_rect_light_green));
                tvUploadStatus.setTextColor(ContextCompat.getColor(tvUploadStatus.getContext(), R.color.light_green));
                tvUploadStatus.setText(R.string.uploaded);
                iconStatus.setVisibility(View.VISIBLE);
                // The click listener is replaced on every bind because a recycled view would
                // otherwise keep the handler of the record it showed before.
                itemView.setOnClickListener(v -> listener.onItemClick(item, "Uploaded"));
            } else if ("1".equals(item.isImageCaptured)) {
                linUploadStatus.setBackground(ContextCompat.getDrawable(linUploadStatus.getContext(), R.drawable.shape_rect_outline_green));
                tvUploadStatus.setTextColor(ContextCompat.getColor(tvUploadStatus.getContext(), R.color.dark_green));
                tvUploadStatus.setText(R.string.upload_data);
                iconStatus.setVisibility(View.GONE);
                itemView.setOnClickListener(v -> listener.onItemClick(item, "Captured"));
            } else {
                linUploadStatus.setBackground(ContextCompat.getDrawable(linUploadStatus.getContext(), R.drawable.shape_rect_outline_green));
                tvUploadStatus.setTextColor(ContextCompat.getColor(tvUploadStatus.getContext(), R.color.dark_green));
                tvUploadStatus.setText(R.string.capture_photo);
                iconStatus.setVisibility(View.GONE);
                itemView.setOnClickListener(v -> listener.onItemClick(item, "CaptureImage"));
            }


        }
    }
}
