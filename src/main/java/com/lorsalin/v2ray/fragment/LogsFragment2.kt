/*
 * Shows this app's tagged log lines, with buttons to reload them, clear the buffer and reload, or
 * copy the text. Each load starts on a plain Thread, shows the progress bar on the UI thread, then
 * runs logcat in a coroutine on the default dispatcher. The result returns to the main dispatcher.
 * logcat reads the view fields set in onCreateView, so it must run only after the view exists.
 */
package com.lorsalin.v2ray.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lorsalin.v2ray.R
import com.lorsalin.v2ray.util.Utils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"

/**
 * A fragment displaying diagnostic logging information.
 */
class LogsFragment2 : Fragment() {
    /**
     * These are read from the arguments bundle that newInstance fills.
     */
    private var param1: String? = null
    private var param2: String? = null

    var pbWaiting: ProgressBar? = null
    var tvLogcat: TextView? = null
    var svLogcat: ScrollView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_logs, container, false)
        val refreshButton = rootView.findViewById<ImageView>(R.id.reload)
        val copyButton = rootView.findViewById<ImageView>(R.id.copy)
        val deleteButton = rootView.findViewById<ImageView>(R.id.delete)
        pbWaiting = rootView.findViewById(R.id.pb_waiting)
        tvLogcat = rootView.findViewById(R.id.tv_logcat)
        svLogcat = rootView.findViewById(R.id.sv_logcat)
        
        // Reload runs logcat off the main thread; delete passes true so the buffer is cleared
        // before the dump.
        refreshButton.setOnClickListener { Thread { logcat(false) }.start() }
        copyButton.setOnClickListener {
            Utils.setClipboard(requireContext(), tvLogcat!!.text.toString())
            Toast.makeText(context, R.string.toast_success, Toast.LENGTH_SHORT).show()
        }
        deleteButton.setOnClickListener { Thread { logcat(true) }.start() }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Thread { logcat(false) }.start()
    }

    private fun logcat(shouldFlushLog: Boolean) {
        // The progress bar is shown here and hidden only after a successful read, on the main
        // dispatcher.
        requireActivity().runOnUiThread { pbWaiting!!.visibility = View.VISIBLE }
        GlobalScope.launch(Dispatchers.Default) {
            try {
                // setOf keeps insertion order, so the arguments reach exec in the written order.
                // waitFor lets logcat -c finish before the dump, so the dump reads the cleared
                // buffer.
                if (shouldFlushLog) Runtime.getRuntime().exec(setOf("logcat", "-c").toTypedArray()).waitFor()
                // -d dumps the current buffer and exits, -v time adds timestamps, and -s silences
                // every tag except the listed ones. readText blocks until the process closes its
                // output.
                val output = Runtime.getRuntime().exec(
                    setOf("logcat", "-d", "-v", "time", "-s",
                        "GoLog,tun2socks,com.lorsalin.v2ray,AndroidRuntime,System.err").toTypedArray()
                ).inputStream.bufferedReader().use { it.readText() }
                launch(Dispatchers.Main) {
                    tvLogcat!!.text = output
                    tvLogcat!!.movementMethod = ScrollingMovementMethod()
                    pbWaiting!!.visibility = View.GONE
                    // Posting defers the scroll past this message, so the new text can be laid out
                    // before jumping to the bottom.
                    Handler(Looper.getMainLooper()).post { svLogcat!!.fullScroll(ScrollView.FOCUS_DOWN) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LogsFragment2().apply {
                // The fragment manager keeps arguments across recreation, so onCreate can read
                // them back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
