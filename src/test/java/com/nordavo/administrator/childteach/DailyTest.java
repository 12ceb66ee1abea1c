/*
 * Drives the daily-observation screens under Robolectric against the stub server field `server`,
 * checking what each save writes to the "daily" table and what a freshly built screen shows
 * afterwards. Class screens are reached as a user reaches them: fromMenu builds DailyObserver,
 * taps a menu row and builds the activity named by the intent that tap fires. The helpers are then
 * used in a fixed order: wait for the three listed children, turn the day wheel, tap row or
 * all-row radio buttons, and confirm the save dialog. Each test logs in first, and some change the
 * network, the password or the class mid-test to reach the failure paths.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.nordavo.administrator.childteach.calendar.WheelView;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.views.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 to 9: daily observation of a class (routine, behaviour) and of one child. */
public class DailyTest extends StubTest {

    /** Opens row `row` of the DailyObserver tab's menu and starts the screen it names. */
    private Activity fromMenu(boolean behaviour, int row) throws Exception {
        // setup() runs the activity through create, start and resume, so the menu fragment's views
        // exist before they are looked up.
        DailyObserver hub = Robolectric.buildActivity(DailyObserver.class).setup().get();
        // Only behaviour screens need the tab switch; the routine list is looked up without one.
        if (behaviour) click(hub, R.id.daily_observer_children_performance_tv);
        // Runs the work the click posted, such as a fragment change, so the behaviour list is in
        // the view tree before findViewById.
        ShadowLooper.idleMainLooper();
        ListView menu = (ListView) hub.findViewById(behaviour ? R.id.child_performance_listview : R.id.orbit_fragment_listView);
        // The view argument is null; position and id are both `row`, so the menu's listener sees
        // the same value whichever it reads.
        menu.performItemClick(null, row, row);
        // Robolectric hands back the newest started intent and removes it from its queue; if the
        // tap started nothing this is null and the next line throws.
        Intent next = shadowOf(hub).getNextStartedActivity();
        // Class.forName with asSubclass lets one helper open any screen in the menu, and passing
        // the intent keeps its extras; a named class that is not an Activity makes asSubclass
        // throw.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static MyListView rows(Activity a) {
        return (MyListView) a.findViewById(R.id.mylistview);
    }

    /** Waits for the class's three children to be listed (https replies come after the TLS set-up), then for quiet. */
    private void loaded(Activity a) {
        // Three is the child count of the stub class; await keeps checking until the list reaches
        // it.
        await(() -> rows(a).getChildCount() == 3);
        settle();
    }

    /** Taps the date, turns the day wheel to the given day of this month and confirms. */
    private static void pickDay(Activity a, int viewId, int day) {
        click(a, viewId);
        // The click just opened the date picker, so the latest popup is that picker; only the day
        // wheel is turned, so year and month stay as shown, e.g. day 3 sets wheel index 2.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.date_picker_day)).setCurrentItem(day - 1);
        pop.getContentView().findViewById(R.id.date_picker_ok).performClick();
    }

    /** Taps the row's radio button `option` (R.id) in row `row`. */
    private static void tapRow(Activity a, int row, int option) {
        // getChildAt counts the rows currently laid out, so `row` must be on screen; `option` is a
        // view id looked up inside that row.
        rows(a).getChildAt(row).findViewById(option).performClick();
    }

