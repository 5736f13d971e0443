/*
 * Each extension forwards its few arguments to the builder's full form, filling the remaining
 * arguments with zeros and nulls, and returns the builder's result so calls can chain. build then
 * hands back the builder's container.
 */
package app.onboarding

import android.view.View
import android.widget.LinearLayout
import app.reader.ui.OnboardingCardBuilder

/*
 * The card builder's calls in the form the onboarding screens use. Each call appends one view to
 * the card, in call order, with the builder's default sizes and colours.
 */

fun OnboardingCardBuilder.setImage(imageRes: Int, marginTop: Int, marginBottom: Int): OnboardingCardBuilder =
    OnboardingCardBuilder.`addImage$default`(this, imageRes, marginTop, marginBottom, 0, 0, 8 or 16)

/**
 * The resource overload and the plain-text overload pass the same extra arguments, so both titles
 * look alike.
 */
fun OnboardingCardBuilder.setTitle(titleRes: Int, marginTop: Int, marginBottom: Int): OnboardingCardBuilder =
    OnboardingCardBuilder.`addTitleText$default`(this, titleRes, marginTop, marginBottom, 0f, null, 0, 0, 0, 0, 0, 1016)

fun OnboardingCardBuilder.setTitle(title: String, marginTop: Int, marginBottom: Int): OnboardingCardBuilder =
    OnboardingCardBuilder.`addTitleText$default`(this, title, marginTop, marginBottom, 0f, null, 0, 0, 0, 0, 0, 1016)

/**
 * Unlike the titles, the description takes only ready text, not a resource id.
 */
fun OnboardingCardBuilder.setDescription(text: String, marginTop: Int, marginBottom: Int): OnboardingCardBuilder =
    OnboardingCardBuilder.`addText$default`(this, text, marginTop, marginBottom, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 4088)

/**
 * Margins default to zero, and the lambda is wrapped in a View.OnClickListener that runs it on
 * each click.
 */
fun OnboardingCardBuilder.addPrimaryButton(
    textRes: Int, id: Int, marginTop: Int = 0, marginBottom: Int = 0, onClick: () -> Unit
): OnboardingCardBuilder =
    OnboardingCardBuilder.`addButtonDefaultSize$default`(this, textRes, marginTop, marginBottom, View.OnClickListener { onClick() }, 0, 0, id, 16 or 32)

/**
 * Takes the same arguments as addPrimaryButton, but the builder adds a borderless button.
 */
fun OnboardingCardBuilder.addSecondaryButton(
    textRes: Int, id: Int, marginTop: Int = 0, marginBottom: Int = 0, onClick: () -> Unit
): OnboardingCardBuilder =
    OnboardingCardBuilder.`addBorderlessButton$default`(this, textRes, marginTop, marginBottom, View.OnClickListener { onClick() }, 0, 0, id, 16 or 32)

/** The finished card. */
fun OnboardingCardBuilder.build(): LinearLayout = container
