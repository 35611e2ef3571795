/*
 * Forwards MediaPlayer completion to the optional voice callback as onPlayStop, so the UI learns
 * that playback ended.
 */
package com.dorronor.waimaibiz.activity

import android.media.MediaPlayer

internal class CompletionListener(url: String, private val callBack: ContactDialogueActivity.OnVoicePlayListener?) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        callBack?.onPlayStop()
    }

}