    /** Save, then confirm in the dialog. */
    private static void save(Activity a, int saveId) {
        click(a, saveId);
        // The save click only opens the confirm dialog; nothing is sent until its button is
        // clicked.
        clickInDialog(R.id.butt_shezhianniu2);
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view finds views inside any fragment the activity hosts, not
        // just its own layout.
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void adminRecordsAttendanceForADayAndTheTotalsComeBack() throws Exception {
        logIn("13800000001");
        Activity diligent = fromMenu(false, 0);
        assertTrue(diligent instanceof Diligent);
        loaded(diligent);
        assertEquals("大一班", text(diligent, R.id.mPopMenu_tex));
        click(diligent, R.id.mPopMenu_tex);
        // Picks the first entry, keeping the class the label already shows.
        pick(0);
        pickDay(diligent, R.id.di_yi, 3);
        settle();
        String day = text(diligent, R.id.di_yi);
        // Only the day part is checked because year and month follow the current date.
        assertTrue(day.endsWith("-03"));
        assertEquals(3, rows(diligent).getChildCount());
        // With the row-2 tap below, the reopened screen must show row 0 on b2 and row 2 on b1, so
        // this button sets the choice for every row before one row is changed.
        click(diligent, R.id.radioButton2);
        settle();
        tapRow(diligent, 2, R.id.b1);
        save(diligent, R.id.text_diligent_preservation);
        // A confirmed save closes the screen.
        assertTrue(diligent.isFinishing());
        settle();
        // One row per child for the picked day: three children give three rows.
        assertEquals(3, server.store.rows("daily", "ObservationDay", day).size());

        // A new screen reads the saved day back from the server, not from the finished activity.
        diligent = fromMenu(false, 0);
        loaded(diligent);
        pickDay(diligent, R.id.di_yi, 3);
        settle();
        assertEquals("1", text(diligent, R.id.te_di));
        assertEquals("2", text(diligent, R.id.te_er));
        // One child on b1 and two on b2: 2 of 3 is 66.67 percent, shown to one decimal as 66.7.
        assertEquals("66.7", text(diligent, R.id.te_attendance2));
        assertTrue(((RadioButton) rows(diligent).getChildAt(2).findViewById(R.id.b1)).isChecked());
        assertTrue(((RadioButton) rows(diligent).getChildAt(0).findViewById(R.id.b2)).isChecked());
    }

    /** Offline the attendance screen stays open and empty: a choice for every child or a tap on the class does nothing. */
    @Test
    public void offlineTheChoiceForEveryChildAndTheClassTapDoNothing() throws Exception {
        logIn("13800000001");
        // A null active network makes the app see no connection before the screen is built.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity diligent = Robolectric.buildActivity(Diligent.class).setup().get();
        awaitToast("网络错误");
        click(diligent, R.id.radioButton1);
        click(diligent, R.id.mPopMenu_tex);
        assertFalse(diligent.isFinishing());
        // No children were loaded, so no row exists for either button to change.
        assertEquals(0, rows(diligent).getChildCount());
    }

    @Test
    public void teacherRatesATraitForHerClass() throws Exception {
        logIn("13800000003");
        // Row 13 of the behaviour tab; the cast check follows on the next line.
        Activity trait = fromMenu(true, 13);
        assertTrue(trait instanceof Childrenperformance_Fragment13);
        loaded(trait);
        assertEquals("大一班", text(trait, R.id.mPopMenu_tex));
        // radioButton1 sets every row, then row 1 is moved to b3, giving two children on the first
        // option and one on the third.
        click(trait, R.id.radioButton1);
        settle();
        tapRow(trait, 1, R.id.b3);
        save(trait, R.id.text_childrenperformance13);
        settle();
        // One "V" row per child, three in all.
        assertEquals(3, server.store.rows("daily", "TypeCode", "V").size());

        trait = fromMenu(true, 13);
        loaded(trait);
        assertEquals("2", text(trait, R.id.te_di));
        assertEquals("1", text(trait, R.id.te_san));
        assertEquals("66.7", text(trait, R.id.te_attendance1));
        // Worked: 2 of 3 gives 66.7 and 1 of 3 gives 33.3, each rounded to one decimal.
        assertEquals("33.3", text(trait, R.id.te_attendance3));
        assertTrue(((RadioButton) rows(trait).getChildAt(1).findViewById(R.id.b3)).isChecked());
    }

    /** Points this JVM's proxy at a closed port, as when the network drops: every request from now on fails. */
    private static void dropNetwork() {
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
    }

    @Test
    public void withoutTheNetworkATraitsClassLabelAndAllButtonsDoNotCrash() {
        logIn("13800000001");
        dropNetwork();
        // Built directly, so no menu intent or extras reach it.
        Activity trait = Robolectric.buildActivity(Childrenperformance_Fragment.class).setup().get();
        awaitToast("网络错误");
        settle();
        click(trait, R.id.mPopMenu_tex);
        click(trait, R.id.radioButton1);
        assertEquals(0, rows(trait).getChildCount());
    }

    @Test
    public void aTraitSaveThatFailsSaysSo() throws Exception {
        logIn("13800000003");
        Activity trait = fromMenu(true, 13);
        loaded(trait);
        click(trait, R.id.radioButton1);
        settle();
        // The network is dropped only after the list has loaded, so only the save request fails.
        dropNetwork();
        save(trait, R.id.text_childrenperformance13);
        awaitToast("保存失败");
        // The failed save leaves no trait rows behind.
        assertEquals(0, server.store.rows("daily", "TypeCode", "V").size());
    }

    private static boolean checked(Fragment f, int id) {
        // getView is null until the fragment's view is created, so this is only called after the
        // tab is shown.
        return ((RadioButton) f.getView().findViewById(id)).isChecked();
    }

    @Test
    public void oneChildsRoutineIsSavedItemByItemAndHerIndicatorsShowTheTraits() throws Exception {
        logIn("13800000003");
        // Row 1 of the routine tab, saved below for the same day 3 that the personal screen picks
        // later.
        Activity trait = fromMenu(true, 1);
        loaded(trait);
        pickDay(trait, R.id.di_yi, 3);
        settle();
        click(trait, R.id.radioButton2);
        settle();
        save(trait, R.id.text_childrenperformance1);
        settle();

        PersonalObserver person = Robolectric.buildActivity(PersonalObserver.class).setup().get();
        settle();
        assertEquals("刘一一", text(person, R.id.personal_observer_studentNameTv));
        pickDay(person, R.id.personal_observer_dateTv, 3);
        settle();
        // Fragment 0 is the routine tab, the one shown first.
        Fragment routine = person.getSupportFragmentManager().getFragments().get(0);
        // One option for each item from A to H, eight taps in all.
        for (int id : new int[]{R.id.rbdiob_A1, R.id.rbdiob_B3, R.id.rbdiob_C2, R.id.rbdiob_D1, R.id.rbdiob_E2,
                R.id.rbdiob_F2, R.id.rbdiob_G1, R.id.rbdiob_H3}) {
            routine.getView().findViewById(id).performClick();
        }
        routine.getView().findViewById(R.id.text_preservation).performClick();
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        String day = text(person, R.id.personal_observer_dateTv);
        // The TypeCode filter keeps codes that sort before "I" as strings, so rows with later
        // codes such as "V" are not counted.
        assertEquals(8, server.store.rows("daily", r -> "CH001".equals(r.get("ChildCode").getAsString())
                && day.equals(r.get("ObservationDay").getAsString()) && r.get("TypeCode").getAsString().compareTo("I") < 0).size());

        // A fresh screen proves the ticks come from the server, not from the previous screen's
        // views.
        person = Robolectric.buildActivity(PersonalObserver.class).setup().get();
        settle();
        pickDay(person, R.id.personal_observer_dateTv, 3);
        settle();
        routine = person.getSupportFragmentManager().getFragments().get(0);
        assertTrue(checked(routine, R.id.rbdiob_B3) && checked(routine, R.id.rbdiob_E2) && checked(routine, R.id.rbdiob_H3));
        assertTrue(checked(routine, R.id.rbdiob_F2) && !checked(routine, R.id.rbdiob_F1));
        click(person, R.id.personal_observer_children_performance_tv);
        settle();
        // The indicators fragment exists only after its tab was clicked, so it is second in the
        // list.
        Fragment indicators = person.getSupportFragmentManager().getFragments().get(1);
        assertTrue(checked(indicators, R.id.rbdiob_C2));
        assertFalse(checked(indicators, R.id.rbdiob_B1) || checked(indicators, R.id.rbdiob_B2));

        // a day with nothing recorded: neither tab keeps the other day's ticks
        pickDay(person, R.id.personal_observer_dateTv, 2);
        // Day 2 has no saved rows, so both tabs must clear the ticks loaded for day 3.
        settle();
        assertFalse(checked(indicators, R.id.rbdiob_C2) || checked(routine, R.id.rbdiob_B3));
    }

    /** A child and day picked on the indicators tab reach the routine tab too, so its save is theirs. */
    @Test
    public void theRoutineTabFollowsTheChildAndDayPickedOnTheIndicatorsTab() throws Exception {
        logIn("13800000003");
        PersonalObserver person = Robolectric.buildActivity(PersonalObserver.class).setup().get();
        settle();
        click(person, R.id.personal_observer_children_performance_tv);
        settle();
        click(person, R.id.personal_observer_studentNameTv);
        // Picks the second child of the class.
        pick(1);
        pickDay(person, R.id.personal_observer_dateTv, 3);
        settle();
        // Back on the routine tab, which must now use the child and day picked on the other tab.
        click(person, R.id.personal_observer_orbit_tv);
        Fragment routine = person.getSupportFragmentManager().getFragments().get(0);
        routine.getView().findViewById(R.id.rbdiob_A1).performClick();
        routine.getView().findViewById(R.id.text_preservation).performClick();
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertEquals("陈二二", text(person, R.id.personal_observer_studentNameTv));
        String day = text(person, R.id.personal_observer_dateTv);
        // Only A1 was tapped yet eight rows are expected, so a routine save writes every item for
        // that child and day.
        assertEquals(8, server.store.rows("daily", r -> "CH002".equals(r.get("ChildCode").getAsString())
                && day.equals(r.get("ObservationDay").getAsString())).size());
    }

    /** Job 9: after the admin picks a class without children, a routine save writes nothing for the child picked before. */
    @Test
    public void aClassWithoutChildrenSavesNoRoutineForTheChildOfTheClassBefore() throws Exception {
        // Adds a second class for the same user before login; it has no children.
        post("/BasClass/PostIns", "{UserCode:'U001',PassWord:'123456',ClassName:'小一班',GradeCode:'G1',YearCode:'Y2026'}");
        logIn("13800000001");
        PersonalObserver person = Robolectric.buildActivity(PersonalObserver.class).setup().get();
        settle();
        assertEquals("刘一一", text(person, R.id.personal_observer_studentNameTv));
        click(person, R.id.personal_observer_classSelectTv);
        // Entry 1 is the class just added.
        pick(1);
        settle();
        assertEquals("暂无孩子", text(person, R.id.personal_observer_studentNameTv));
        Fragment routine = person.getSupportFragmentManager().getFragments().get(0);
        routine.getView().findViewById(R.id.rbdiob_A1).performClick();
        routine.getView().findViewById(R.id.text_preservation).performClick();
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        // Nothing may be written for the first class's child once the empty class is picked.
        assertEquals(0, server.store.rows("daily", "ChildCode", "CH001").size());
    }

    @Test
    public void napHasTwoOptionsAndTheTemperatureIsKeptPerChildWithoutTotals() throws Exception {
        logIn("13800000003");
        // Row 5 of the routine tab.
        Activity nap = fromMenu(false, 5);
        loaded(nap);
        click(nap, R.id.radioButton2);
        settle();
        tapRow(nap, 0, R.id.b1);
        save(nap, R.id.text_diligent5_preservation);
        settle();
        nap = fromMenu(false, 5);
        loaded(nap);
        assertEquals("1", text(nap, R.id.te_di));
        assertEquals("2", text(nap, R.id.te_er));
        assertEquals("33.3", text(nap, R.id.te_attendance1));
        // One child on b1 and two on the other option: 1 of 3 is 33.3 and 2 of 3 is 66.7.
        assertEquals("66.7", text(nap, R.id.te_attendance2));

        Activity temperature = fromMenu(false, 7);
        loaded(temperature);
        // Each row's temperature is chosen on its own; no all-row button or totals are used.
        tapRow(temperature, 0, R.id.radioButton1);
        tapRow(temperature, 1, R.id.radioButton3);
        save(temperature, R.id.text_diligent7_preservation);
        settle();
        // Three "H" rows, one per child, including row 2 that had no option picked.
        assertEquals(3, server.store.rows("daily", "TypeCode", "H").size());
        temperature = fromMenu(false, 7);
        loaded(temperature);
        assertTrue(((RadioButton) rows(temperature).getChildAt(0).findViewById(R.id.radioButton1)).isChecked());
        assertTrue(((RadioButton) rows(temperature).getChildAt(1).findViewById(R.id.radioButton3)).isChecked());
        for (int id : new int[]{R.id.radioButton1, R.id.radioButton2, R.id.radioButton3}) {
            // Row 2 was never tapped, so none of its three options may come back checked.
            assertFalse(((RadioButton) rows(temperature).getChildAt(2).findViewById(id)).isChecked());
        }
    }

    @Test
    public void aWrongPasswordSavesNothingAndListsNoChildren() throws Exception {
        logIn("13800000003");
        Activity mood = fromMenu(false, 1);
        loaded(mood);
        click(mood, R.id.radioButton1);
        settle();
        // Changes the password held by the logged-in user object, which later requests send.
        Instance.getUser().setPassWord("654321");
        save(mood, R.id.text_diligent1_preservation);
        settle();
        // The filter accepts every row, so this asserts the daily table is entirely empty.
        assertEquals(0, server.store.rows("daily", r -> true).size());
        mood = fromMenu(false, 1);
        settle();
        // With the wrong password the class list load returns no children either.
        assertEquals(0, rows(mood).getChildCount());
    }

    @Test
    public void turningTheObserverScreensKeepsOneTab() {
        logIn("13800000003");
        // Turning each observer screen must leave exactly one tab fragment in its frame layout.
        assertEquals(1, tabsAfterTurning(DailyObserver.class, R.id.daily_observer_frameLayout));
        assertEquals(1, tabsAfterTurning(PersonalObserver.class, R.id.personal_observer_frameLayout));
    }
}
