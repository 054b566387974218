/*
 * Shows a numbered list of Beneficiary rows with name, registration number, house status and last
 * inspection time, and reports taps to one callback. A tap on the navigation icon is reported as
 * NAV_CLICK and a tap on the row layout as an empty string, each with the row's current adapter
 * position. setData swaps in a new list and rebinds all rows; this is how the owning screen
 * applies search results.
 */
package rural.housing.InspectorLogin.wrong_captured_inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rural.housing.R;

public class WrongInspAdapter extends RecyclerView.Adapter<WrongInspAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. The activity reads this field back to look up the tapped
     * Beneficiary.
     */
    List<Beneficiary> beneficiaryArrayList;
    Context mContext;
    /**
     * Must be set before any row is tapped, because both click listeners call it without a null
     * check.
     */
    ItemClickInterface itemClickInterface;

    public WrongInspAdapter(Context context, List<Beneficiary> beneficiaryArrayList) {
        this.beneficiaryArrayList = beneficiaryArrayList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public WrongInspAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_beneficiary_wrong, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * notifyDataSetChanged rebinds every row, so numbering starts again at 1 for the new list.
     */
    public void setData(List<Beneficiary> beneficiaryArrayList) {
        this.beneficiaryArrayList = beneficiaryArrayList;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull WrongInspAdapter.ViewHolder holder, int position) {
        Beneficiary beneficiary = beneficiaryArrayList.get(position);
        // Numbering is for display only and 1-based: position 0 shows "1.".
        holder.textViewId.setText((position + 1) + ".");
        holder.textViewBeneName.setText(beneficiary.getBenificiaryName());
        holder.textViewBeneId.setText(beneficiary.getBenificiaryRegNo());
        // For example, a status name X with code 5 shows as "X (5)".
        holder.textViewBeneHouseStatus.setText(beneficiary.getHouseStatusName() + " (" + beneficiary.getHouseStatus() + ")");
        // Turns a date-time with a T separator into a space-separated one. A null value would
        // throw here.
        holder.textViewDate.setText(beneficiary.getLastinspectedon().replace("T", " "));

        holder.imageViewNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after the list changes. It is NO_POSITION (-1) for a row being removed.
                itemClickInterface.onItemClickListener(holder.getAbsoluteAdapterPosition(), "NAV_CLICK");
            }
        });

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickInterface.onItemClickListener(holder.getAbsoluteAdapterPosition(), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return beneficiaryArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewId;
        public TextView textViewBeneName;
        public TextView textViewBeneId;
        public TextView textViewBeneHouseStatus;
        public TextView textViewDate;
        public LinearLayout mainLayout;
        ImageView imageViewNav;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewId = itemView.findViewById(R.id.textViewId);
            textViewBeneName = itemView.findViewById(R.id.textViewBeneName);
            textViewBeneId = itemView.findViewById(R.id.textViewBeneId);
            textViewBeneHouseStatus = itemView.findViewById(R.id.textViewBeneHouseStatus);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            mainLayout = itemView.findViewById(R.id.main_layout);
            imageViewNav = itemView.findViewById(R.id.imageViewNav);

        }
    }

    public void setItemClickInterface(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface ItemClickInterface {
        void onItemClickListener(int position, String taskIdentifier);
    }
}
