/*
 * Backs a ListView with two row layouts, chosen per position: plain rows show order-sheet details,
 * and "section header" rows show fund-transfer details. Callers append rows in display order
 * through addItem or addSectionHeaderItem. The second also records the row's index in
 * sectionHeader, which getItemViewType checks to pick the layout. Each append calls
 * notifyDataSetChanged, so the list refreshes after every row. In both layouts a marker view shows
 * only on rows whose installment number is exactly "1".
 */
package rural.housing.InspectorLogin.BeneficiaryDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class FinancialAdapter extends BaseAdapter implements Constants {
    /**
     * View type ids must stay in the range 0 to getViewTypeCount() - 1, as ListView requires.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private ArrayList<HashMap<String, String>> mData = new ArrayList<>();

    /**
     * Indexes in mData of fund rows. These stay valid because rows are only ever appended, so no
     * stored index shifts.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<>();

    private LayoutInflater mInflater;

    public FinancialAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(final HashMap<String, String> item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final HashMap<String, String> item) {
        mData.add(item);
        // The new row's index is size - 1; for example, adding a header as the third row records
        // index 2.
        sectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // If rows 3 and 4 were added through addSectionHeaderItem, positions 3 and 4 get the fund
        // layout and every other position gets the order layout.
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two types give ListView separate recycle pools, so a recycled convertView always has the
        // layout its type needs.
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, since rows have no key of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HashMap<String, String> item = mData.get(position);

        switch (type) {
            case TYPE_ITEM:
                // Only the inflate is skipped for a recycled row (ListView recycles per view type);
                // the fields are filled on every call, so the row shows its own installment.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_financial_order, null);
                }
                CustomTextview tvInstallmentNo = (CustomTextview) convertView.findViewById(R.id.textViewInstallmentNo1);
                CustomTextview tvOrderSheetNo = (CustomTextview) convertView.findViewById(R.id.textViewOrderSheetNo);
                CustomTextview tvOrderSheetDate = (CustomTextview) convertView.findViewById(R.id.textViewDate1);
                CustomTextview tvOrderSheetAmount = (CustomTextview) convertView.findViewById(R.id.textViewAmount1);
                CustomTextview tvFinYear = (CustomTextview) convertView.findViewById(R.id.textViewFinYear1);
                CustomTextview textView11 = (CustomTextview) convertView.findViewById(R.id.textView11);

                // Exact match on "1", so the installment value must be present and already
                // trimmed. A missing key throws a NullPointerException here.
                if (item.get("installmentNo").equals("1")) {
                    textView11.setVisibility(View.VISIBLE);
                } else {
                    textView11.setVisibility(View.GONE);
                }
                tvInstallmentNo.setText(": " + item.get("installmentNo"));
                tvOrderSheetNo.setText(": " + item.get("orderSheetNo"));
                // Turns an ISO-style "yyyy-MM-ddTHH:mm:ss" value into "yyyy-MM-dd HH:mm:ss" by
                // replacing every "T". The date key must be present.
                tvOrderSheetDate.setText(": " + item.get("orderSheetDate").toString().replace("T", " "));
                tvOrderSheetAmount.setText(": " + item.get("orderSheetAmount"));
                tvFinYear.setText(": " + item.get("fin_year"));

                break;
            // Fund rows scale amountTransferred by 100000 and print it in plain decimal form:
            // "1.5" shows as "150000", and "100" shows as "10000000".
            case TYPE_SEPARATOR:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.list_financial_fund, null);
                }
                CustomTextview tvInstallmentNo1 = (CustomTextview) convertView.findViewById(R.id.textViewInstallmentNo);
                CustomTextview tvChequeNo = (CustomTextview) convertView.findViewById(R.id.textViewChequeNo);
                CustomTextview tvChequeDate = (CustomTextview) convertView.findViewById(R.id.textViewDate);
                CustomTextview tvAmountTransferred = (CustomTextview) convertView.findViewById(R.id.textViewAmount);
                CustomTextview tvFundTransferYear = (CustomTextview) convertView.findViewById(R.id.textViewFinYear);
                CustomTextview tv12 = (CustomTextview) convertView.findViewById(R.id.textView12);

                // Same first-installment rule as for order rows, applied to the fund layout's
                // tv12.
                if (item.get("installmentNo").equals("1")) {
                    tv12.setVisibility(View.VISIBLE);
                } else {
                    tv12.setVisibility(View.GONE);
                }
                tvInstallmentNo1.setText(": " + item.get("installmentNo"));
                tvChequeNo.setText(": " + item.get("chequeNo"));
                tvChequeDate.setText(": " + item.get("chequeDate").toString().replace("T", " "));
                // Amount is stored in lakhs
                tvAmountTransferred.setText(": \u20b9 " + new BigDecimal(item.get("amountTransferred").toString().trim()).movePointRight(5).toPlainString());
                tvFundTransferYear.setText(": " + item.get("fundTransferYear"));
                break;
        }
        return convertView;
    }

    public static class ViewHolder {

    }
}
