/*
 * Runs a dialog where the user types an anchor position by hand, in one of three notations picked
 * from a spinner: decimal degrees, degrees with decimal minutes, or degrees, minutes and decimal
 * seconds. For each notation, fieldSpecs says how the same eight edit fields and their labels are
 * shown, limited and read. configureFields applies one row of it, parseCoordinate reads the fields
 * back to absolute degrees, and setCoordinateFields writes degrees into them. Changing notation
 * parses the fields with the old row before reconfiguring and rewrites them with the new row, so
 * the typed position carries over. The sign buttons hold N/S and E/W, and the set button posts the
 * signed position as a LocationEvent and closes the dialog.
 */
package app.anchor.ui;

import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import androidx.fragment.app.DialogFragment;
import util.AnchorMath;
import events.LocationEvent;
import org.greenrobot.eventbus.EventBus;
import com.quavotix.anchor.R;

public class ManualCoordinatesFragment extends DialogFragment {

	/**
	 * Indexed first by spinner position, then by field: entries 0 to 3 are latitude parts and 4 to
	 * 7 longitude parts, which is how parseCoordinate and setCoordinateFields reach them from
	 * primaryPartIndex. maxValue caps each part (89 degrees of latitude, 179 of longitude, 59
	 * minutes or seconds). The fraction fields' maxLength of 6, 4 and 3 matches the digits
	 * setCoordinateFields writes for each style.
	 */
	CoordinateField[][] fieldSpecs = new CoordinateField[][] {
			{
					new CoordinateField(R.id.latitudeEdit1, R.id.latitudeText1, ".", 2, 50, Gravity.RIGHT, 89, true),
					new CoordinateField(R.id.latitudeEdit2, R.id.latitudeText2, "°", 6, 100, Gravity.LEFT, 999999, true),
					new CoordinateField(R.id.latitudeEdit3, R.id.latitudeText3, false),
					new CoordinateField(R.id.latitudeEdit4, R.id.latitudeText4, false),
					new CoordinateField(R.id.longitudeEdit1, R.id.longitudeText1, ".", 3, 50, Gravity.RIGHT, 179, true),
					new CoordinateField(R.id.longitudeEdit2, R.id.longitudeText2, "°", 6, 100, Gravity.LEFT, 999999, true),
					new CoordinateField(R.id.longitudeEdit3, R.id.longitudeText3, false),
					new CoordinateField(R.id.longitudeEdit4, R.id.longitudeText4, false)
			},
			{
					new CoordinateField(R.id.latitudeEdit1, R.id.latitudeText1, "°", 2, 50, Gravity.RIGHT, 89, true),
					new CoordinateField(R.id.latitudeEdit2, R.id.latitudeText2, ".", 2, 40, Gravity.RIGHT, 59, true),
					new CoordinateField(R.id.latitudeEdit3, R.id.latitudeText3, "'", 4, 65, Gravity.LEFT, 9999, true),
					new CoordinateField(R.id.latitudeEdit4, R.id.latitudeText4, false),
					new CoordinateField(R.id.longitudeEdit1, R.id.longitudeText1, "°", 3, 50, Gravity.RIGHT, 179, true),
					new CoordinateField(R.id.longitudeEdit2, R.id.longitudeText2, ".", 2, 40, Gravity.RIGHT, 59, true),
					new CoordinateField(R.id.longitudeEdit3, R.id.longitudeText3, "'", 4, 65, Gravity.LEFT, 9999, true),
					new CoordinateField(R.id.longitudeEdit4, R.id.longitudeText4, false)
			},
			{
					new CoordinateField(R.id.latitudeEdit1, R.id.latitudeText1, "°", 2, 45, Gravity.RIGHT, 89, true),
					new CoordinateField(R.id.latitudeEdit2, R.id.latitudeText2, "'", 2, 40, Gravity.RIGHT, 59, true),
					new CoordinateField(R.id.latitudeEdit3, R.id.latitudeText3, ".", 2, 40, Gravity.RIGHT, 59, true),
					new CoordinateField(R.id.latitudeEdit4, R.id.latitudeText4, "\"", 3, 50, Gravity.LEFT, 999, true),
					new CoordinateField(R.id.longitudeEdit1, R.id.longitudeText1, "°", 3, 45, Gravity.RIGHT, 179, true),
					new CoordinateField(R.id.longitudeEdit2, R.id.longitudeText2, "'", 2, 40, Gravity.RIGHT, 59, true),
					new CoordinateField(R.id.longitudeEdit3, R.id.longitudeText3, ".", 2, 40, Gravity.RIGHT, 59, true),
					new CoordinateField(R.id.longitudeEdit4, R.id.longitudeText4, "\"", 3, 50, Gravity.LEFT, 999, true)
			}
	};
	/**
	 * Every lookup by id goes through this inflated layout, so the helpers below work only after
	 * onCreateView has set it.
	 */
	View rootView;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Spinner position whose layout the fields currently show; it stays null until the first
	 * selection callback, which relies on that to skip converting on its first call.
	 */
	private Integer coordinateStyle = null;

