/*
 * Checks that the activity shows one of two ad views by the network country TelephonyManager
 * reports: R.id.ad by default, R.id.ad2 when the country is kr.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends BeatPlayerHost
{
	@Test
	public void koreaShowsTheCaulyViewAndAnyOtherCountryTheAdMobView()
	{
		start();
		assertEquals(View.VISIBLE, app.findViewById(R.id.ad).getVisibility());
		assertEquals(View.GONE, app.findViewById(R.id.ad2).getVisibility());

		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setNetworkCountryIso("kr");
		// The second start builds a new activity, which reads the country set above.
		start();
		assertEquals(View.GONE, app.findViewById(R.id.ad).getVisibility());
		assertEquals(View.VISIBLE, app.findViewById(R.id.ad2).getVisibility());
	}
}
