/*
 * Robolectric tests of the medication alarm. `dose` stores doses straight through the server API
 * at times relative to now. The schedule's bell then sets one daily `RTC_WAKEUP` alarm, checked by
 * `assertAlarmAt`, at the next dose time to come. `fire` triggers it and opens the reminder from
 * the notification's full-screen intent; the reminder's buttons and the lock screen's slide each
 * reset the alarm. `LockScreenDialogActivity.isLate` is static state shared across tests, so it is
 * reset before each one.
 */
package com.telvoro.illness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.activity.user.medicalmanage.MedicalTimeWayActivity;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.receiver.AlarmReceiver;
import com.telvoro.receiver.LockScreenActivity;
import com.telvoro.receiver.LockScreenDialogActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 4: the bell sets a daily alarm at the next dose; the reminder it opens lists the medicines due, and snoozes or moves on. */
public class ReminderTest extends IllnessTestBase {

    /**
     * JUnit makes a new instance per test, so these fields are looked up again for each test.
     */
    Context app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    LoginInfo login;

    @Before
    public void signInWithoutSnooze() {
        // Reset because a static flag set by one test would otherwise reach the next.
        LockScreenDialogActivity.isLate = false;
        // Gives the shadow media player info for the default ringtone, so the reminder can play it
        // under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo());
        login = signIn("13800000006", "secret6");
    }

    /** Stores a dose of the catalogue's medicine at the time, the way the manager screen saves one. */
    void dose(String medicineId, Calendar time) throws Exception {
        // Only the hour and minute of `time` are stored; seconds are dropped.
        postHt("/medicine/updateUserMedicineList", "{\"UserID\":\"" + login.getUserid() + "\",\"LoginToken\":\""
                + login.getLogintoken() + "\",\"MedicineList\":[{\"UMID\":\"-1\",\"IsDelete\":\"False\",\"MedicineID\":\""
                + medicineId + "\",\"UseHour\":\"" + time.get(Calendar.HOUR_OF_DAY) + "\",\"UseMinute\":\""
                + time.get(Calendar.MINUTE) + "\",\"Dosage\":\"1片\",\"UseType\":\"1\"}]}");
    }

    /**
     * The current time moved by the given minutes; a negative value goes back.
     */
    static Calendar in(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return time;
    }

