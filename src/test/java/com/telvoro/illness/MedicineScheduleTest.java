/*
 * Robolectric test of the medication schedule, run as one flow. With nothing saved, the schedule
 * shows its empty image. The manager screen gets medicines through keyword search, and each gets
 * an 8:30 time, a dose and the oral way before saving. The schedule then groups medicines by time,
 * opens a medicine's details, which survive recreation, and removes a whole time group. `add` and
 * `setWay` drive the manager screen through its `ActivityController`, so it can be paused and
 * resumed between steps.
 */
package com.telvoro.illness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.activity.user.medicalmanage.MedicalInfoActivity;
import com.telvoro.activity.user.medicalmanage.MedicalManagerActivity;
import com.telvoro.activity.user.medicalmanage.MedicalTimeWayActivity;
import com.telvoro.activity.user.medicalmanage.MedicineIntroActivity;
import com.telvoro.activity.user.medicalmanage.SearchMedicineResultActivity;
import com.telvoro.wiget.MedicineDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: search medicines, add them with a time, dose and way, save; the schedule groups them by time, shows a medicine's details (kept on turning the phone) and removes a time group. */
public class MedicineScheduleTest extends IllnessTestBase {

    /** Searches the keyword and picks the first result, as the user does on the manager screen. */
    void add(ActivityController<MedicalManagerActivity> manager, String keyword) throws Exception {
        ((EditText) manager.get().findViewById(R.id.medicine_name_input)).setText(keyword);
        // Search opens a separate results screen for the typed keyword.
        manager.get().findViewById(R.id.search).performClick();
        SearchMedicineResultActivity results = open(SearchMedicineResultActivity.class,
                started(manager.get(), SearchMedicineResultActivity.class));
        ListView list = results.findViewById(R.id.medicine_search_result);
        // Picking a result must finish the results screen, handing the medicine back to the
        // manager.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(results.isFinishing());
        // The manager is paused and resumed as it would be on returning from the results screen,
        // and only then does the picked medicine appear in its list.
        manager.pause().resume();
    }

    /** Gives medicine i of the manager's list a dose time at 8:30, taken orally, and a dose. */
    static void setWay(MedicalManagerActivity manager, int i, String dose) {
        ListView list = manager.findViewById(R.id.medicine_get_result);
        row(list, i).findViewById(R.id.add_way).performClick();
        // The dialog's hour and minute wheels are static fields of `MedicineDialog`; items 8 and
        // 30 show as "8:30", as the assertion below checks.
        MedicineDialog.wv_hour.setCurrentItem(8);
        MedicineDialog.wv_min.setCurrentItem(30);
        // Confirms the time in the latest dialog, which adds a time entry to the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.medicine_sure).performClick();
        // The row is built again from the adapter, so the new time must live in the adapter's
        // data.
        LinearLayout times = row(list, i).findViewById(R.id.time_rl);
        assertEquals("8:30", ((TextView) times.getChildAt(0).findViewById(R.id.hour)).getText().toString());
        ((EditText) times.getChildAt(0).findViewById(R.id.storge)).setText(dose);
    }

    @Test
    public void medicinesAreAddedGroupedByTimeDetailedAndRemoved() throws Exception {
        signIn("13800000005", "secret5");
        // Opened with an empty intent and no saved medicines, the schedule shows its empty image.
        MedicalTimeWayActivity schedule = open(MedicalTimeWayActivity.class, new Intent());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.iv_no_medicine).getVisibility());
        schedule.findViewById(R.id.tv_intro).performClick();
        MedicineIntroActivity intro = open(MedicineIntroActivity.class, started(schedule, MedicineIntroActivity.class));
        // The intro's button starts the schedule screen again and finishes the intro.
        intro.findViewById(R.id.experience).performClick();
        started(intro, MedicalTimeWayActivity.class);
        assertTrue(intro.isFinishing());
        schedule.findViewById(R.id.rl).performClick();
        // Kept as a controller so `add` can pause and resume the manager.
        ActivityController<MedicalManagerActivity> manager = Robolectric.buildActivity(MedicalManagerActivity.class,
                started(schedule, MedicalManagerActivity.class)).setup();
        add(manager, "阿司匹林");
        add(manager, "络活喜");
        assertEquals(2, manager.get().<ListView>findViewById(R.id.medicine_get_result).getAdapter().getCount());
        setWay(manager.get(), 0, "5mg");
        setWay(manager.get(), 1, "1片");
        // Saving shows a toast and returns to the schedule with `FLAG_ACTIVITY_CLEAR_TOP`, so the
        // screens in between are dropped from the stack.
        manager.get().findViewById(R.id.submit).performClick();
        Intent back = started(manager.get(), MedicalTimeWayActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        schedule = open(MedicalTimeWayActivity.class, back);
        ListView groups = schedule.findViewById(R.id.time_way_show);
        // Both medicines share 8:30, so they make one time group.
        assertEquals(1, groups.getAdapter().getCount());
        // A ListView only creates child views once measured and laid out; the fixed 480 by 800
        // size gives it room for the group row.
        groups.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 480, 800);
        View group = groups.getChildAt(0);
        // The group shows a morning label with its time, and lists each medicine by the full name
        // the server returned, not by the search keyword.
        assertEquals("上午", SymptomTest.text(group, R.id.am_ap));
        assertEquals("8:30", SymptomTest.text(group, R.id.time));
        LinearLayout medicines = group.findViewById(R.id.medicine_way_container);
        assertEquals(2, medicines.getChildCount());
        assertEquals("苯磺酸氨氯地平片", SymptomTest.text(medicines.getChildAt(0), R.id.medicineName));
        assertEquals("5mg", SymptomTest.text(medicines.getChildAt(0), R.id.storge));
        assertEquals("口服", SymptomTest.text(medicines.getChildAt(0), R.id.way));
        assertEquals("阿司匹林肠溶片", SymptomTest.text(medicines.getChildAt(1), R.id.medicineName));

        // Tapping a medicine's name opens a popup whose introduce entry loads the details and
        // starts the info screen.
        medicines.getChildAt(1).findViewById(R.id.medicineName).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.medicine_introduce).performClick();
        settle();
        ActivityController<MedicalInfoActivity> details = Robolectric.buildActivity(MedicalInfoActivity.class,
                started(schedule, MedicalInfoActivity.class)).setup();
        assertEquals("阿司匹林", ((TextView) details.get().findViewById(R.id.GenericName)).getText().toString());
        // Turning the phone recreates the screen, which shows the same medicine.
        MedicalInfoActivity info = details.recreate().get();
        assertEquals("阿司匹林", ((TextView) info.findViewById(R.id.GenericName)).getText().toString());
        assertEquals("拜阿司匹灵", ((TextView) info.findViewById(R.id.ProductName)).getText().toString());

        // Removing the group takes a confirmation; the empty image then appears once the request
        // returns.
        group.findViewById(R.id.reduce_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        View none = schedule.findViewById(R.id.iv_no_medicine);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        // A freshly opened schedule is empty too, so the removal reached the server.
        assertEquals(View.VISIBLE, open(MedicalTimeWayActivity.class, new Intent()).findViewById(R.id.iv_no_medicine).getVisibility());
    }
}
