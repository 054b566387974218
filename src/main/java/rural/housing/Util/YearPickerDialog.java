package rural.housing.Util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import rural.housing.R;

/**
 * Picks a year from MIN_YEAR to the current year (layout dialog_year_picker, NumberPicker
 * yearPicker) and hands it to the listener on OK.
 */
public class YearPickerDialog extends DialogFragment {

    private static final int MIN_YEAR = 1950;
    private OnYearSetListener listener;
    private int year;

    public interface OnYearSetListener {
        void onYearSet(int year);
    }

    /** For the framework when it re-creates the dialog; such a copy has no listener to tell. */
    public YearPickerDialog() {
    }

    public YearPickerDialog(OnYearSetListener listener, int year) {
        this.listener = listener;
        this.year = year;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
        NumberPicker picker = view.findViewById(R.id.yearPicker);
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        picker.setMinValue(MIN_YEAR);
        picker.setMaxValue(maxYear);
        picker.setValue(Math.max(MIN_YEAR, Math.min(year, maxYear)));
        picker.setWrapSelectorWheel(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.select_year)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null)
                        listener.onYearSet(picker.getValue());
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
