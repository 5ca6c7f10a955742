/*
 * Builds the rows of a settings screen from view-binding layouts, inflating each with no parent so
 * the caller adds it to its own container. Rows tied to a Preference read the stored value once,
 * when the row is built; switch rows also write the new state back on every change before calling
 * the caller's listener. An optional icon is tinted with the color activity.getStyleColor returns
 * for R.attr.text1, and a null icon is hidden: INVISIBLE (space kept) in group and value rows,
 * GONE (space collapsed) in switch and color rows. Value and color builders return the binding
 * rather than the root, so callers can later change the shown text or swatch.
 */
package com.mk.sign.spotify.util

import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mk.sign.spotify.R
import com.mk.sign.spotify.bases.BaseApp
import com.mk.sign.spotify.databinding.SettingsDividerBinding
import com.mk.sign.spotify.databinding.SettingsGroupItem2Binding
import com.mk.sign.spotify.databinding.SettingsGroupItemBinding
import com.mk.sign.spotify.databinding.SettingsItemColor2Binding
import com.mk.sign.spotify.databinding.SettingsItemColorBinding
import com.mk.sign.spotify.databinding.SettingsItemHeaderBinding
import com.mk.sign.spotify.databinding.SettingsItemHeaderDescBinding
import com.mk.sign.spotify.databinding.SettingsItemHeaderEmptyBinding
import com.mk.sign.spotify.databinding.SettingsItemSwitch2Binding
import com.mk.sign.spotify.databinding.SettingsItemSwitchBinding
import com.mk.sign.spotify.databinding.SettingsItemValue2Binding
import com.mk.sign.spotify.databinding.SettingsItemValueBinding
import com.mk.sign.spotify.databinding.SettingsProfileItemBinding
import com.mk.sign.spotify.settings.preferences.util.Preference
import com.mk.sign.spotify.settings.preferences.util.getPrefBoolean
import com.mk.sign.spotify.settings.preferences.util.getPrefInt
import com.mk.sign.spotify.settings.preferences.util.getPrefString
import com.mk.sign.spotify.settings.preferences.util.setPrefBoolean

/**
 * Inflates the header layout that has no title, returned with no parent attached.
 */
fun Fragment.headerView(): ConstraintLayout {
	return SettingsItemHeaderEmptyBinding.inflate(
		layoutInflater, null
	).root
}

fun Fragment.headerView(titleRes: Int): View {
	val headerBinding = SettingsItemHeaderBinding.inflate(
		layoutInflater, null
	)

	headerBinding.title.text = getString(titleRes)

	return headerBinding.root
}

fun Fragment.headerView(titleRes: Int, descRes: Int): View {
	val headerBinding = SettingsItemHeaderDescBinding.inflate(
		layoutInflater, null
	)

	headerBinding.title.text = getString(titleRes)
	headerBinding.desc.text = getString(descRes)

	return headerBinding.root
}

/**
 * Clickable one-line row whose whole surface runs listener. The run branch fires only when
 * drawableRes is null; the let block ends in an assignment and so yields Unit, so if getDrawable
 * returns null the icon stays visible with a null background.
 */
fun Fragment.groupView(titleRes: Int, drawableRes: Int?, listener: () -> Unit): View {
	val binding = SettingsGroupItemBinding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener() }

	binding.title.text = getString(titleRes)

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			// SRC_ATOP paints the color only over the drawable's opaque pixels, so the icon's
			// shape and transparency are kept while its color is replaced.
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}
	} ?: run {
		binding.icon.visibility = View.INVISIBLE
	}

	return binding.root
}

/**
 * Same row as the titleRes overload, but the title is a ready-made string, for text that is not a
 * string resource.
 */
fun Fragment.groupView(titleText: String, drawableRes: Int?, listener: () -> Unit): View {
	val binding = SettingsGroupItemBinding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener() }

	binding.title.text = titleText

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.INVISIBLE
	}

	return binding.root
}

/**
 * Two-line variant using the SettingsGroupItem2 layout, with a subtitle under the title.
 */