    /** The one alarm set: daily, waking, at the time (or at the time a minute later, if the clock has turned). */
    ShadowAlarmManager.ScheduledAlarm assertAlarmAt(Calendar time) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Integer division truncates toward zero, so a trigger 90 seconds after `time` gives 1 and
        // passes. The ±1 range allows for the clock moving between reading `time` and the app
        // setting the alarm.
        long minutes = (alarm.triggerAtTime - time.getTimeInMillis()) / 60000;
        // The trigger must also still lie ahead, which is why a passed dose time is expected on
        // the next day.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && minutes >= -1 && minutes <= 1);
        return alarm;
    }

    /** Fires the alarm and opens the reminder that its notification brings up. */
    LockScreenDialogActivity fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing notifications first means a count of one can only be the notification this
        // alarm posts.
        notifications.cancelAll();
        alarms.fireAlarm(alarm);
        waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The reminder comes from the notification's full-screen pending intent, whose saved
        // intent names the screen.
        Intent reminder = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(LockScreenDialogActivity.class.getName(), reminder.getComponent().getClassName());
        return Robolectric.buildActivity(LockScreenDialogActivity.class, reminder).setup().get();
    }

    static String medicines(LockScreenDialogActivity reminder) {
        LinearLayout list = reminder.findViewById(R.id.medicine_container);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of the container is taken to be a TextView holding one medicine name;
            // names are joined with spaces and the trailing space trimmed.
            names.append(((TextView) list.getChildAt(i)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void bellSetsTheNextDoseAndTheReminderSnoozesAndMovesOn() throws Exception {
        // Two doses are due now and one two hours ahead; the bell must aim at the later one, since
        // the current minute counts as already started.
        Calendar now = in(0), next = in(120);
        dose("1", now);
        dose("3", next);
        dose("7", now);
        MedicalTimeWayActivity schedule = open(MedicalTimeWayActivity.class, new Intent());
        schedule.findViewById(R.id.clock).performClick();
        assertEquals("已打开用药闹铃提醒", ShadowToast.getTextOfLatestToast());
        // The expected trigger is `next`'s hour and minute, one second in.
        next.set(Calendar.SECOND, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = assertAlarmAt(next);

        LockScreenDialogActivity reminder = fire(alarm);
        // Fired at the real current time, the reminder lists the two doses stored for now, not the
        // one the alarm was set for.
        assertEquals("阿司匹林肠溶片 阿托伐他汀钙片", medicines(reminder));
        // Taken before the tap, so the snooze alarm is expected ten minutes from here.
        Calendar snooze = in(10);
        reminder.findViewById(R.id.btn_ten_later).performClick();
        assertTrue(reminder.isFinishing());
        alarm = assertAlarmAt(snooze);

        reminder = fire(alarm);
        assertEquals("阿司匹林肠溶片 阿托伐他汀钙片", medicines(reminder));
        // Dismissing puts the alarm back at the next dose.
        reminder.findViewById(R.id.btn_i_known).performClick();
        assertTrue(reminder.isFinishing());
        assertAlarmAt(next);

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(app, 0,
                new Intent(app, AlarmReceiver.class).setAction("com.xinzang.Alarm"), PendingIntent.FLAG_IMMUTABLE));
        // Cancelling with a pending intent that matches by action and receiver removes the one
        // alarm, so the lock screen below must set it again.
        assertEquals(0, alarms.getScheduledAlarms().size());
        LockScreenActivity locked = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        View slider = locked.findViewById(R.id.sliderLayout), love = locked.findViewById(R.id.loveView),
                ring = locked.findViewById(R.id.rightRing);
        // The drag runs from the centre of the heart view to the centre of the right ring, in the
        // slider's own coordinates, as a down, move and up sequence.
        float[] from = centre(love, slider), to = centre(ring, slider);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to[0], to[1], 0));
        // The slide finishes the lock screen, which must restore the alarm at the next dose.
        waitFor(locked::isFinishing);
        assertAlarmAt(next);
    }

    /** The centre of view in within's coordinates. */
    static float[] centre(View view, View within) {
        int[] a = new int[2], b = new int[2];
        view.getLocationInWindow(a);
        within.getLocationInWindow(b);
        // Example: a 80 by 40 view at (100, 300) in the window, inside a layout at (0, 200), gives
        // (140, 120).
        return new float[] {a[0] - b[0] + view.getWidth() / 2f, a[1] - b[1] + view.getHeight() / 2f};
    }

    /**
     * With no doses the bell refuses with a toast and sets nothing. Doses five minutes past put
     * the alarm on the next day. Removing the last group cancels it.
     */
    @Test
    public void bellNeedsAScheduleALateAlarmListsTheDoseDueAndAnEmptiedScheduleCancelsTheAlarm() throws Exception {
        MedicalTimeWayActivity schedule = open(MedicalTimeWayActivity.class, new Intent());
        schedule.findViewById(R.id.clock).performClick();
        assertEquals("请先添加用药信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, alarms.getScheduledAlarms().size());

        Calendar past = in(-5);
        dose("1", past);
        dose("7", past);
        schedule = open(MedicalTimeWayActivity.class, new Intent());
        schedule.findViewById(R.id.clock).performClick();
        // Five minutes ago has passed, so the expected alarm is that minute tomorrow, one second
        // in.
        past.set(Calendar.SECOND, 1);
        past.add(Calendar.DATE, 1);
        assertAlarmAt(past);
        // Opened directly with a bare intent, with no alarm fired, the reminder still lists the
        // doses due at that time.
        LockScreenDialogActivity late = Robolectric.buildActivity(LockScreenDialogActivity.class,
                new Intent(app, LockScreenDialogActivity.class)).setup().get();
        assertEquals("阿司匹林肠溶片 阿托伐他汀钙片", medicines(late));

        // Removing the schedule's only time group empties it, and with it the alarm must go.
        row(schedule.findViewById(R.id.time_way_show), 0).findViewById(R.id.reduce_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        View none = schedule.findViewById(R.id.iv_no_medicine);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
