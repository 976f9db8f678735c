/*
 * Drives the location screen through the launcher path and checks three outcomes: a granted
 * request that unlocks the way on, a grant that already existed when the screen opened, and a
 * denial after which Android will not ask again. Each test sets the permission state and the
 * rationale flag on Robolectric before feeding a result into the screen's callback, because the
 * screen decides from checkSelfPermission and the rationale, not from the result array.
 */
package de.melribex.schule.fahrschule.faustformeln;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class gpsoptionenTest {

	/**
	 * Same two permissions in the same order as the screen requests them, since assertArrayEquals
	 * compares order too.
	 */
	static final String[] STANDORT = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	static Activity gpsoptionen() throws Exception {
		return Start.oeffnen(Start.menu(), R.string.main_gpsoptionen);
	}

	/**
	 * Only stands in for Android's callback: the screen rechecks checkSelfPermission, so a grant
	 * has to be set on the application beforehand or the screen stays unchanged.
	 */
	static void antworten(Activity gpsoptionen, int ergebnis) {
		gpsoptionen.onRequestPermissionsResult(1, STANDORT, new int[] {ergebnis, ergebnis});
	}

	@Test
	public void erlaubterZugriffFuehrtZumRechner() throws Exception {
		Activity gpsoptionen = gpsoptionen();
		gpsoptionen.findViewById(R.id.button1).performClick();
		assertArrayEquals(STANDORT, shadowOf(gpsoptionen).getLastRequestedPermission().requestedPermissions);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STANDORT);
		antworten(gpsoptionen, PackageManager.PERMISSION_GRANTED);
		assertEquals(gpsoptionen.getString(R.string.gpsoptionen_zugriffok), ((TextView) gpsoptionen.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.GONE, gpsoptionen.findViewById(R.id.button1).getVisibility());
		gpsoptionen.findViewById(R.id.button2).performClick();
		assertEquals(rechner.class.getName(), shadowOf(gpsoptionen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gpsoptionen.isFinishing());
	}

	@Test
	public void schonErlaubterZugriffZeigtGleichWeiter() throws Exception {
		// Granted before the screen is built, so the check in onCreate already shows button2.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STANDORT);
		assertEquals(View.VISIBLE, gpsoptionen().findViewById(R.id.button2).getVisibility());
	}

	@Test
	public void verweigerterZugriffOhneNachfrageZeigtDenHinweis() throws Exception {
		Activity gpsoptionen = gpsoptionen();
		PackageManager pm = gpsoptionen.getPackageManager();
		// With the rationale flag true Android may still ask, so a denial shows no dialog; only
		// after it is set false does the second denial raise the hint, while button2 stays hidden.
		shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
		antworten(gpsoptionen, PackageManager.PERMISSION_DENIED);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
		antworten(gpsoptionen, PackageManager.PERMISSION_DENIED);
		assertEquals(gpsoptionen.getString(R.string.gps_fehler_titel), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(View.GONE, gpsoptionen.findViewById(R.id.button2).getVisibility());
	}
}
