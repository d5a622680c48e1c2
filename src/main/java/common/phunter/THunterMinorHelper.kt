package common.phunter

import com.obtafen.android.app.data.response.GetAccountInfoResponse
import org.slf4j.LoggerFactory
import java.io.File

/**
 * On-device classifier of the minor (under-age face) score of a picture, switched on by the account info. The score is
 * 0..1 with the time it was taken. This build ships no classifier model, so every picture is
 * answered with onError (no score), and callers go on without one.
 */
object THunterMinorHelper {

    private val logger = LoggerFactory.getLogger(THunterMinorHelper::class.java)

    interface ClassifierListener {
        fun onResult(score: Float, timeStamp: Long)

        fun onError()
    }

    @Volatile
    private var enabled = false

    fun onAccountInfoLoaded(data: GetAccountInfoResponse?) {
        enabled = data?.getTHunterMinorConfig()?.enablePHunter() == true
    }

    fun classify(imageFile: File?, listener: ClassifierListener) {
        if (!enabled || imageFile == null || !imageFile.exists()) {
            listener.onError()
            return
        }
        logger.debug("no classifier model for {}", imageFile)
        listener.onError()
    }
}
