/*
 * Looks up details for a phone number typed under a country dial code chosen from a spinner. The
 * spinner's initial entry comes from the SIM or network country ISO, turned into a spinner label
 * through DatabaseHandler; "United States (+1)" is used when neither country is available. On
 * search, the code in parentheses is prefixed to the typed digits and passed to
 * Utils.getDetailOfCaller. Each returned field is shown only when it is non-empty. Changing the
 * country clears the input, and tapping the input hides the detail panel.
 */
package com.dravilix.offlinephonelocation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dravilix.offlinephonelocation.bean.AppConstant;
import com.dravilix.offlinephonelocation.bean.TelInfo;
import com.dravilix.offlinephonelocation.db.DatabaseHandler;
import com.dravilix.offlinephonelocation.utils.Utils;

import java.util.Locale;

public class SearchFragment extends Fragment {
	
	private View view;
	private TextView textViewProvider;
	private TextView textViewLocation;
	private TextView textViewName;
	private TextView textViewNumber;
	private EditText mEditTextInputNumber;
	private Button mBtnSearchNumber;
	private ArrayAdapter<String> adapterCountryType;
	/**
	 * Result of the last lookup; set to null when a search is attempted with empty input.
	 */
	private TelInfo mPhoneInfo;
	private Spinner spCountries;
	private LinearLayout mLayoutDetail;
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		view=inflater.inflate(R.layout.fragment_search_mode, null);
		initView();
		// Entries are expected to look like "Name (+code)"; the default label and the parsing in
		// the search click handler both depend on that form.
		adapterCountryType=new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, AppConstant.CountriesNameCode);
		spCountries.setAdapter(adapterCountryType);
		String countryname = getUserCountry(getActivity());
		if (countryname != null) {
			countryname = DatabaseHandler.getInstance(getActivity())
					.getCountryNameWithDialCode(countryname);
			// Keeps the text after the first double quote and drops the final character, so a
			// quoted label at the end comes out without its quotes.
			countryname = countryname.substring(countryname.indexOf('"') + 1,
					countryname.length() - 1);
		}
		else
		{
			countryname="United States (+1)";
		}
		
		// The label must equal a spinner entry exactly for getPosition to find it.
		int spinnerPosition = adapterCountryType.getPosition(countryname);
		spCountries.setSelection(spinnerPosition);
		spCountries.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears the typed digits so they are not combined with a newly chosen code.
				mEditTextInputNumber.setText(null);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		
		mEditTextInputNumber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLayoutDetail.setVisibility(View.GONE);
			}
		});
		
		
		mBtnSearchNumber.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) 
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// matches("") is true only for an empty string; whitespace-only input passes here
				// and is trimmed below.
				if(!mEditTextInputNumber.getText().toString().matches(""))
				{
					String spSelectedItem=spCountries.getSelectedItem().toString();
						// Takes the text between the first parentheses: "United States (+1)" gives
						// "+1". Typing "2025550100" then gives "+12025550100".
						String number=spSelectedItem.substring(spSelectedItem.indexOf("(") + 1, spSelectedItem.indexOf(")"));
						number=number.concat(mEditTextInputNumber.getText().toString().trim());
						if(number!=null)
						{
							// The length includes the dial code, so "+1" with "5550100" (9
							// characters) shows nothing and gives no toast.
							if(number.length()>=10)
							{
								mPhoneInfo=Utils.getDetailOfCaller(getActivity(), number);
								mLayoutDetail.setVisibility(View.VISIBLE);
								if(mPhoneInfo!=null && mPhoneInfo.getCarrier()!=null && !mPhoneInfo.getCarrier().equals(""))
								{
									textViewProvider.setVisibility(View.VISIBLE);
									textViewProvider.setText(mPhoneInfo.getCarrier());
								}
								else
								{
									textViewProvider.setText("");
									textViewProvider.setVisibility(View.GONE);
								}
								
								if(mPhoneInfo!=null && mPhoneInfo.getContactName()!=null && !mPhoneInfo.getContactName().equals(""))
								{
									textViewName.setVisibility(View.VISIBLE);
									textViewName.setText(mPhoneInfo.getContactName());
								}
								else
								{
									textViewName.setVisibility(View.GONE);
									textViewName.setText("");
								}
								
								if(mPhoneInfo!=null && mPhoneInfo.getTelCircle()!=null && !mPhoneInfo.getTelCircle().equals(""))
								{
									textViewLocation.setVisibility(View.VISIBLE);
									textViewLocation.setText(mPhoneInfo.getTelCircle());
								}
								else
								{
									textViewLocation.setVisibility(View.GONE);
									textViewLocation.setText("");
								}
								
								if(mPhoneInfo!=null && mPhoneInfo.getNumber()!=null && !mPhoneInfo.getNumber().equals(""))
								{
									textViewNumber.setVisibility(View.VISIBLE);
									textViewNumber.setText(mPhoneInfo.getNumber());
								}
								else
								{
									textViewNumber.setVisibility(View.GONE);
									textViewNumber.setText("");
								}
							}
							
						}
				}
				else
				{
					mPhoneInfo=null;
					Toast.makeText(getActivity().getApplicationContext(), "Enter the valid number !", Toast.LENGTH_SHORT).show();
					textViewProvider.setText("");
					textViewName.setText("");
					textViewLocation.setText("");
					textViewNumber.setText("");
				}
				
			}
		});
		
		return view;
	}
	
	/**
	 * Must run before any listener or adapter is attached, since those use the fields set here.
	 */
	private void initView() {
		spCountries = (Spinner) view.findViewById(R.id.spinnerCountryCode);
		mEditTextInputNumber = (EditText) view.findViewById(R.id.editTextInputNumber);
		mBtnSearchNumber = (Button) view.findViewById(R.id.buttonSearchNumberDetail);
		mLayoutDetail = (LinearLayout) view.findViewById(R.id.layoutDetail);
		textViewName = (TextView) view.findViewById(R.id.textViewName);
		textViewNumber = (TextView) view.findViewById(R.id.textViewNumber);
		textViewProvider=(TextView)view.findViewById(R.id.textViewProvider);
		textViewLocation=(TextView)view.findViewById(R.id.textViewLocation);
	}
	
	/**
	 * Prefers the SIM country ISO and falls back to the network ISO only on non-CDMA phones. Both
	 * are lowercased with Locale.US. Any exception, or no usable code, returns null, which sends
	 * the caller to its default label.
	 */
	public static String getUserCountry(Context context) {
		try {
			final TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() >= 2) // SIM country
																// code is
																// available
			{
				return simCountry.toLowerCase(Locale.US);
			} else // Network country code is available
			{
				if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
					String networkCountry = tm.getNetworkCountryIso();
					if (networkCountry != null && networkCountry.length() >= 2) {
						return networkCountry.toLowerCase(Locale.US);
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
