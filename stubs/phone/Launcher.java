/*
 * The phone's part: starts the app under Robolectric (the host) the way the phone's launcher
 * does, with the stand-in contacts and call-log providers holding a few contacts and calls. Given
 * -Dcountry and -Dnumber, it picks that country, types the number and taps Search as a user would.
 * Then it prints every visible text on the screen.
 *   mvn -q test -Dtest=Launcher -Dcountry="India (+91)" -Dnumber=9810012345
 */
package phone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravilix.offlinephonelocation.MainActivity;
import com.dravilix.offlinephonelocation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class Launcher {

	@Test
	public void start() throws Exception {
		ContentResolver cr = setUpPhone();
		addContact(cr, "Asha Verma", "+919810012345", photo());
		addContact(cr, "John Miller", "+12125551234", null);
		addContact(cr, "Imran Qureshi", "+922134567890", null);
		long hour = 60 * 60 * 1000L, now = System.currentTimeMillis();
		addCall(cr, "+919810012345", "Asha Verma", now - hour, 125);
		addCall(cr, "+12125551234", "John Miller", now - 3 * hour, 3725);
		addCall(cr, "+922134567890", "Imran Qureshi", now - 26 * hour, 48);
		addCall(cr, "+79161234567", null, now - 50 * hour, 0);

		// setupActivity runs create, start and resume and makes the window visible in one call; it
		// does not send the launcher intent that starts the app on a phone.
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		String country = System.getProperty("country"), number = System.getProperty("number");
		if (country != null && number != null) {
			search(activity, country, number);
		}
		shadowOf(Looper.getMainLooper()).idle();
		printTexts(activity.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Picks the spinner entry country, types number and taps Search, as a user does. */
	public static void search(Activity activity, String country, String number) {
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerCountryCode);
		@SuppressWarnings("unchecked")
		int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(country);
		if (position < 0) {
			throw new IllegalArgumentException("No country entry \"" + country + "\" in the spinner");
		}
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		EditText input = (EditText) activity.findViewById(R.id.editTextInputNumber);
		input.performClick();
		input.requestFocus();
		shadowOf(activity).setCurrentFocus(input);
		input.setText(number);
		activity.findViewById(R.id.buttonSearchNumberDetail).performClick();
	}

	/** Registers the stand-in providers and returns the resolver that reaches them. */
	public static ContentResolver setUpPhone() {
		Robolectric.setupContentProvider(ContactsCallLogProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(ContactsCallLogProvider.class, CallLog.AUTHORITY);
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Adds a contact with one number, and a photo when photo is not null; returns its id. */
	public static long addContact(ContentResolver cr, String name, String number, byte[] photo) {
		ContentValues values = new ContentValues();
		values.put(Contacts.DISPLAY_NAME, name);
		// The lookup key is the name with spaces turned into dots; on a phone the contacts
		// provider generates lookup keys itself, and callers cannot set them.
		values.put(Contacts.LOOKUP_KEY, name.replace(' ', '.'));
		long id = ContentUris.parseId(cr.insert(Contacts.CONTENT_URI, values));
		values = new ContentValues();
		values.put(Data.CONTACT_ID, id);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, number);
		cr.insert(Data.CONTENT_URI, values);
		if (photo != null) {
			values = new ContentValues();
			values.put(Data.CONTACT_ID, id);
			values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			values.put(Photo.PHOTO, photo);
			cr.insert(Data.CONTENT_URI, values);
		}
		return id;
	}

	public static void addCall(ContentResolver cr, String number, String name, long date, long seconds) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.DURATION, seconds);
		values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		cr.insert(CallLog.Calls.CONTENT_URI, values);
	}

	/** A plain orange square, as a contact's photo. */
	public static byte[] photo() throws Exception {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, 0xE8822A);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