fun Fragment.groupView(
	titleRes: Int,
	subtitleRes: Int,
	drawableRes: Int?,
	listener: () -> Unit,
): View {
	val binding = SettingsGroupItem2Binding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener() }

	binding.title.text = getString(titleRes)
	binding.subtitle.text = getString(subtitleRes)

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.INVISIBLE
	}

	return binding.root
}

/**
 * Row showing a preference's current string. The listener receives the value TextView, so the
 * caller can write a newly chosen value straight into the row.
 */
fun Fragment.valueView(
	pref: Preference,
	defaultValueRes: Int?,
	titleRes: Int,
	drawableRes: Int?,
	listener: (TextView) -> Unit,
): SettingsItemValueBinding {
	val binding = SettingsItemValueBinding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener(binding.value) }

	binding.title.text = getString(titleRes)

	// Fallback order is stored string, then defaultValueRes, then empty text. Example: nothing
	// stored and defaultValueRes null gives ""; nothing stored and a resource given shows that
	// resource's string.
	binding.value.text =
		getPrefString(pref) ?: (if (defaultValueRes != null) getString(defaultValueRes) else null)
				?: ""

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.INVISIBLE
	}

	return binding
}

/**
 * Same row, but the fallback is a literal string, so the value is never empty unless defaultValue
 * is.
 */
fun Fragment.valueView(
	pref: Preference,
	defaultValue: String,
	titleRes: Int,
	drawableRes: Int?,
	listener: (TextView) -> Unit,
): SettingsItemValueBinding {
	val binding = SettingsItemValueBinding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener(binding.value) }

	binding.title.text = getString(titleRes)

	binding.value.text = getPrefString(pref) ?: defaultValue

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.INVISIBLE
	}

	return binding
}

/**
 * Not tied to any preference: the row simply shows defaultValue and leaves all updates to the
 * listener.
 */
fun Fragment.valueView(
	defaultValue: String,
	titleRes: Int,
	drawableRes: Int?,
	listener: (TextView) -> Unit,
): SettingsItemValueBinding {
	val binding = SettingsItemValueBinding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener(binding.value) }

	binding.title.text = getString(titleRes)

	binding.value.text = defaultValue

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.INVISIBLE
	}

	return binding
}

/**
 * Two-line value row using SettingsItemValue2, with the same stored-string fallback chain as the
 * first overload.
 */
fun Fragment.valueView(
	pref: Preference,
	defaultValueRes: Int?,
	titleRes: Int,
	subtitleRes: Int,
	drawableRes: Int?,
	listener: (TextView) -> Unit,
): SettingsItemValue2Binding {
	val binding = SettingsItemValue2Binding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener(binding.value) }

	binding.title.text = getString(titleRes)
	binding.subtitle.text = getString(subtitleRes)

	binding.value.text =
		getPrefString(pref) ?: (if (defaultValueRes != null) getString(defaultValueRes) else null)
				?: ""

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.INVISIBLE
	}

	return binding
}

/**
 * Boolean preference row. A tap anywhere on the row flips the switch, so taps on the row and on
 * the switch itself both reach the single change listener below.
 */
fun Fragment.switchView(
	pref: Preference,
	titleRes: Int,
	drawableRes: Int?,
	listener: (Boolean) -> Unit,
): View {
	val binding = SettingsItemSwitchBinding.inflate(
		layoutInflater, null
	)

	// Changing isChecked fires the checked-change listener, which is what saves the value and
	// notifies the caller.
	binding.root.setOnClickListener { binding.switcher.isChecked = !binding.switcher.isChecked }

	binding.title.text = getString(titleRes)

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.GONE
	}

	// The stored state is set before the change listener is attached, so showing the saved value
	// neither writes it back nor calls listener.
	binding.switcher.isChecked = getPrefBoolean(pref)

	// Saves first, then calls listener, so code in listener already reads the new value through
	// getPrefBoolean.
	binding.switcher.setOnCheckedChangeListener { _, isChecked ->
		setPrefBoolean(pref, isChecked)
		listener(isChecked)
	}

	return binding.root
}

