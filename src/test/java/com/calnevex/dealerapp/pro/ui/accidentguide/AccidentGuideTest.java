/*
 * Drives the accident guide end to end under Robolectric, the way a user would: each test launches
 * the guide's home screen, clicks through to the record, witness, other-driver,
 * emergency-personnel and notes screens, fills in forms and checks what the lists and the emailed
 * report show. No screen is started by the system. open clicks a view, takes the next started
 * intent from Host, opens it, and records in below and startedBy which screen started it and with
 * what intent. back replays the return by hand. It cycles the guide controller's lifecycle when
 * going back to the home screen, and otherwise hands the finished screen's result to the screen
 * below. Each test must call openGuide first. Each opened screen must be left through back,
 * directly or via save, so its result reaches the screen underneath.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.AccidentDbHelper;
import com.calnevex.dealerapp.pro.ui.RoadsideAssistanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccidentGuideTest {
    /**
     * Today's date with the full month name, a two-digit day and a four-digit year in the default
     * locale, computed once when the class loads. The history row of an accident recorded during
     * the test and the report heading are compared against it.
     */
    private static final String TODAY = new SimpleDateFormat("MMMMM dd, yyyy", Locale.getDefault()).format(new Date());

    /**
     * Controller of the guide's home screen, set by openGuide. back compares screens against
     * guide.get() to choose between cycling the lifecycle and delivering a result, so openGuide
     * must run before any back.
     */
    private ActivityController<AccidentGuideMainActivity> guide;
    /**
     * Each screen opened by open, mapped to the screen it was opened from. back looks it up to
     * know where the user returns to.
     */
    private final Map<Activity, Activity> below = new HashMap<Activity, Activity>();
    /**
     * Each opened screen, mapped to the intent that started it. back passes that intent to
     * receiveResult as the request the result answers.
     */
    private final Map<Activity, Intent> startedBy = new HashMap<Activity, Intent>();

    @Test
    public void todaysAccidentIsRecordedWithItsNotesAndAPastAccidentOpensByItsDate() throws Exception {
        // The past accident goes straight into the accidents table before the guide opens. The
        // home screen then lists it as a history entry after its two fixed buttons, as the texts
        // assertion below shows.
        new AccidentDbHelper(Host.app()).getWritableDatabase()
                .execSQL("INSERT INTO accidents(date, notes) VALUES('2024-03-05', 'Backed into a post')");
        AccidentGuideMainActivity main = openGuide();
        assertEquals("Record Accident | Roadside Assistance | March 05, 2024", Host.texts(main));

        // A null id makes open click child 0 of the home screen's history layout, which is the
        // past accident's entry, instead of a view found by id.
        Activity past = open(main, (Integer) null, 0);
        assertEquals("Backed into a post", text(open(past, R.id.AccidentGuideRecordNotesBtn), R.id.proAccidentGuideNotesNotesTv));

        // Going back to home goes through back, which stops and restarts the guide so it can show
        // its list again.
        back(past);
        Activity today = open(main, R.id.AccidentGuideMainRecordAccidentBtn);
        Activity notes = open(today, R.id.AccidentGuideRecordNotesBtn);
        // A new record's notes start empty. The text saved on the next line becomes today's
        // accident once back returns to the record screen.
        assertEquals("", text(notes, R.id.proAccidentGuideNotesNotesTv));
        save(notes, R.id.proAccidentGuideNotesNotesTv, "Rear-ended at a light");
        back(today);
        // After notes are saved, today's accident appears in the history and the record button
        // reads Edit Accident Info, so the guide now finds a record for today.
        assertEquals("Edit Accident Info | Roadside Assistance | March 05, 2024 | " + TODAY, Host.texts(main));

        // The same button now reaches the existing record, so the notes saved before are read
        // back, not an empty form.
        Activity reopened = open(main, R.id.AccidentGuideMainRecordAccidentBtn);
        assertEquals("Rear-ended at a light", text(open(reopened, R.id.AccidentGuideRecordNotesBtn), R.id.proAccidentGuideNotesNotesTv));
    }

    @Test
    public void witnessesAreAddedListedAndEdited() throws Exception {
        Activity record = open(openGuide(), R.id.AccidentGuideMainRecordAccidentBtn);
        Activity witnesses = open(record, R.id.AccidentGuideRecordWitnessBtn);
        // save takes (id, text) pairs for the add form. It then clicks the form's save button, and
        // back delivers the form's result to the witness list.
        save(open(witnesses, R.id.proAccidentGuideWitnessAddBtn), R.id.accidentGuideFormName, "Ann Lee",
                R.id.accidentGuideFormPhoneNumber, "702-555-0101", R.id.accidentGuideFormAddress, "12 Elm St",
                R.id.accidentGuideFormEmail, "ann@example.com");
        // The row shows name, address, phone and email in that order, which differs from the order
        // the fields were typed in.
        assertEquals("Add | Ann Lee | 12 Elm St | 702-555-0101 | ann@example.com", Host.texts(witnesses));

        // A null id on a screen other than home clicks row 0 of the witness list view. That opens
        // the existing witness's form with its values filled in.
        Activity edit = open(witnesses, null, 0);
        assertEquals("702-555-0101", text(edit, R.id.accidentGuideFormPhoneNumber));
        assertEquals("12 Elm St", text(edit, R.id.accidentGuideFormAddress));
        // Only the phone is retyped. The other fields keep their prefilled values, so the row
        // changes in that one place.
        save(edit, R.id.accidentGuideFormPhoneNumber, "702-555-0199");
        assertEquals("Add | Ann Lee | 12 Elm St | 702-555-0199 | ann@example.com", Host.texts(witnesses));
    }

    @Test
    public void otherDriversAreAddedListedAndEditedWithTheirVehicleLicenceAndInsurance() throws Exception {
        Activity record = open(openGuide(), R.id.AccidentGuideMainRecordAccidentBtn);
        // Other drivers use the same list screen and the same add-button id as witnesses, with a
        // longer form that also covers vehicle, licence and insurance fields.
        Activity drivers = open(record, R.id.AccidentGuideRecordOtherPartyBtn);
        save(open(drivers, R.id.proAccidentGuideWitnessAddBtn), R.id.accidentGuideFormName, "Bo Chen",
                R.id.accidentGuideFormPhoneNumber, "702-555-0102", R.id.accidentGuideFormAddress, "9 Oak Ave",
                R.id.accidentGuideFormEmail, "bo@example.com", R.id.accidentGuideFormYear, "2019",
                R.id.accidentGuideFormMake, "Honda", R.id.accidentGuideFormModel, "Civic",
                R.id.accidentGuideFormLicNumber, "D1234567", R.id.accidentGuideFormLicPlate, "NV 7ABC123",
                R.id.accidentGuideFormInsCompany, "Sierra Mutual", R.id.accidentGuideFormPolicyNo, "SM-445566",
                R.id.accidentGuideFormInsPhone, "800-555-0199");
        assertEquals("Add | Bo Chen | 9 Oak Ave | 702-555-0102 | bo@example.com | 2019 | Honda | Civic | D1234567 | NV 7ABC123"
                + " | Sierra Mutual | SM-445566 | 800-555-0199", Host.texts(drivers));

        Activity edit = open(drivers, null, 0);
        assertEquals("Civic", text(edit, R.id.accidentGuideFormModel));
        assertEquals("SM-445566", text(edit, R.id.accidentGuideFormPolicyNo));
        // Two fields are changed in one save, and both show up in the single list row afterwards.
        save(edit, R.id.accidentGuideFormPolicyNo, "SM-990000", R.id.accidentGuideFormAddress, "10 Oak Ave");
        assertEquals("Add | Bo Chen | 10 Oak Ave | 702-555-0102 | bo@example.com | 2019 | Honda | Civic | D1234567 | NV 7ABC123"
                + " | Sierra Mutual | SM-990000 | 800-555-0199", Host.texts(drivers));
    }

    @Test
    public void policeAmbulanceAndFireDepartmentAreRecordedAndEdited() throws Exception {
        Activity record = open(openGuide(), R.id.AccidentGuideMainRecordAccidentBtn);
        Activity emergency = open(record, R.id.AccidentGuideRecordEmergencyPersonelBtn);
        // Each of the three emergency buttons opens its own form. Saving one fills that section of
        // the emergency screen without touching the other two.
        save(open(emergency, R.id.proAccidentGuideEmergPersPoliceInfo), R.id.accidentGuideFormPoliceDept, "Metro PD",
                R.id.accidentGuideFormOfficerName, "Officer Ruiz", R.id.accidentGuideFormBadgeNum, "4471",
                R.id.accidentGuideFormReportNum, "R-2024-118");
        save(open(emergency, R.id.proAccidentGuideEmergPersAmbulanceInfo), R.id.accidentGuideFormAmbulanceComp, "Mercy Medical",
                R.id.accidentGuideFormAmbulancePhone, "702-555-0911");
        save(open(emergency, R.id.proAccidentGuideEmergPersFireDeptInfo), R.id.accidentGuideFormFireDept, "Station 5",
                R.id.accidentGuideFormFireDeptPhone, "702-555-0500");
        assertEquals("Metro PD | Officer Ruiz | 4471 | R-2024-118 | Mercy Medical | 702-555-0911 | Station 5 | 702-555-0500",
                Host.texts(emergency));

        // Clicking the police button again opens its form with the saved values, so this save
        // edits the entry rather than adding a second one.
        Activity edit = open(emergency, R.id.proAccidentGuideEmergPersPoliceInfo);
        assertEquals("Officer Ruiz", text(edit, R.id.accidentGuideFormOfficerName));
        save(edit, R.id.accidentGuideFormOfficerName, "Sgt. Ruiz");
        assertEquals("Metro PD | Sgt. Ruiz | 4471 | R-2024-118 | Mercy Medical | 702-555-0911 | Station 5 | 702-555-0500",
                Host.texts(emergency));
    }

    @Test
    public void theReportIsEmailedWholeOnceSomethingIsRecorded() throws Exception {
        Activity record = open(openGuide(), R.id.AccidentGuideMainRecordAccidentBtn);
        // With nothing recorded, clicking email is expected to start nothing within the 300 passed
        // to Host.nextStarted.
        record.findViewById(R.id.AccidentGuideRecordEmailBtn).performClick();
        assertNull(Host.nextStarted(300));

        // Each section below gets only some of its fields, so the report must leave out the empty
        // ones.
        Activity witnesses = open(record, R.id.AccidentGuideRecordWitnessBtn);
        save(open(witnesses, R.id.proAccidentGuideWitnessAddBtn), R.id.accidentGuideFormName, "Ann Lee",
                R.id.accidentGuideFormPhoneNumber, "702-555-0101", R.id.accidentGuideFormAddress, "12 Elm St");
        back(witnesses);
        Activity drivers = open(record, R.id.AccidentGuideRecordOtherPartyBtn);
        save(open(drivers, R.id.proAccidentGuideWitnessAddBtn), R.id.accidentGuideFormName, "Bo Chen",
                R.id.accidentGuideFormMake, "Honda", R.id.accidentGuideFormInsCompany, "Sierra Mutual");
        back(drivers);
        Activity emergency = open(record, R.id.AccidentGuideRecordEmergencyPersonelBtn);
        save(open(emergency, R.id.proAccidentGuideEmergPersPoliceInfo), R.id.accidentGuideFormPoliceDept, "Metro PD",
                R.id.accidentGuideFormOfficerName, "Officer Ruiz", R.id.accidentGuideFormReportNum, "R-2024-118");
        save(open(emergency, R.id.proAccidentGuideEmergPersFireDeptInfo), R.id.accidentGuideFormFireDept, "Station 5");
        back(emergency);
        save(open(record, R.id.AccidentGuideRecordNotesBtn), R.id.proAccidentGuideNotesNotesTv, "Rear-ended at a light");

        // The report goes out as a chooser that wraps a SEND intent. The body lists witnesses,
        // other drivers, emergency personnel and notes in that order, and each section shows only
        // the fields that were filled in; for example, the witness has no email line.
        record.findViewById(R.id.AccidentGuideRecordEmailBtn).performClick();
        Intent chooser = Host.nextStarted(1000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Accident Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("ACCIDENT REPORT FOR " + TODAY.toUpperCase(Locale.getDefault()) + "\n"
                + "\n***Witnesses***\n\nName: Ann Lee\nAddress: 12 Elm St\nPhone: 702-555-0101\n\n"
                + "\n***Other Drivers***\n\nName: Bo Chen\nMake of Vehicle: Honda\nInsurance Company: Sierra Mutual\n\n"
                + "\n***Emergency Personnel***\n\n-Police Officer\nReport Number: R-2024-118\nPolice Department: Metro PD\n"
                + "Officer Name: Officer Ruiz\n\n-Fire Department\nFire Deparment: Station 5\n\n"
                + "\n***Notes***\n\nRear-ended at a light", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void roadsideAssistanceOpensFromTheGuidesHome() throws Exception {
        RoadsideAssistanceActivity roadside = open(openGuide(), R.id.AccidentGuideMainRoadsideAssistanceBtn);
        assertEquals("Ford | 800-555-0150 | Toyota | 800-555-0160 | Roadside Assistance", Host.texts(roadside));
    }

    /** After the app's first start, the user opens the accident guide from its own launcher entry. */
    private AccidentGuideMainActivity openGuide() throws Exception {
        // The app's first start runs first. The guide is then found among the package's launcher
        // activities, so it is opened through its manifest launcher entry.
        Host.startAtHome();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Host.app().getPackageName());
        for (ResolveInfo entry : Host.app().getPackageManager().queryIntentActivities(launcher, 0)) {
            // If no launcher entry names the guide, guide stays null and guide.get() below throws
            // NullPointerException.
            if (entry.activityInfo.name.equals(AccidentGuideMainActivity.class.getName())) {
                // setup() takes the activity through create, start and resume before it is
                // returned.
                guide = Robolectric.buildActivity(AccidentGuideMainActivity.class,
                        new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup();
            }
        }
        return guide.get();
    }

    /** Taps the view with the id (or the list row / history button at the index) and opens the screen it starts. */
    private <T extends Activity> T open(Activity screen, Integer id, int index) throws Exception {
        // There are three ways in: a view by id; the history entry at index on the home screen; or
        // the row at index of the list view on any other screen.
        if (id != null) {
            screen.findViewById(id).performClick();
        } else if (screen instanceof AccidentGuideMainActivity) {
            ((AccidentGuideMainActivity) screen).historyLayout.getChildAt(index).performClick();
        } else {
            ListView list = (ListView) screen.findViewById(R.id.proAccidentGuideWitnessListView);
            // Position and id are both given as index. getChildAt only counts rows that are laid
            // out, so index must be a visible row.
            list.performItemClick(list.getChildAt(index), index, index);
        }
        // The clicked screen is expected to start an activity. Its intent is taken with a limit of
        // 2000, and Host.open turns it into the started screen.
        Intent intent = Host.nextStarted(2000);
        T next = Host.open(intent);
        // Both maps are filled before returning, because back needs them to know where this screen
        // returns to and with what request.
        below.put(next, screen);
        startedBy.put(next, intent);
        return next;
    }

    /**
     * Boxes the id so the call resolves to the three-argument open. The index of 0 is ignored
     * whenever an id is given.
     */
    private <T extends Activity> T open(Activity screen, int id) throws Exception {
        return open(screen, (Integer) id, 0);
    }

    /** Types into a form's fields (id, text, ...), taps its save button and goes back to the screen below it. */
    private void save(Activity form, Object... fields) throws Exception {
        // fields must alternate Integer id and String text. An odd count throws
        // ArrayIndexOutOfBoundsException at fields[i + 1], and a wrong type throws
        // ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // The notes screen has its own save button, and every other form uses the shared form save
        // button.
        form.findViewById(form instanceof AccidentGuideNotesActivity ? R.id.proAccidentGuideNotesSaveBtn : R.id.accidentGuideFormSaveBtn)
                .performClick();
        back(form);
    }

    /** Leaves a screen (with the back key unless it has finished itself) and returns to the one below it as the system does. */
    private void back(Activity screen) throws Exception {
        // A screen that finished itself, for example on save, gets no back key, so it is never
        // asked to go back twice.
        if (!screen.isFinishing()) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        Activity under = below.get(screen);
        // The home screen was built by the controller rather than started by another screen, so it
        // gets no result. It is instead paused, stopped, restarted, started and resumed, as when
        // the user returns to it.
        if (under == guide.get()) {
            guide.pause().stop().restart().start().resume();
        } else {
            // The screen below receives the result code and intent the closing screen set, paired
            // with the intent that started that screen.
            shadowOf(under).receiveResult(startedBy.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        // Host.run(100) follows every return, before the test reads the screen below.
        Host.run(100);
    }

    /**
     * Throws ClassCastException if the view with the id is not a TextView, and
     * NullPointerException if no view has the id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
