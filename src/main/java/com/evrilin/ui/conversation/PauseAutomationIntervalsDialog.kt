/*
 * Shows a bottom sheet of six fixed pause durations. Tapping one converts it to seconds, passes it
 * to pauseAutomation on the ConversationViewModel held by the enclosing ConversationTopFragment,
 * and then closes the sheet. onAttach injects the view model factory, and the lazy view model
 * reads that factory only on first use, which happens in a click.
 */
package com.evrilin.ui.conversation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evrilin.R
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.findParent
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PauseAutomationIntervalsDialog : BottomSheetDialogFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Scoped to the ConversationTopFragment ancestor's ViewModelStore, so the dialog acts on the
     * same view model instance as that screen instead of creating its own; such a parent must
     * exist when the view model is first read.
     */
    private val vm: ConversationViewModel by createViewModelLazy(ConversationViewModel::class, {
        findParent { fragment -> fragment is ConversationTopFragment }.viewModelStore
    }, { factory })

    private lateinit var min30Btn: TextView
    private lateinit var hourBtn: TextView
    private lateinit var hour3Btn: TextView
    private lateinit var hour6Btn: TextView
    private lateinit var hour12Btn: TextView
    private lateinit var day1Btn: TextView

    /**
     * Injection has to happen here, before any click, because the view model's factory lambda
     * reads the lateinit factory.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as DaggerComponentProvider)
                .userComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pause_automation_intervals, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        min30Btn = view.findViewById(R.id.tv_30_minutes)
        hourBtn = view.findViewById(R.id.tv_1_hour)
        hour3Btn = view.findViewById(R.id.tv_3_hours)
        hour6Btn = view.findViewById(R.id.tv_6_hours)
        hour12Btn = view.findViewById(R.id.tv_12_hours)
        day1Btn = view.findViewById(R.id.tv_1_day)

        // One listener serves all six views and tells them apart by view id.
        val clickListener = setupClickListener()
        min30Btn.setOnClickListener(clickListener)
        hourBtn.setOnClickListener(clickListener)
        hour3Btn.setOnClickListener(clickListener)
        hour6Btn.setOnClickListener(clickListener)
        hour12Btn.setOnClickListener(clickListener)
        day1Btn.setOnClickListener(clickListener)
    }

    private fun setupClickListener(): View.OnClickListener {
        return View.OnClickListener {
            when (it.id) {
                // For example, 30 minutes becomes 1800 seconds, and one day becomes 86400 seconds.
                R.id.tv_30_minutes -> vm.pauseAutomation(TimeUnit.MINUTES.toSeconds(30L))
                R.id.tv_1_hour -> vm.pauseAutomation(TimeUnit.HOURS.toSeconds(1L))
                R.id.tv_3_hours -> vm.pauseAutomation(TimeUnit.HOURS.toSeconds(3L))
                R.id.tv_6_hours -> vm.pauseAutomation(TimeUnit.HOURS.toSeconds(6L))
                R.id.tv_12_hours -> vm.pauseAutomation(TimeUnit.HOURS.toSeconds(12L))
                R.id.tv_1_day -> vm.pauseAutomation(TimeUnit.DAYS.toSeconds(1L))
            }
            // Runs after every click, so the sheet closes once a duration has been requested.
            dismiss()
        }
    }
}