fun Fragment.switchView(
	pref: Preference,
	titleRes: Int,
	subtitleRes: Int,
	drawableRes: Int?,
	listener: (Boolean) -> Unit,
): View {
	val binding = SettingsItemSwitch2Binding.inflate(
		layoutInflater, null
	)

	// Same toggling as the single-line switch: a tap on the row goes through the switch's change
	// listener.
	binding.root.setOnClickListener { binding.switcher.isChecked = !binding.switcher.isChecked }

	binding.title.text = getString(titleRes)
	binding.subtitle.text = getString(subtitleRes)

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.GONE
	}

	// Set before the listener is attached, for the same reason as in the single-line switch.
	binding.switcher.isChecked = getPrefBoolean(pref)

	binding.switcher.setOnCheckedChangeListener { _, isChecked ->
		setPrefBoolean(pref, isChecked)
		listener(isChecked)
	}

	return binding.root
}

/**
 * Row with a color swatch for an int preference, using defaultColor when nothing is stored.
 * Returns the binding so setColorViewColor can repaint the swatch after the user picks a color.
 */
fun Fragment.colorView(
	pref: Preference,
	defaultColor: Int,
	titleRes: Int,
	drawableRes: Int?,
	listener: () -> Unit,
): SettingsItemColorBinding {
	val binding = SettingsItemColorBinding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener() }

	binding.title.text = getString(titleRes)

	binding.setColorViewColor(getPrefInt(pref, defaultColor))

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.GONE
	}

	return binding
}

/**
 * Shows the outline ring only for light colors. calculateLuminance returns 0 to 1: white gives
 * 1.0, so the outline shows; black gives 0.0, so it is hidden.
 */
fun SettingsItemColorBinding.setColorViewColor(color: Int) {
	shapeOutline.visibility = if (ColorUtils.calculateLuminance(color) > 0.5) View.VISIBLE
	else View.GONE
	// Tints the fill shape's background drawable rather than replacing it, so its shape is kept.
	shapeFil.background.setColorFilter(
		color, PorterDuff.Mode.SRC_ATOP
	)
}

/**
 * Two-line swatch row that is not tied to a preference; the caller passes the color to show.
 */
fun Fragment.colorView(
	titleRes: Int,
	subtitleRes: Int,
	color: Int,
	drawableRes: Int?,
	listener: () -> Unit,
): SettingsItemColor2Binding {
	val binding = SettingsItemColor2Binding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener() }

	binding.title.text = getString(titleRes)
	binding.subtitle.text = getString(subtitleRes)

	// Unlike setColorViewColor, the outline appears only when the color exactly equals
	// R.color.dayBackground1; any other light color gets no outline.
	binding.shapeOutline.visibility = if (color == getColor(R.color.dayBackground1)) View.VISIBLE
	else View.GONE
	binding.shapeFil.background.setColorFilter(
		color, PorterDuff.Mode.SRC_ATOP
	)

	drawableRes?.let {
		binding.icon.background = getDrawable(it)?.apply {
			setColorFilter(activity.getStyleColor(R.attr.text1), PorterDuff.Mode.SRC_ATOP)
		}

	} ?: run {
		binding.icon.visibility = View.GONE
	}

	return binding
}

fun Fragment.dividerView(): View {
	return SettingsDividerBinding.inflate(
		layoutInflater, null
	).root
}

/**
 * Row showing a name, an info line and an optional photo; the whole row runs listener when tapped.
 */
fun Fragment.profileView(
	nameText: String,
	infoText: String,
	photoUrl: String?,
	listener: () -> Unit,
): View {
	val binding = SettingsProfileItemBinding.inflate(
		layoutInflater, null
	)

	binding.root.setOnClickListener { listener() }

	binding.name.text = nameText
	binding.info.text = infoText

	// The photo is loaded as a bitmap through BaseApp.ctx and cropped to a circle before display.
	// A null URL hides the photo view entirely with GONE.
	photoUrl?.let {
		Glide.with(BaseApp.ctx)
			.asBitmap()
			.load(it)
			.apply(RequestOptions.circleCropTransform())
			.into(binding.photo)
	} ?: run {
		binding.photo.visibility = View.GONE
	}

	return binding.root
}
