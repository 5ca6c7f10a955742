/*
 * Shows an in-layout prompt that asks whether the user enjoys the app, then leads either to a
 * rating request or to a feedback request. At construction it checks the shared displayDate: if it
 * is unset, it is set two days ahead and nothing shows; otherwise the prompt appears once that day
 * has passed. show inflates the layout and wires both buttons to onClick, which steps through the
 * screen states by rewriting the same three text views. Each final answer hides the inflated view,
 * resets screen to ENJOY and moves displayDate forward if its day has passed.
 */
package com.mk.sign.deezer.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mk.sign.deezer.R
import com.mk.sign.deezer.utilities.displayDate
import com.mk.sign.deezer.utilities.getCalendar
import com.mk.sign.deezer.utilities.getDay
import com.mk.sign.deezer.utilities.rateApp
import com.mk.sign.deezer.utilities.writeFeedback
import java.util.Calendar
import java.util.Random

class SmartRatingRequest : LinearLayout, View.OnClickListener {
    companion object {
        private const val TAG = "SmartRatingRequest"
    }

    enum class Screens { ENJOY, RATE, FEEDBACK }

    private var view: LinearLayout? = null
    /**
     * Current step of the dialog. onClick reads it to decide what a button press means, and every
     * ending path resets it to ENJOY.
     */
    private var screen: Screens = Screens.ENJOY

    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        if (displayDate == null) {
            val date = Calendar.getInstance()
            date.add(Calendar.DAY_OF_MONTH, 2)
            displayDate = getDay(date)
        } else {
            // The date is checked only during construction, so a view that is already built does
            // not appear when the date passes while it is on screen.
            if (Calendar.getInstance().after(getCalendar(displayDate!!)))
                show()
        }
    }

    // Postpones the next request by a random 12 to 39 days once the current date has passed
    private fun showSometimeAgain() {
        // Leaves displayDate unchanged when it is null or still in the future, so answering before
        // the scheduled day never moves it.
        if (displayDate != null && Calendar.getInstance().after(getCalendar(displayDate!!))) {
            val date = Calendar.getInstance()
            // For example, a draw of 5 sets the next date 17 days from today.
            date.add(Calendar.DAY_OF_MONTH, Random().nextInt(28) + 12)
            displayDate = getDay(date)
        }
    }

    fun show() {
        // With attachToRoot false, the inflated layout itself is returned and cast. The field must
        // be assigned before build runs, because setTexts looks up views through it.
        view = LayoutInflater.from(context).inflate(R.layout.smart_rating_request, this, false) as LinearLayout
        view?.let { build(it) }
        addView(view, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.VISIBLE
    }

    private fun build(vw: LinearLayout) {
        val primary = vw.findViewById<TextView>(R.id.primaryAction)
        primary.setOnClickListener(this)

        val secondary = vw.findViewById<TextView>(R.id.secondaryAction)
        secondary.setOnClickListener(this)

        // The primary button carries "no" and the secondary button carries "yes". onClick relies
        // on this pairing in every state.
        val text = context.getString(R.string.smart_rating_request_question_enjoy)
        val primaryAction = context.getString(R.string.no)
        val secondaryAction = context.getString(R.string.yes)

        setTexts(text, primaryAction, secondaryAction)
    }

    private fun setTexts(text: String, primaryAction: String, secondaryAction: String) {
        view?.findViewById<TextView>(R.id.question)?.text = text

        view?.findViewById<TextView>(R.id.primaryAction)?.text = primaryAction
        view?.findViewById<TextView>(R.id.secondaryAction)?.text = secondaryAction
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Primary means "no". From ENJOY or RATE it switches to the feedback question. In
            // FEEDBACK it ends the prompt without any action.
            R.id.primaryAction -> {
                when (screen) {
                    Screens.ENJOY -> {
                        screen = Screens.FEEDBACK

                        val text = context.getString(R.string.smart_rating_request_question_feedback)
                        val primaryAction = context.getString(R.string.no)
                        val secondaryAction = context.getString(R.string.yes)

                        setTexts(text, primaryAction, secondaryAction)}

                    Screens.RATE -> {
                        screen = Screens.FEEDBACK

                        val text = context.getString(R.string.smart_rating_request_question_feedback)
                        val primaryAction = context.getString(R.string.no)
                        val secondaryAction = context.getString(R.string.yes)

                        setTexts(text, primaryAction, secondaryAction)}

                    Screens.FEEDBACK -> {
                        showSometimeAgain()
                        // Only the inflated child is hidden. This layout itself keeps the VISIBLE
                        // state that show set.
                        view?.visibility = View.GONE
                        screen = Screens.ENJOY }
                }
            }

            // Secondary means "yes". ENJOY leads to the rate question, while RATE and FEEDBACK
            // call the matching helper before ending the prompt.
            R.id.secondaryAction -> {
                when (screen) {
                    Screens.ENJOY -> {
                        screen = Screens.RATE

                        val text = context.getString(R.string.smart_rating_request_question_rate)
                        val primaryAction = context.getString(R.string.no)
                        val secondaryAction = context.getString(R.string.yes)

                        setTexts(text, primaryAction, secondaryAction)}

                    Screens.RATE -> {
                        rateApp()
                        showSometimeAgain()
                        view?.visibility = View.GONE
                        screen = Screens.ENJOY
                    }

                    Screens.FEEDBACK -> {
                        writeFeedback()
                        showSometimeAgain()
                        view?.visibility = View.GONE
                        screen = Screens.ENJOY
                    }
                }
            }
        }
    }
}
