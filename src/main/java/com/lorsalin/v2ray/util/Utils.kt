/*
 * Copies plain text to the clipboard with a null label, replacing whatever it held before.
 */
package com.lorsalin.v2ray.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object Utils {

    /**
     * Puts the text on the clipboard as its primary clip.
     */
    fun setClipboard(context: Context, content: String) {
        // The cast holds because CLIPBOARD_SERVICE returns a ClipboardManager.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, content))
    }
}
