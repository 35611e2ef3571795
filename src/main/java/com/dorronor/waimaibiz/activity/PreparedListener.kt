/*
 * When the shared MediaPlayer finishes preparing asynchronously, starts playback first and then
 * tells the optional callback through onPlayStart.
 */
package com.dorronor.waimaibiz.activity

import android.media.MediaPlayer
import com.dorronor.waimaibiz.activity.ContactDialogueActivity.Launcher.log

internal class PreparedListener(s: String, private val callBack: ContactDialogueActivity.OnVoicePlayListener?) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer?) {
        log("加载好了 准备播放...")
        player?.start()
        callBack?.onPlayStart()
    }
}
