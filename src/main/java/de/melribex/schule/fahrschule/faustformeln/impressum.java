/*
 * Shows the impressum layout as a plain screen, with no logic of its own.
 */
package de.melribex.schule.fahrschule.faustformeln;

import android.app.Activity;
import android.os.Bundle;

public class impressum extends Activity {
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.impressum);
	}
}
