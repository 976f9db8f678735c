/*
 * Exercises the speed calculator screen as a table of rows whose values are read from the list
 * adapter: typed input, rejected input, constant rows, GPS speeds and the two ways GPS can be
 * unavailable. Rows change through the editor dialog a tap opens, and location fixes come through
 * Robolectric's shadow LocationManager; both helpers idle the main looper afterwards so queued
 * work has run before the asserts. Numbers use a decimal comma throughout.
 */
package de.melribex.schule.fahrschule.faustformeln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class rechnerTest {

	/** A device that refuses the app location updates. */
	@Implements(LocationManager.class)
	public static class ohneZugriff extends ShadowLocationManager {
		@Implementation
		protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
			throw new SecurityException("keine Erlaubnis");
		}
	}

	static String wert(Activity rechner, int zeile) {
		// Each list item is expected to be a map whose shown value sits under the key Wert.
		return (String) ((Map<?, ?>) ((ListView) rechner.findViewById(R.id.listView1)).getItemAtPosition(zeile)).get("Wert");
	}

	static String text(Activity rechner) {
		return ((TextView) rechner.findViewById(R.id.textView1)).getText().toString();
	}

	/** Taps the row and returns the editor dialog that opens. */
	static AlertDialog editor(Activity rechner, int zeile) {
		shadowOf((ListView) rechner.findViewById(R.id.listView1)).performItemClick(zeile);
		// Returns null when the tap opens no dialog, but only if none was opened earlier in the
		// same test, since the latest dialog is kept across taps.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void eingeben(Activity rechner, int zeile, String wert, int knopf) {
		AlertDialog editor = editor(rechner, zeile);
		((EditText) editor.findViewById(R.id.editText1)).setText(wert);
		editor.getButton(knopf).performClick();
		// Runs what the button click posted to the main looper before the caller reads the rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void fahren(float meterProSekunde) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// Speed is in metres per second, so 10 reads as 36,0 (10 × 3.6) in row 0.
		location.setSpeed(meterProSekunde);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eingabeBerechnetAlleZeilenNeu() {
		Activity rechner = Robolectric.setupActivity(rechner.class);
		eingeben(rechner, 2, "40,0", AlertDialog.BUTTON_POSITIVE);
		assertEquals("50,0", wert(rechner, 0));
		eingeben(rechner, 0, "100", AlertDialog.BUTTON_POSITIVE);
		// 100 km/h is 27.777... m/s, so only the prefix is checked.
		assertTrue(wert(rechner, 1).startsWith("27,77"));
		assertEquals("130,0", wert(rechner, 2));
		assertEquals("80,0", wert(rechner, 3));
		assertEquals("30,0", wert(rechner, 4));
		assertEquals("100,0", wert(rechner, 5));
		assertEquals("50,0", wert(rechner, 6));
		assertEquals("50,0", wert(rechner, 8));
		assertEquals(View.GONE, rechner.findViewById(R.id.textView1).getVisibility());
		// Cancelling must leave every row as it was; the edited row keeps the exact text typed,
		// 100 rather than 100,0.
		eingeben(rechner, 2, "40", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("100", wert(rechner, 0));
	}

	@Test
	public void keineZahlLaesstDieWerteStehen() {
		Activity rechner = Robolectric.setupActivity(rechner.class);
		eingeben(rechner, 2, "40", AlertDialog.BUTTON_POSITIVE);
		// Both a word and an empty field must be refused with a toast, leaving row 2 and the
		// values derived from it unchanged.
		for (String eingabe : new String[] {"vierzig", ""}) {
			ShadowToast.reset();
			eingeben(rechner, 2, eingabe, AlertDialog.BUTTON_POSITIVE);
			assertEquals("Bitte eine Zahl eingeben.", ShadowToast.getTextOfLatestToast());
			assertEquals("40", wert(rechner, 2));
			assertEquals("50,0", wert(rechner, 0));
		}
	}

	@Test
	public void jederWegFuehrtZurueckZurGeschwindigkeit() {
		Activity rechner = Robolectric.setupActivity(rechner.class);
		String[] wege = {"40", "27,5", "15", "25", "12,5", "25"};
		for (int i = 0; i < wege.length; i++) {
			// i from 0 to 4 maps to rows 2 to 6, then i = 5 to row 8, skipping the constant row 7;
			// every route from the same speed must lead back to 50,0.
			int zeile = i < 5 ? i + 2 : 8;
			eingeben(rechner, zeile, wege[i], AlertDialog.BUTTON_POSITIVE);
			assertEquals("Zeile " + zeile, "50,0", wert(rechner, 0));
		}
	}

	@Test
	public void konstanteZeilenBleiben() {
		Activity rechner = Robolectric.setupActivity(rechner.class);
		for (int zeile : new int[] {7, 9, 10}) {
			ShadowToast.reset();
			assertNull(editor(rechner, zeile));
			assertEquals("Der Wert ist konstant und somit nicht veränderbar.", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void gpsFuelltAlleZeilenBisManuell() {
		Activity rechner = Robolectric.setupActivity(rechner.class);
		assertEquals(rechner.getString(R.string.rechner_text_dynamisch), text(rechner));
		fahren(10);
		assertEquals("36,0", wert(rechner, 0));
		assertEquals("23,76", wert(rechner, 2));
		assertEquals("18,0", wert(rechner, 8));
		// Ticking the checkbox in row 0's editor is expected to switch to manual input, so a later
		// fix of 20 m/s (72,0) leaves 36,0.
		editor(rechner, 0).findViewById(R.id.checkBox1).performClick();
		fahren(20);
		assertEquals("36,0", wert(rechner, 0));
	}

	@Test
	public void nurPassiverProviderHeisstOhneGps() {
		// GPS is switched off before the screen is built, so the screen starts without it and is
		// expected to show the static text and the hint in the editor.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity rechner = Robolectric.setupActivity(rechner.class);
		assertEquals(rechner.getString(R.string.rechner_text_statisch), text(rechner));
		assertEquals("50,0", wert(rechner, 0));
		assertEquals(View.VISIBLE, editor(rechner, 0).findViewById(R.id.textView2).getVisibility());
	}

	@Test
	@Config(shadows = ohneZugriff.class)
	public void ohneZugriffFuehrtZuDenGpsOptionen() {
		Activity rechner = Robolectric.setupActivity(rechner.class);
		assertEquals(rechner.getString(R.string.rechner_text_statisch_keineerlaubnis), text(rechner));
		rechner.findViewById(R.id.button1).performClick();
		assertEquals(gpsoptionen.class.getName(), shadowOf(rechner).getNextStartedActivity().getComponent().getClassName());
		assertTrue(rechner.isFinishing());

		// A fresh screen because the first one is finishing; the checkbox in row 1's editor must
		// lead to the same screen as the button.
		rechner = Robolectric.setupActivity(rechner.class);
		editor(rechner, 1).findViewById(R.id.checkBox1).performClick();
		assertEquals(gpsoptionen.class.getName(), shadowOf(rechner).getNextStartedActivity().getComponent().getClassName());
		assertTrue(rechner.isFinishing());
	}
}
