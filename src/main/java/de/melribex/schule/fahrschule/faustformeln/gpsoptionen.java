package de.melribex.schule.fahrschule.faustformeln;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Asks Android for the location access that rechner needs for its GPS speed; the (View) handlers
 * fit android:onClick entries in the layout.
 */
public class gpsoptionen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.gpsoptionen);
		
		zugriffpruefen ();
	}

	public void zugriff_anfordern(View v)	{
		requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// Android will not ask again: only the system settings can allow it now.
		if (!zugriffpruefen() && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.gps_fehler_titel);
			builder.setMessage(R.string.gps_fehler_text_fragedeaktiviert);
			builder.setPositiveButton(R.string.button_ok, null);
			builder.create().show();
		}
	}
	
	/**
	 * rechner asks the gps provider too, so only fine location counts as access.
	 */
	private boolean zugriffpruefen ()
	{
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
			return false;
		}
		((TextView) findViewById(R.id.textView1)).setText(R.string.gpsoptionen_zugriffok);
		findViewById(R.id.button1).setVisibility(View.GONE);
		findViewById(R.id.button2).setVisibility(View.VISIBLE);
		return true;
	}
	
	public void weiter(View v)	{
		Intent intent = new Intent(this, rechner.class);
   	    startActivity(intent);
   	    
   	    finish();
    }
}
