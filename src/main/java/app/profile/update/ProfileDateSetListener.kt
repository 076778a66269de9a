/*
 * Handles a date picked in a date picker for the profile fragment. It builds a Calendar from the
 * picked day and formats it with the default locale's short date pattern. It shows the text in the
 * birthday field only while the fragment is visible, then stores the millis, calendar and text in
 * the fragment's view model and recomputes its changed flag.
 */
package app.profile.update

import android.app.DatePickerDialog
import android.text.TextUtils
import android.widget.DatePicker
import com.brirevio.nomad.mobile.android.business.profile.account.update_common.UpdateCommonProfileFragment
import java.text.SimpleDateFormat
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Locale

class ProfileDateSetListener(private val fragment: UpdateCommonProfileFragment) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val f = fragment
        val calendar = Calendar.getInstance()
        // month is zero-based, as Calendar expects, and the time of day keeps the current clock
        // values from getInstance.
        calendar.set(year, month, day)
        val date = calendar.time
        val pattern: String = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
            FormatStyle.SHORT, null,
            IsoChronology.INSTANCE, Locale.getDefault()
        )
        val dateStr = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        if (f.isVisible) {
            val editText = f.binding.tilBirthday.editText
            editText?.setText(dateStr)
        }
        f.viewModel.selectedMillis = calendar.timeInMillis
        f.viewModel.selectedCalendar = calendar
        f.viewModel.dateText = dateStr
        val vm = f.viewModel
        // A null originalDate counts as different, so any non-empty pick sets changed to true.
        vm.changed.value = !TextUtils.isEmpty(vm.dateText)
                && vm.originalDate != vm.dateText
    }
}
