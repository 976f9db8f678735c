/*
 * Checks the start menu: each of its four buttons opens its screen, the exit button ends the
 * process with status 1, and the tips and imprint screens show their content.
 */
package de.melribex.schule.fahrschule.faustformeln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class mainTest {

	@Test
	public void menuOeffnetDieVierBildschirme() throws Exception {
		Activity menu = Start.menu();
		// Knoepfe and bildschirme pair up by index, so both arrays must keep the same order.
		int[] knoepfe = {R.string.main_calculator, R.string.main_tipps, R.string.main_gpsoptionen, R.string.main_impressum};
		Class<?>[] bildschirme = {rechner.class, tipps.class, gpsoptionen.class, impressum.class};
		for (int i = 0; i < knoepfe.length; i++) {
			assertEquals(bildschirme[i], Start.oeffnen(menu, knoepfe[i]).getClass());
		}
	}

	@Test
	public void beendenBeendetDenProzess() throws Exception {
		View beenden = Start.knopf(Start.menu(), "Beenden");
		// Stays -1 unless checkExit runs, so the final assert also fails when no exit is
		// attempted.
		final int[] status = {-1};
		SecurityManager vorher = System.getSecurityManager();
		// The manager allows everything but exit: it records the code and throws, so the test JVM
		// keeps running, and the empty checkPermission is what lets finally put the old manager
		// back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("System.exit");
			}
		});
		try {
			beenden.performClick();
		} catch (RuntimeException e) {
			// the trapped System.exit, wrapped by android:onClick
		} finally {
			System.setSecurityManager(vorher);
		}
		assertEquals(1, status[0]);
	}

	@Test
	public void tippsZeigenNeunFormelnMitBild() throws Exception {
		Activity tipps = Start.oeffnen(Start.menu(), R.string.main_tipps);
		List<String> texte = Start.texte(tipps);
		int bilder = 0;
		for (View v : Start.views(tipps.findViewById(android.R.id.content))) {
			if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
				bilder++;
			}
		}
		assertEquals(9, bilder);
		for (int i = 0; i < 9; i++) {
			// Relies on the nine header string ids being consecutive from tipps_header_1.
			assertTrue(texte.contains(tipps.getString(R.string.tipps_header_1 + i)));
		}
	}

	@Test
	public void impressumZeigtSeinenText() throws Exception {
		Activity impressum = Start.oeffnen(Start.menu(), R.string.main_impressum);
		assertEquals(List.of(impressum.getString(R.string.impressum_text)), Start.texte(impressum));
	}
}