	/**
	 * Writes the absolute values using style 0's field ids and keeps the sign only on the buttons;
	 * a missing key reads as 0, which shows as 0 with the N and E signs.
	 */
	private void restoreState(Bundle savedInstanceState) {
		double latitude = savedInstanceState.getDouble("latitude", 0);
		double longitude = savedInstanceState.getDouble("longitude", 0);
		setCoordinateFields(Math.abs(latitude), 0, true);
		setCoordinateFields(Math.abs(longitude), 0, false);
		Button latitudeSignButton = (Button) rootView.findViewById(R.id.latitudeSign);
		Button longitudeSignButton = (Button) rootView.findViewById(R.id.longitudeSign);
		latitudeSignButton.setText(latitude >= 0 ? R.string.northSign : R.string.southSign);
		longitudeSignButton.setText(longitude >= 0 ? R.string.eastSign : R.string.westSign);
	}

	/**
	 * Puts only "num" into the arguments, so restoreState finds no latitude or longitude there and
	 * starts the fields at 0.
	 */
	static ManualCoordinatesFragment newInstance() {
		ManualCoordinatesFragment f = new ManualCoordinatesFragment();
		Bundle args = new Bundle();
		args.putInt("num", 1);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run here, before the dialog is built, for the theme to apply to it.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_manual_coordinates, container, false);
		TextView title = (TextView) rootView.findViewById(R.id.dialogTitle);
		title.setText(R.string.customCoordinates);
		// getDialog() is null when the fragment is embedded rather than shown as a dialog.
		if (getDialog() != null)
			getDialog().setCanceledOnTouchOutside(true);
		Bundle arguments = this.getArguments();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
		setupSpinner();
		setupListeners();
		// Fills the fields after the listeners are set; the spinner's first callback then finds
		// coordinateStyle null, only configures the fields and leaves this text in place.
		restoreState(arguments);
		return rootView;
	}

	private void setupListeners() {
		final Button latitudeSignButton = (Button) rootView.findViewById(R.id.latitudeSign);
		final Button longitudeSignButton = (Button) rootView.findViewById(R.id.longitudeSign);
		Button setAnchorManual = (Button) rootView.findViewById(R.id.setAnchorManualButton);

		latitudeSignButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any text other than the north sign flips to north, so the button always
						// ends on one of the two signs.
						if (latitudeSignButton.getText().equals(getString(R.string.northSign)))
							latitudeSignButton.setText(R.string.southSign);
						else
							latitudeSignButton.setText(R.string.northSign);
					}
				}
		);

		longitudeSignButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (longitudeSignButton.getText().equals(getString(R.string.eastSign)))
							longitudeSignButton.setText(R.string.westSign);
						else
							longitudeSignButton.setText(R.string.eastSign);
					}
				}
		);

		setAnchorManual.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both values come back unsigned; the sign is applied only from the button
						// text below.
						double latitude = parseCoordinate(coordinateStyle, true);
						double longitude = parseCoordinate(coordinateStyle, false);

						if (latitudeSignButton.getText().equals(getString(R.string.southSign))) latitude *= -1;
						if (longitudeSignButton.getText().equals(getString(R.string.westSign))) longitude *= -1;

						// The empty provider name is all the Location needs here, since only
						// latitude and longitude are set before posting.
						Location newLoc = new Location("");
						newLoc.setLatitude(latitude);
						newLoc.setLongitude(longitude);

						mFirebaseAnalytics.logEvent("app_set_anchor_custom_coord", null);
						EventBus.getDefault().post(new LocationEvent(newLoc));
						dismiss();
					}
				}
		);
	}

	private void setupSpinner() {
		final Spinner coordinateStyleSpinner = (Spinner) rootView.findViewById(R.id.coordinateStyle);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
				R.array.coordinateStyle, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		coordinateStyleSpinner.setAdapter(adapter);

		coordinateStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {

				// Reads the entry in the old layout before configureFields changes limits and
				// visibility, then writes it back in the new layout. For example, 50°55.5554' read
				// as style 1 gives 50.925923 and becomes 50 and 925923 in style 0.
				double latitude = 0;
				double longitude = 0;
				if (coordinateStyle != null) {
					latitude = parseCoordinate(coordinateStyle, true);
					longitude = parseCoordinate(coordinateStyle, false);
				}

				configureFields(position);

				if (coordinateStyle != null) {
					setCoordinateFields(latitude, position, true);
					setCoordinateFields(longitude, position, false);
				}

				// Recorded last so that the parse above still uses the layout that was on screen.
				coordinateStyle = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
	}

	/**
	 * Every one of a row's eight fields is set either visible or GONE, so parts left over from a
	 * wider style disappear when a narrower one is chosen.
	 */
	private void configureFields(int format) {
		for (CoordinateField cf : fieldSpecs[format]) {
			EditText editField = (EditText) rootView.findViewById(cf.editId);
			TextView label = (TextView) rootView.findViewById(cf.labelId);
			if (cf.enabled) {
				editField.setMinimumWidth(AnchorMath.dpToPx(getContext(), cf.minWidth));
				editField.setGravity(cf.gravity);
				// Setting the filters replaces any earlier ones, so the limits always come from
				// the current style; the range filter bounds the typed value to 0 through
				// maxValue.
				editField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cf.maxLength), new RangeInputFilter("0", String.valueOf(cf.maxValue))});
				label.setText(cf.suffix);
				editField.setVisibility(View.VISIBLE);
				label.setVisibility(View.VISIBLE);
			} else {
				editField.setVisibility(View.GONE);
				label.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns the absolute value in decimal degrees. Each fraction field holds the digits after a
	 * point, read as an integer and scaled by its own length so leading zeros count: "05" becomes
	 * 5 / 10^2 = 0.05. An empty fraction scales 0 by 10^1 and adds nothing.
	 */
	private double parseCoordinate(Integer coordinateStyle, boolean isLatitude) {
		double coordinate = 0;
		CoordinateField[] spec = fieldSpecs[coordinateStyle];
		String stringValue;
		int primaryPartIndex = isLatitude ? 0 : 4;

		// valueOrDefault with a fallback of 0 covers an empty degrees field.
		int intDegrees = AnchorMath.valueOrDefault(readInt(spec[primaryPartIndex].editId), 0);   // degrees

		switch (coordinateStyle) {
			case 0: // 50.925926°
				stringValue = readText(spec[primaryPartIndex + 1].editId);  // decimal fraction
				int precision = 1;
				if (stringValue.length() > 0) precision = stringValue.length();
				double degreesFraction = toDecimal(AnchorMath.valueOrDefault(AnchorMath.parseInt(stringValue), 0), precision);
				coordinate = intDegrees + degreesFraction;
				return coordinate;

			case 1: // 50°55.5554'
				int intMinutes = AnchorMath.valueOrDefault(readInt(spec[primaryPartIndex + 1].editId), 0); // minutes
				stringValue = readText(spec[primaryPartIndex + 2].editId);  // decimal fraction
				precision = 1;
				if (stringValue.length() > 0) precision = stringValue.length();
				double minutes = toDecimal(AnchorMath.valueOrDefault(AnchorMath.parseInt(stringValue), 0), precision);
				// For example, 50, 55 and "5554" give 50 + 55.5554 / 60 = 50.925923.
				coordinate = intDegrees + (double) (intMinutes + minutes) / 60.0;
				return coordinate;

			case 2: // 50°55'33.325"
				int intMinutes3 = AnchorMath.valueOrDefault(readInt(spec[primaryPartIndex + 1].editId), 0); // minutes
				int intSeconds3 = AnchorMath.valueOrDefault(readInt(spec[primaryPartIndex + 2].editId), 0); // seconds
				String stringValue3 = readText(spec[primaryPartIndex + 3].editId);  // decimal fraction
				int precision3 = 1;
				if (stringValue3.length() > 0) precision3 = stringValue3.length();
				double seconds3 = toDecimal(AnchorMath.valueOrDefault(AnchorMath.parseInt(stringValue3), 0), precision3);
				// Seconds fold into minutes and minutes into degrees: 50°55'33.325" gives 50 + (55
				// + 33.325 / 60) / 60 = 50.925924.
				coordinate = intDegrees + ((double) (intMinutes3 + (((double) (intSeconds3 + seconds3)) / 60.0)) / 60.0);
				return coordinate;

			default:
				// Only the three spinner positions 0 to 2 have a row in fieldSpecs.
				return 0;
		}
	}

	private String readText(int id) {
		EditText editText = (EditText) rootView.findViewById(id);
		return editText.getText().toString();
	}

	private void writeText(int id, String text) {
		EditText editText = rootView.findViewById(id);
		editText.setText(text);
	}

	private Integer readInt(int id) {
		return AnchorMath.parseInt(readText(id));
	}

	/**
	 * Takes the part after the whole number and scales it by 60, turning degrees into minutes or
	 * minutes into seconds: 50.925926 gives 55.55556.
	 */
	private double fractionalMinutes(double number) {
		double fraction = (number - (int) number) * 60;
		return fraction;
	}

	/**
	 * Expects a value in [0, 1) and returns only the digits after the point by dropping the
	 * leading "0.": 0.5556 at width 4 gives "5556".
	 */
	private String formatFraction(double fraction, int desiredWidth) {
		String result = String.format(Locale.US, "%." + String.valueOf(desiredWidth) + "f", fraction);
		result = result.substring(2);
		return result;
	}

	/**
	 * Precision is the number of digits typed, so 925926 at precision 6 gives 0.925926.
	 */
	private double toDecimal(int number, int precision) {
		return (double) number / Math.pow(10, precision);
	}

	/**
	 * Expects a non-negative value; the sign lives on the sign buttons and is never written into
	 * the fields.
	 */
	private void setCoordinateFields(double absCoordinate, int coordinateStyle, boolean isLatitude) {
		CoordinateField[] spec = fieldSpecs[coordinateStyle];
		String fraction;
		// Snapped to the last digit shown, plus a hair, so that truncating each part cannot drop a
		// carry: 5.05 would otherwise show as 5°2.0000' (0.05 * 60 = 2.9999...).
		double[] stepsPerDegree = {1e6, 60e4, 3600e3};
		// The steps are the smallest unit each style shows: millionths of a degree,
		// ten-thousandths of a minute (60 × 10^4 per degree) and thousandths of a second (3600 ×
		// 10^3). In style 1, 50.925926 × 600000 rounds to 30555556, and 30555556.01 / 600000 gives
		// 55.5556 minutes, shown as 55 and "5556".
		absCoordinate = (Math.round(absCoordinate * stepsPerDegree[coordinateStyle]) + 0.01) / stepsPerDegree[coordinateStyle];

		String degrees = String.valueOf((int) absCoordinate); // degrees
		// Minutes and seconds are computed for every style, but each case below writes only the
		// parts its layout shows.
		String minutes = String.valueOf((int) fractionalMinutes(absCoordinate)); // minutes
		String seconds = String.valueOf((int) fractionalMinutes(fractionalMinutes(absCoordinate))); // seconds

		int primaryPartIndex = isLatitude ? 0 : 4;

		writeText(spec[primaryPartIndex].editId, degrees);

		switch (coordinateStyle) {
			case 0: // 50.925926°
				fraction = formatFraction(absCoordinate - (int) absCoordinate, 6);
				writeText(spec[primaryPartIndex + 1].editId, fraction);  // decimal fraction
				break;
			case 1: // 50°55.5554'
				writeText(spec[primaryPartIndex + 1].editId, minutes);  // minutes

				// This is the fraction of a minute, kept to the four digits the style 1 fraction
				// field allows.
				fraction = formatFraction(fractionalMinutes(absCoordinate) - (int) fractionalMinutes(absCoordinate), 4);
				writeText(spec[primaryPartIndex + 2].editId, fraction);  // decimal fraction
				break;
			case 2: // 50°55'33.325"
				writeText(spec[primaryPartIndex + 1].editId, minutes);  // minutes

				writeText(spec[primaryPartIndex + 2].editId, seconds);  // seconds

				// Applies fractionalMinutes twice to get seconds, then keeps the fraction of a
				// second to three digits.
				fraction = formatFraction(fractionalMinutes(fractionalMinutes(absCoordinate)) - ((int) fractionalMinutes(fractionalMinutes(absCoordinate))), 3);
				writeText(spec[primaryPartIndex + 3].editId, fraction); // decimal fraction
				break;

		}
	}

	/**
	 * Holds how one edit field and its label look for one style: the label text after the field,
	 * the digit limit, the minimum width in dp, the alignment, the largest value the range filter
	 * accepts, and whether the pair is shown at all.
	 */
	private class CoordinateField {
		int editId;
		int labelId;
		String suffix;
		int maxLength;
		int minWidth;
		int gravity;
		int maxValue;
		boolean enabled;

		CoordinateField(int editId, int labelId, String suffix, int maxLength, int minWidth, int gravity, int maxValue, boolean enabled) {
			this.editId = editId;
			this.labelId = labelId;
			this.suffix = suffix;
			this.maxLength = maxLength;
			this.minWidth = minWidth;
			this.gravity = gravity;
			this.maxValue = maxValue;
			this.enabled = enabled;
		}

		// a hidden field of the chosen style
		CoordinateField(int editId, int labelId, boolean enabled) {
			// No filters or label text are applied to a hidden field, because configureFields only
			// sets it to GONE.
			this(editId, labelId, "", 0, 0, Gravity.LEFT, 0, enabled);
		}
	}

}
