package de.melribex.schule.fahrschule.faustformeln;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (mvn -q test -Dtest=Start): Robolectric is the host; the launcher's intent opens the
 * start menu and its texts are printed. The tests open their screens through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		for (String text : texte(menu())) {
			System.out.println(text);
		}
	}

	/** Resolves the intent through the package manager, as Android does, and opens that screen. */
	static Activity starten(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
	}

	static Activity menu() throws Exception {
		return starten(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	/** Clicks the menu's button with this text and opens the screen that it starts. */
	static Activity oeffnen(Activity menu, int text) throws Exception {
		knopf(menu, menu.getString(text)).performClick();
		return starten(shadowOf(menu).getNextStartedActivity());
	}

	static View knopf(Activity activity, String text) {
		for (View v : views(activity.findViewById(android.R.id.content))) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("kein Knopf " + text);
	}

	static List<String> texte(Activity activity) {
		List<String> texte = new ArrayList<String>();
		for (View v : views(activity.findViewById(android.R.id.content))) {
			if (v instanceof TextView && v.isShown()) {
				texte.add(((TextView) v).getText().toString());
			}
		}
		return texte;
	}

	static List<View> views(View root) {
		List<View> views = new ArrayList<View>();
		views.add(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			views.addAll(views(((ViewGroup) root).getChildAt(i)));
		}
		return views;
	}
}
